/*
 * Defines a Realm-persisted menu record with an int primary key, a restaurant reference, a depth,
 * a parent reference, a name, an outside provider and that provider's own id, plus two timestamp
 * strings. The public accessors forward to the realmGet$ and realmSet$ methods, which hold the
 * plain field access; this lets a Realm proxy read and write stored rows for managed instances.
 * Nothing in the class links menus to one another. Any tree built from depth or parent_id is
 * assembled by callers.
 */
package com.brinotix.nomnom.model;

import io.realm.MenuRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Menu extends RealmObject implements MenuRealmProxyInterface {

    /**
     * This is the Realm primary key and must be unique among stored menus. Its default when unset
     * is 0.
     */
    @PrimaryKey private int id;
    private String provider;
    /**
     * The provider's menu id is text while the local id is an int, so the two sit side by side
     * without conversion.
     */
    private String provider_menu_id;
    private int restaurant_id;
    /**
     * depth is an unchecked int that defaults to 0.
     */
    private int depth;
    /**
     * The timestamps are kept as unparsed strings.
     */
    private String created_at;
    private String updated_at;
    /**
     * parent_id is a String while id is an int, so matching a menu to its parent needs a
     * conversion between the two. A null or non-numeric parent_id fails that conversion.
     */
    private String parent_id;
    private String menu_name;

    /**
     * These constants repeat the field names exactly, because Realm finds fields by name. They
     * must change together with the fields.
     */
    public static final String ID = "id";
    public static final String PROVIDER = "provider";
    public static final String PROVIDER_MENU_ID = "provider_menu_id";
    public static final String RESTAURANT_ID = "restaurant_id";
    public static final String DEPTH = "depth";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String PARENT_ID = "parent_id";
    public static final String MENU_NAME = "menu_name";

    /**
     * Setters delegate to realmSet$, so for a managed menu the value goes to storage and must be
     * written inside a transaction.
     */
    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public void setDepth(int depth) {
        realmSet$depth(depth);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMenu_name(String menu_name) {
        realmSet$menu_name(menu_name);
    }

    public void setParent_id(String parent_id) {
        realmSet$parent_id(parent_id);
    }

    public void setProvider(String provider) {
        realmSet$provider(provider);
    }

    public void setProvider_menu_id(String provider_menu_id) {
        realmSet$provider_menu_id(provider_menu_id);
    }

    public void setRestaurant_id(int restaurant_id) {
        realmSet$restaurant_id(restaurant_id);
    }

    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    /**
     * Getters delegate to realmGet$, so a managed menu returns what is stored rather than the
     * private field.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getProvider() {
        return realmGet$provider();
    }

    public String getProvider_menu_id() {
        return realmGet$provider_menu_id();
    }

    public int getRestaurant_id() {
        return realmGet$restaurant_id();
    }

    public int getDepth() {
        return realmGet$depth();
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    public String getParent_id() {
        return realmGet$parent_id();
    }

    public String getMenu_name() {
        return realmGet$menu_name();
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public int realmGet$depth() {
        return depth;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$menu_name() {
        return menu_name;
    }

    @Override
    public String realmGet$parent_id() {
        return parent_id;
    }

    @Override
    public String realmGet$provider() {
        return provider;
    }

    @Override
    public String realmGet$provider_menu_id() {
        return provider_menu_id;
    }

    @Override
    public int realmGet$restaurant_id() {
        return restaurant_id;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$depth(int depth) {
        this.depth = depth;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$menu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    @Override
    public void realmSet$parent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void realmSet$provider(String provider) {
        this.provider = provider;
    }

    @Override
    public void realmSet$provider_menu_id(String provider_menu_id) {
        this.provider_menu_id = provider_menu_id;
    }

    @Override
    public void realmSet$restaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
