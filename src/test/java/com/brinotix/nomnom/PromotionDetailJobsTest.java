/*
 * Robolectric tests that drive the promotion detail screen against a back end whose data they edit
 * as JSON, then check the screen's views, the local DatabaseHandler store and the records the back
 * end has gained. In each test, signInAndLoad runs before a detail is built, so any back end edit
 * made before the load reaches the stored promotions, while an edit made after it changes only
 * what later requests see. The helpers open a detail for a promotion id, look up the customer's
 * records by phone, and poll through waitFor until a record or a claim code appears. Polling is
 * needed because claims, memberships and bookings finish after the tap returns.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.helper.ToastUtil;
import com.brinotix.nomnom.view.Book;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.MemberForm;
import com.brinotix.nomnom.view.PromotionDetail;
import com.github.mikephil.charting.charts.PieChart;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-14: PromotionDetail, claiming, becoming a member and booking a table. */
public class PromotionDetailJobsTest extends JobTest {

    /**
     * The customer's phone number: find matches back end records by it, and the booking test
     * expects Book to prefill it and send it as the contact phone.
     */
    static final String PHONE = "84901234567";

    /** The customer also a member of the brand on the back end before the load. */
    void addMember(int brandId) throws Exception {
        // Parsing member 0's JSON string gives a separate copy, so member 0 stays as it was; the
        // soft card gets the brand in it (brand 3 gives "X3"), which keeps each added card
        // distinct.
        backend.data().getJSONArray("members").put(new JSONObject(backend.data().getJSONArray("members").getJSONObject(0).toString())
                .put("brand_id", brandId).put("soft_card", "X" + brandId));
    }

    static PromotionDetail detail(int id) {
        // The "id" extra picks the promotion; setup() takes the activity through create, start and
        // resume, so its views exist when it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetail.class).putExtra("id", id);
        return Robolectric.buildActivity(PromotionDetail.class, intent).setup().get();
    }

    /** The customer's record in the back end's array whose key holds the id, or null. */
    JSONObject find(String array, String key, int id) throws Exception {
        // Only the first record that matches both the phone and the id is returned.
        JSONArray records = backend.data().getJSONArray(array);
        for (int i = 0; i < records.length(); i++)
            if (records.getJSONObject(i).optString("customer_phone").equals(PHONE) && records.getJSONObject(i).optInt(key) == id)
                return records.getJSONObject(i);
        return null;
    }

