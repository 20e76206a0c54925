package com.brinotix.nomnom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.view.Main;
import com.brinotix.nomnom.view.Splash;

import backend.BackendServer;
import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: a fresh back-end stand-in on a free port that the app's base-URL setting
 * points at, and an empty local store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(CustomVariables.APIBaseProperty, "http://127.0.0.1:" + backend.port() + "/api/");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    @After
    public void stopBackend() throws Exception {
        settle();
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds: HTTP replies arrive on OkHttp's threads and
     * post their screen work to it.
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until every back-end call made so far, and the calls its reply made, has been handled. */
    protected void settle() throws Exception {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        final Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            }
        });
    }

    /** Runs the main looper's due work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, joined with "|". */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE)
                    all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /**
     * Once the stack has moved into place, the cards behind the top card of the swiper are as tall
     * as it and the edge of each shows above the card in front of it.
     */
    protected static void assertStacked(ViewGroup swiper, int behind) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View top = swiper.getChildAt(swiper.getChildCount() - 1);
        Rect front = new Rect(), shown = new Rect();
        top.getGlobalVisibleRect(front);
        for (int position = 1; position <= behind; position++) {
            View card = swiper.getChildAt(swiper.getChildCount() - 1 - position);
            assertEquals(top.getHeight(), card.getHeight());
            assertTrue("card " + position + " hidden", card.getGlobalVisibleRect(shown) && shown.top < front.top);
            front.set(shown);
        }
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    protected static DialogFragment dialog(FragmentActivity act, String tag) {
        return (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The message of the dialog (fail, confirm, success) under the tag once the looper has run, or null. */
    protected static String dialogText(FragmentActivity act, String tag) {
        idle();
        DialogFragment dialog = dialog(act, tag);
        return dialog == null ? null : text(dialog.getDialog().getWindow().getDecorView(), R.id.dialog_message);
    }

    /** Waits for the dialog under the tag (one an HTTP reply shows) and gives its message. */
    protected String awaitDialogText(FragmentActivity act, String tag) throws Exception {
        waitFor(() -> dialog(act, tag) != null);
        return dialogText(act, tag);
    }

    /** Taps the confirm dialog's confirm button. */
    protected static void confirm(FragmentActivity act) {
        idle();
        dialog(act, "DialogConfirmFragment").getDialog().findViewById(R.id.confirm).performClick();
    }

    /** The next activity the screen started, past its permission requests, or null. */
    protected static Intent started(Activity from) {
        Intent intent;
        do intent = shadowOf(from).getNextStartedActivity(); while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity of the type the screen started next, built from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from));
    }

    /** The seeded customer's record on the back end. */
    protected JSONObject customer() throws Exception {
        return backend.data().getJSONArray("customers").getJSONObject(0);
    }

    /** The seeded customer signed in: the store holds the back end's record as Splash stores it. */
    protected void signIn() throws Exception {
        new DatabaseHandler().addUser(customer());
    }

    /** The customer signed in, then restaurants, promotions, brands and the user's brands loaded as the app loads them. */
    protected void signInAndLoad(JSONObject customer) throws Exception {
        new DatabaseHandler().addUser(customer);
        CommonHelper.getPromotionList();
        CommonHelper.getMyBrand();
        waitFor(() -> new DatabaseHandler().getPromotionList().size() == 4 && new DatabaseHandler().getMyBrandList().size() > 0);
    }

    protected void signInAndLoad() throws Exception {
        signInAndLoad(customer());
    }

    /** The seeded customer signed in at Splash with its unique code, as a user does, and all that sign-in loads loaded. */
    protected void signInAtSplash() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.login_code).performClick();
        ((TextView) splash.findViewById(R.id.login_with_code)).setText(customer().getString("unique_code"));
        splash.findViewById(R.id.sign_in_with_code).performClick();
        waitFor(splash::isFinishing);
        assertEquals(Main.class.getName(), started(splash).getComponent().getClassName());
        settle();
    }

    /** Main on the tab: Robolectric's TabHost keeps no tab views to tap, so the tab is selected as a tap does. */
    protected static Main openTab(String tag) {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return main;
    }

    /** The device at a place, with location granted. */
    protected static void locate(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
