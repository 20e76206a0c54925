/*
 * Declares accessor pairs for a menu item record that carries its own id and the ids of its
 * restaurant and restaurant menu as ints, plus provider and provider_item_id as Strings.
 */
package io.realm;

public interface MenuItemsRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$provider();
    public int realmGet$restaurant_id();
    public String realmGet$provider_item_id();
    public int realmGet$restaurant_menu_id();
    public String realmGet$item_name();
    /**
     * price is held as a String, so arithmetic on it needs a parse step, and its type allows null
     * where the int fields do not.
     */
    public String realmGet$price();
    public String realmGet$item_description();
    public String realmGet$image();
    public String realmGet$image_original();
    public String realmGet$item_options();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public void realmSet$id(int value);
    public void realmSet$provider(String value);
    public void realmSet$restaurant_id(int value);
    public void realmSet$provider_item_id(String value);
    public void realmSet$restaurant_menu_id(int value);
    public void realmSet$item_name(String value);
    public void realmSet$price(String value);
    public void realmSet$item_description(String value);
    public void realmSet$image(String value);
    public void realmSet$image_original(String value);
    public void realmSet$item_options(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
