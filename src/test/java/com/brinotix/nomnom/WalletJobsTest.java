/*
 * Drives the wallet tab of Main, brand search and detail, Claim, Order, Notification and the scan
 * through Robolectric. Each test first edits backend.data(), then signs in so the local store
 * holds that data, then opens the wallet tab or a screen directly. Results are read back three
 * ways: from the views, from DatabaseHandler's store and from the backend's JSON. Private helpers
 * find views by their text, click the nearest clickable ancestor, or send touches through the
 * window so that only views actually on screen receive them.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.view.Claim;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.MemberForm;
import com.brinotix.nomnom.view.Notification;
import com.brinotix.nomnom.view.Order;
import com.brinotix.nomnom.view.OrderDetail;
import com.brinotix.nomnom.view.RestaurantRewardDetail;
import com.brinotix.nomnom.view.Scan;
import com.brinotix.nomnom.view.WalletCardSearch;
import com.google.zxing.client.android.Intents;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import io.realm.Realm;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 21-26: the wallet tab, brand search and detail, reward claims, orders, notifications and
 * the card scan.
 */
public class WalletJobsTest extends JobTest {

    /**
     * Set by walletTab and null until then; only the notification test uses it, to pause and
     * resume Main so the toolbar badge is recounted.
     */
    private ActivityController<Main> mainController;

    /** Signs the seeded customer in as the app does and loads what sign-in and Main load. */
    private void signIn(final int myBrands) throws Exception {
        // The three CommonHelper loads fill the store with promotions, my brands and
        // notifications, and the brand count is taken only after settle().
        signIn();
        CommonHelper.getPromotionList();
        CommonHelper.getMyBrand();
        CommonHelper.getNotificationList();
        settle();
        // With the seeded data alone the count is 1; after addRiceFieldMember it is 2, and an
        // emptied members array gives 0.
        assertEquals(myBrands, new DatabaseHandler().getMyBrandList().size());
    }

    /** Makes the customer a member of brand 2 too, on the back end. */
    private void addRiceFieldMember() throws Exception {
        // Appended to the backend's members, so it only counts if called before signIn; point 60
        // and total_spent 1200000 show on its card as 60 Coins and 1.200.000đ.
        backend.data().getJSONArray("members").put(new JSONObject().put("customer_phone", "84901234567")
                .put("brand_id", 2).put("soft_card", "RF0000001").put("plastic_card", JSONObject.NULL).put("point", "60")
                .put("total_orders", "9").put("total_spent", "1200000").put("loyalty_level_id", "21"));
    }

    /**
     * Builds and sets up Main, keeps its controller in mainController, and switches to tab index
     * 2, which these tests read as the wallet.
     */
    private Main walletTab() throws Exception {
        mainController = Robolectric.buildActivity(Main.class).setup();
        Main main = mainController.get();
        // Robolectric's TabHost keeps no indicator views to tap: the tab is selected as a tap does.
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        return main;
    }

    /**
     * Looks up the id only under R.id.toolbar, so a view with the same id elsewhere in the layout
     * is not matched.
     */
    private static View toolbarView(Activity act, int id) {
        return act.findViewById(R.id.toolbar).findViewById(id);
    }

