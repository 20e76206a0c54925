/*
 * A Realm-stored record of one promotion, with an int primary key, mostly text fields, a few
 * numeric and boolean flags, and a linked list of Restaurant objects. Each private field has a
 * plain getter and setter that read or write only that field, with no checks or conversion. The
 * public string constants repeat each field's name, so code that names fields as strings uses the
 * same spelling as the model. The class has no behaviour of its own, so any rule about the values
 * is kept by the code that fills or queries it.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * As a RealmObject it depends on the implicit no-argument constructor. Once the object is managed
 * by a Realm, every setter below must run inside a write transaction.
 */
public class Promotion extends RealmObject {

    /**
     * Realm keeps this key unique per Promotion. An int defaults to 0, so two objects that never
     * had setId called share the key 0 and clash when both are stored.
     */
    @PrimaryKey
    private int id;

    private String brand_id;
    private String promotion_name;
    private String promotion_description;
    private String restaurant_item_id;
    private String provider_restaurant_id;
    private String restaurant_id;
    /**
     * Dates are held as text and never parsed or checked here, so their format is whatever the
     * writer supplied.
     */
    private String expired_date;
    private String created_at;
    /**
     * Discount and both prices are text, so any arithmetic needs parsing by the caller, who must
     * also handle null when a value was never set.
     */
    private String discount;
    private String original_price;
    private String discount_price;
    private String provider;
    /**
     * The rating stays 0.0 until setRating is called, so 0.0 cannot be told apart from a missing
     * rating.
     */
    private float rating;
    private String note;
    private String code;
    private String promotion_url;
    private String locations;
    private String tag_array;
    /**
     * Coordinates are text as well, so distance maths needs parsing first.
     */
    private String longitude;
    private String latitude;
    private int priority;
    /**
     * These accent-free copies are separate stored fields. Setting promotion_name or locations
     * does not update them, so writers must set both.
     */
    private String promotion_name_unaccent;
    private String locations_unaccent;
    /**
     * Plain int with no range check here; it defaults to 0 when unset.
     */
    private int promotion_type;
    private String cover_url;
    private String cover_preview_url;
    private String cover_small_url;
    private String cover_big_url;
    private String cover_medium_url;
    private String last_distance;
    /**
     * A to-many link to Restaurant objects. On an unmanaged object it is null until
     * setPromotion_restaurant is called.
     */
    private RealmList<Restaurant> promotion_restaurant;
    /**
     * Both flags are stored as text, not booleans, so callers compare string values.
     */
    private String is_used;
    private String use_global_brand;
    private String cover_square_medium_url;
    private String cover_square_big_url;
    /**
     * The getter and setter for this field are named is_delete and set_delete rather than
     * following the pattern of the other fields.
     */
    private boolean is_delete;
    private boolean require_booking;
    private boolean one_time;

    /**
     * Each value below must equal the matching field name exactly; renaming a field without
     * changing its constant leaves string-based queries pointing at a field that no longer exists.
     */
    public static final String BRAND_ID = "brand_id";
    /**
     * The value is singular, matching the field, even though the constant name is plural.
     */
    public static final String PROMOTION_RESTAURANTS = "promotion_restaurant";
    public static final String ID = "id";
    public static final String RESTAURANT_ID = "restaurant_id";
    public static final String RESTAURANT_ITEM_ID = "restaurant_item_id";
    public static final String PROMOTION_NAME = "promotion_name";
    public static final String PROMOTION_DESCRIPTION = "promotion_description";
    public static final String PROVIDER_RESTAURANT_ID = "provider_restaurant_id";
    public static final String RATING = "rating";
    public static final String EXPIRED_DATE = "expired_date";
    public static final String CREATED_AT = "created_at";
    public static final String DISCOUNT = "discount";
    public static final String ORIGINAL_PRICE = "original_price";
    public static final String DISCOUNT_PRICE = "discount_price";
    public static final String PROVIDER = "provider";
    public static final String NOTE = "note";
    public static final String CODE = "code";
    public static final String PROMOTION_URL = "promotion_url";
    public static final String LOCATIONS = "locations";
    public static final String TAG_ARRAY = "tag_array";
    /**
     * The value is "longitude", matching the field, whatever the constant's own spelling.
     */
    public static final String LONGTITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String PRIORITY = "priority";
    public static final String PROMOTION_NAME_UNACCENT = "promotion_name_unaccent";
    public static final String LOCATIONS_UNACCENT = "locations_unaccent";
    public static final String PROMOTION_TYPE = "promotion_type";
    public static final String COVER_URL = "cover_url";
    public static final String COVER_PREVIEW_URL = "cover_preview_url";
    public static final String COVER_SMALL_URL = "cover_small_url";
    public static final String COVER_BIG_URL = "cover_big_url";
    public static final String COVER_MEDIUM_URL = "cover_medium_url";
    public static final String LAST_DISTANCE = "last_distance";
    public static final String IS_USED = "is_used";
    public static final String USE_GLOBAL_BRAND = "use_global_brand";
    public static final String COVER_SQUARE_MEDIUM_URL = "cover_square_medium_url";
    public static final String COVER_SQUARE_BIG_URL = "cover_square_big_url";
    public static final String IS_DELETE = "is_delete";
    public static final String REQUIRE_BOOKING = "require_booking";
    public static final String ONE_TIME = "one_time";

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setPromotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    public void setPromotion_description(String promotion_description) {
        this.promotion_description = promotion_description;
    }

