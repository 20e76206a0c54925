/*
 * Declares accessor pairs for a restaurant record, with scalar fields for identity, description,
 * location, tags and timestamps plus a RealmList of RestaurantCategory links. The same model type
 * is the element of the promotion record's promotion_restaurant list, so a restaurant can be
 * reached from promotions as well as on its own.
 */
package io.realm;

import com.brinotix.nomnom.model.RestaurantCategory;

public interface RestaurantRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$restaurant_description();
    public String realmGet$phone();
    public String realmGet$provider();
    public String realmGet$provider_restaurant_id();
    public String realmGet$restaurant_name();
    public String realmGet$logo();
    public String realmGet$tags_styles_unaccent();
    /**
     * is_bookmarked is a String, not a boolean, so its state is held as text and its type allows
     * null.
     */
    public String realmGet$is_bookmarked();
    /**
     * rating and last_distance are floats, so they sort and compare numerically without parsing,
     * unlike latitude and longitude, which stay Strings.
     */
    public float realmGet$rating();
    public String realmGet$restaurant_name_unaccent();
    public String realmGet$price_range();
    public String realmGet$latitude();
    public String realmGet$longitude();
    public String realmGet$address();
    public String realmGet$address_unaccent();
    public String realmGet$city();
    public String realmGet$district();
    public String realmGet$tags();
    public String realmGet$styles();
    public String realmGet$open_time();
    public float realmGet$last_distance();
    /**
     * is_delete and is_connected are primitive booleans here, so unlike the brand record's boxed
     * is_connected they have no null state and read false until set.
     */
    public boolean realmGet$is_delete();
    public int realmGet$priority();
    public boolean realmGet$is_connected();
    public int realmGet$brand_id();
    public String realmGet$ipos_code();
    public int realmGet$ipos_time();
    public String realmGet$url();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public RealmList<RestaurantCategory> realmGet$categories();
    public void realmSet$id(int value);
    public void realmSet$restaurant_description(String value);
    public void realmSet$phone(String value);
    public void realmSet$provider(String value);
    public void realmSet$provider_restaurant_id(String value);
    public void realmSet$restaurant_name(String value);
    public void realmSet$logo(String value);
    public void realmSet$tags_styles_unaccent(String value);
    public void realmSet$is_bookmarked(String value);
    public void realmSet$rating(float value);
    public void realmSet$restaurant_name_unaccent(String value);
    public void realmSet$price_range(String value);
    public void realmSet$latitude(String value);
    public void realmSet$longitude(String value);
    public void realmSet$address(String value);
    public void realmSet$address_unaccent(String value);
    public void realmSet$city(String value);
    public void realmSet$district(String value);
    public void realmSet$tags(String value);
    public void realmSet$styles(String value);
    public void realmSet$open_time(String value);
    public void realmSet$last_distance(float value);
    public void realmSet$is_delete(boolean value);
    public void realmSet$priority(int value);
    public void realmSet$is_connected(boolean value);
    public void realmSet$brand_id(int value);
    public void realmSet$ipos_code(String value);
    public void realmSet$ipos_time(int value);
    public void realmSet$url(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
    /**
     * realmSet$categories takes a whole RealmList, so it replaces the linked categories rather
     * than adding to them.
     */
    public void realmSet$categories(RealmList<RestaurantCategory> value);
}
