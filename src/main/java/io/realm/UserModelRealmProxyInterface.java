/*
 * Declares the read and write contract for a stored user record: one realmGet$ and realmSet$ pair
 * for each of 23 fields, so every field is reached through a matching getter and setter with the
 * same value type.
 */
package io.realm;

/**
 * Implementers must supply all 46 methods; the interface holds no state, so where values are kept
 * is left to the implementing class.
 */
public interface UserModelRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$headUrl();
    public void realmSet$headUrl(String value);
    /**
     * headStatus is the first int field; int accessors cannot carry null, unlike the String ones.
     */
    public int realmGet$headStatus();
    public void realmSet$headStatus(int value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public int realmGet$hasModel();
    public void realmSet$hasModel(int value);
    public int realmGet$realAuth();
    public void realmSet$realAuth(int value);
    public int realmGet$beLikedCount();
    public void realmSet$beLikedCount(int value);
    public String realmGet$emotion();
    public void realmSet$emotion(String value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$starSign();
    public void realmSet$starSign(String value);
    public String realmGet$signature();
    public void realmSet$signature(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$birth();
    public void realmSet$birth(String value);
    public String realmGet$footmark();
    public void realmSet$footmark(String value);
    public String realmGet$business();
    public void realmSet$business(String value);
    public String realmGet$unionid();
    public void realmSet$unionid(String value);
    /**
     * robot is the last of six int fields; the other seventeen are Strings.
     */
    public int realmGet$robot();
    public void realmSet$robot(int value);
    /**
     * tags, albums and settings are plain Strings, so no structure inside them is typed here.
     */
    public String realmGet$tags();
    public void realmSet$tags(String value);
    public String realmGet$albums();
    public void realmSet$albums(String value);
    public String realmGet$settings();
    public void realmSet$settings(String value);
}
