package io.realm;

/**
 * Accessor contract for each persisted field of the GIF keywords model, one realmGet$/realmSet$
 * pair per field. Renaming or retyping a pair without matching the model's field breaks the proxy
 * that implements this interface.
 */
public interface GifKeywordsModelRealmProxyInterface {
    /**
     * id is a primitive int, so an id that was never set reads as 0, not null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$keywords();
    public void realmSet$keywords(String value);
}
