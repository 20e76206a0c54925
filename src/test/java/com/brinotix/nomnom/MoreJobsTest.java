/*
 * Checks the More tab's grid items, the push-token service and the Card screen against the local
 * back end. moreTab signs in and opens Main on the More tab, and clickMore taps a grid cell by
 * index. The tests use cell 0 for Profile, 7 for language, 8 for feedback, 9 for the guide and 10
 * for about. next then builds the screen that the tap started. find and withText search view trees
 * by class or by text. guide and openMap let the guide tests open fresh map screens that read the
 * stored guide setting.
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
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.view.Card;
import com.brinotix.nomnom.view.FeedbackForm;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.MyFirebaseIntanceId;
import com.brinotix.nomnom.view.Profile;
import com.brinotix.nomnom.view.PromotionLocation;
import com.brinotix.nomnom.view.Splash;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 27-31, 33 and 34: the More tab's items, the push token and the Card screen. */
public class MoreJobsTest extends JobTest {

    private Main moreTab() throws Exception {
        signIn();
        return openTab("tabMore");
    }

    private static TextView moreItem(Activity main, int position) {
        // Gives the label of the grid cell at that child index.
        return ((GridView) main.findViewById(R.id.grid)).getChildAt(position).findViewById(R.id.text);
    }

    private static void clickMore(Activity main, int position) {
        GridView grid = main.findViewById(R.id.grid);
        // performItemClick runs the grid's item listener with the cell, its position and the
        // position as its id. idle then runs the work the listener posted.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first: the root itself counts, then its children in order, and the first
        // match wins. Returns null when no view of the type is found.
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        // Only the first match is returned, or null if there is none.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    private static ShowcaseView guide(Activity act) {
        return find(act.getWindow().getDecorView(), ShowcaseView.class);
    }

    /** The map as the promotion tab's location icon opens it. */
    private static PromotionLocation openMap() {
        // Each call builds a new PromotionLocation with isPromotion set, so whether a guide shows
        // depends on the stored setting, not on an earlier screen.
        return Robolectric.buildActivity(PromotionLocation.class, new Intent().putExtra("isPromotion", true)).setup().get();
    }

    private static String setting(String key) {
        // Reads a stored app setting's value by its key, as the language and token tests check.
        return new DatabaseHandler().getAppSettings(key).getValue();
    }

    @Test
    public void profileShowsTheLoggedUserFromMoreAndFromTheWalletAvatar() throws Exception {
        Main main = moreTab();
        // Cell 0 opens Profile for the signed-in customer. The gender text "Female" and the
        // "Profile" toolbar title come from the app's string arrays.
        clickMore(main, 0);
        Profile profile = next(main, Profile.class);
        assertEquals("Lan Nguyen", text(profile, R.id.full_name));
        assertEquals("84901234567", text(profile, R.id.phone));
        assertEquals("lan@example.com", text(profile, R.id.email));
        assertEquals("18/04/1992", text(profile, R.id.dob));
        assertEquals("12 Ly Tu Trong, District 1", text(profile, R.id.address));
        assertEquals("Female", text(profile, R.id.gender));
        assertNotNull(withText(profile.findViewById(R.id.toolbar), "Profile"));

        // A second customer with no email is stored as the logged user, and the Profile opened
        // from the wallet avatar shows that user. The birthday 2000-01-02 shows as 02/01/2000 and
        // the missing email as empty text.
        JSONObject minh = new JSONObject().put("id", 2).put("phone_number", "84900000002")
                .put("full_name", "Minh Tran").put("gender", "Male").put("birthday", "2000-01-02");
        backend.data().getJSONArray("customers").put(minh);
        new DatabaseHandler().addUser(minh);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tabWallet");
        idle();
        main.findViewById(R.id.avatar).performClick();
        profile = next(main, Profile.class);
        assertEquals("Minh Tran", text(profile, R.id.full_name));
        assertEquals("02/01/2000", text(profile, R.id.dob));
        assertEquals("Male", text(profile, R.id.gender));
        assertEquals("", text(profile, R.id.email));
    }

