/*
 * Caches server JSON responses in a local Realm database and answers the app's queries from that
 * cache: users, access tokens, promotions, restaurants, reviews, brands, menus, notifications,
 * orders and key/value settings. Store methods read a response's "data" array inside a write
 * transaction and upsert rows by primary key, while getters return live Realm results or managed
 * objects read from the same instance. Every method works on the one Realm handle opened in the
 * constructor. Many write methods close that handle when they finish, so after such a call the
 * handler cannot answer further queries and a new one must be created. Several methods need a
 * logged user, found by the "logged" flag that addUser sets and logOut clears.
 */
package com.brinotix.nomnom.helper;

import android.location.Location;

import com.brinotix.nomnom.model.AppSettings;
import com.brinotix.nomnom.model.BearerToken;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.BrandLoyaltyLevels;
import com.brinotix.nomnom.model.BrandLoyaltyRewards;
import com.brinotix.nomnom.model.Menu;
import com.brinotix.nomnom.model.MenuItems;
import com.brinotix.nomnom.model.MyNotification;
import com.brinotix.nomnom.model.MyOrder;
import com.brinotix.nomnom.model.Promotion;
import com.brinotix.nomnom.model.Restaurant;
import com.brinotix.nomnom.model.RestaurantCategory;
import com.brinotix.nomnom.model.Review;
import com.brinotix.nomnom.model.User;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm handles are confined to the thread that opened them, so a handler is used on the thread
 * that constructed it.
 */
public class DatabaseHandler {
    /**
     * Opened once here and closed by closeConnection or by the write methods that end with close;
     * objects and results returned by the getters may become unusable once this handle is closed.
     */
    private Realm realm;
    public DatabaseHandler() {
        // Uses the default configuration, so every handler works on the same database file.
        realm = Realm.getDefaultInstance();
    }

    public void closeConnection() {
        // Ends this handler's access to the database; objects it returned should not be read after
        // this.
        realm.close();
    }

