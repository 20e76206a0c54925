/*
 * Defines a Realm-persisted menu item with an int primary key, int restaurant and menu references,
 * a provider with the provider's item id, and text fields for price, images, options, name and
 * description, plus two timestamps. Every public getter and setter forwards to a realmGet$ or
 * realmSet$ method that touches the private field. Because of that indirection, a managed Realm
 * proxy can serve the value from storage instead. No field is validated or parsed. Price, options
 * and timestamps stay raw strings.
 */
package com.brinotix.nomnom.model;

import io.realm.MenuItemsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuItems extends RealmObject implements MenuItemsRealmProxyInterface {

    /**
     * This is the Realm primary key, unique among stored items, and 0 if never set.
     */
    @PrimaryKey private int id;
    private String provider;
    private String provider_item_id;
    private int restaurant_id;
    /**
     * restaurant_menu_id is an int, the same type as Menu's primary key, so the two compare
     * without conversion. Like every int here, it defaults to 0.
     */
    private int restaurant_menu_id;
    /**
     * price is stored as text. Arithmetic or sorting by value needs a parse, which fails on null
     * or non-numeric content.
     */
    private String price;
    /**
     * There are two separate image strings, and each is set and read on its own. Nothing here
     * keeps them consistent with each other.
     */
    private String image;
    private String image_original;
    /**
     * item_options is a single string. Any structure inside it has to be parsed by whoever reads
     * it.
     */
    private String item_options;
    private String item_name;
    private String item_description;
    /**
     * Both timestamps are plain strings that are never interpreted here.
     */
    private String created_at;
    private String updated_at;

    /**
     * Each constant equals its field's name exactly. Because Realm refers to fields by name,
     * renaming a field means updating its constant too.
     */
    public static final String ID = "id";
    public static final String PROVIDER = "provider";
    public static final String PROVIDER_ITEM_ID = "provider_item_id";
    public static final String RESTAURANT_ID = "restaurant_id";
    public static final String RESTAURANT_MENU_ID = "restaurant_menu_id";
    public static final String PRICE = "price";
    public static final String IMAGE = "image";
    public static final String IMAGE_ORIGINAL = "image_original";
    public static final String ITEM_OPTIONS = "item_options";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_DESCRIPTION = "item_description";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";

    /**
     * Writing a managed item through these setters requires an active Realm write transaction. An
     * unmanaged item just stores the value in its field.
     */
    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setImage_original(String image_original) {
        realmSet$image_original(image_original);
    }

    public void setItem_description(String item_description) {
        realmSet$item_description(item_description);
    }

    public void setItem_name(String item_name) {
        realmSet$item_name(item_name);
    }

    public void setItem_options(String item_options) {
        realmSet$item_options(item_options);
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public void setProvider(String provider) {
        realmSet$provider(provider);
    }

    public void setProvider_item_id(String provider_item_id) {
        realmSet$provider_item_id(provider_item_id);
    }

    public void setRestaurant_id(int restaurant_id) {
        realmSet$restaurant_id(restaurant_id);
    }

    public void setRestaurant_menu_id(int restaurant_menu_id) {
        realmSet$restaurant_menu_id(restaurant_menu_id);
    }

    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    /**
     * Reads go through realmGet$ so that a managed item reports its stored value.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getProvider() {
        return realmGet$provider();
    }

    public String getProvider_item_id() {
        return realmGet$provider_item_id();
    }

    public int getRestaurant_id() {
        return realmGet$restaurant_id();
    }

    public int getRestaurant_menu_id() {
        return realmGet$restaurant_menu_id();
    }

    public String getPrice() {
        return realmGet$price();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getImage_original() {
        return realmGet$image_original();
    }

    public String getItem_options() {
        return realmGet$item_options();
    }

    public String getItem_name() {
        return realmGet$item_name();
    }

    public String getItem_description() {
        return realmGet$item_description();
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    /**
     * The overrides below are the plain-field versions of the proxy interface. They run only when
     * the item is not managed by Realm.
     */
    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$image_original() {
        return image_original;
    }

    @Override
    public String realmGet$item_description() {
        return item_description;
    }

    @Override
    public String realmGet$item_name() {
        return item_name;
    }

    @Override
    public String realmGet$item_options() {
        return item_options;
    }

    @Override
    public String realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$provider() {
        return provider;
    }

    @Override
    public String realmGet$provider_item_id() {
        return provider_item_id;
    }

    @Override
    public int realmGet$restaurant_id() {
        return restaurant_id;
    }

    @Override
    public int realmGet$restaurant_menu_id() {
        return restaurant_menu_id;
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
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$image_original(String image_original) {
        this.image_original = image_original;
    }

    @Override
    public void realmSet$item_description(String item_description) {
        this.item_description = item_description;
    }

    @Override
    public void realmSet$item_name(String item_name) {
        this.item_name = item_name;
    }

    @Override
    public void realmSet$item_options(String item_options) {
        this.item_options = item_options;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$provider(String provider) {
        this.provider = provider;
    }

    @Override
    public void realmSet$provider_item_id(String provider_item_id) {
        this.provider_item_id = provider_item_id;
    }

    @Override
    public void realmSet$restaurant_id(int restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    @Override
    public void realmSet$restaurant_menu_id(int restaurant_menu_id) {
        this.restaurant_menu_id = restaurant_menu_id;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