    /**
     * Taps the view in its own coordinates at (10,10), so the view must be at least that large for
     * the touch to land inside it.
     */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The DOWN and UP come 50 ms apart, short of a long press, and idle() then runs the click
        // the view posts on release.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone: the adapter lifts the cards behind by pixels
    public void walletShowsMyBrandCardsSearchAndBadge() throws Exception {
        // four member cards: more than the swiper stacks
        addRiceFieldMember();
        // Copying through toString gives a separate JSONObject, so the new id 4 and name do not
        // change brands[2].
        JSONArray brands = backend.data().getJSONArray("brands");
        brands.put(new JSONObject(brands.getJSONObject(2).toString()).put("id", 4).put("name", "Bamboo Tea House"));
        JSONArray members = backend.data().getJSONArray("members");
        // Brands 3 and 4 each get a copy of members[1] with its own soft card; with the two
        // memberships already there that makes four cards.
        for (int brand = 3; brand <= 4; brand++)
            members.put(new JSONObject(members.getJSONObject(1).toString()).put("brand_id", brand).put("soft_card", "X" + brand));
        signIn(4);
        Main main = walletTab();
        SwipeFlingAdapterView swiper = (SwipeFlingAdapterView) main.findViewById(R.id.swiper);
        // All four memberships reach the swiper's adapter, not just the cards it stacks.
        assertEquals(4, swiper.getAdapter().getCount());
        // With four cards in the adapter, the stack of lifted cards is expected to stop at 2.
        assertStacked(swiper, 2);
        String cards = texts(swiper);
        // texts joins the visible texts with '|'; the soft card is shown in three-character
        // groups, each followed by spaces.
        assertTrue(cards, cards.contains("Cloud Cup Coffee|Silver|120 Coins|450.000đ|3|CC0   000   001   |"));
        assertTrue(cards, cards.contains("Rice Field Kitchen|Member|60 Coins|1.200.000đ|9|RF0   000   001   |"));
        // The top card has drawn its barcode image.
        assertNotNull(((ImageView) swiper.getSelectedView().findViewById(R.id.barcode)).getDrawable());
        assertEquals(View.VISIBLE, main.findViewById(R.id.claim).getVisibility());
        // Two of the seeded notifications are unread, hence the badge with 2.
        assertEquals(View.VISIBLE, toolbarView(main, R.id.notification_badge).getVisibility());
        assertEquals("2", ((TextView) toolbarView(main, R.id.notification_total_text)).getText().toString());

        EditText search = (EditText) toolbarView(main, R.id.search_box);
        search.setText("Rice");
        // The search runs on the editor action, as from the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Only brand 2 matches, and the claim button follows the shown brand: it is gone for brand
        // 2.
        assertEquals(1, swiper.getAdapter().getCount());
        assertEquals(2, swiper.getAdapter().getItemId(0));
        assertEquals(View.GONE, main.findViewById(R.id.claim).getVisibility());
        // Checked without idle(), so the filter and the claim button update within the editor
        // action itself.
        search.setText("Cloud");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, main.findViewById(R.id.claim).getVisibility());
        // With no card left there is no brand to claim for, so the button hides.
        search.setText("pizza"); // no match: nothing to claim for
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, swiper.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.claim).getVisibility());
        // An empty query brings back all four cards.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(4, swiper.getAdapter().getCount());
    }

    @Test
    public void swipingTheTopCardShowsClaimForTheNextBrand() throws Exception {
        addRiceFieldMember();
        signIn(2);
        Main main = walletTab();
        SwipeFlingAdapterView swiper = (SwipeFlingAdapterView) main.findViewById(R.id.swiper);
        // selectLeft flings the top card off as a left swipe would, and the next brand moves to
        // position 0.
        swiper.getTopCardListener().selectLeft();
        idle();
        assertEquals(2, swiper.getAdapter().getItemId(0));
        assertEquals(View.GONE, main.findViewById(R.id.claim).getVisibility());
        // With two cards, a fling either way brings the other brand back to the top, so the order
        // cycles rather than emptying.
        swiper.getTopCardListener().selectRight();
        idle();
        assertEquals(1, swiper.getAdapter().getItemId(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.claim).getVisibility());
    }

    @Test
    public void emptyWalletShowsTheMemberPopupLeadingToBrandSearch() throws Exception {
        // Emptying members leaves no card, so signIn expects 0 brands and Main shows the member
        // popup.
        backend.data().put("members", new JSONArray());
        signIn(0);
        Main main = walletTab();
        assertEquals(View.GONE, main.findViewById(R.id.claim).getVisibility());
        DialogFragment popup = dialog(main, "DialogConfirmFragment");
        assertEquals(main.getString(R.string.popup_member_title),
                ((TextView) popup.getDialog().findViewById(R.id.title)).getText().toString());
        // Confirming the popup starts WalletCardSearch, read as the next intent Main started.
        popup.getDialog().findViewById(R.id.confirm).performClick();
        assertEquals(WalletCardSearch.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void brandSearchOpensTheBrandAndBecomesAMember() throws Exception {
        backend.data().put("members", new JSONArray());
        signIn(0);
        Main main = walletTab();
        // The member popup opens on the empty wallet and is cancelled before the toolbar's add
        // button is used.
        dialog(main, "DialogConfirmFragment").getDialog().findViewById(R.id.cancel).performClick();
        toolbarView(main, R.id.add).performClick();
        WalletCardSearch search = next(main, WalletCardSearch.class);
        View list = search.findViewById(R.id.list);
        // Each brand name is followed by its letter header in the sticky list.
        assertEquals("Cloud Cup Coffee|C|Rice Field Kitchen|R|", texts(list));
        RecyclerView alphabet = (RecyclerView) search.findViewById(R.id.alphabet);
        // Scrolling first lays out the R entry as a child view, since find only walks views that
        // exist.
        alphabet.scrollToPosition(18);
        idle();
        clickText(alphabet, "R");
        // R selects list position 1, the first brand under that letter.
        assertEquals(1, ((StickyListHeadersListView) list).getWrappedList().getSelectedItemPosition());
        clickText(list, "Cloud Cup Coffee");

        RestaurantRewardDetail detail = next(search, RestaurantRewardDetail.class);
        // The claim pager lists each reward as its coin cost then its name, after the two headers.
        assertTrue(texts(detail.findViewById(R.id.claim_pager)).startsWith("Coins|Reward|30|Free iced coffee|200|Pastry combo|"));
        // Each branch restaurant in the pager shows its name, address and phone.
        assertEquals("Cloud Cup Le Loi|55 Le Loi, District 1|0281000002|Cloud Cup Nguyen Hue|10 Nguyen Hue, District 1|0281000001|",
                texts(detail.findViewById(R.id.pager)));
        detail.findViewById(R.id.become_member).performClick();
        // Becoming a member first asks for confirmation, then reports success; both messages end
        // with the brand name.
        assertEquals(detail.getString(R.string.message_become_member) + "Cloud Cup Coffee", awaitDialogText(detail, "DialogConfirmFragment"));
        confirm(detail);
        assertEquals(detail.getString(R.string.message_become_member_success) + "Cloud Cup Coffee", awaitDialogText(detail, "DialogSuccessFragment"));
        // The membership is written both to the backend, where it is the only member entry, and to
        // the local store's my brands.
        JSONObject member = backend.data().getJSONArray("members").getJSONObject(0);
        assertEquals("84901234567|1", member.getString("customer_phone") + "|" + member.getInt("brand_id"));
        assertEquals("Cloud Cup Coffee", new DatabaseHandler().getMyBrandById(1).getName());
    }

    @Test
    public void brandDetailHidesMemberButtonForMyBrandsAndAsksForMissingInfo() throws Exception {
        // The customer's email is emptied so the profile is missing information.
        backend.data().getJSONArray("customers").getJSONObject(0).put("email", "");
        signIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantRewardDetail.class);
        // Brand 1 is already one of my brands, so there is no member button.
        RestaurantRewardDetail mine = open(RestaurantRewardDetail.class, new Intent(intent).putExtra("id", 1));
        assertEquals(View.GONE, mine.findViewById(R.id.become_member).getVisibility());
        RestaurantRewardDetail other = open(RestaurantRewardDetail.class, new Intent(intent).putExtra("id", 2));
        other.findViewById(R.id.become_member).performClick();
        // For brand 2 the click opens MemberForm instead of the confirm popup.
        Intent form = started(other);
        assertEquals(MemberForm.class.getName(), form.getComponent().getClassName());
        // MemberForm gets the brand's id as the "id" extra.
        assertEquals(2, form.getIntExtra("id", 0));
    }

    @Test
    public void claimARewardWithCoins() throws Exception {
        signIn(1);
        Main main = walletTab();
        main.findViewById(R.id.claim).performClick();
        Claim claim = next(main, Claim.class);
        View rewards = claim.findViewById(R.id.claim_pager);
        // The pager must be laid out with a height, or touch would have no on-screen point to hit.
        idle();
        assertTrue(rewards.getHeight() > 0);
        // touch goes through the window, so picking the reward also proves its row is visible on
        // screen.
        touch(claim, find(rewards, "Free iced coffee"));
        // Picking a reward stores it as brand 1's chosen reward, id 101.
        assertEquals(101, new DatabaseHandler().getMyReward(1).getId());
        claim.findViewById(R.id.claim).performClick();
        // The seeded 120 coins minus the reward's 30 leave 90, shown in the success message and
        // written to the backend's member.
        assertEquals("Bạn đã dùng hết 30 Coin The KAfe để thanh toán. Số Coin còn lại của bạn là 90 Coins.",
                awaitDialogText(claim, "DialogSuccessFragment"));
        assertEquals("90", backend.data().getJSONArray("members").getJSONObject(0).getString("point"));
        assertEquals(101, backend.data().getJSONArray("reward_claims").getJSONObject(0).getInt("loyalty_reward_id"));
        // After a successful claim the chosen reward is cleared.
        assertNull(new DatabaseHandler().getMyReward(1));
    }

    @Test
    public void claimNeedsAPickedRewardAndEnoughCoins() throws Exception {
        signIn(1);
        Claim claim = open(Claim.class, new Intent(RuntimeEnvironment.getApplication(), Claim.class).putExtra("id", 1));
        View rewards = claim.findViewById(R.id.claim_pager);
        // With no reward picked, claiming shows no fail dialog.
        claim.findViewById(R.id.claim).performClick();
        idle();
        assertNull(dialog(claim, "DialogFailFragment"));
        clickText(rewards, "Free iced coffee");
        // A second click on the same reward deselects it, leaving no chosen reward.
        clickText(rewards, "Free iced coffee");
        assertNull(new DatabaseHandler().getMyReward(1));
        // Pastry combo costs 200 coins and only 120 are held, so the claim is refused.
        clickText(rewards, "Pastry combo");
        claim.findViewById(R.id.claim).performClick();
        assertEquals("Bạn không có đủ số Coins để sử dụng!", awaitDialogText(claim, "DialogFailFragment"));
        dialog(claim, "DialogFailFragment").getDialog().findViewById(R.id.confirm).performClick();
        // Waits until the dismissed dialog is gone, so the next lookup cannot find the old one.
        waitFor(() -> dialog(claim, "DialogFailFragment") == null);

        // no coins stored for the brand: none to spend
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Writes to a managed Realm object must happen inside a transaction.
        realm.where(Brand.class).equalTo("id", 1).findFirst().setPoint(null);
        realm.commitTransaction();
        // Free iced coffee costs 30, within the old balance, so this refusal comes from the
        // missing points alone.
        clickText(rewards, "Free iced coffee");
        assertEquals(101, new DatabaseHandler().getMyReward(1).getId());
        claim.findViewById(R.id.claim).performClick();
        assertEquals("Bạn không có đủ số Coins để sử dụng!", awaitDialogText(claim, "DialogFailFragment"));
        // Neither refusal reached the backend: the points stay 120 and no claim is recorded.
        assertEquals("120", backend.data().getJSONArray("members").getJSONObject(0).getString("point"));
        assertEquals(0, backend.data().getJSONArray("reward_claims").length());
    }

    @Test
    public void ordersListAndDetail() throws Exception {
        signIn(1);
        Main main = walletTab();
        // Tapping the top card starts Order; the started intent is built into a controller kept in
        // screen so the activity can later be destroyed.
        tap(((SwipeFlingAdapterView) main.findViewById(R.id.swiper)).getSelectedView());
        ActivityController<Order> screen = Robolectric.buildActivity(Order.class, started(main)).setup();
        final Order order = screen.get();
        idle();
        // Both positions are in window coordinates; the title must start at or right of the back
        // icon's right edge.
        int[] back = new int[2], title = new int[2];
        order.findViewById(R.id.back).getLocationInWindow(back);
        order.findViewById(R.id.title).getLocationInWindow(title);
        assertTrue("title over the back icon", title[0] >= back[0] + order.findViewById(R.id.back).getWidth());
        // Waits until both orders are bound as rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) order.findViewById(R.id.list)).getChildCount() == 2;
            }
        });
        assertEquals("Order #1|80,000đ|12/02/2024 08:15|Order #2|60,000đ|01/03/2024 07:45|", texts(order.findViewById(R.id.list)));
        clickText(order.findViewById(R.id.list), "Order #1");
        OrderDetail detail = next(order, OrderDetail.class);
        String shown = texts(detail.findViewById(android.R.id.content));
        // The two items, 35,000đ and 45,000đ, add up to the 80,000đ total shown last.
        assertTrue(shown, shown.contains("Order #1|12/02/2024 08:15|Lan Nguyen|10 Nguyen Hue, District 1|"
                + "Iced milk coffee|x1|35,000đ|Coconut coffee|x1|45,000đ|"));
        assertTrue(shown, shown.contains("|+10% VAT|"));
        assertTrue(shown, shown.endsWith("|80,000đ|"));

        // order 1 grows to five items, then shrinks to one: its row shows that one alone
        RecyclerView list = (RecyclerView) order.findViewById(R.id.list);
        // Copying order 1 through toString leaves the backend's order as it was.
        JSONObject first = new JSONObject(backend.data().getJSONArray("orders").getJSONObject(0).toString());
        JSONArray items = first.getJSONArray("restaurant_order_items");
        // Items 3 to 5 join the copy's two items, making five.
        for (int id = 3; id <= 5; id++)
            items.put(new JSONObject(items.getJSONObject(0).toString()).put("id", id));
        // Storing the list updates the open Order screen's first row without reopening it.
        new DatabaseHandler().storeMyOrderList(new JSONObject().put("data", new JSONArray().put(first)));
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_3_text).getVisibility());
        // first.put replaces the item array with just the first item.
        new DatabaseHandler().storeMyOrderList(new JSONObject().put("data", new JSONArray().put(
                first.put("restaurant_order_items", new JSONArray().put(items.getJSONObject(0))))));
        idle();
        for (int id : new int[] {R.id.image_1, R.id.image_3, R.id.image_3_text})
            assertEquals(View.GONE, list.getChildAt(0).findViewById(id).getVisibility());

        // the screen, once left, hears no more of the store
        screen.pause().stop().destroy();
        // A new order 99 would add a third row if the destroyed screen still reacted to the store.
        new DatabaseHandler().storeMyOrderList(new JSONObject().put("data", new JSONArray()
                .put(new JSONObject(backend.data().getJSONArray("orders").getJSONObject(0).toString()).put("id", 99))));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void openingANotificationMarksItReadAndTheBadgeDrops() throws Exception {
        signIn(1);
        Main main = walletTab();
        toolbarView(main, R.id.notification).performClick();
        // Built from the intent Main started and kept as screen so it can be destroyed at the end.
        ActivityController<Notification> screen = Robolectric.buildActivity(Notification.class, started(main)).setup();
        final Notification notification = screen.get();
        final RecyclerView list = (RecyclerView) notification.findViewById(R.id.list);
        // Waits until all three seeded notifications are bound as rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        assertTrue(texts(list).contains("|You earned 8 coins at Cloud Cup Nguyen Hue.|12/02/2024 08:15|"));
        // The first row is disabled, as read rows are: the one already read of the three, with two
        // unread.
        assertFalse(list.getChildAt(0).isEnabled());
        // The click marks that notification read locally, dropping unread from 2 to 1, and on the
        // backend.
        list.getChildAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new DatabaseHandler().countUnreadMyNotification() == 1;
            }
        });
        assertFalse(list.getChildAt(1).isEnabled());
        assertEquals("true", backend.data().getJSONArray("notifications").getJSONObject(1).getString("is_read"));
        // Pausing and resuming Main makes it recount the unread notifications for the badge.
        mainController.pause().resume();
        settle();
        assertEquals("1", ((TextView) toolbarView(main, R.id.notification_total_text)).getText().toString());

        list.getChildAt(2).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new DatabaseHandler().countUnreadMyNotification() == 0;
            }
        });
        mainController.pause().resume();
        settle();
        // With none unread the badge is hidden rather than showing 0.
        assertEquals(View.GONE, toolbarView(main, R.id.notification_badge).getVisibility());

        // the screen, once left, hears no more of the store
        screen.pause().stop().destroy();
        // A notification 99 would make a fourth row if the destroyed screen still reacted to the
        // store.
        JSONObject another = new JSONObject(backend.data().getJSONArray("notifications").getJSONObject(0).toString()).put("id", 99);
        new DatabaseHandler().storeMyNotificationList(new JSONObject().put("data", new JSONArray().put(another)));
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void noNotificationsShowAnEmptyList() throws Exception {
        backend.data().put("notifications", new JSONArray());
        signIn(1);
        Notification notification = open(Notification.class, new Intent(RuntimeEnvironment.getApplication(), Notification.class));
        idle();
        // The loading view is gone once the empty list has come back.
        assertEquals(View.GONE, notification.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void scanIsStartedInCardModeAndItsResultReachesTheWallet() throws Exception {
        signIn(1);
        Main main = walletTab();
        View card = main.findViewById(R.id.card);
        // The card button starts disabled; its click handler is what enabling it would run.
        assertFalse(card.isEnabled());
        card.performClick();
        // After the card button, add starts Scan for a result, where on the empty wallet it led to
        // brand search.
        toolbarView(main, R.id.add).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Scan.class.getName(), scan.intent.getComponent().getClassName());

        // System.out is swapped for a buffer to catch what the result handler prints, and restored
        // in finally even if a receive throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // A CODE_128 result holding the card number is delivered as RESULT_OK.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra(Intents.Scan.RESULT, "CC0000001").putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
            toolbarView(main, R.id.add).performClick();
            // A second scan is cancelled with no data intent, so the handler must accept a null
            // result.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        } finally {
            System.setOut(out);
        }
        // One printed line per result, in the order they arrived.
        assertEquals("Scanned CC0000001\nCancelled scan\n", printed.toString());
    }

    /** A finger on the screen at the middle of the view, once scrolled to it: it reaches the view only where the view shows. */
    private static void touch(Activity act, View v) {
        // With immediate set to true, ancestors scroll at once so the whole view is on screen
        // before its position is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The middle of the view in window coordinates: a 200x80 view at (0,500) is touched at
        // (100,540).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View screen = act.getWindow().getDecorView();
        // Sent to the decor view, the touch goes through normal hit-testing and lands on whatever
        // is on top at that point.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Clicks the nearest clickable view holding the text, as a tap on that row does. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        // On failure the message lists the texts found under root.
        assertTrue(text + " not in " + texts(root), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /**
     * Depth-first over child views in index order, returning the first TextView whose text matches
     * exactly, or null. Only existing child views are searched, so rows a list has not laid out
     * are not found.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
