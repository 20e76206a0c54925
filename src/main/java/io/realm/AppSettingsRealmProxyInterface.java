/*
 * Declares paired accessors for a string key and a string value.
 */
package io.realm;

public interface AppSettingsRealmProxyInterface {
    public String realmGet$key();
    public String realmGet$value();
    public void realmSet$key(String value);
    public void realmSet$value(String value);
}
