/*
 * Robolectric tests of the promotions tab in Main: the swipeable card stack, the list mode,
 * search, the filter dialog and refresh, all run against a back end whose JSON the tests edit. The
 * helpers read what each mode shows (adapter items for the cards, laid-out rows for the list),
 * read the id from the detail intent a tap starts, type a search and submit it, and flip the mode
 * switch. Several tests move the main looper by set numbers of seconds to drive the cards' polling
 * and swipe animation. Others synchronize on the back end while changing tab or leaving the
 * screen, so that, as their comments say, the reply comes after the change.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Promotion;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.PromotionCardFragment;
import com.brinotix.nomnom.view.PromotionDetail;
import com.brinotix.nomnom.view.PromotionListFragment;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6-10: the promotions tab of Main (cards, list, search, filter, refresh). */
public class PromotionJobsTest extends JobTest {

    /**
     * The promotion names in stored order; every expected list below is some arrangement of these
     * four.
     */
    static final String P1 = "Two iced coffees for one", P2 = "Weekend family dinner", P3 = "Morning pastry deal",
            P4 = "Noodle soup for two";

    Main main() {
        // Each call builds a new Main taken through resume, which then reads the stored promotions
        // on its own.
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    static List<String> cards(Activity act) {
        // The adapter is read instead of the drawn views, so every card counts, including those
        // not on screen, in stack order with the top card first.
        SwipeFlingAdapterView swiper = (SwipeFlingAdapterView) act.findViewById(R.id.swiper);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < swiper.getAdapter().getCount(); i++)
            names.add(((Promotion) swiper.getAdapter().getItem(i)).getPromotion_name());
        return names;
    }

    static List<String> rows(Activity act) {
        RecyclerView list = (RecyclerView) act.findViewById(R.id.list);
        // The RecyclerView creates rows only when measured and laid out. At an exact 1000 x 4000
        // px all four rows fit, so the child count equals the number of results.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(text(list.getChildAt(i), R.id.name));
        return names;
    }

    static int openedPromotion(Activity act) {
        // The last intent the activity started must target PromotionDetail; its id extra is
        // returned, or 0 if it has none.
        Intent intent = started(act);
        assertEquals(PromotionDetail.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("id", 0);
    }

    static void search(Activity act, String query) {
        TextView box = (TextView) act.findViewById(R.id.search_box);
        box.setText(query);
        // Submitting as the keyboard's search action runs the search, and idle lets the results
        // reach the screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static void setListMode(Activity act, boolean on) {
        ((CompoundButton) act.findViewById(R.id.switch_mode)).setChecked(on);
        idle();
    }

    static Object child(Main main) {
        // The fragment in the container shows which mode is active.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static boolean visible(Activity act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone, where a card is shorter than the swiper
    public void cardsShowTheStoredPromotionsSwipeAndOpenTheDetail() throws Exception {
        signInAndLoad();
        Main main = main();
        assertEquals(Arrays.asList(P1, P2, P3, P4), cards(main));
        SwipeFlingAdapterView swiper = (SwipeFlingAdapterView) main.findViewById(R.id.swiper);
        View top = swiper.getSelectedView();
        assertEquals(P1, text(top, R.id.name));
        assertEquals("Cloud Cup Coffee", text(top, R.id.brand_name));
        assertEquals("50%", text(top, R.id.reduction_percent));
        assertEquals(" 1 reviews", text(top, R.id.review));
        assertStacked(swiper, 2);

        // A right swipe puts the top card at the bottom of the stack.
        swiper.getTopCardListener().selectRight();
        // Two seconds of looper time let the fling animation finish and the stack reorder.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(P2, P3, P4, P1), cards(main));

        // A tap on the top card opens its detail.
        View card = swiper.getSelectedView();
        // A down and an up at the same point 50 ms apart is a tap rather than a swipe; the top
        // card is now P2, so promotion 2 opens.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(2, openedPromotion(main));
    }

    @Test
    public void withNoPromotionsStoredTheCardsWaitForTheDownload() throws Exception {
        // signIn alone stores nothing, so the cards have nothing to show.
        signIn();
        // A screen the user has closed polls no more.
        Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();
        // Sixty seconds would cover the thirtieth poll, so an empty restaurant store afterwards
        // shows the closed screen asked for nothing.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        settle();
        assertEquals(0, new DatabaseHandler().getRestaurantList().size());
        final Main main = main();
        assertTrue(visible(main, R.id.loading));
        assertEquals(0, cards(main).size());
        // An empty search while waiting keeps the one poll.
        search(main, "");
        // The cards poll the store every 2 s and ask the back end on every 30th poll; the next
        // poll after the download shows them.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        settle();
        assertEquals(0, new DatabaseHandler().getRestaurantList().size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new DatabaseHandler().getPromotionList().size() == 4;
            }
        });
        // The store is full, but the cards are filled only on a later poll.
        assertEquals(0, cards(main).size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(P1, P2, P3, P4), cards(main));
        assertTrue(!visible(main, R.id.loading));
        // The download also stores the restaurants, which is what the earlier empty counts were
        // checking for.
        assertEquals(4, new DatabaseHandler().getRestaurantList().size());
    }

