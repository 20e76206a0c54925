/*
 * Declares accessor pairs for a promotion record, which keeps its own restaurant_id and brand_id
 * as Strings and also links to restaurants through the promotion_restaurant RealmList. Most fields
 * are Strings, including prices, discount, coordinates and distance; id, promotion_type and
 * priority are ints, rating is a float, and one_time, is_delete and require_booking are primitive
 * booleans.
 */
package io.realm;

import com.brinotix.nomnom.model.Restaurant;

public interface PromotionRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$restaurant_id();
    public String realmGet$brand_id();
    public String realmGet$promotion_name();
    public int realmGet$promotion_type();
    /**
     * is_used is a String while one_time is a boolean, so the two flags are read differently: one
     * as text that may be null, the other as true or false.
     */
    public String realmGet$is_used();
    public boolean realmGet$one_time();
    public String realmGet$code();
    public String realmGet$note();
    public String realmGet$expired_date();
    /**
     * tag_array holds its tags in a single String rather than a list, so splitting it into items
     * is left to the caller.
     */
    public String realmGet$tag_array();
    /**
     * Seven cover image fields are kept as separate Strings, so each can be set or left null on
     * its own.
     */
    public String realmGet$cover_url();
    public String realmGet$cover_preview_url();
    public String realmGet$cover_big_url();
    public String realmGet$cover_medium_url();
    public String realmGet$cover_small_url();
    public String realmGet$cover_square_big_url();
    public String realmGet$cover_square_medium_url();
    /**
     * latitude, longitude and last_distance are Strings here, whereas the restaurant record keeps
     * last_distance as a float, so values copied between the two need conversion.
     */
    public String realmGet$latitude();
    public String realmGet$longitude();
    public String realmGet$last_distance();
    public String realmGet$locations();
    public String realmGet$locations_unaccent();
    public String realmGet$promotion_description();
    public String realmGet$promotion_url();
    public String realmGet$original_price();
    public String realmGet$discount_price();
    public String realmGet$discount();
    public String realmGet$created_at();
    /**
     * Each _unaccent field is stored apart from its source field, so nothing in these accessors
     * keeps promotion_name and promotion_name_unaccent, or locations and locations_unaccent, in
     * step.
     */
    public String realmGet$promotion_name_unaccent();
    public boolean realmGet$is_delete();
    public String realmGet$provider();
    public int realmGet$priority();
    public String realmGet$use_global_brand();
    public String realmGet$provider_restaurant_id();
    public float realmGet$rating();
    public String realmGet$restaurant_item_id();
    public RealmList<Restaurant> realmGet$promotion_restaurant();
    public boolean realmGet$require_booking();
    public void realmSet$id(int value);
    public void realmSet$restaurant_id(String value);
    public void realmSet$brand_id(String value);
    public void realmSet$promotion_name(String value);
    public void realmSet$promotion_type(int value);
    public void realmSet$is_used(String value);
    public void realmSet$one_time(boolean value);
    public void realmSet$code(String value);
    public void realmSet$note(String value);
    public void realmSet$expired_date(String value);
    public void realmSet$tag_array(String value);
    public void realmSet$cover_url(String value);
    public void realmSet$cover_preview_url(String value);
    public void realmSet$cover_big_url(String value);
    public void realmSet$cover_medium_url(String value);
    public void realmSet$cover_small_url(String value);
    public void realmSet$cover_square_big_url(String value);
    public void realmSet$cover_square_medium_url(String value);
    public void realmSet$latitude(String value);
    public void realmSet$longitude(String value);
    public void realmSet$last_distance(String value);
    public void realmSet$locations(String value);
    public void realmSet$locations_unaccent(String value);
    public void realmSet$promotion_description(String value);
    public void realmSet$promotion_url(String value);
    public void realmSet$original_price(String value);
    public void realmSet$discount_price(String value);
    public void realmSet$discount(String value);
    public void realmSet$created_at(String value);
    public void realmSet$promotion_name_unaccent(String value);
    public void realmSet$is_delete(boolean value);
    public void realmSet$provider(String value);
    public void realmSet$priority(int value);
    public void realmSet$use_global_brand(String value);
    public void realmSet$provider_restaurant_id(String value);
    public void realmSet$rating(float value);
    public void realmSet$restaurant_item_id(String value);
    public void realmSet$promotion_restaurant(RealmList<Restaurant> value);
    public void realmSet$require_booking(boolean value);
}
