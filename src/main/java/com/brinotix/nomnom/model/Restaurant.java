/*
 * Defines the restaurant record that Realm stores, keyed by the int id, with its categories held
 * as links to RestaurantCategory objects. The public string constants repeat the field names
 * exactly, because Realm names each stored column after its field, so query code can pass a
 * constant wherever Realm expects a field name. The class has no logic of its own. Every setter
 * stores its argument as given and every getter returns the field, so any checking or deriving of
 * values happens in the callers.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Restaurant extends RealmObject {

    /**
     * Each constant equals the name of a field below. Renaming a field without its constant makes
     * every query that uses the constant fail, because Realm only knows the field name.
     */
    public static final String ID = "id";
    public static final String IS_BOOKMARKED = "is_bookmarked";
    public static final String RESTAURANT_NAME = "restaurant_name";
    public static final String PROVIDER_RESTAURANT_ID = "provider_restaurant_id";
    public static final String PROVIDER = "provider";
    public static final String PHONE = "phone";
    public static final String ADDRESS = "address";
    public static final String URL = "url";
    public static final String LOGO = "logo";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String DISTRICT = "district";
    public static final String CITY = "city";
    public static final String TAGS = "tags";
    public static final String STYLES = "styles";
    public static final String CATEGORIES = "categories";
    public static final String PRICE_RANGE = "price_range";
    public static final String OPEN_TIME = "open_time";
    public static final String RATING = "rating";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String PRIORITY = "priority";
    public static final String RESTAURANT_NAME_UNACCENT = "restaurant_name_unaccent";
    public static final String ADDRESS_UNACCENT = "address_unaccent";
    public static final String TAGS_STYLES_UNACCENT = "tags_styles_unaccent";
    public static final String BRAND_ID = "brand_id";
    public static final String IS_CONNECTED = "is_connected";
    public static final String LAST_DISTANCE = "last_distance";
    public static final String IS_DELETE = "is_delete";
    public static final String IPOS_CODE = "ipos_code";
    /**
     * The constant is named IPOST_TIME, but its value matches the ipos_time field, and the value
     * is all a query resolves.
     */
    public static final String IPOST_TIME = "ipos_time";
    public static final String RESTAURANT_DESCRIPTION = "restaurant_description";

    /**
     * Realm keeps id unique within Restaurant. copyToRealm throws for an id already stored, while
     * copyToRealmOrUpdate overwrites the stored object. An id never set reads 0.
     */
    @PrimaryKey
    private int id;
    private String restaurant_name;
    private String restaurant_description;
    private String provider_restaurant_id;
    private String provider;
    private String phone;
    private String address;
    private String url;
    private String logo;
    /**
     * Timestamps are text, so sorting or range queries on them compare strings. That matches time
     * order only if every writer uses one fixed-width format.
     */
    private String created_at;
    private String updated_at;
    private String district;
    private String city;
    private String tags;
    /**
     * The list holds links, not copies. A RestaurantCategory held here is the same stored object
     * that other restaurants may link to, so editing it through one restaurant shows in all of
     * them.
     */
    private RealmList<RestaurantCategory> categories;
    private String styles;
    private String price_range;
    private String open_time;
    /**
     * A plain float with no range check. A rating never set reads 0, the same as a real zero.
     */
    private float rating;
    /**
     * Coordinates are kept as text, so distance math must parse them first, and Realm queries on
     * these two fields compare strings, not numbers.
     */
    private String longitude;
    private String latitude;
    private int priority;
    /**
     * These three fields are not derived here. Setting restaurant_name, address, tags or styles
     * leaves them unchanged, so whatever writes the source fields has to write these too.
     */
    private String tags_styles_unaccent;
    private String address_unaccent;
    private String restaurant_name_unaccent;
    /**
     * Kept as a String, not a boolean, so a query for bookmarked rows must match whatever text the
     * writer stored rather than true.
     */
    private String is_bookmarked;
    private int brand_id;
    private boolean is_connected;
    private float last_distance;

    /**
     * is_delete and is_connected have accessors without the usual get or set prefix. Realm still
     * maps them by field name, so queries reach them through IS_DELETE and IS_CONNECTED.
     */
    private boolean is_delete;
    private String ipos_code;
    private int ipos_time;


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_unaccent(String address_unaccent) {
        this.address_unaccent = address_unaccent;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * On a restaurant already stored in Realm, this call, like every setter here, must run inside
     * a write transaction or Realm throws. For the list, the call replaces the stored links with
     * those in the argument.
     */
    public void setCategories(RealmList<RestaurantCategory> categories) {
        this.categories = categories;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIpos_code(String ipos_code) {
        this.ipos_code = ipos_code;
    }

    public void setIpos_time(int ipos_time) {
        this.ipos_time = ipos_time;
    }

    public void setIs_bookmarked(String is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public void setLast_distance(float last_distance) {
        this.last_distance = last_distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvider_restaurant_id(String provider_restaurant_id) {
        this.provider_restaurant_id = provider_restaurant_id;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRestaurant_description(String restaurant_description) {
        this.restaurant_description = restaurant_description;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setRestaurant_name_unaccent(String restaurant_name_unaccent) {
        this.restaurant_name_unaccent = restaurant_name_unaccent;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTags_styles_unaccent(String tags_styles_unaccent) {
        this.tags_styles_unaccent = tags_styles_unaccent;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes is_connected. The missing "is" in the method name does not affect how Realm stores
     * the field.
     */
    public void set_connected(boolean is_connected) {
        this.is_connected = is_connected;
    }

    public void set_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public int getId() {
        return id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getRestaurant_description() {
        return restaurant_description;
    }

    public String getProvider_restaurant_id() {
        return provider_restaurant_id;
    }

    public String getProvider() {
        return provider;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getTags() {
        return tags;
    }

    public String getStyles() {
        return styles;
    }

    public String getPrice_range() {
        return price_range;
    }

    public String getOpen_time() {
        return open_time;
    }

    public float getRating() {
        return rating;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getPriority() {
        return priority;
    }

    public String getRestaurant_name_unaccent() {
        return restaurant_name_unaccent;
    }

    public String getAddress_unaccent() {
        return address_unaccent;
    }

    public String getTags_styles_unaccent() {
        return tags_styles_unaccent;
    }

    public String getIs_bookmarked() {
        return is_bookmarked;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public boolean is_connected() {
        return is_connected;
    }

    public float getLast_distance() {
        return last_distance;
    }

    public boolean is_delete() {
        return is_delete;
    }

    public String getIpos_code() {
        return ipos_code;
    }

    public int getIpos_time() {
        return ipos_time;
    }

    /**
     * On a stored restaurant the returned list is live. Adding or removing items inside a write
     * transaction changes the stored links directly, without calling setCategories.
     */
    public RealmList<RestaurantCategory> getCategories() {
        return categories;
    }
}