    @Test
    public void listModeShowsRowsThatOpenTheDetailAndSwitchesBack() throws Exception {
        signInAndLoad();
        Main main = main();
        setListMode(main, true);
        assertTrue(child(main) instanceof PromotionListFragment);
        assertTrue(visible(main, R.id.icon_list_active) && visible(main, R.id.icon_grid_inactive));
        assertTrue(!visible(main, R.id.icon_list_inactive) && !visible(main, R.id.icon_grid_active));
        assertEquals(Arrays.asList(P1, P2, P3, P4), rows(main));
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(2).performClick();
        assertEquals(3, openedPromotion(main));

        setListMode(main, false);
        assertTrue(child(main) instanceof PromotionCardFragment);
        assertTrue(visible(main, R.id.icon_grid_active) && visible(main, R.id.icon_list_inactive));
        assertEquals(Arrays.asList(P1, P2, P3, P4), cards(main));
    }

    @Test
    public void searchFiltersCardsAndRowsAndEmptyShowsAll() throws Exception {
        signInAndLoad();
        Main main = main();
        // "for" appears in both P4 and P1, and the results come in that order, not in stored
        // order.
        search(main, "for");
        assertEquals(Arrays.asList(P4, P1), cards(main));
        // The list opens on the box's query.
        setListMode(main, true);
        assertEquals(Arrays.asList(P4, P1), rows(main));
        // Accents and case are ignored on the accent-free columns.
        search(main, "dístrict 3");
        // No promotion name holds "district 3", but P2 is promotion 2, whose restaurant is Rice
        // Field Kitchen District 3, so the search also covers restaurant names.
        assertEquals(Arrays.asList(P2), rows(main));
        search(main, "");
        assertEquals(Arrays.asList(P1, P2, P3, P4), rows(main));
        setListMode(main, false);
        search(main, "Morning");
        assertEquals(Arrays.asList(P3), cards(main));
    }

    @Test
    public void searchAndFilterWhileWaitingKeepTheirCardsWhenTheDownloadComes() throws Exception {
        signIn();
        Main main = main();
        // A search or filter made while the cards wait ends the wait, so the download later puts
        // no unfiltered cards over the ones the user asked for (All lists priority first).
        search(main, "for");
        search(main, "");
        // Applying All with the pin at index 6 ends the wait for the download.
        filter(main, R.id.button1, 6).getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertTrue(!visible(main, R.id.loading));
        // The download is started here rather than by a poll, and the wait below ends once it has
        // stored four promotions.
        CommonHelper.getPromotionList();
        waitFor(() -> new DatabaseHandler().getPromotionList().size() == 4);
        filter(main, R.id.button1, 6).getDialog().findViewById(R.id.apply).performClick();
        // Four seconds cover two poll periods, which would be enough for any remaining poll to
        // replace the filtered cards.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(P1, P3, P2, P4), cards(main));
    }

    /**
     * Opens the filter dialog, picks a type button and sets the distance pin by index, without
     * applying, so the caller can check the label, reset or apply.
     */
    DialogFragment filter(Main main, int button, int distance) {
        main.findViewById(R.id.filter).performClick();
        idle();
        DialogFragment dialog = dialog(main, "FilterDialogFragment");
        dialog.getDialog().findViewById(button).performClick();
        ((RangeBar) dialog.getDialog().findViewById(R.id.rangebar)).setSeekPinByIndex(distance);
        return dialog;
    }

