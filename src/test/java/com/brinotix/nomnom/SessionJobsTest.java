/*
 * Walks Splash through each way in and out of a session: phone number and one-time code, resending
 * the code, a unique login code, opening straight into Main for a returning user, and logging out
 * from Main's More tab. Each test types into Splash's fields, clicks, waits on a view's visibility
 * or a dialog, then checks the signed-in user and records in the local Realm store, shared
 * preferences and the back end's JSON data. The splash field holds the activity started by
 * startSplash, and the view helpers read from it, so startSplash must run first.
 */
package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.PrefUtil;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.MyNotification;
import com.brinotix.nomnom.model.MyOrder;
import com.brinotix.nomnom.model.User;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.Splash;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1-5: sign in with a one-time code, resend it, sign in with a unique code, returning user, log out. */
public class SessionJobsTest extends JobTest {

    /**
     * The phone number as the app stores and sends it; "0901 234 567" and "+84 90 123 4567" are
     * both expected to end up as this value.
     */
    private static final String PHONE = "84901234567";

    private Splash splash;

    private void startSplash(Intent intent) {
        splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /**
     * Both helpers use the generic findViewById, so the returned type is whatever the caller asks
     * for; text narrows it to EditText for typing.
     */
    private <T extends View> T view(int id) {
        return splash.findViewById(id);
    }

    private EditText text(int id) {
        return splash.findViewById(id);
    }

    private JSONObject backendRecords(String name) throws Exception {
        // Wraps a back end array under "data", the shape handed to the DatabaseHandler store
        // methods in the log out test.
        return new JSONObject().put("data", backend.data().getJSONArray(name));
    }

    private User loggedUser() {
        return new DatabaseHandler().getLoggedUser();
    }

    private long count(Class<? extends io.realm.RealmModel> type) {
        // Counts every stored record of a Realm model type on the default instance.
        return Realm.getDefaultInstance().where(type).count();
    }

    /** Waits for the fail dialog, returns its message and closes it. */
    private String failMessage() throws Exception {
        String message = awaitDialogText(splash, "DialogFailFragment");
        // The dialog is closed and the wait lasts until its fragment is gone, so a later call
        // cannot read the old message.
        dialog(splash, "DialogFailFragment").getDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> dialog(splash, "DialogFailFragment") == null);
        return message;
    }

    /** Types the phone, sends it and waits for the name and code fields. */
    private void sendPhone(String phone) throws Exception {
        text(R.id.phone).setText(phone);
        view(R.id.sign_in).performClick();
        // The code field becoming visible marks the back end's answer to the phone.
        waitFor(() -> view(R.id.otp).getVisibility() == View.VISIBLE);
    }