    /**
     * Polls find until the record exists, for use after taps whose request completes later.
     */
    void waitForRecord(final String array, final String key, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return find(array, key, id) != null;
            }
        });
    }

    /** Waits until the claim button shows the back end's latest code for the restaurant. */
    void waitForCode(final Activity act, final int restaurantId) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JSONArray codes = backend.data().getJSONArray("ipos_codes");
                // Only the newest code counts, so after the pager moves, a code already shown for
                // the other restaurant cannot satisfy the wait; an empty array gives false.
                JSONObject last = codes.length() == 0 ? null : codes.getJSONObject(codes.length() - 1);
                return last != null && last.getInt("restaurant_id") == restaurantId && text(act, R.id.claim).equals(last.getString("code"));
            }
        });
    }

    /** How far below the top of the container the view ends, as laid out. */
    static int bottomIn(View container, View v) {
        // getLocationInWindow fills [x, y]. The view's y minus the container's y, plus its height,
        // gives its bottom edge inside the container: a container at y 100 and a 50 px view at y
        // 300 give 250, which the tests compare with the container's height to show nothing is cut
        // off.
        int[] top = new int[2], at = new int[2];
        container.getLocationInWindow(top);
        v.getLocationInWindow(at);
        return at[1] - top[1] + v.getHeight();
    }

    @Test
    public void detailShowsNameChartsTabsAndRestaurants() throws Exception {
        JSONObject promotion = backend.data().getJSONArray("promotions").getJSONObject(0);
        // Forty NUL characters, each replaced by the sentence, give the sentence forty times; trim
        // drops the last trailing space, so the text compared below is exact.
        String description = new String(new char[40]).replace("\0", "Buy one iced coffee and get a second one free. ").trim();
        promotion.put("promotion_description", description);
        // A copy of the first review with id 9 and new content makes the Reviews page list two
        // rows.
        promotion.getJSONArray("reviews").put(new JSONObject(promotion.getJSONArray("reviews").getJSONObject(0).toString())
                .put("id", 9).put("content", "Came back for more."));
        signInAndLoad();
        PromotionDetail d = detail(1);
        idle();
        assertEquals("Two iced coffees for one", text(d, R.id.name));
        // The expected day count comes from the same helper and end date, so the assertion holds
        // whatever day the test runs.
        assertEquals(String.valueOf(CommonHelper.getRemainingDateFromString("2030-12-31 23:59:59")),
                ((PieChart) d.findViewById(R.id.days_chart)).getCenterText().toString());
        assertEquals("50%", ((PieChart) d.findViewById(R.id.discount_chart)).getCenterText().toString());

        ViewPager tabs = (ViewPager) d.findViewById(R.id.pager_2);
        assertEquals("Details", tabs.getAdapter().getPageTitle(0));
        assertEquals("Reviews", tabs.getAdapter().getPageTitle(1));
        assertEquals(description, text(tabs, R.id.description));
        // Even at forty sentences, the description must end within the tab pager's height.
        assertTrue(bottomIn(tabs, tabs.findViewById(R.id.description)) <= tabs.getHeight());
        ((SmartTabLayout) d.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // The page change and the list's layout happen only when the looper runs, so the tab index
        // and rows are read after idle.
        idle();
        assertEquals(1, tabs.getCurrentItem());
        ListView reviews = (ListView) tabs.findViewById(R.id.list);
        assertEquals(2, reviews.getChildCount());
        assertEquals("Came back for more.", text(reviews.getChildAt(1), R.id.review));
        assertTrue(bottomIn(tabs, reviews.getChildAt(1)) <= tabs.getHeight());

        // A global-brand promotion lists all the brand's restaurants (by name without a distance).
        ViewPager restaurants = (ViewPager) d.findViewById(R.id.pager);
        assertEquals(2, restaurants.getAdapter().getCount());
        assertEquals("Cloud Cup Le Loi", restaurants.getAdapter().getPageTitle(0));
        assertEquals("Cloud Cup Nguyen Hue", restaurants.getAdapter().getPageTitle(1));
        View phone = restaurants.getChildAt(0).findViewById(R.id.phone);
        // A height above zero shows the first restaurant page was laid out, and the phone row must
        // sit fully inside the pager.
        assertTrue(phone.getHeight() > 0 && bottomIn(restaurants, phone) <= restaurants.getHeight());
        assertEquals("Claim", text(d, R.id.claim));

        // Others list their own restaurants; a booking promotion's button books.
        d = detail(2);
        restaurants = (ViewPager) d.findViewById(R.id.pager);
        assertEquals(1, restaurants.getAdapter().getCount());
        assertEquals("Rice Field Kitchen District 3", restaurants.getAdapter().getPageTitle(0));
        assertEquals("Book", text(d, R.id.claim));
    }

    @Test
    public void claimWithFourDigitCodesShowsTheCodeWithItsTimer() throws Exception {
        signInAndLoad();
        PromotionDetail d = detail(1);
        d.findViewById(R.id.claim).performClick();
        // Page 0 is the brand's first restaurant by name: Cloud Cup Le Loi (id 2).
        waitForCode(d, 2);
        // Once the code shows, the claim is on the back end, the local promotion is marked used as
        // "1", the button is disabled and the warning is shown.
        assertNotNull(find("claims", "promotion_id", 1));
        assertEquals("1", new DatabaseHandler().getPromotionById(1).getIs_used());
        assertFalse(d.findViewById(R.id.claim).isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.warning).getVisibility());
        idle();
        // The pattern accepts 04:00 to 05:59, which leaves room for the countdown to have ticked
        // by the time idle returns.
        assertTrue(text(d, R.id.timer).matches("0[45]:\\d\\d"));

        // Each restaurant page gets its own code.
        ((ViewPager) d.findViewById(R.id.pager)).setCurrentItem(1);
        waitForCode(d, 1);

        // Opened again, a used promotion shows the stored code at once: no new claim, no new code.
        int claims = backend.data().getJSONArray("claims").length(), codes = backend.data().getJSONArray("ipos_codes").length();
        d = detail(1);
        idle();
        // The stored code is the first one fetched, for page 0.
        assertEquals(backend.data().getJSONArray("ipos_codes").getJSONObject(0).getString("code"), text(d, R.id.claim));
        assertEquals(claims, backend.data().getJSONArray("claims").length());
        assertEquals(codes, backend.data().getJSONArray("ipos_codes").length());
    }

    @Test
    public void claimWithoutCodesLeadsToTheWalletTab() throws Exception {
        // With the customer already a member of brand 3, the claim on promotion 4 goes ahead with
        // no membership step.
        addMember(3);
        signInAndLoad();
        final PromotionDetail d = detail(4);
        d.findViewById(R.id.claim).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(d, R.id.claim).equals("Get code");
            }
        });
        assertNotNull(find("claims", "promotion_id", 4));
        assertEquals("1", new DatabaseHandler().getPromotionById(4).getIs_used());
        assertEquals("You have claimed this promotion. Open your wallet to use it.", text(d, R.id.warning));
        // No code was fetched for this promotion, so the button offers the wallet instead.
        assertEquals(0, backend.data().getJSONArray("ipos_codes").length());

        // The second tap opens Main on its wallet tab.
        d.findViewById(R.id.claim).performClick();
        Main main = next(d, Main.class);
        assertEquals("tabWallet", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void refusedClaimShowsTheBackEndMessage() throws Exception {
        signInAndLoad();
        // The promotion is removed after the load, so the screen still shows it from the store
        // while the back end refuses the claim.
        backend.data().getJSONArray("promotions").remove(0);
        PromotionDetail d = detail(1);
        d.findViewById(R.id.claim).performClick();
        assertEquals("Unknown promotion", awaitDialogText(d, "DialogFailFragment"));
        // After the refusal, the promotion stays unmarked, the button returns to "Claim" and the
        // spinner is hidden.
        assertNull(new DatabaseHandler().getPromotionById(1).getIs_used());
        assertEquals("Claim", text(d, R.id.claim));
        assertEquals(View.GONE, d.findViewById(R.id.loading).getVisibility());
    }

    /** What OkHttp's worker threads hand the screen: a failure without a message, and a toast. */
    @Test
    public void aFailureWithoutMessageAndAToastFromAWorkerThreadReachTheScreen() throws Exception {
        signInAndLoad();
        final PromotionDetail d = detail(1);
        // The array lets the worker hand any exception back to the test thread for the assertion
        // below.
        final Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An anonymous subclass stands in for a request callback; it gets a null call
                    // and an IOException with no message, as a network failure would give it.
                    new JsonCallback(d) {}.onFailure(null, new IOException());
                    ToastUtil.show(d, "Claimed");
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            }
        });
        worker.start();
        // Joining first means the dialog and toast are checked only after both calls have
        // returned.
        worker.join();
        assertNull(thrown[0]);
        assertEquals("Something went wrong", dialogText(d, "DialogFailFragment"));
        assertEquals("Claimed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knownUserConfirmsMembershipThenClaims() throws Exception {
        signInAndLoad();
        final PromotionDetail d = detail(4);
        // Without a membership in brand 3, the tap asks for one before claiming.
        d.findViewById(R.id.claim).performClick();
        assertEquals("Become a member of Red River Noodles", dialogText(d, "DialogConfirmFragment"));
        confirm(d);
        // Confirming both creates the membership, on the back end and locally, and then makes the
        // claim.
        waitForRecord("claims", "promotion_id", 4);
        assertNotNull(find("members", "brand_id", 3));
        assertNotNull(new DatabaseHandler().getMyBrandById(3));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(d, R.id.claim).equals("Get code");
            }
        });

        // Joined from a promotion of a brand that books members only, the user books at once
        // on the next tap.
        PromotionDetail booking = detail(2);
        booking.findViewById(R.id.claim).performClick();
        assertEquals("Become a member of Rice Field Kitchen", dialogText(booking, "DialogConfirmFragment"));
        confirm(booking);
        waitForRecord("members", "brand_id", 2);
        // settle lets the joined state reach the screen, so the next tap sees the membership and
        // books instead of asking again.
        settle();
        booking.findViewById(R.id.claim).performClick();
        assertNull(dialogText(booking, "DialogConfirmFragment"));
        next(booking, Book.class);
    }

    @Test
    public void memberFormThenClaim() throws Exception {
        // A user without birthday and email gets the form.
        signInAndLoad(new JSONObject(customer().toString())
                .put("email", "").put("birthday", ""));
        PromotionDetail d = detail(4);
        d.findViewById(R.id.claim).performClick();
        MemberForm form = next(d, MemberForm.class);
        assertEquals("Lan Nguyen", text(form, R.id.name));
        // An empty form is rejected before any confirmation.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please fill in the form correctly.", dialogText(form, "DialogFailFragment"));

        form.findViewById(R.id.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March: the field shows 05/03/1990 and the back end
        // receives 1990-03-05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/03/1990", text(form, R.id.dob));
        ((TextView) form.findViewById(R.id.email)).setText("lan@mail.example");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Send this information?", dialogText(form, "DialogConfirmFragment"));
        confirm(form);
        waitForRecord("members", "brand_id", 3);
        JSONObject customer = customer();
        assertEquals("lan@mail.example", customer.getString("email"));
        assertEquals("1990-03-05", customer.getString("birthday"));
        // The gender was not on the form, so it keeps the customer's existing value.
        assertEquals("Female", customer.getString("gender"));
        // The local user is updated later than the back end, so the test polls it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "lan@mail.example".equals(new DatabaseHandler().getLoggedUser().getEmail());
            }
        });
        assertEquals("You are now a member of Red River Noodles", dialogText(form, "DialogSuccessFragment"));

        // The form reopens the promotion, where the new member claims it.
        d = next(form, PromotionDetail.class);
        d.findViewById(R.id.claim).performClick();
        waitForRecord("claims", "promotion_id", 4);
    }

    @Test
    public void bookATableFromABookingPromotion() throws Exception {
        // As a member of brand 2, the user is sent to Book at once on the tap.
        addMember(2);
        signInAndLoad();
        PromotionDetail d = detail(2);
        d.findViewById(R.id.claim).performClick();
        Book book = next(d, Book.class);
        assertEquals(PHONE, text(book, R.id.phone));
        book.findViewById(R.id.book).performClick();
        // The form needs its people count and time before it is sent.
        assertEquals("Please fill in the form correctly.", dialogText(book, "DialogFailFragment"));

        ((TextView) book.findViewById(R.id.people)).setText("4");
        ((TextView) book.findViewById(R.id.notes)).setText("Window seat");
        // The time field opens a date picker first and then a time picker, and each must be
        // confirmed in turn.
        book.findViewById(R.id.time).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 5 is June: the screen shows 01/06/2030 19:30:00 and the back
        // end receives 2030-06-01 19:30:00.
        date.updateDate(2030, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01/06/2030 19:30:00", text(book, R.id.time));
        book.findViewById(R.id.book).performClick();
        assertEquals("Send this information?", dialogText(book, "DialogConfirmFragment"));
        confirm(book);
        assertEquals("Your booking has been sent.", awaitDialogText(book, "DialogSuccessFragment"));
        JSONObject booking = backend.data().getJSONArray("bookings").getJSONObject(0);
        // The back end stores every field as a string, so the numbers are compared as text.
        assertEquals("3", booking.getString("restaurant_id"));
        assertEquals("4", booking.getString("number_people"));
        assertEquals("2030-06-01 19:30:00", booking.getString("time"));
        assertEquals("Window seat", booking.getString("notes"));
        assertEquals(PHONE, booking.getString("phone_number_contact"));
        // After the success, the book button is enabled again.
        assertTrue(book.findViewById(R.id.book).isEnabled());
    }
}
