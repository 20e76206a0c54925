/*
 * Declares accessor pairs for a category record with int id and sort and String slug, name, icon
 * and timestamps; restaurant records link to it through their categories RealmList.
 */
package io.realm;

public interface RestaurantCategoryRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$slug();
    public String realmGet$name();
    public String realmGet$icon();
    public int realmGet$sort();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public void realmSet$id(int value);
    public void realmSet$slug(String value);
    public void realmSet$name(String value);
    public void realmSet$icon(String value);
    public void realmSet$sort(int value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
