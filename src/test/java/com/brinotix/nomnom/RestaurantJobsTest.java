/*
 * Drives the restaurant screens under Robolectric against the fake back end held in backend, after
 * the seeded customer has signed in. Each test reaches a screen either through Main's restaurant
 * tab or by building RestaurantDetail, RestaurantMenu or PromotionDetail directly with an "id"
 * extra. It then clicks and types, and checks three places: what the views show, what
 * DatabaseHandler returns from the local store, and the records in the back end's JSON data.
 * Shared helpers read list rows as texts, drain or wait for started activities, and apply the
 * filter dialog.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.appyvet.rangebar.RangeBar;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Restaurant;
import com.brinotix.nomnom.view.Book;
import com.brinotix.nomnom.view.Dish;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.MemberForm;
import com.brinotix.nomnom.view.PromotionDetail;
import com.brinotix.nomnom.view.RestaurantDetail;
import com.brinotix.nomnom.view.RestaurantMenu;
import com.brinotix.nomnom.view.RestaurantMenuDetail;
import com.brinotix.nomnom.view.SubmitReview;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 15-20: restaurant list, detail, bookmark, iPOS code, menu, reviews. A tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class RestaurantJobsTest extends JobTest {

    /**
     * Rows expected on the restaurant tab when the user stands at 10.7720, 106.6990, nearest
     * first; both list tests compare against it.
     */
    private static final List<String> NEAREST = Arrays.asList("Red River Noodles Ben Thanh", "Cloud Cup Le Loi",
            "Cloud Cup Nguyen Hue", "Rice Field Kitchen District 3");

    /** The seeded customer signed in at Splash, with what sign-in loads: restaurants, promotions, brands, bookmarks. */
    private void signInWithBookmarks() throws Exception {
        signInAtSplash();
        // One brand of the user's own in the local store shows that sign-in loading has arrived;
        // the membership, bookmark and "mine" checks below rely on it.
        assertEquals(1, new DatabaseHandler().getMyBrandList().size());
    }

    /** Main on its restaurant tab (the start's permission requests taken off the started list). */
    private Main restaurantTab() throws Exception {
        Main main = openTab("tabRestaurant");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // getNextStartedActivity removes each intent it returns, so the loop above empties the
        // queue; later calls to started or awaitStarted then see only activities started by the
        // test's own clicks.
        return main;
    }

    /**
     * Builds RestaurantDetail for the given restaurant id and runs it through setup, so it is
     * created and shown before the caller reads its views.
     */
    private static RestaurantDetail detail(int id) {
        return Robolectric.buildActivity(RestaurantDetail.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static List<String> rows(View list, int id) {
        // Collects the text of the view with the given id inside each child of a list, in child
        // order; only children the list has laid out are read.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
            texts.add(text(((ViewGroup) list).getChildAt(i), id));
        return texts;
    }

    /** Waits for the activity to start another one and returns its intent. */
    private Intent awaitStarted(final Activity act) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it; the
        // getNextStartedActivity call after the wait removes and returns that same intent.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(act).getNextStartedActivity();
    }

    private void filter(Main main, int type, int km) throws Exception {
        // Opens the filter dialog, picks the filter type by button id, moves the range pin to the
        // given index and applies; idle after each click lets the dialog appear and the list
        // reload before the caller reads rows.
        main.findViewById(R.id.filter).performClick();
        idle();
        Dialog filter = dialog(main, "FilterDialogFragment").getDialog();
        filter.findViewById(type).performClick();
        ((RangeBar) filter.findViewById(R.id.rangebar)).setSeekPinByIndex(km);
        filter.findViewById(R.id.apply).performClick();
        idle();
    }

    @Test
    public void restaurantListNearestFirstSearchRefreshAndFilter() throws Exception {
        signInWithBookmarks();
        locate(10.7720, 106.6990); // between the Le Loi cafe and the noodle shop
        Main main = restaurantTab();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        assertEquals(NEAREST, rows(list, R.id.name));
        // Distances below one kilometre show in metres with two decimals, the farther one in
        // kilometres, e.g. 1.63 km for the Rice Field kitchen.
        assertEquals(Arrays.asList("77.78 m", "122.56 m", "589.90 m", "1.63 km"), rows(list, R.id.distance));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.logo).getVisibility()); // no four-digit codes
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.code).getVisibility());

        EditText search = (EditText) main.findViewById(R.id.search_box);
        search.setText("coffee"); // a tag
        // The search runs from the editor's IME_ACTION_SEARCH; idle lets the filtered rows bind
        // before they are read.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Nguyen Hue"), rows(list, R.id.name));
        // The code is filled in after the rows appear, so the test waits for it to reach four
        // characters instead of reading it at once.
        waitFor(() -> text(list.getChildAt(0), R.id.code).length() == 4); // its brand uses four-digit codes
        // An empty search brings back every restaurant in distance order, so the first row is the
        // noodle shop again.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View first = list.getChildAt(0); // the noodle shop's brand has none: its logo, and no code or timer
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(first.findViewById(R.id.logo).getVisibility(),
                first.findViewById(R.id.code).getVisibility(), first.findViewById(R.id.timer).getVisibility()));

        // Renames the restaurant at index 3 of the back end's data; the new name can reach the
        // list only through a new request, so seeing it proves the refresh fetched again.
        backend.data().getJSONArray("restaurants").getJSONObject(3).put("restaurant_name", "Red River Noodles Market");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        swipe.setRefreshing(true); // a pull; Robolectric never ends the spinner animation that calls the listener
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh
        // directly, as a finished pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, R.id.name).get(0).equals("Red River Noodles Market");
            }
        });
        // The refresh handler must turn the spinner off once new rows are in; the
        // setRefreshing(true) above is what makes this check meaningful.
        assertFalse(swipe.isRefreshing());

        filter(main, R.id.button1, 1); // all within 1 km: by brand
        // With the 1 km range the Rice Field kitchen at 1.63 km drops out; the remaining three are
        // grouped by brand, both Cloud Cup cafes before the renamed noodle shop.
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Nguyen Hue", "Red River Noodles Market"), rows(list, R.id.name));
    }

    @Test
    public void listRulesWithoutLocationFeaturedFilterAndNoMatch() throws Exception {
        signInWithBookmarks();
        Main main = restaurantTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Nguyen Hue", "Red River Noodles Ben Thanh",
                "Rice Field Kitchen District 3"), rows(list, R.id.name)); // no distances: by name
        locate(10.7720, 106.6990); // the user grants the asked permission: the tab reloads
        // The tab reloads only when onRequestPermissionsResult reports the grant, so the test
        // calls it by hand with the app's own request code.
        main.onRequestPermissionsResult(CustomVariables.AndroidLocationPermission,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The list is looked up again after the reload before its rows are read.
        list = (RecyclerView) main.findViewById(R.id.list);
        assertEquals(NEAREST, rows(list, R.id.name));

        filter(main, R.id.button3, 6); // featured brand
        // Of the four restaurants only the two Cloud Cup cafes remain under the featured filter.
        assertEquals(Arrays.asList("Cloud Cup Le Loi", "Cloud Cup Nguyen Hue"), rows(list, R.id.name));
        filter(main, R.id.button2, 6); // mine: the bookmarked ones
        // One restaurant remains under the mine filter, the single bookmark loaded at sign-in.
        assertEquals(Arrays.asList("Cloud Cup Le Loi"), rows(list, R.id.name));
        EditText search = (EditText) main.findViewById(R.id.search_box);
        search.setText("pizza");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A search with no match leaves the RecyclerView with no children at all.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void restaurantDetailShowsItsDataMapTabsAndButtons() throws Exception {
        signInWithBookmarks();
        locate(10.7720, 106.6990);
        Main main = restaurantTab();
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(2).performClick();
        // The clicked child was index 2, the third nearest row, Cloud Cup Nguyen Hue in NEAREST;
        // its detail carries restaurant id 1, as the Book intent below shows.
        RestaurantDetail detail = next(main, RestaurantDetail.class);
        idle();
        assertEquals("Cloud Cup Nguyen Hue", text(detail, R.id.name));
        assertEquals("10 Nguyen Hue, District 1", text(detail, R.id.address));
        assertEquals("0281000001", text(detail, R.id.phone));
        assertEquals("07:00 - 22:00", text(detail, R.id.time));
        assertEquals("30.000đ - 80.000đ", text(detail, R.id.price_range));
        // A one-element array lets the anonymous callback hand the map back out, since it may only
        // capture final locals; the assertions read map[0] right after getMapAsync, so they rely
        // on the callback having run by then.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) detail.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // The marker sits at the restaurant's latitude and the camera is centred on its longitude,
        // each checked to within 1e-9 degrees.
        assertEquals(10.7740, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(106.7040, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals("Coffee bar on the walking street.", text(detail, R.id.description));
        assertEquals(Arrays.asList("coffee", "wifi"), rows(detail.findViewById(R.id.tab_list), R.id.text));
        assertEquals(Arrays.asList("Good coffee, quiet upstairs."), rows(detail.findViewById(R.id.list), R.id.review));

        assertEquals(View.GONE, detail.findViewById(R.id.become_member).getVisibility()); // a member books
        detail.findViewById(R.id.book).performClick();
        Intent book = started(detail);
        assertEquals(Book.class.getName(), book.getComponent().getClassName());
        // Book receives the restaurant id, 1 for the Nguyen Hue cafe.
        assertEquals(1, book.getIntExtra("id", 0));
        detail.findViewById(R.id.menu).performClick(); // downloaded, then opened
        // The menu button starts RestaurantMenu only after the download, so the test waits for the
        // started intent; the store then holds the cafe's two menus.
        assertEquals(RestaurantMenu.class.getName(), awaitStarted(detail).getComponent().getClassName());
        assertEquals(2, new DatabaseHandler().getMenuByRestaurantId(1).size());

        RestaurantDetail other = detail(3); // not a member: asked to join the brand
        assertEquals(View.GONE, other.findViewById(R.id.book).getVisibility());
        other.findViewById(R.id.become_member).performClick();
        // The confirm dialog names the brand of restaurant 3, not the restaurant.
        assertEquals("Become a member of Rice Field Kitchen", dialogText(other, "DialogConfirmFragment"));
        confirm(other); // the user's details are known: OK makes the membership
        assertEquals("You are now a member of Rice Field Kitchen", awaitDialogText(other, "DialogSuccessFragment"));
        // Index 1 of members is the membership just made, after the one already at index 0, and it
        // links to brand 2.
        assertEquals(2, backend.data().getJSONArray("members").getJSONObject(1).getInt("brand_id"));
        assertEquals("Rice Field Kitchen", new DatabaseHandler().getMyBrandById(2).getName());
        Realm realm = Realm.getDefaultInstance(); // without the user's email the member form opens for the brand
        // Realm objects can only be changed inside a write transaction, so the email is cleared
        // between beginTransaction and commitTransaction.
        realm.beginTransaction();
        new DatabaseHandler().getLoggedUser().setEmail("");
        realm.commitTransaction();
        other.findViewById(R.id.become_member).performClick();
        Intent form = started(other);
        assertEquals(MemberForm.class.getName(), form.getComponent().getClassName());
        // The form is opened with the brand id, 2, not the restaurant id, 3.
        assertEquals(2, form.getIntExtra("id", 0));
    }

    @Test
    public void bookmarkAndUnbookmarkRestaurant() throws Exception {
        signInWithBookmarks();
        // The restaurant with id 2 starts bookmarked after sign-in, so the heart starts filled
        // pink.
        final ImageView love = (ImageView) detail(2).findViewById(R.id.love);
        // The heart's enabled state is polled as the sign that a bookmark request has been
        // answered; waitFor(answered) returns once love.isEnabled() is true again.
        Callable<Boolean> answered = new Callable<Boolean>() {
            public Boolean call() {
                return love.isEnabled();
            }
        };
        assertEquals(R.drawable.icon_love_pink_filled, shadowOf(love.getDrawable()).getCreatedFromResId());
        love.performClick();
        waitFor(answered);
        assertEquals(R.drawable.icon_love_white, shadowOf(love.getDrawable()).getCreatedFromResId());
        // Unbookmarking changes both the local flag, to "0", and the back end, which then holds no
        // bookmark at all.
        assertEquals("0", new DatabaseHandler().getRestaurantById(2).getIs_bookmarked());
        assertEquals(0, backend.data().getJSONArray("bookmarks").length());
        love.performClick();
        waitFor(answered);
        assertEquals(R.drawable.icon_love_pink_filled, shadowOf(love.getDrawable()).getCreatedFromResId());
        assertEquals("1", new DatabaseHandler().getRestaurantById(2).getIs_bookmarked());
        // Bookmarking again adds a back end record naming its target by id and type.
        JSONObject bookmark = backend.data().getJSONArray("bookmarks").getJSONObject(0);
        assertEquals(2, bookmark.getInt("target_id"));
        assertEquals("Restaurant", bookmark.getString("target_type"));
    }

    @Test
    public void restaurantCodeFromListAndDetail() throws Exception {
        signInWithBookmarks();
        locate(10.7741, 106.7041); // at the Nguyen Hue cafe, whose brand uses four-digit codes
        // From this spot the first row is restaurant 1, the Nguyen Hue cafe.
        final View first = ((RecyclerView) restaurantTab().findViewById(R.id.list)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(first, R.id.code).length() == 4;
            }
        });
        String code = text(first, R.id.code);
        // The code shown equals the first code the back end issued and the one stored on
        // restaurant 1.
        assertEquals(code, backend.data().getJSONArray("ipos_codes").getJSONObject(0).getString("code"));
        assertEquals(code, new DatabaseHandler().getRestaurantById(1).getIpos_code());
        // The timer reads minutes and seconds left, four or five minutes, e.g. "04:59".
        assertTrue(text(first, R.id.timer).matches("0[45]:[0-9]{2}"));

        RestaurantDetail detail = detail(1); // the same code while it lasts
        idle();
        assertEquals(code, text(detail, R.id.code));
        // Advancing the main looper by five minutes runs the countdown out: the code shows blanks
        // and the timer 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("_ _ _ _", text(detail, R.id.code));
        assertEquals("00:00", text(detail, R.id.timer));
        Realm realm = Realm.getDefaultInstance(); // the stored code's lifetime passes (the store keeps wall-clock time)
        realm.beginTransaction();
        Restaurant restaurant = realm.where(Restaurant.class).equalTo("id", 1).findFirst();
        // Subtracting the lifetime from ipos_time makes the stored code count as expired without
        // waiting in real time.
        restaurant.setIpos_time(restaurant.getIpos_time() - CommonHelper.IPOS_CODE_LIFETIME);
        realm.commitTransaction();
        final RestaurantDetail again = detail(1); // a new code, with the stored iPOS token
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(again, R.id.code).length() == 4;
            }
        });
        // A second code record was issued while the token count stays at 1, so no new token was
        // fetched.
        assertEquals(2, backend.data().getJSONArray("ipos_codes").length());
        assertEquals(1, backend.data().getJSONArray("ipos_tokens").length());

        RestaurantDetail other = detail(3); // a brand without four-digit codes
        idle();
        // This brand shows dashes, unlike the blanks after a code runs out, and no code is
        // requested: the count stays at 2.
        assertEquals("- - - -", text(other, R.id.code));
        assertEquals(2, backend.data().getJSONArray("ipos_codes").length());
    }

    @Test
    public void menuGridPagesAndDish() throws Exception {
        signInWithBookmarks();
        RestaurantDetail detail = detail(1);
        String base = System.getProperty(CustomVariables.APIBaseProperty); // the menu can't be fetched: it can be tapped again
        // Pointing the API base at port 1 on the loopback address makes the menu request fail and
        // show the fail dialog; the saved base is put back before the retry.
        System.setProperty(CustomVariables.APIBaseProperty, "http://127.0.0.1:1/api/");
        detail.findViewById(R.id.menu).performClick();
        awaitDialogText(detail, "DialogFailFragment");
        // After the failure the button stays clickable, so the same tap can retry.
        assertTrue(detail.findViewById(R.id.menu).isClickable());
        System.setProperty(CustomVariables.APIBaseProperty, base);
        detail.findViewById(R.id.menu).performClick();
        // open builds the activity from the intent the detail started.
        RestaurantMenu menu = open(RestaurantMenu.class, awaitStarted(detail));
        GridView grid = (GridView) menu.findViewById(R.id.grid);
        assertEquals(Arrays.asList("Coffee", "Pastry"), rows(grid, R.id.menu_name));
        // Tapping the second cell, Pastry, opens the pages at index 1.
        grid.getChildAt(1).performClick();
        RestaurantMenuDetail pages = next(menu, RestaurantMenuDetail.class);
        idle();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem()); // opened at the tapped menu
        assertEquals("Pastry", text(pages.findViewById(R.id.toolbar), R.id.title));
        // page returns the current fragment's view, whose grid lists that menu's dishes.
        assertEquals(Arrays.asList("Butter croissant"), rows(page(pager).findViewById(R.id.grid), R.id.name));
        pager.setCurrentItem(0);
        idle();
        assertEquals("Coffee", text(pages.findViewById(R.id.toolbar), R.id.title));
        GridView items = (GridView) page(pager).findViewById(R.id.grid);
        assertEquals(Arrays.asList("Iced milk coffee", "Coconut coffee"), rows(items, R.id.name));
        // Dish prices show without a thousands separator, unlike the dotted price range on the
        // detail screen.
        assertEquals(Arrays.asList("35000đ", "45000đ"), rows(items, R.id.price));
        items.getChildAt(0).performClick();
        Dish dish = next(pages, Dish.class);
        assertEquals("Iced milk coffee", text(dish, R.id.name));
        assertEquals("Coffee", text(dish, R.id.menu_name));
        assertEquals("35000đ", text(dish, R.id.price));
        // The dish's options are listed in their stored order.
        assertEquals(Arrays.asList("Large", "Less sugar"), rows(dish.findViewById(R.id.list), R.id.option));
        dish.findViewById(R.id.share).performClick();
        idle();
        Dialog share = dialog(dish, "ShareDialogFragment").getDialog();
        // The share button shows the dialog; its cancel button closes it.
        assertTrue(share.isShowing());
        share.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(share.isShowing());

        // Not a member of the brand: the menu's confirm makes the membership too.
        menu = open(RestaurantMenu.class, new Intent(menu, RestaurantMenu.class).putExtra("id", 3));
        // The menu for restaurant 3 is built directly with its id; its become_member button asks
        // to join that restaurant's brand.
        menu.findViewById(R.id.become_member).performClick();
        confirm(menu);
        assertEquals("You are now a member of Rice Field Kitchen", awaitDialogText(menu, "DialogSuccessFragment"));
        // The membership made from the menu is the same record the detail test makes: index 1 of
        // members, brand 2.
        assertEquals(2, backend.data().getJSONArray("members").getJSONObject(1).getInt("brand_id"));
    }

    private static View page(ViewPager pager) {
        // Asks the adapter for the item at the current position and returns its fragment's view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void reviewsOfPromotionAndRestaurantAndWriteOne() throws Exception {
        signInWithBookmarks();
        // PromotionDetail is built directly with promotion id 1 and lists its reviews like the
        // restaurant detail does.
        PromotionDetail promotion = Robolectric.buildActivity(PromotionDetail.class, new Intent().putExtra("id", 1)).setup().get();
        idle();
        assertEquals(Arrays.asList("Great deal for two."), rows(promotion.findViewById(R.id.list), R.id.review));
        RestaurantDetail detail = detail(1);
        // Restaurant 1 starts with one review, by the seeded customer.
        assertEquals(Arrays.asList("Lan Nguyen"), rows(detail.findViewById(R.id.list), R.id.name));
        detail.findViewById(R.id.write_review).performClick();
        final SubmitReview review = next(detail, SubmitReview.class);
        submit(review); // no stars
        // A submit with zero stars is refused with a fail dialog before anything is posted.
        assertEquals("Please choose a star rating.", dialogText(review, "DialogFailFragment"));
        ((RatingBar) review.findViewById(R.id.rating)).setRating(4);
        ((EditText) review.findViewById(R.id.review)).setText("Nice view of the street.");
        // Tapping reviewPrivate marks the review private, which is sent as mode "1".
        review.findViewById(R.id.reviewPrivate).performClick();
        submit(review);
        assertEquals(review.getString(R.string.message_sent), awaitDialogText(review, "DialogSuccessFragment"));
        // The posted review is at index 1 of the first restaurant's reviews in the back end, after
        // the one seeded there.
        JSONObject posted = backend.data().getJSONArray("restaurants").getJSONObject(0).getJSONArray("reviews").getJSONObject(1);
        assertEquals("Nice view of the street.", posted.getString("content"));
        assertEquals(4.0, posted.getDouble("rating"), 0);
        assertEquals("1", posted.getString("mode"));
        // The author name comes from the signed-in customer, not from the form.
        assertEquals("Lan Nguyen", posted.getString("customer_name"));
    }

    /** Submit, then confirm in the dialog. */
    private void submit(SubmitReview review) throws Exception {
        // Clicking submit shows the confirm dialog; confirm presses OK and idle lets the request
        // and its result dialog run.
        review.findViewById(R.id.submit).performClick();
        confirm(review);
        idle();
    }
}
