package io.realm;

/**
 * Accessor contract for each persisted field of the tag model, one realmGet$/realmSet$ pair per
 * field. Renaming or retyping a pair without matching the model's field breaks the proxy that
 * implements this interface.
 */
public interface TagModelRealmProxyInterface {
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * type and color are plain Strings, so no range or format is enforced at this level.
     */
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
}