    private void waitForMain() throws Exception {
        // Splash finishing marks a completed sign-in; the intent it started must then be Main.
        waitFor(() -> splash.isFinishing());
        assertEquals(Main.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void signInWithPhoneAndCode() throws Exception {
        // a fresh install: Splash downloads the catalogue while the user types
        startSplash(null);
        // settle lets the start-up downloads finish: four promotions arrive, while brands stay
        // empty until sign-in.
        settle();
        assertEquals(4, new DatabaseHandler().getPromotionList().size());
        assertEquals(0, new DatabaseHandler().getBrandList().size());
        sendPhone("0901 234 567");
        EditText fullName = text(R.id.full_name);
        // A known phone gets its customer name filled in; the phone field locks and the resend
        // button appears.
        assertEquals("Lan Nguyen", fullName.getText().toString());
        assertFalse(view(R.id.phone).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.resend_otp).getVisibility());

        fullName.setText("Lan Tran");
        // backend.otpFor gives the code issued for the normalised number.
        text(R.id.otp).setText(backend.otpFor(PHONE));
        view(R.id.sign_in).performClick();
        waitForMain();
        // claimed promotions, my brands and bookmarks come back on their own calls
        waitFor(() -> "1".equals(new DatabaseHandler().getPromotionById(3).getIs_used())
                && new DatabaseHandler().getMyBrandList().size() == 1);

        assertEquals(PHONE, loggedUser().getPhone_number());
        assertEquals("Lan Tran", loggedUser().getFull_name());
        // Changing the name before the code is sent changes it both locally and on the back end's
        // customer record.
        assertEquals("Lan Tran", backend.data().getJSONArray("customers").getJSONObject(0).getString("full_name"));
        Brand brand = new DatabaseHandler().getMyBrandList().get(0);
        assertEquals(1, brand.getId());
        // Brand points are stored as a string, "120" here.
        assertEquals("120", brand.getPoint());
        assertNotEquals("1", new DatabaseHandler().getPromotionById(1).getIs_used());
        assertEquals("1", new DatabaseHandler().getRestaurantById(2).getIs_bookmarked());
        assertNotEquals("1", new DatabaseHandler().getRestaurantById(1).getIs_bookmarked());

        Main main = openTab("tabWallet");
        // The wallet card shows brand, tier and coins, joined as the texts helper returns them.
        assertTrue(texts(main.findViewById(R.id.swiper)).startsWith("Cloud Cup Coffee|Silver|120 Coins|"));
    }

    @Test
    public void signInRefusesEachWrongStep() throws Exception {
        startSplash(null);
        // Too few digits are refused: below, no code exists for the number with 84 in front.
        text(R.id.phone).setText("12-345-678");
        view(R.id.sign_in).performClick();
        assertEquals(splash.getString(R.string.message_wrong_phone), failMessage());
        assertNull(backend.otpFor("8412345678"));

        // the back end cannot be reached
        String base = System.getProperty(CustomVariables.APIBaseProperty);
        // Port 1 on the loopback address makes the request fail, which shows the network message;
        // the base is restored afterwards.
        System.setProperty(CustomVariables.APIBaseProperty, "http://127.0.0.1:1/api/");
        text(R.id.phone).setText("912345678");
        view(R.id.sign_in).performClick();
        assertEquals(splash.getString(R.string.message_fail_network), failMessage());
        System.setProperty(CustomVariables.APIBaseProperty, base);

        // a new phone without its leading 0 gets 84 in front and no name
        sendPhone("912345678");
        String code = backend.otpFor("84912345678");
        assertNotNull(code);
        // A number unknown to the back end gets no name, so the name check fails first, then the
        // code check with an empty code.
        assertEquals("", text(R.id.full_name).getText().toString());
        view(R.id.sign_in).performClick();
        assertEquals(splash.getString(R.string.message_wrong_name), failMessage());

        text(R.id.full_name).setText("Minh Le");
        view(R.id.sign_in).performClick();
        assertEquals(splash.getString(R.string.message_wrong_otp), failMessage());

        // Picks whichever of "0000" and "0001" differs from the issued code, so the code sent is
        // always wrong: if the code is "0000", "0001" is sent.
        text(R.id.otp).setText(code.equals("0000") ? "0001" : "0000");
        view(R.id.sign_in).performClick();
        // This message is the back end's own text rather than a string resource; the button stays
        // usable and no user is stored.
        assertEquals("Wrong OTP code", failMessage());
        assertTrue(view(R.id.sign_in).isClickable());
        assertNull(loggedUser());

        text(R.id.otp).setText(code);
        view(R.id.sign_in).performClick();
        waitForMain();
        assertEquals("84912345678", loggedUser().getPhone_number());
        assertEquals("Minh Le", loggedUser().getFull_name());
        JSONArray customers = backend.data().getJSONArray("customers");
        // The new customer record is appended after the seeded one.
        assertEquals(2, customers.length());
        assertEquals("Minh Le", customers.getJSONObject(1).getString("full_name"));
    }

    @Test
    public void resendCodeSendsThePendingCodeAgain() throws Exception {
        startSplash(null);
        text(R.id.phone).setText("+84 90 123 4567");
        // The done action on the phone field sends it like the sign-in button.
        text(R.id.phone).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> view(R.id.otp).getVisibility() == View.VISIBLE);
        String code = backend.otpFor(PHONE);
        // the code's hash stays with the back end
        assertEquals("", PrefUtil.getFromPrefsWithoutDefault(splash, PrefUtil.CURRENT_OTP));

        // System.out is swapped for an autoflushing buffer so the app's printed lines can be
        // searched; the finally restores it even if the wait fails.
        PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            view(R.id.resend_otp).performClick();
            waitFor(() -> printed.toString().contains("RESEND OTP: success"));
        } finally {
            System.setOut(out);
        }
        // The resent code is the same one issued first, not a new code.
        assertTrue(printed.toString().contains("OTP for " + PHONE + ": " + code));

