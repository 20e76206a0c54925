/*
 * Declares accessor pairs for a menu record with int id, restaurant_id and depth, and String
 * fields for provider data, name and timestamps.
 */
package io.realm;

public interface MenuRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$provider();
    public int realmGet$restaurant_id();
    public String realmGet$provider_menu_id();
    public String realmGet$menu_name();
    public int realmGet$depth();
    /**
     * parent_id is a String while id is an int, so matching a child to its parent requires
     * converting one side.
     */
    public String realmGet$parent_id();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public void realmSet$id(int value);
    public void realmSet$provider(String value);
    public void realmSet$restaurant_id(int value);
    public void realmSet$provider_menu_id(String value);
    public void realmSet$menu_name(String value);
    public void realmSet$depth(int value);
    public void realmSet$parent_id(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