    @Test
    public void languageItemSwitchesTheScreensBetweenEnglishAndVietnamese() throws Exception {
        Main main = moreTab();
        // Tapping the language cell switches the labels in place to Vietnamese and stores the
        // Vietnamese setting. Screens opened afterwards, such as Profile's toolbar, use it too.
        assertEquals("Language", moreItem(main, 7).getText().toString());
        clickMore(main, 7);
        assertEquals("Ngôn ngữ", moreItem(main, 7).getText().toString());
        assertEquals("Hồ sơ", moreItem(main, 0).getText().toString());
        assertEquals(CustomVariables.LanguageVietnamese, setting(CustomVariables.SettingLanguage));
        clickMore(main, 0);
        assertNotNull(withText(next(main, Profile.class).findViewById(R.id.toolbar), "Hồ sơ"));

        // A second tap switches the labels back to English and sets the language setting back to
        // English.
        clickMore(main, 7);
        assertEquals("Language", moreItem(main, 7).getText().toString());
        assertEquals(CustomVariables.LanguageEnglish, setting(CustomVariables.SettingLanguage));
        clickMore(main, 8);
        assertEquals("Feedback", text(next(main, FeedbackForm.class), R.id.title));
    }

    @Test
    public void guideItemTurnsEveryScreensGuideOffAndOn() throws Exception {
        Main main = moreTab();
        // The guide cell's label shows the current state. With the guide off, a new map shows no
        // guide.
        assertEquals("Guide: On", moreItem(main, 9).getText().toString());
        clickMore(main, 9);
        assertEquals("Guide: Off", moreItem(main, 9).getText().toString());
        assertNull(guide(openMap()));

        clickMore(main, 9);
        assertEquals("Guide: On", moreItem(main, 9).getText().toString());
        // Turned on again, the guide shows on the map. Skip closes it, and a later map no longer
        // shows it.
        PromotionLocation map = openMap();
        withText(guide(map), "Skip").performClick();
        assertNull(guide(map));
        assertNull(guide(openMap()));
    }

    @Test
    public void firstVisitGuideStepsWithNextAndIsNotShownAgain() {
        // With no sign-in, a first map visit shows three guide steps in order, each one advanced
        // with Next. After the last step, neither this map nor a new one shows the guide.
        PromotionLocation map = openMap();
        ShowcaseView guide = guide(map);
        String[] steps = {"Tap to show or hide the list.", "Go to your current location.", "Choose a promotion type."};
        for (String step : steps) {
            assertNotNull(step, withText(guide, step));
            withText(guide, "Next").performClick();
        }
        assertNull(guide(map));
        assertNull(guide(openMap()));
    }

    @Test
    public void feedbackIsConfirmedAndPostedAndAnIncompleteFormFails() throws Exception {
        Main main = moreTab();
        clickMore(main, 8);
        FeedbackForm form = next(main, FeedbackForm.class);
        // The signed-in customer's email is filled in and locked, and an empty content is rejected
        // with the fail dialog.
        assertEquals("lan@example.com", text(form, R.id.email));
        assertFalse(form.findViewById(R.id.email).isEnabled());
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please fill in the form correctly.", dialogText(form, "DialogFailFragment"));

        ((TextView) form.findViewById(R.id.content)).setText("The iced coffee was great.");
        form.findViewById(R.id.submit).performClick();
        // With content filled in, submit asks for confirmation first. Confirming posts the
        // feedback, and the success dialog appears once the reply is handled.
        assertEquals("Send this information?", dialogText(form, "DialogConfirmFragment"));
        confirm(form);
        JSONArray feedbacks = backend.data().getJSONArray("feedbacks");
        assertEquals(form.getString(R.string.message_sent), awaitDialogText(form, "DialogSuccessFragment"));
        // The stored feedback carries the customer's phone and name alongside the form's email and
        // content.
        JSONObject feedback = feedbacks.getJSONObject(0);
        assertEquals("84901234567", feedback.getString("customer_phone"));
        assertEquals("Lan Nguyen", feedback.getString("feedback_name"));
        assertEquals("lan@example.com", feedback.getString("feedback_email"));
        assertEquals("The iced coffee was great.", feedback.getString("feedback_content"));
    }