        text(R.id.otp).setText(code);
        // The done action on the code field signs in too.
        text(R.id.otp).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForMain();
        assertEquals(PHONE, loggedUser().getPhone_number());
    }

    @Test
    public void signInWithUniqueCode() throws Exception {
        startSplash(null);
        view(R.id.login_code).performClick();
        // The login code link hides itself and shows the code field.
        assertEquals(View.GONE, view(R.id.login_code).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.login_with_code).getVisibility());
        text(R.id.login_with_code).setText("NOM4821");
        view(R.id.sign_in_with_code).performClick();
        waitForMain();
        waitFor(() -> new DatabaseHandler().getMyBrandList().size() == 1);

        User user = loggedUser();
        assertEquals(PHONE, user.getPhone_number());
        assertEquals("Lan Nguyen", user.getFull_name());
        // Date of birth and gender come back with the name, and the phone is also saved in
        // preferences.
        assertEquals("18/04/1992", user.getDob());
        assertEquals("2", user.getGender());
        assertEquals(PHONE, PrefUtil.getFromPrefsWithoutDefault(splash, PrefUtil.USER_PHONENUMBER));
        assertEquals("Cloud Cup Coffee", new DatabaseHandler().getMyBrandList().get(0).getName());
    }

    @Test
    public void signInWithUnknownOrEmptyCode() throws Exception {
        startSplash(null);
        view(R.id.login_code).performClick();
        text(R.id.login_with_code).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty code ends with the spinner hidden and no fail dialog.
        waitFor(() -> view(R.id.loading).getVisibility() == View.GONE);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("DialogFailFragment"));

        text(R.id.login_with_code).setText("NOM0000");
        text(R.id.login_with_code).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An unknown code shows the wrong-code message, stores no user and keeps Splash open.
        assertEquals(splash.getString(R.string.message_wrong_otp_code), failMessage());
        assertNull(loggedUser());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void returningUserOpensMainAtOnce() throws Exception {
        signIn();
        startSplash(null);
        // With a user stored, Splash finishes during setup and Main opens on the promotion tab.
        assertTrue(splash.isFinishing());
        Main main = next(splash, Main.class);
        assertEquals("tabPromotion", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void logOutFromTheMoreTab() throws Exception {
        signIn();
        // Orders and notifications are seeded so the log out can be seen clearing them: 2 and 3
        // records.
        new DatabaseHandler().storeMyOrderList(backendRecords("orders"));
        new DatabaseHandler().storeMyNotificationList(backendRecords("notifications"));
        assertEquals(2, count(MyOrder.class));
        assertEquals(3, count(MyNotification.class));

        Main main = openTab("tabMore");
        waitFor(() -> main.findViewById(R.id.grid) != null);
        GridView grid = main.findViewById(R.id.grid);
        // Clicks position 11, the twelfth item, passing a view built by the adapter since
        // performItemClick needs one.
        grid.performItemClick(grid.getAdapter().getView(11, null, grid), 11, 11);
        assertEquals(main.getString(R.string.message_log_out), awaitDialogText(main, "DialogConfirmFragment"));
        confirm(main);

        // Log out clears the logged user, orders and notifications, yet one User record stays in
        // the store.
        assertNull(loggedUser());
        assertEquals(0, count(MyOrder.class));
        assertEquals(0, count(MyNotification.class));
        assertEquals(1, count(User.class));
        assertTrue(main.isFinishing());
        Intent next = started(main);
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
        // Splash is started with isLogout "yes"; built with that intent it stays open on the phone
        // field, unlike the returning-user start.
        assertEquals("yes", next.getStringExtra("isLogout"));

        startSplash(next);
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, view(R.id.phone).getVisibility());
    }
}
