/*
 * Exercises DatabaseHandler's Realm store directly. Each test starts from an empty default Realm,
 * stores JSON shaped like the server's {data:[...]} responses, then reads back through the
 * handler's getters, searches and filters. Results are checked as pipe-joined names so that order
 * and membership are tested in one assertion. Tokens are written straight into Realm to control
 * their creation time.
 */
package com.brinotix.nomnom.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.brinotix.nomnom.model.AppSettings;
import com.brinotix.nomnom.model.BearerToken;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.Promotion;
import com.brinotix.nomnom.model.Restaurant;
import com.brinotix.nomnom.model.User;

import io.realm.Realm;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Deleting everything before each test keeps earlier rows out of counts such as the user and
     * settings counts.
     */
    @Before
    public void emptyStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /** Most handler methods close their realm, so each call gets a new handler. */
    private static DatabaseHandler db() {
        return new DatabaseHandler();
    }

    /**
     * org.json's parser accepts the unquoted keys and single-quoted strings these fixtures use.
     */
    private static JSONObject data(String array) throws JSONException {
        return new JSONObject("{data:" + array + "}");
    }

    private static void addUser(String json) throws JSONException {
        db().addUser(new JSONObject(json));
    }

    /**
     * Each row is named by its type: restaurant name, brand name, otherwise promotion name.
     */
    private static String names(List<?> rows) {
        StringBuilder names = new StringBuilder();
        for (Object row : rows) {
            names.append(names.length() > 0 ? "|" : "").append(row instanceof Restaurant ? ((Restaurant) row).getRestaurant_name()
                    : row instanceof Brand ? ((Brand) row).getName() : ((Promotion) row).getPromotion_name());
        }
        return names.toString();
    }

    @Test
    public void promotionsLinkOnlyStoredRestaurantsAndAverageTheirReviews() throws JSONException {
        // Only restaurants 1 and 3 are stored, and 3 has an empty name.
        db().storeRestaurantList(data("[{id:1,restaurant_name:'R1'},{id:3,restaurant_name:''}]"));
        String promotions = "[{id:10,promotion_name:'P',promotion_restaurants:[{restaurant_id:1},{restaurant_id:2},{restaurant_id:3}],"
                + "reviews:[{id:100,rating:4,target_id:10,target_type:'Promotion'},{id:101,rating:5,target_id:10,target_type:'Promotion'},7]},"
                + "{id:11,promotion_name:''},{id:12}]";
        // Stored twice to check that links and reviews are not doubled.
        db().storePromotionList(data(promotions));
        db().storePromotionList(data(promotions));

        Promotion promotion = db().getPromotionById(10);
        // Of restaurant ids 1, 2 and 3 only R1 is linked: 2 is not stored, and 3 is stored but not
        // linked.
        assertEquals("R1", names(promotion.getPromotion_restaurant()));
        // The expected 3 is 9, the sum of the two ratings, over the three entries of the reviews
        // array.
        assertEquals(3f, promotion.getRating(), 0.001f);
        // Both reviews target the Promotion, so restaurant id 10 counts none.
        assertEquals(2, db().getReviewCountByPromotion(10));
        assertEquals(0, db().getReviewCountByRestaurant(10));
        // Promotions with an empty or missing name are not stored.
        assertNull(db().getPromotionById(11));
        assertNull(db().getPromotionById(12));
    }

    @Test
    public void brandListIsReplacedWholesaleAndMyBrandsAreAddedOnce() throws Exception {
        addUser("{phone_number:'1',gender:'Male'}");
        db().storeBrandList(data("[{id:1,name:'ốc',logo:{thumb:{url:'u1'}}},{id:2,name:'Beta',logo:{thumb:{url:'u2'}}}]"));
        // The first char is the name's first letter without its accent, upper-cased: ốc gives O.
        assertEquals("O", db().getBrandById(1).getFirst_char());
        // The logo is taken from logo.thumb.url.
        assertEquals("u1", db().getBrandById(1).getLogo());

        // Each store replaces the whole brand list, so brand 1 is dropped.
        db().storeBrandList(data("[{id:2,name:'Beta',logo:{thumb:{url:'u2'}}},{id:3,name:'Cafe',logo:{thumb:{url:'u3'}}}]"));
        // A response without data leaves the list as it was.
        db().storeBrandList(new JSONObject());
        assertEquals("Beta|Cafe", names(db().getBrandList()));

        String mine = "[{brand_id:2,soft_card:'S',point:'5',total_orders:'1',total_spent:'9',loyalty_level_id:'1'},"
                + "{brand_id:9,point:'1',total_orders:'1',total_spent:'1',loyalty_level_id:'1'}]";
        // Brand 9 is not in the brand list and is left out; storing twice and saving 3 twice add
        // nothing.
        db().storeMyBrandList(data(mine));
        db().storeMyBrandList(data(mine));
        db().saveToMyBrand(3);
        db().saveToMyBrand(3);
        db().saveToMyBrand(1);
        // Brand 1 is no longer stored, so saveToMyBrand(1) adds nothing.
        assertEquals("Beta|Cafe", names(db().getMyBrandList()));
        assertEquals("5", db().getMyBrandById(2).getPoint());

        // Brand 5 has no logo, so the store throws NullPointerException and the list is unchanged.
        try {
            db().storeBrandList(data("[{id:4,name:'Dan',logo:{thumb:{url:'u4'}}},{id:5,name:'Eve'}]"));
            fail("a brand without a logo is refused");
        } catch (NullPointerException expected) {
            assertEquals("Beta|Cafe", names(db().getBrandList()));
        }
        // Another thread's write must finish within five seconds; a failed store that kept its
        // write transaction open would make it wait on the lock.
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                db().setAppSettings("language", "en");
            }
        });
        // A daemon thread does not keep the JVM running if the write hangs.
        writer.setDaemon(true);
        writer.start();
        writer.join(5000);
        assertFalse("the store is still locked for writing", writer.isAlive());
    }

    @Test
    public void claimedPromotionsAndBookmarksAreResetThenSetFromTheResponse() throws JSONException {
        db().storeRestaurantList(data("[{id:1,restaurant_name:'A'},{id:2,restaurant_name:'B'},{id:3,restaurant_name:'C'}]"));
        db().storePromotionList(data("[{id:10,promotion_name:'P10'},{id:11,promotion_name:'P11'},{id:12,promotion_name:'P12'}]"));

        // Each bookmark store resets every restaurant to "0", then sets "1" for listed ids:
        // restaurant 1 goes back to "0", and 9, not stored, is skipped.
        db().storeBookmarkedRestaurant(data("[{target_id:1},{target_id:2}]"));
        db().storeBookmarkedRestaurant(data("[{target_id:2},{target_id:3},{target_id:9}]"));
        assertEquals("0", db().getRestaurantById(1).getIs_bookmarked());
        assertEquals("1", db().getRestaurantById(2).getIs_bookmarked());
        assertEquals("1", db().getRestaurantById(3).getIs_bookmarked());

        // P10, with no is_used, becomes "1"; P11, with is_used true, is left null.
        db().storeClaimedPromotion(data("[{promotion_id:10},{promotion_id:11,is_used:true}]"));
        assertEquals("1", db().getPromotionById(10).getIs_used());
        assertNull(db().getPromotionById(11).getIs_used());
        // The next store resets this mark.
        db().updatePromotionIsUsed(12);
        // Every promotion is reset to "0" first, then P11 is set to "1".
        db().storeClaimedPromotion(data("[{promotion_id:11,is_used:false}]"));
        assertEquals("0", db().getPromotionById(10).getIs_used());
        assertEquals("1", db().getPromotionById(11).getIs_used());
        assertEquals("0", db().getPromotionById(12).getIs_used());
    }

    @Test
    public void searchesListTheirTiersInOrderWithoutRepeats() throws JSONException {
        db().storeRestaurantList(data("[{id:1,restaurant_name:'Pho B',address:'x'},"
                + "{id:2,restaurant_name:'Pho A',restaurant_name_unaccent:'Pho A',address:'y'},"
                + "{id:3,restaurant_name:'Bun',address:'Pho street',address_unaccent:'Pho street'},"
                + "{id:4,restaurant_name:'Com',address:'12 Pho lane'},"
                + "{id:5,restaurant_name:'Quan',address:'z',tags_styles_unaccent:'bun pho'},"
                + "{id:6,restaurant_name:'Phở 24',restaurant_name_unaccent:'Pho 24',address:'w'},"
                + "{id:7,restaurant_name:'Bar',address:'q'},"
                + "{id:8,restaurant_name:'Big Pho',restaurant_name_unaccent:'Big Pho',address:'r'},"
                + "{id:9,restaurant_name:'Bo Pho',restaurant_name_unaccent:'Bo Pho',address:'9 Pho road'}]"));
        // Bar matches nowhere and is absent, and Bo Pho, which matches by name and by address,
        // appears once.
        assertEquals("Pho A|Pho B|Bun|Com|Bo Pho|Big Pho|Phở 24|Quan", names(db().searchRestaurants("Pho")));

        db().storePromotionList(data("[{id:1,promotion_name:'Pho P',promotion_name_unaccent:'Pho P'},"
                + "{id:2,promotion_name:'X',locations:'Pho city'},{id:3,promotion_name:'Bo Pho'},"
                + "{id:4,promotion_name:'Y',locations:'at Pho'},{id:5,promotion_name:'Phở Z',promotion_name_unaccent:'Pho Z'},"
                + "{id:6,promotion_name:'Bar'}]"));
        // Bar is left out, and Bo Pho is listed once.
        assertEquals("Pho P|X|Bo Pho|Y|Phở Z", names(db().searchPromotions("Pho")));

        db().storeBrandList(data("[{id:1,name:'a pho',logo:{thumb:{}}},{id:2,name:'Pho X',logo:{thumb:{}}},{id:3,name:'Sushi',logo:{thumb:{}}}]"));
        // Matching ignores case: a pho is found, after Pho X, which starts with the query.
        assertEquals("Pho X|a pho", names(db().searchBrands("Pho")));

        addUser("{phone_number:'1',gender:'Male'}");
        db().saveToMyBrand(1);
        db().saveToMyBrand(2);
        db().saveToMyBrand(3);
        // Only saved brands are searched, in the same order; Sushi is saved but does not match.
        assertEquals("Pho X|a pho", names(db().searchMyBrands("Pho")));
    }

    @Test
    public void filtersByTypeAndDistanceAndListsTheNearestFirst() throws JSONException {
        db().storeRestaurantList(data("[{id:1,restaurant_name:'D',brand_id:2,last_distance:120},"
                + "{id:2,restaurant_name:'C',brand_id:1,last_distance:500,created_at:'2019'},"
                + "{id:6,restaurant_name:'Z',brand_id:1,last_distance:0},{id:3,restaurant_name:'B',brand_id:1,last_distance:0},"
                + "{id:4,restaurant_name:'A',brand_id:1,last_distance:501},"
                + "{id:5,restaurant_name:'E',brand_id:1,last_distance:300,created_at:'2020'}]"));
        // The user's restaurants 1, 3 and 4 are the ones type 2 draws on.
        addUser("{phone_number:'1',gender:'Male',my_restaurant:[{id:1},{id:3},{id:4}]}");

        assertEquals("E|C|D", names(db().filterRestaurants(1, 500)));
        // Of the user's restaurants, A at 501 is beyond the 500 limit.
        assertEquals("B|D", names(db().filterRestaurants(2, 500)));
        assertEquals("E|C|A", names(db().filterRestaurants(3, 500)));
        // Type 4 gives null, not an empty list.
        assertNull(db().filterRestaurants(4, 500));
        // Nearest first, D at 120, E 300, C 500, A 501, with the distance-0 rows B and Z last.
        assertEquals("D|E|C|A|B|Z", names(db().getRestaurantNearestList()));

        db().storePromotionList(data("[{id:1,promotion_name:'P1',priority:1,created_at:'2020'},"
                + "{id:2,promotion_name:'P2',priority:2,created_at:'2018'},"
                + "{id:3,promotion_name:'P3',priority:1,created_at:'2021',brand_id:'1'}]"));
        // Higher priority first, then newest created_at: P2, then P3 (2021) before P1 (2020).
        assertEquals("P2|P3|P1", names(db().filterPromotions(1, 0)));
        // Type 3 yields only P3, the only promotion here with a brand_id.
        assertEquals("P3", names(db().filterPromotions(3, 0)));
        assertNull(db().filterPromotions(4, 0));
    }

    @Test
    public void settingsAreUpsertedByKey() {
        db().setAppSettings("language", "en");
        db().setAppSettings("language", "vi");
        db().setAppSettings("guide", "on");
        assertEquals("vi", db().getAppSettings("language").getValue());
        // Two keys make two rows: the second language write updated the first row.
        assertEquals(2, Realm.getDefaultInstance().where(AppSettings.class).count());
    }

    @Test
    public void logOutClearsOrdersAndNotificationsButKeepsTheUser() throws JSONException {
        addUser("{phone_number:'1',gender:'Nam'}");
        db().storeMyOrderList(data("[{id:1,restaurant_order_items:[{id:5,item_name:'x'}]}]"));
        db().storeMyNotificationList(data("[{id:1,is_read:'true'},{id:2},{id:3,is_read:'false'}]"));
        // Two are unread: id 2 without is_read and id 3 with "false".
        assertEquals(2, db().countUnreadMyNotification());

        // logOut clears the logged flag, orders and notifications, but the User row stays.
        db().logOut();
        assertFalse(db().checkLoggedUser());
        assertNull(db().getMyOrderById(1));
        assertEquals(0, db().countUnreadMyNotification());
        assertEquals(1, Realm.getDefaultInstance().where(User.class).count());
    }

    @Test
    public void addUserMapsGenderAndKeepsOneLoggedUser() throws JSONException {
        addUser("{phone_number:'1',gender:'MALE',birthday:'1990-05-31'}");
        // Gender text maps to a code regardless of case: MALE and nam give "1", Female gives "2".
        assertEquals("1", db().getLoggedUser().getGender());
        // The year-month-day birthday becomes day/month/year.
        assertEquals("31/05/1990", db().getLoggedUser().getDob());
        addUser("{phone_number:'2',gender:'nam'}");
        assertEquals("1", db().getLoggedUser().getGender());
        addUser("{phone_number:'3',gender:'Female'}");
        assertEquals("2", db().getLoggedUser().getGender());
        // Adding phone 1 again makes it the logged user; only one user is logged at a time.
        addUser("{phone_number:'1',gender:'Male'}");
        assertEquals("1", db().getLoggedUser().getPhone_number());
        assertEquals(1, Realm.getDefaultInstance().where(User.class).equalTo("logged", true).count());
        // A user without gender throws NullPointerException and leaves user 1 logged.
        try {
            addUser("{phone_number:'4'}");
            fail("a user without gender is refused");
        } catch (NullPointerException expected) {
            assertEquals("1", db().getLoggedUser().getPhone_number());
        }
    }

    @Test
    public void accessTokenIsValidForTwoHours() {
        assertNull(db().getAccessToken());
        long now = System.currentTimeMillis() / 1000;
        // 7260 seconds is two hours and a minute, past the 7200-second limit; 7140 is a minute
        // inside it.
        storeToken("old", now - 7260);
        assertNull(db().getAccessToken());
        storeToken("fresh", now - 7140);
        assertEquals("fresh", db().getAccessToken());
    }

    /**
     * The creation time is stored as whole seconds in an int and written straight into Realm, so
     * each test sets the token's age exactly.
     */
    private static void storeToken(String accessToken, long createdAt) {
        BearerToken token = new BearerToken();
        token.setAccess_token(accessToken);
        token.setCreated_at((int) createdAt);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();
    }
}