    @Test
    public void aNewCustomerTypesAnEmailForFeedback() throws Exception {
        // Signs in a new customer with a phone number and the OTP the back end issued. The typed
        // "0912 345 678" is expected to be recorded as "84912345678".
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ((TextView) splash.findViewById(R.id.phone)).setText("0912 345 678");
        splash.findViewById(R.id.sign_in).performClick();
        waitFor(() -> splash.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        ((TextView) splash.findViewById(R.id.full_name)).setText("Minh Tran");
        ((TextView) splash.findViewById(R.id.otp)).setText(backend.otpFor("84912345678"));
        splash.findViewById(R.id.sign_in).performClick();
        waitFor(splash::isFinishing);

        FeedbackForm form = Robolectric.buildActivity(FeedbackForm.class).setup().get();
        // This customer gave no email, so the field stays editable, and content alone is rejected
        // until an email is typed.
        assertTrue(form.findViewById(R.id.email).isEnabled());
        ((TextView) form.findViewById(R.id.content)).setText("More cafes in District 3, please.");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please fill in the form correctly.", dialogText(form, "DialogFailFragment"));
        ((TextView) form.findViewById(R.id.email)).setText("minh@example.com");
        form.findViewById(R.id.submit).performClick();
        confirm(form);
        JSONArray feedbacks = backend.data().getJSONArray("feedbacks");
        // Waits for the posted feedback to reach the back end, rather than for the success dialog.
        waitFor(() -> feedbacks.length() == 1);
        assertEquals("84912345678", feedbacks.getJSONObject(0).getString("customer_phone"));
        assertEquals("minh@example.com", feedbacks.getJSONObject(0).getString("feedback_email"));
    }

    @Test
    public void aboutUsAndPrivacyOpenInTheWebViewDialog() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash's bottom text opens the privacy page in a dialog's WebView, and More's cell 10
        // opens the about page the same way.
        splash.findViewById(R.id.bottomText).performClick();
        assertEquals("http://app-home.example/privacy",
                shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        Main main = moreTab();
        clickMore(main, 10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://company.example/about",
                shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void refreshedPushTokenIsStoredAndSentForTheLoggedUser() throws Exception {
        signIn();
        // Starting the token service while a user is signed in stores the token and sends it with
        // the customer's phone and the device type "android". The token is marked as updated once
        // the reply is handled.
        Robolectric.buildService(MyFirebaseIntanceId.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, setting(CustomVariables.SettingFirebaseToken));
        JSONArray tokens = backend.data().getJSONArray("firebase_tokens");
        waitFor(() -> "true".equals(setting(CustomVariables.SettingFirebaseTokenUpdated)));
        assertEquals(1, tokens.length());
        assertEquals(token, tokens.getJSONObject(0).getString("firebase_token"));
        assertEquals("84901234567", tokens.getJSONObject(0).getString("customer_phone"));
        assertEquals("android", tokens.getJSONObject(0).getString("device_type"));
    }

    @Test
    public void aTokenRefreshedBeforeSignInIsSentAtSignIn() throws Exception {
        Robolectric.buildService(MyFirebaseIntanceId.class).create().startCommand(0, 1);
        // With no user signed in, the token is stored but marked as not updated, and nothing is
        // sent. Signing in at Splash with a code then sends it for that customer.
        assertEquals("false", setting(CustomVariables.SettingFirebaseTokenUpdated));
        assertEquals(0, backend.data().getJSONArray("firebase_tokens").length());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.login_code).performClick();
        ((TextView) splash.findViewById(R.id.login_with_code)).setText("NOM4821");
        splash.findViewById(R.id.sign_in_with_code).performClick();
        waitFor(() -> "true".equals(setting(CustomVariables.SettingFirebaseTokenUpdated)));
        JSONObject sent = backend.data().getJSONArray("firebase_tokens").getJSONObject(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent.getString("firebase_token"));
        assertEquals("84901234567", sent.getString("customer_phone"));
    }

    @Test
    public void cardScreenShowsItsLayout() {
        Card card = Robolectric.buildActivity(Card.class).setup().get();
        // Checks only that the Card layout shows its "Membership card" text.
        assertNotNull(withText(card.getWindow().getDecorView(), "Membership card"));
    }
}