    @Test
    public void filterByTypeAndDistance() throws Exception {
        signInAtSplash();
        Main main = main();
        // Featured: the first brand's promotions, highest priority first (promotions keep no
        // distance, so the distance picked does not narrow them).
        DialogFragment dialog = filter(main, R.id.button3, 4);
        // The pin at index 4 reads "Within 4 km", so an index here matches its km.
        assertEquals("Within 4 km", text(dialog.getDialog().getWindow().getDecorView(), R.id.distance));
        dialog.getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertEquals(Arrays.asList(P1, P3), cards(main));
        // Mine: the promotions the user has claimed.
        filter(main, R.id.button2, 6).getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertEquals(Arrays.asList(P3), cards(main));
        // Reset brings back All: priority first, then the newest.
        dialog = filter(main, R.id.button2, 2);
        dialog.getDialog().findViewById(R.id.reset).performClick();
        assertEquals("Within 6 km", text(dialog.getDialog().getWindow().getDecorView(), R.id.distance));
        dialog.getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertEquals(Arrays.asList(P1, P3, P2, P4), cards(main));
        // The list filters as the cards do.
        setListMode(main, true);
        filter(main, R.id.button3, 4).getDialog().findViewById(R.id.apply).performClick();
        idle();
        assertEquals(Arrays.asList(P1, P3), rows(main));
    }

    @Test
    public void refreshStoresTheNewListAndKeepsItWhenTheBackEndFails() throws Exception {
        signInAndLoad();
        ActivityController<Main> screen = Robolectric.buildActivity(Main.class).setup();
        final Main main = screen.get();
        // A copy of promotion 4 with id 5 is added, and promotion 1 is renamed, so the refresh
        // must both add and update.
        JSONObject added = new JSONObject(backend.data().getJSONArray("promotions").getJSONObject(3).toString());
        backend.data().getJSONArray("promotions").put(added.put("id", 5).put("promotion_name", "Late noodles"));
        backend.data().getJSONArray("promotions").getJSONObject(0).put("promotion_name", "Three iced coffees");
        main.findViewById(R.id.icon_refresh).performClick();
        // The spinner shows as soon as the tap is made, before the reply.
        assertTrue(visible(main, R.id.loading));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cards(main).size() == 5;
            }
        });
        // The renamed promotion keeps its place and the new one comes last.
        assertEquals(Arrays.asList("Three iced coffees", P2, P3, P4, "Late noodles"), cards(main));
        assertTrue(!visible(main, R.id.loading));

        // Without a "promotions" key, the back end's reply is a failure; the cards and the store
        // must keep all five.
        JSONArray promotions = (JSONArray) backend.data().remove("promotions");
        main.findViewById(R.id.icon_refresh).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !visible(main, R.id.loading);
            }
        });
        assertEquals(5, cards(main).size());
        assertEquals(5, new DatabaseHandler().getPromotionList().size());

        // A reply that comes once the user has gone to another tab leaves that tab alone; back on
        // the promotions, the cards show the stored list.
        backend.data().put("promotions", promotions.put(new JSONObject(added.toString()).put("id", 6)));
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        synchronized (backend) {
            main.findViewById(R.id.icon_refresh).performClick();
            tabs.setCurrentTabByTag("tabRestaurant");
            idle();
        }
        settle();
        // The promotions tab's views are gone from the hierarchy, so the reply has no refresh icon
        // to act on.
        assertNull(main.findViewById(R.id.icon_refresh));
        tabs.setCurrentTabByTag("tabPromotion");
        idle();
        // The sixth promotion, stored from the late reply, shows once the tab is back.
        assertEquals(6, cards(main).size());

        // One that comes once the user has left the app does not crash it; back in it, the cards
        // show the stored list.
        promotions.put(new JSONObject(added.toString()).put("id", 7));
        synchronized (backend) {
            main.findViewById(R.id.icon_refresh).performClick();
            // The screen is paused and stopped while the lock is held, so it is in the background
            // when the reply comes.
            screen.pause().stop();
        }
        settle();
        // The screen restarts and resumes as it would on the user's return; the cards then read
        // the store and show seven.
        screen.restart().start().resume();
        idle();
        assertEquals(7, cards(main).size());
        assertTrue(!visible(main, R.id.loading));
    }
}