    public void setRestaurant_item_id(String restaurant_item_id) {
        this.restaurant_item_id = restaurant_item_id;
    }

    public void setProvider_restaurant_id(String provider_restaurant_id) {
        this.provider_restaurant_id = provider_restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPromotion_url(String promotion_url) {
        this.promotion_url = promotion_url;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public void setTag_array(String tag_array) {
        this.tag_array = tag_array;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPromotion_name_unaccent(String promotion_name_unaccent) {
        this.promotion_name_unaccent = promotion_name_unaccent;
    }

    public void setLocations_unaccent(String locations_unaccent) {
        this.locations_unaccent = locations_unaccent;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCover_preview_url(String cover_preview_url) {
        this.cover_preview_url = cover_preview_url;
    }

    public void setCover_small_url(String cover_small_url) {
        this.cover_small_url = cover_small_url;
    }

    public void setCover_big_url(String cover_big_url) {
        this.cover_big_url = cover_big_url;
    }

    public void setCover_medium_url(String cover_medium_url) {
        this.cover_medium_url = cover_medium_url;
    }

    public void setLast_distance(String last_distance) {
        this.last_distance = last_distance;
    }

    /**
     * This replaces the whole list reference rather than adding to the existing list.
     */
    public void setPromotion_restaurant(RealmList<Restaurant> promotion_restaurant) {
        this.promotion_restaurant = promotion_restaurant;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public void setUse_global_brand(String use_global_brand) {
        this.use_global_brand = use_global_brand;
    }

    public void setCover_square_medium_url(String cover_square_medium_url) {
        this.cover_square_medium_url = cover_square_medium_url;
    }

    public void setCover_square_big_url(String cover_square_big_url) {
        this.cover_square_big_url = cover_square_big_url;
    }

    /**
     * Paired with is_delete() below; the prefix differs from the other setters, so code that looks
     * accessors up by name will not find a setIs_delete.
     */
    public void set_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public void setRequire_booking(boolean require_booking) {
        this.require_booking = require_booking;
    }

    public void setOne_time(boolean one_time) {
        this.one_time = one_time;
    }

    /**
     * Set the key before the object is first stored, because Realm refuses to change the primary
     * key of a managed object.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 for an object whose key was never set.
     */
    public int getId() {
        return id;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public String getRestaurant_item_id() {
        return restaurant_item_id;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

    public String getPromotion_description() {
        return promotion_description;
    }

    public String getProvider_restaurant_id() {
        return provider_restaurant_id;
    }

    /**
     * Returns 0.0 when no rating was stored.
     */
    public float getRating() {
        return rating;
    }

    /**
     * Returns the raw stored text; null if never set.
     */
    public String getExpired_date() {
        return expired_date;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns text, not a number.
     */
    public String getDiscount() {
        return discount;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getProvider() {
        return provider;
    }

    public String getNote() {
        return note;
    }

    public String getCode() {
        return code;
    }

    public String getPromotion_url() {
        return promotion_url;
    }

    public String getLocations() {
        return locations;
    }

    public String getTag_array() {
        return tag_array;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns 0 when no priority was set.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * May be stale relative to getPromotion_name if a writer set only one of the two.
     */
    public String getPromotion_name_unaccent() {
        return promotion_name_unaccent;
    }

    public String getLocations_unaccent() {
        return locations_unaccent;
    }

    /**
     * Returns the stored int unchanged; no named values for it are defined in this class.
     */
    public int getPromotion_type() {
        return promotion_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCover_preview_url() {
        return cover_preview_url;
    }

    public String getCover_small_url() {
        return cover_small_url;
    }

    public String getCover_big_url() {
        return cover_big_url;
    }

    public String getCover_medium_url() {
        return cover_medium_url;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getLast_distance() {
        return last_distance;
    }

    /**
     * On a managed object this is Realm's live list, so changes to it need a write transaction; on
     * an unmanaged object it is whatever reference was last set, or null.
     */
    public RealmList<Restaurant> getPromotion_restaurant() {
        return promotion_restaurant;
    }

    /**
     * Returns text, so callers must compare string contents rather than test a boolean.
     */
    public String getIs_used() {
        return is_used;
    }

    public String getUse_global_brand() {
        return use_global_brand;
    }

    public String getCover_square_medium_url() {
        return cover_square_medium_url;
    }

    public String getCover_square_big_url() {
        return cover_square_big_url;
    }

    /**
     * Reads the is_delete flag; false unless set_delete(true) was called.
     */
    public boolean is_delete() {
        return is_delete;
    }

    public boolean isRequire_booking() {
        return require_booking;
    }

    /**
     * False by default, as with require_booking.
     */
    public boolean isOne_time() {
        return one_time;
    }
}