    public void refreshData() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // getLoggedUser queries the outer field, which is the instance this transaction
                // runs on, so the returned user can be modified here.
                final User user = getLoggedUser();
                if (user != null) {
                    // Resets the stored position to 0,0, the same values addUser writes for a
                    // fresh login.
                    user.setLast_longitude(0);
                    user.setLast_latitude(0);
                }
            }
        });
    }

    /**
     * created_at is compared in seconds: at a current time of 1,000,000 s the cutoff is 992,800,
     * so a token created at or after that is returned. No sort is applied, so when several tokens
     * qualify the query does not fix which one comes back; null means none is recent enough.
     */
    public String getAccessToken() {
        // tokens are considered valid for two hours after creation
        BearerToken bearerToken = realm.where(BearerToken.class).greaterThanOrEqualTo(
                "created_at"
                , (System.currentTimeMillis() / 1000) - 7200L).findFirst();
        if (bearerToken != null) {
            return bearerToken.getAccess_token();
        }
        return null;
    }

    /**
     * True when any User row has logged set, the same flag getLoggedUser matches.
     */
    public boolean checkLoggedUser() {
        User userInfo = realm.where(User.class).equalTo("logged", true).findFirst();
        if (userInfo != null) {
            return true;
        }
        return false;
    }

    public void logOut() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Orders and notifications belong to the account, so they are deleted at logout,
                // while the User row is kept and only loses its logged flag.
                realm.where(MyOrder.class).findAll().deleteAllFromRealm();
                realm.where(MyNotification.class).findAll().deleteAllFromRealm();

                final User user = realm.where(User.class).equalTo("logged", true).findFirst();
                if (user != null) {
                    user.setLogged(false);
                }
            }
        });
        // The handler is closed, so it cannot be used for anything after logging out.
        realm.close();
    }

    public User getLoggedUser() {
        return realm.where(User.class).equalTo("logged", true).findFirst();
    }

    public void addUser(final JSONObject jsonObject) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The flag is moved off the previous user first, so the upserted user becomes the
                // one getLoggedUser finds.
                final User oldUser = realm.where(User.class).equalTo("logged", true).findFirst();
                if (oldUser != null) {
                    oldUser.setLogged(false);
                }

                // Upsert by primary key reuses the existing row when the same user logs in again
                // instead of adding a second one.
                final User newUser = realm.createOrUpdateObjectFromJson(User.class, jsonObject);
                if (jsonObject.optString("birthday") != null ) {
                    System.out.println(jsonObject.optString("birthday"));
                    // The birthday text is reformatted by CommonHelper.getVNDateFromDate and
                    // stored in dob.
                    newUser.setDob(CommonHelper.getVNDateFromDate(jsonObject.optString("birthday")));
                }

                newUser.setLogged(true);
                // Position starts at 0,0 until setRestaurantsDistance records a real one.
                newUser.setLast_latitude(0);
                newUser.setLast_longitude(0);
                // Gender becomes a code: "Male" or "Nam" in any letter case gives "1", any other
                // text "2"; for example "male" gives "1" and "Female" gives "2".
                newUser.setGender(
                        newUser.getGender().equalsIgnoreCase("Male") || newUser.getGender().equalsIgnoreCase("Nam") ? "1" : "2");
            }
        });
    }

    /**
     * Copies five profile fields from the map onto the logged user. Each value passes through
     * String.valueOf, so a missing key or null value is stored as the text "null". Needs a logged
     * user and closes the handler afterwards.
     */
    public void updateUser(final Map<String, Object> map) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final User currentUser = getLoggedUser();
                currentUser.setLogged(true);

                currentUser.setFull_name(String.valueOf(map.get("full_name")));
                currentUser.setGender(String.valueOf(map.get("gender")));
                currentUser.setDob(String.valueOf(map.get("dob")));
                currentUser.setEmail(String.valueOf(map.get("email")));
                currentUser.setAddress(String.valueOf(map.get("address")));
                System.out.println("currentUser " + currentUser);
            }
        });

        realm.close();
    }

    /**
     * Clears only full_name; the user stays logged in and every other field is kept. Needs a
     * logged user.
     */
    public void clearUserInfo() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final User currentUser = getLoggedUser();
                currentUser.setLogged(true);

                currentUser.setFull_name(null);
            }
        });
    }

    public void clearMyBrand() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removing the list from itself unlinks every brand from the user's my_brand;
                // removing from a RealmList drops only the links, so the Brand rows stay cached.
                getLoggedUser().getMy_brand().removeAll(getLoggedUser().getMy_brand());
            }
        });
    }

    /**
     * Upserts promotions from "data", skipping entries that are not objects or have an empty or
     * missing promotion_name. Nothing is deleted first, so promotions absent from the response
     * stay cached. A JSONException is caught inside the transaction, so entries written before it
     * are still committed. Closes the handler afterwards.
     */
    public void storePromotionList(final JSONObject jsonObject) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    if (jsonObject.optJSONArray("data") != null) {
                        JSONArray jsPromotions = jsonObject.getJSONArray("data");
                        System.out.println("ALL PROMOTIONS " + jsPromotions.length());

                        for (int i = 0; i < jsPromotions.length(); i++) {
                            if (jsPromotions.optJSONObject(i) != null) {
                                JSONObject jsPromotion = jsPromotions.getJSONObject(i);

                                if (!jsPromotion.optString("promotion_name").isEmpty()) {
                                    Promotion promotion = realm.createOrUpdateObjectFromJson(Promotion.class, jsPromotion);

                                    // "cover" carries a full-size URL plus preview, big, small and
                                    // medium variants, each under its own object with a "url";
                                    // they are copied only when "cover" is an object.
                                    JSONObject coverObj = jsPromotion.optJSONObject("cover");
                                    if (coverObj != null) {
                                        promotion.setCover_url(CommonHelper.optStringNotNull(coverObj, "url"));
                                        promotion.setCover_preview_url(
                                                CommonHelper.optStringNotNull(coverObj.optJSONObject("preview"), "url"));
                                        promotion.setCover_big_url(
                                                CommonHelper.optStringNotNull(coverObj.optJSONObject("big"), "url"));
                                        promotion.setCover_small_url(
                                                CommonHelper.optStringNotNull(coverObj.optJSONObject("small"), "url"));
                                        promotion.setCover_medium_url(
                                                CommonHelper.optStringNotNull(coverObj.optJSONObject("medium"), "url"));
                                    }

                                    // The square cover only offers big and medium sizes.
                                    JSONObject coverSquareObj = jsPromotion.optJSONObject("cover_square");
                                    if (coverSquareObj != null) {
                                        promotion.setCover_square_big_url(
                                                CommonHelper.optStringNotNull(coverSquareObj.optJSONObject("big"), "url"));
                                        promotion.setCover_square_medium_url(
                                                CommonHelper.optStringNotNull(coverSquareObj.optJSONObject("medium"), "url"));
                                    }

                                    // Restaurants are linked by id, so they must already be cached
                                    // by storeRestaurantList; unknown ids are skipped, and the
                                    // indexOf check keeps a restaurant from being linked twice
                                    // when the list is stored again.
                                    JSONArray jsRestaurants = jsPromotion.optJSONArray("promotion_restaurants");
                                    if (jsRestaurants != null && jsRestaurants.length() > 0) {
                                        for (int j = 0; j < jsRestaurants.length(); j++) {
                                            if (jsRestaurants.optJSONObject(j) != null) {
                                                Restaurant restaurant = getRestaurantById(jsRestaurants.getJSONObject(j).optInt("restaurant_id"));
                                                if (restaurant != null &&
                                                        promotion.getPromotion_restaurant().indexOf(restaurant) == -1) {
                                                    promotion.getPromotion_restaurant().add(restaurant);
                                                }
                                            }
                                        }
                                    }

                                    // Each review is upserted and its rating summed; the rating is
                                    // the sum divided by the array length, e.g. two reviews rated
                                    // 4 and 5 give 9 / 2 = 4.5. Without reviews the rating stays
                                    // as the upsert left it.
                                    JSONArray jsReviews = jsPromotion.optJSONArray("reviews");
                                    if (jsReviews != null && jsReviews.length() > 0) {
                                        float promotionRate = 0;
                                        for (int j = 0; j < jsReviews.length(); j++) {
                                            JSONObject jsReview = jsReviews.optJSONObject(j);
                                            if (jsReview != null) {
                                                realm.createOrUpdateObjectFromJson(Review.class, jsReview);
                                                promotionRate += jsReview.optDouble("rating");
                                            }
                                        }

                                        promotion.setRating(promotionRate / jsReviews.length());
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Closing here means this handler cannot serve the promotion getters afterwards.
        realm.close();
    }

    public RealmResults<Promotion> getPromotionList() {
        return realm.where(Promotion.class).findAll();
    }

    public boolean checkPromotionList() {
        // count() answers without loading any rows.
        long c = realm.where(Promotion.class).count();
        if (c > 0)
            return true;
        return false;
    }

    public int getReviewCountByPromotion(int promotionID) {
        // Promotion and restaurant reviews share one table and are told apart by target_type; the
        // long count is cast to int.
        long c = realm.where(Review.class)
                .equalTo("target_id", promotionID)
                .equalTo("target_type", CustomVariables.PromotionType).count();
        return (int)c;
    }

    public int getReviewCountByRestaurant(int restaurantID) {
        long c = realm.where(Review.class)
                .equalTo("target_id", restaurantID)
                .equalTo("target_type", CustomVariables.RestaurantType).count();
        return (int)c;
    }

    public List<Review> getReviewByPromotionId(int id) {
        // Returns a live RealmResults typed as a List; it reflects later stored reviews and is
        // valid only while the handler is open.
        return realm.where(Review.class)
                .equalTo("target_id", id)
                .equalTo("target_type", CustomVariables.PromotionType).findAll();
    }

    public List<Review> getReviewByRestaurantId(int id) {
        return realm.where(Review.class)
                .equalTo("target_id", id)
                .equalTo("target_type", CustomVariables.RestaurantType).findAll();
    }

    public Promotion getPromotionById(int id) {
        return realm.where(Promotion.class)
                .equalTo("id", id).findFirst();
    }

    /**
     * Same pattern as storePromotionList with a manual begin and commit: restaurants are upserted
     * and never deleted, entries need a non-empty restaurant_name, and ratings are averaged the
     * same way.
     */
    public void storeRestaurantList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {
            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsRestaurants = jsonObject.getJSONArray("data");
                if (jsRestaurants != null && jsRestaurants.length() > 0) {

                    System.out.println("Restaurants Count: "+jsRestaurants.length());
                    for (int i = 0; i < jsRestaurants.length(); i++) {
                        if (jsRestaurants.optJSONObject(i) != null) {
                            JSONObject jsRestaurant = jsRestaurants.getJSONObject(i);
                            if (!jsRestaurant.optString("restaurant_name").isEmpty()) {
                                Restaurant restaurant = realm.createOrUpdateObjectFromJson(Restaurant.class, jsRestaurant);

                                JSONArray jsReviews = jsRestaurant.optJSONArray("reviews");
                                if (jsReviews != null && jsReviews.length() > 0) {
                                    float restaurantRate = 0;
                                    for (int j = 0; j < jsReviews.length(); j++) {
                                        JSONObject jsReview = jsReviews.optJSONObject(j);
                                        if (jsReview != null) {
                                            realm.createOrUpdateObjectFromJson(Review.class, jsReview);
                                            restaurantRate += jsReview.optDouble("rating");
                                        }
                                    }

                                    // Example: ratings 3, 4 and 5 give 12 / 3 = 4.0.
                                    restaurant.setRating(restaurantRate / jsReviews.length());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A caught JSONException still reaches this commit, so restaurants written before it
        // remain.
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Brands are replaced wholesale, but only when "data" is an array. A response without it
     * leaves the old list untouched, and so does an entry that throws: the transaction is cancelled
     * and the exception thrown on.
     */
    public void storeBrandList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {
            if (jsonObject.optJSONArray("data") != null) {
                // Every Brand is deleted before the response is written. Realm also removes
                // deleted objects from RealmLists that link them, such as the user's my_brand, so
                // those links need storeMyBrandList again after this call.
                realm.where(Brand.class).findAll().deleteAllFromRealm();

                JSONArray jsBrands = jsonObject.getJSONArray("data");
                if (jsBrands != null && jsBrands.length() > 0) {
                    for (int i = 0; i < jsBrands.length(); i++) {
                        if (jsBrands.optJSONObject(i) != null) {
                            JSONObject jsBrand = jsBrands.getJSONObject(i);
                            if (!jsBrand.optString("name").isEmpty()) {
                                Brand brand = realm.createOrUpdateObjectFromJson(Brand.class, jsBrand);
                                // The non-empty name check above guarantees charAt(0) exists; the
                                // character is converted by CommonHelper.convertFirstChar.
                                brand.setFirst_char(CommonHelper.convertFirstChar(brand.getName().charAt(0)));
                                // The logo URL is read from logo.thumb.url; an entry without a
                                // "logo" or "thumb" object makes optJSONObject return null and the
                                // chained call throw a NullPointerException, which reaches the
                                // RuntimeException handler below.
                                brand.setLogo(jsBrand.optJSONObject("logo").optJSONObject("thumb").optString("url"));
                                // A missing or empty require_register_booking is stored explicitly
                                // as false.
                                if (jsBrand.optString("require_register_booking").isEmpty()) {
                                    brand.setRequire_register_booking(false);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Unlike a RuntimeException, a JSONException is only printed and then committed, so
            // the delete and the brands written before it stand.
            e.printStackTrace();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            realm.close();
            throw e;
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts all notifications in one call; rows absent from the response are kept, and an empty
     * array changes nothing.
     */
    public void storeMyNotificationList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {

            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsMyNotifications = jsonObject.getJSONArray("data");
                if (jsMyNotifications != null && jsMyNotifications.length() > 0) {
                    realm.createOrUpdateAllFromJson(MyNotification.class, jsMyNotifications);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    public void readMyNotification(final int notificationID) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MyNotification notification = realm.where(MyNotification.class)
                        .equalTo("id", notificationID).findFirst();
                // is_read is a string, and "true" is the only value countUnreadMyNotification
                // treats as read. The id must be cached, as the lookup result is used directly.
                notification.setIs_read("true");
            }
        });

        realm.close();
    }

    /**
     * Orders are upserted and never removed here; logOut is what deletes them.
     */
    public void storeMyOrderList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {

            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsMyOrders = jsonObject.getJSONArray("data");
                if (jsMyOrders != null && jsMyOrders.length() > 0) {
                    realm.createOrUpdateAllFromJson(MyOrder.class, jsMyOrders);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    public void storeRestaurantCategoryList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {
            if (jsonObject.optJSONArray("data") != null) {

                // Categories are replaced wholesale whenever "data" is an array, so an empty array
                // leaves no categories at all.
                realm.where(RestaurantCategory.class).findAll().deleteAllFromRealm();
                JSONArray jsRestaurantCategories = jsonObject.getJSONArray("data");
                if (jsRestaurantCategories != null && jsRestaurantCategories.length() > 0) {
                    realm.createOrUpdateAllFromJson(RestaurantCategory.class, jsRestaurantCategories);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Reads data.ipos_token and saves it through setAppSettings, which runs its own transaction,
     * so this method opens none. The handler is closed whether or not "data" was present.
     */
    public void storeIposToken(JSONObject jsonObject) {
        if (jsonObject.optJSONObject("data") != null) {
            String iposToken = jsonObject.optJSONObject("data").optString("ipos_token");
            if (iposToken == null) {
                iposToken = CustomVariables.IposTokenDefault;
            }
            setAppSettings(CustomVariables.SettingIposToken, iposToken);
        }
        realm.close();
    }

    /**
     * Links cached brands to the logged user. Only brands already stored by storeBrandList and not
     * yet in my_brand get their card, point and order fields written and are appended; an already
     * linked brand keeps its old values. Needs a logged user.
     */
    public void storeMyBrandList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {
            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsMyBrands = jsonObject.getJSONArray("data");
                if (jsMyBrands != null && jsMyBrands.length() > 0) {
                    for (int i = 0; i < jsMyBrands.length(); i++) {
                        if (jsMyBrands.optJSONObject(i) != null) {
                            JSONObject jsMyBrand = jsMyBrands.getJSONObject(i);
                            Brand brand = realm.where(Brand.class).equalTo("id", jsMyBrand.optInt("brand_id"))
                                    .findFirst();
                            if (brand != null && getLoggedUser().getMy_brand().indexOf(brand) == -1) {
                                brand.setSoft_card(jsMyBrand.optString("soft_card"));
                                brand.setPlastic_card(jsMyBrand.optString("plastic_card"));
                                // getString throws when point, total_orders, total_spent or
                                // loyalty_level_id is missing, which ends the loop; links made
                                // before it are committed.
                                brand.setPoint(jsMyBrand.getString("point"));
                                brand.setTotal_orders(jsMyBrand.getString("total_orders"));
                                brand.setTotal_spent(jsMyBrand.getString("total_spent"));
                                brand.setLoyalty_level_id(jsMyBrand.getString("loyalty_level_id"));

                                getLoggedUser().getMy_brand().add(brand);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Reset then apply: every promotion flagged "1" first goes back to "0", so a promotion absent
     * from the response ends up "0".
     */
    public void storeClaimedPromotion(JSONObject jsonObject) {
        realm.beginTransaction();

        final RealmResults<Promotion> promotions = realm.where(Promotion.class)
                .equalTo("is_used", "1").findAll();
        for (Promotion promotion : promotions) {
            promotion.setIs_used("0");
        }

        try {
            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsMyPromotions = jsonObject.getJSONArray("data");
                if (jsMyPromotions != null && jsMyPromotions.length() > 0) {
                    for (int i = 0; i < jsMyPromotions.length(); i++) {
                        if (jsMyPromotions.optJSONObject(i) != null) {
                            JSONObject jsPromotion = jsMyPromotions.getJSONObject(i);
                            // optBoolean gives false for a missing key, so entries without is_used
                            // mark their promotion "1" too; ids not cached are skipped.
                            if (!jsPromotion.optBoolean("is_used")) {
                                Promotion promotion = realm.where(Promotion.class)
                                        .equalTo("id", jsPromotion.optInt("promotion_id"))
                                        .findFirst();
                                if (promotion != null) {
                                    promotion.setIs_used("1");
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same reset-then-apply pattern for bookmarks. Example: cached bookmarks on restaurants 3 and
     * 8 and a response listing 8 and 9 leave 8 and 9 bookmarked and 3 cleared.
     */
    public void storeBookmarkedRestaurant(JSONObject jsonObject) {
        realm.beginTransaction();

        final RealmResults<Restaurant> restaurants = realm.where(Restaurant.class)
                .equalTo("is_bookmarked", "1").findAll();
        for (Restaurant restaurant : restaurants) {
            restaurant.setIs_bookmarked("0");
        }

        try {
            if (jsonObject.optJSONArray("data") != null) {
                JSONArray jsMyRestaurants = jsonObject.getJSONArray("data");
                if (jsMyRestaurants != null && jsMyRestaurants.length() > 0) {
                    for (int i = 0; i < jsMyRestaurants.length(); i++) {
                        if (jsMyRestaurants.optJSONObject(i) != null) {
                            JSONObject jsRestaurant = jsMyRestaurants.getJSONObject(i);
                            Restaurant restaurant = realm.where(Restaurant.class)
                                    .equalTo("id", jsRestaurant.optInt("target_id"))
                                    .findFirst();
                            if (restaurant != null) {
                                restaurant.setIs_bookmarked("1");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        realm.commitTransaction();
        realm.close();
    }

    public boolean checkRestaurantList() {
        long c = realm.where(Restaurant.class).count();
        if (c > 0)
            return true;
        return false;
    }

    public boolean checkRestaurantCategoryList() {
        long c = realm.where(RestaurantCategory.class).count();
        if (c > 0)
            return true;
        return false;
    }

    public List<Restaurant> getRestaurantList() {
        // Highest priority first, ties by brand_id ascending; setRestaurantsDistance also walks
        // this list.
        return realm.where(Restaurant.class).findAll()
                .sort("priority", Sort.DESCENDING,"brand_id", Sort.ASCENDING);
    }

    /**
     * Two disjoint queries joined in one ArrayList: restaurants with a positive last_distance,
     * nearest first, then those at 0 or below, ordered by name. The elements are still managed
     * objects tied to this handler.
     */
    public List<Restaurant> getRestaurantNearestList() {

        List<Restaurant> restaurants = new ArrayList<>();

        restaurants.addAll(realm.where(Restaurant.class)
                .greaterThan("last_distance", 0.0F)
                .findAllSorted("last_distance", Sort.ASCENDING));

        restaurants.addAll(realm.where(Restaurant.class)
                .not().greaterThan("last_distance", 0.0F)
                .findAllSorted("restaurant_name", Sort.ASCENDING));

        return restaurants;
    }

    /**
     * Same two-part order as getRestaurantNearestList, limited to one brand_id.
     */
    public List<Restaurant> getRestaurantByBrandID(int brandID) {
        System.out.println(brandID);
        List<Restaurant> restaurants = new ArrayList<>();

        restaurants.addAll(realm.where(Restaurant.class).equalTo("brand_id", brandID)
                .greaterThan("last_distance", 0.0F)
                .findAllSorted("last_distance", Sort.ASCENDING));

        restaurants.addAll(realm.where(Restaurant.class).equalTo("brand_id", brandID)
                .not().greaterThan("last_distance", 0.0F)
                .findAll()
                .sort("restaurant_name", Sort.ASCENDING));

        return restaurants;
    }

    public List<Brand> getBrandList() {
        return realm.where(Brand.class).findAll();
    }

    public List<Brand> getMyBrandList() {
        // Needs a logged user; the live RealmList is returned, so changing it requires a write
        // transaction.
        return getLoggedUser().getMy_brand();
    }

    public List<RestaurantCategory> getRestaurantCategoryList() {
        return realm.where(RestaurantCategory.class).findAll();
    }

    public List<Brand> getBrandListWithSort() {
        // Only brands whose is_connected is true, ordered by name.
        return realm.where(Brand.class).equalTo("is_connected", true).findAll().sort("name", Sort.ASCENDING);
    }

    public long countUnreadMyNotification() {
        // Counts each notification whose is_read is not exactly "true", so null or "false" both
        // count as unread.
        return realm.where(MyNotification.class).not().equalTo("is_read", "true").count();
    }

    public Brand getBrandById(int id) {
        return realm.where(Brand.class).equalTo("id", id).findFirst();
    }

    public List<BrandLoyaltyRewards> getBrandRewardsById(int id) {
        // The brand must be cached; getBrandById returns null for an unknown id.
        Brand brand = getBrandById(id);
        return brand.getLoyalty_rewards();
    }

    public BrandLoyaltyRewards getMyReward(int brandID) {
        Brand brand = getBrandById(brandID);
        // Returns the reward selectRewardOnMyBrand flagged "1", or null when none is.
        return brand.getLoyalty_rewards().where()
                .equalTo("selected", "1").findFirst();
    }

    public BrandLoyaltyLevels getMyBrandLevelById(int brandID, int id) {
        Brand brand = getBrandById(brandID);
        return brand.getLoyalty_levels().where().equalTo("id", id).findFirst();
    }

    /**
     * Leaves only the matching reward selected: for rewards 3, 5 and 7 with id 5 the flags become
     * "0", "1", "0"; an id not in the list leaves all at "0".
     */
    public void selectRewardOnMyBrand(final int brandID, final int id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                final RealmList<BrandLoyaltyRewards> rewards = getBrandById(brandID).getLoyalty_rewards();
                for (BrandLoyaltyRewards reward : rewards) {
                    reward.setSelected(reward.getId() == id ? "1" : "0");
                }
            }
        });
    }

    public Brand getMyBrandById(int id) {
        // Null when the list is absent or the id is not linked; a logged user is still required.
        return getLoggedUser().getMy_brand() != null ? getLoggedUser().getMy_brand().where()
                .equalTo("id", id).findFirst() : null;
    }

    public RestaurantCategory getRestaurantCategoryById(int id) {
        return realm.where(RestaurantCategory.class).equalTo("id", id).findFirst();
    }

    public Restaurant getRestaurantById(int id) {
        return realm.where(Restaurant.class).equalTo("id", id).findFirst();
    }

    /**
     * Changes only the local flag; the next storeBookmarkedRestaurant rebuilds every flag from the
     * server list.
     */
    public void setBookmarkRestaurantById(final int id, boolean isSet) {
        final String setBookmark = isSet ? "1" : "0";
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Restaurant restaurant = realm.where(Restaurant.class).equalTo("id", id).findFirst();
                if (restaurant != null) {
                    restaurant.setIs_bookmarked(setBookmark);
                }
            }
        });
    }

    public MyOrder getMyOrderById(int id) {
        return realm.where(MyOrder.class).equalTo("id", id).findFirst();
    }

    /**
     * Two tiers, each by name: names starting with value in exact case, then names containing
     * value in any case that do not start with it exactly. For "Pho", "Pho 24" is in the first
     * tier while "pho bar" and "Best Pho" are in the second; the exclusion keeps a brand from
     * appearing twice.
     */
    public List<Brand> searchBrands(String value) {

        List<Brand> brands = new ArrayList<>();

        brands.addAll(realm.where(Brand.class)
                .beginsWith("name", value, Case.SENSITIVE)
                .findAllSorted("name", Sort.ASCENDING));

        brands.addAll(realm.where(Brand.class)
                .beginGroup().contains("name", value, Case.INSENSITIVE)
                .or().contains("name", value, Case.SENSITIVE).endGroup()
                .not().beginsWith("name", value, Case.SENSITIVE)
                .findAllSorted("name", Sort.ASCENDING));

        return brands;
    }

    public List<Brand> searchMyBrands(String value) {
        // Same two tiers as searchBrands over the logged user's my_brand only.
        RealmList<Brand> myBrands = getLoggedUser().getMy_brand();
        List<Brand> brands = new ArrayList<>(myBrands.where()
                .beginsWith("name", value, Case.SENSITIVE).findAllSorted("name", Sort.ASCENDING));
        brands.addAll(myBrands.where().beginGroup().contains("name", value, Case.INSENSITIVE)
                .or().contains("name", value, Case.SENSITIVE).endGroup()
                .not().beginsWith("name", value, Case.SENSITIVE)
                .findAllSorted("name", Sort.ASCENDING));
        return brands;
    }

    public void saveToMyBrand(final int brandID) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Brand brand = getBrandById(brandID);
                // Adds a brand once; unknown ids and already linked brands are ignored.
                if (brand != null && getLoggedUser().getMy_brand().indexOf(brand) == -1) {
                    getLoggedUser().getMy_brand().add(getBrandById(brandID));
                }
            }
        });
    }

    /**
     * Four tiers, each sorted: name prefix, address prefix, address containing value elsewhere,
     * then accent-stripped name, address or tags containing CommonHelper.unAccenetString(value) in
     * any case. The first three compare exact case and accents. Each tier excludes what the
     * earlier tiers match, so a restaurant is listed once.
     */
    public List<Restaurant> searchRestaurants(String value) {

        String replacedValue = CommonHelper.unAccenetString(value);

        List<Restaurant> restaurants = new ArrayList<>();

        restaurants.addAll(realm.where(Restaurant.class)
                .beginsWith("restaurant_name", value, Case.SENSITIVE)
                .findAllSorted("restaurant_name", Sort.ASCENDING));

        restaurants.addAll(realm.where(Restaurant.class)
                .beginsWith("address", value, Case.SENSITIVE)
                .not().beginsWith("restaurant_name", value, Case.SENSITIVE)
                .findAllSorted("address", Sort.ASCENDING));

        restaurants.addAll(realm.where(Restaurant.class)
                .contains("address", value, Case.SENSITIVE)
                .not().beginsWith("restaurant_name", value, Case.SENSITIVE).not()
                .beginsWith("address", value, Case.SENSITIVE)
                .findAllSorted("address", Sort.ASCENDING));

        restaurants.addAll(realm.where(Restaurant.class)
                .beginGroup().contains("restaurant_name_unaccent", replacedValue, Case.INSENSITIVE)
                .or().contains("address_unaccent", replacedValue, Case.INSENSITIVE)
                .or().contains("tags_styles_unaccent", replacedValue, Case.INSENSITIVE).endGroup()
                .not().contains("address", value, Case.SENSITIVE)
                .not().beginsWith("restaurant_name", value, Case.SENSITIVE)
                .findAllSorted("restaurant_name", Sort.ASCENDING));

        return restaurants;
    }

    /**
     * Five tiers, each sorted: name prefix, locations prefix, name containing value, locations
     * containing value, then accent-stripped name or locations in any case. The exclusions keep
     * the tiers disjoint, so a promotion is listed once.
     */
    public List<Promotion> searchPromotions(String value) {

        String replacedValue = CommonHelper.unAccenetString(value);

        List<Promotion> promotions = new ArrayList<>();

        promotions.addAll(realm.where(Promotion.class)
                .beginsWith("promotion_name", value, Case.SENSITIVE)
                .findAllSorted("promotion_name", Sort.ASCENDING));

        promotions.addAll(realm.where(Promotion.class)
                .beginsWith("locations", value, Case.SENSITIVE)
                .not().beginsWith("promotion_name", value, Case.SENSITIVE)
                .findAllSorted("locations", Sort.ASCENDING));

        promotions.addAll(realm.where(Promotion.class)
                .contains("promotion_name", value, Case.SENSITIVE)
                .not().beginsWith("promotion_name", value, Case.SENSITIVE)
                .not().beginsWith("locations", value, Case.SENSITIVE)
                .findAllSorted("promotion_name", Sort.ASCENDING));

        promotions.addAll(realm.where(Promotion.class)
                .contains("locations", value, Case.SENSITIVE)
                .not().contains("promotion_name", value, Case.SENSITIVE).not()
                .beginsWith("locations", value, Case.SENSITIVE)
                .findAllSorted("locations", Sort.ASCENDING));

        promotions.addAll(realm.where(Promotion.class)
                .beginGroup().contains("promotion_name_unaccent", replacedValue, Case.INSENSITIVE)
                .or().contains("locations_unaccent", replacedValue, Case.INSENSITIVE).endGroup()
                .not().contains("locations", value, Case.SENSITIVE)
                .not().contains("promotion_name", value, Case.SENSITIVE)
                .findAllSorted("promotion_name", Sort.ASCENDING));

        return promotions;
    }

    /**
     * Type 1 lists all promotions by priority, newest created_at first; type 2 the logged user's
     * my_promotion by priority then distance; type 3 promotions whose brand_id equals the string
     * "1". Any other type closes the handler and returns null.
     */
    public RealmResults<Promotion> filterPromotions(int type, int distance) {
        RealmResults<Promotion> promotions = null;

        if (type == 1) {
            promotions = realm.where(Promotion.class)
                    .findAllSorted("priority", Sort.DESCENDING,
                            "created_at", Sort.DESCENDING);
        } else if (type == 2) {
            promotions = getLoggedUser().getMy_promotion().where()
                    .findAllSorted("priority", Sort.DESCENDING,
                            "last_distance", Sort.ASCENDING);
        } else if (type == 3) {
            promotions = realm.where(Promotion.class)
                    .equalTo("brand_id", "1")
                    .findAllSorted("priority", Sort.DESCENDING,
                            "last_distance", Sort.ASCENDING);
        } else {
            realm.close();
        }

        return promotions;
    }

    /**
     * last_distance is in metres, as written by setRestaurantsDistance. Type 1 keeps restaurants
     * with 0 < last_distance <= distance, so 2000 keeps one at 1500 m and drops one at 2500 m or
     * at 0. Type 2 applies only the upper bound to the user's my_restaurant; type 3 takes brand 1
     * at any positive distance. Other types close the handler and return null.
     */
    public RealmResults<Restaurant> filterRestaurants(int type, int distance) {
        float maxDistance = Float.valueOf(distance);

        RealmResults<Restaurant> restaurants = null;

        if (type == 1) {
            restaurants = realm.where(Restaurant.class)
                    .lessThanOrEqualTo("last_distance", maxDistance)
                    .greaterThan("last_distance", 0.0F)
                    .findAllSorted("brand_id", Sort.ASCENDING,
                            "created_at", Sort.DESCENDING);
        } else if (type == 2) {
            restaurants = getLoggedUser().getMy_restaurant().where()
                    .lessThanOrEqualTo("last_distance", maxDistance)
                    .findAllSorted("brand_id", Sort.ASCENDING,
                            "last_distance", Sort.ASCENDING);
        } else if (type == 3) {
            restaurants = realm.where(Restaurant.class).equalTo("brand_id", 1)
                    .greaterThan("last_distance", 0.0F)
                    .findAllSorted("brand_id", Sort.ASCENDING,
                            "last_distance", Sort.ASCENDING);
        } else {
            realm.close();
        }

        return restaurants;
    }

    /**
     * Every cached Menu and MenuItems is deleted, not only one restaurant's, so afterwards only
     * this response's menus exist and checkMenuByRestaurantId is true only for restaurants in it.
     * A menu is kept when its name is non-empty, not "Untitled" in any case, and its depth is not
     * 0; only kept menus have their items stored.
     */
    public void storeMenuList(JSONObject jsonObject) {
        realm.beginTransaction();
        try {
            if (jsonObject.optJSONArray("data") != null) {
                realm.where(Menu.class).findAll().deleteAllFromRealm();
                realm.where(MenuItems.class).findAll().deleteAllFromRealm();

                JSONArray jsMenus = jsonObject.getJSONArray("data");
                if (jsMenus != null && jsMenus.length() > 0) {

                    for (int i = 0; i < jsMenus.length(); i++) {
                        if (jsMenus.optJSONObject(i) != null) {
                            JSONObject jsMenu = jsMenus.getJSONObject(i);
                            if (!jsMenu.optString("menu_name").isEmpty() &&
                                    !jsMenu.optString("menu_name").equalsIgnoreCase("Untitled") &&
                                    jsMenu.optInt("depth") != 0) {

                                realm.createOrUpdateObjectFromJson(Menu.class, jsMenu);

                                JSONArray jsMenuItems = jsMenu.optJSONArray("items");
                                if (jsMenuItems != null && jsMenuItems.length() > 0) {
                                    realm.createOrUpdateAllFromJson(MenuItems.class, jsMenuItems);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.commitTransaction();
        realm.close();
    }

    public Menu getMenuById(int id) {
        return realm.where(Menu.class).equalTo("id", id).findFirst();
    }

    public MenuItems getMenuItemsById(int id) {
        return realm.where(MenuItems.class).equalTo("id", id).findFirst();
    }

    public List<Menu> getMenuByRestaurantId(int restaurantID) {
        return realm.where(Menu.class).equalTo("restaurant_id", restaurantID).findAll();
    }

    public boolean checkMenuByRestaurantId(int restaurantID) {
        // count() checks for a cached menu without loading rows.
        long c = realm.where(Menu.class).equalTo("restaurant_id", restaurantID).count();
        if (c > 0)
            return true;
        return false;
    }

    public List<MenuItems> getMenuItemsByRestaurantId(int restaurantID) {
        return realm.where(MenuItems.class).equalTo("restaurant_id", restaurantID).findAll();
    }

    public List<MenuItems> getMenuItemsByMenuId(int menuID) {
        // Items point to their menu through restaurant_menu_id.
        return realm.where(MenuItems.class).equalTo("restaurant_menu_id", menuID).findAll();
    }

    public List<MenuItems> getMenuItemsByMenuIdWithImage(int menuID) {
        // Excludes items whose image is the empty string.
        return realm.where(MenuItems.class).equalTo("restaurant_menu_id", menuID)
                .notEqualTo("image", "", Case.INSENSITIVE)
                .findAll();
    }

    public List<String> getMenuItemsImageByMenuId(int menuID) {
        List<String> images = new ArrayList<>();
        int count = 0;

        List<MenuItems> items = realm.where(MenuItems.class).equalTo("restaurant_menu_id", menuID)
                .notEqualTo("image", "", Case.INSENSITIVE)
                .findAll();

        // collect at most four image URLs
        if (items != null) {
            for (MenuItems item : items) {
                // The count rises only for non-null images, so nulls do not use up a slot: images
                // null, a, b, c, d, e give a, b, c, d.
                if (item.getImage() != null) {
                    images.add(item.getImage());
                    count += 1;
                }
                if (count == 4)
                    break;
            }
        }

        return images;
    }

    /**
     * With setDistance false the transaction writes nothing, but the handler is still closed.
     * Otherwise the user's position is stored and each restaurant with a latitude gets its
     * distance in metres from Location.distanceBetween; restaurants without one keep their
     * previous last_distance.
     */
    public void setRestaurantsDistance(final Location cLocation, final boolean setDistance) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (setDistance) {
                    User user = getLoggedUser();
                    if (user != null) {
                        user.setLast_latitude(cLocation.getLatitude());
                        user.setLast_longitude(cLocation.getLongitude());
                    }

                    // Runs on this same instance inside the transaction, so its rows can be
                    // written here; it is sorted by priority and brand_id, which the distance
                    // writes do not change.
                    final List<Restaurant> restaurants = getRestaurantList();
                    for (Restaurant restaurant : restaurants) {
                        if (restaurant.getLatitude() != null) {
                            float[] dist = new float[1];
                            Location.distanceBetween(cLocation.getLatitude(), cLocation.getLongitude(),
                                    Double.valueOf(restaurant.getLatitude()), Double.valueOf(restaurant.getLongitude()), dist);
                            restaurant.setLast_distance(dist[0]);
                        }
                    }
                }
            }
        });

        realm.close();
    }

    /**
     * Stores the code with the time from CommonHelper.getCurrentSeconds, recording when it was
     * set; unknown ids are ignored.
     */
    public void setRestaurantIposCode(final int restaurantID, final String iposCode) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Restaurant restaurant = getRestaurantById(restaurantID);
                if (restaurant != null) {
                    restaurant.setIpos_code(iposCode);
                    restaurant.setIpos_time(CommonHelper.getCurrentSeconds());
                }
            }
        });
    }

    /**
     * Key/value upsert: an unknown key gets a new row through copyToRealm, an existing one has its
     * value replaced. It opens its own transaction, and Realm rejects a nested one, so it cannot
     * be called from inside another transaction on this handler.
     */
    public void setAppSettings(final String key, final String value) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Read inside the transaction, so a setting written earlier in the same session is
                // found.
                AppSettings appSettings = getAppSettings(key);
                if (appSettings == null) {
                    AppSettings setting = new AppSettings();
                    setting.setKey(key);
                    setting.setValue(value);
                    realm.copyToRealm(setting);
                } else {
                    appSettings.setValue(value);
                }
            }
        });
    }

    public AppSettings getAppSettings(String key) {
        return realm.where(AppSettings.class).equalTo("key", key).findFirst();
    }

    /**
     * Marks the promotion used locally; it must be cached, and the handler is closed afterwards.
     */
    public void updatePromotionIsUsed(final int promotionID) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Promotion promotion = realm.where(Promotion.class).equalTo("id", promotionID).findFirst();
                promotion.setIs_used("1");
            }
        });

        realm.close();
    }
}
