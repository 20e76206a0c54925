package com.brinotix.nomnom.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.model.AppSettings;
import com.brinotix.nomnom.model.Restaurant;
import com.brinotix.nomnom.model.User;
import com.brinotix.nomnom.view.DialogConfirmFragment;
import com.brinotix.nomnom.view.DialogFailFragment;
import com.brinotix.nomnom.view.NomnomActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers shared by the screens and DatabaseHandler.
 */
public class CommonHelper {

    /**
     * The value of key as text; "" when the object is null, the key is missing or holds null.
     */
    public static String optStringNotNull(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) return "";
        return jsonObject.optString(key);
    }

    /**
     * The back end's "yyyy-MM-dd" as the "dd/MM/yyyy" the forms show; other text is kept as given.
     */
    public static String getVNDateFromDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The brand index letter: the unaccented capital, or "#" for anything but a letter.
     */
    public static String convertFirstChar(char c) {
        String letter = unAccenetString(String.valueOf(c)).toUpperCase(Locale.US);
        return letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    /**
     * Vietnamese text without its accents (đ to d), for the accent-free search columns.
     */
    public static String unAccenetString(String value) {
        if (value == null) return "";
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    public static int getCurrentSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Seconds an iPOS code stays valid after the back end gives it (the restaurant keeps it with
     * its ipos_time).
     */
    public static final int IPOS_CODE_LIFETIME = 300;

    // Dialogs: callers may be on OkHttp worker threads, so each one is shown on the UI thread.

    public static void showDialogFail(final Activity act, final String message) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFailFragment.newInstance(message)
                        .show(((FragmentActivity) act).getSupportFragmentManager(), "DialogFailFragment");
            }
        });
    }

    /**
     * The one-button message dialog (DialogWarningFragment's "again" would resend the request).
     * With a null message it says that what was sent has arrived.
     */
    public static void showDialogSuccess(final Activity act, final String message) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFailFragment.newInstance(message != null ? message : act.getString(R.string.message_sent))
                        .show(((FragmentActivity) act).getSupportFragmentManager(), "DialogSuccessFragment");
            }
        });
    }

    /**
     * The confirm action is picked by DialogConfirmFragment from the host activity.
     */
    public static void showDialogConfirm(Activity act, String message) {
        DialogConfirmFragment.newInstance(message)
                .show(((FragmentActivity) act).getSupportFragmentManager(), "DialogConfirmFragment");
    }

    /**
     * submitPoint picks DialogConfirmFragment's confirm action (1 wallet search, 6 log out, 8
     * become member, or a permission request code).
     */
    public static void showDialogConfirm(Activity act, String title, String message, int submitPoint) {
        DialogConfirmFragment.newInstance(title, message, submitPoint)
                .show(((FragmentActivity) act).getSupportFragmentManager(), "DialogConfirmFragment");
    }

    public static void showDialogWebView(Activity act, String url) {
        WebView webView = new WebView(act);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(act);
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Shows the view with id loading, adding a ProgressBar with that id over the content when the
     * layout has none. hideAnimationLoading hides it; both may be called from any thread.
     */
    public static void animationLoading(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View loading = act.findViewById(R.id.loading);
                if (loading == null) {
                    loading = new ProgressBar(act);
                    loading.setId(R.id.loading);
                    ((ViewGroup) act.findViewById(android.R.id.content)).addView(loading, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                loading.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideAnimationLoading(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View loading = act.findViewById(R.id.loading);
                if (loading != null) loading.setVisibility(View.GONE);
            }
        });
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void overShootAnimation(Activity act, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(act, R.anim.overshoot));
    }

    /**
     * The user guide's next button: bottom right.
     */
    public static RelativeLayout.LayoutParams user_guide_next_button_position(Activity act) {
        return guideButtonPosition(act, RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * The user guide's skip button: bottom left.
     */
    public static RelativeLayout.LayoutParams user_guide_skip_button_position(Activity act) {
        return guideButtonPosition(act, RelativeLayout.ALIGN_PARENT_LEFT);
    }

    private static RelativeLayout.LayoutParams guideButtonPosition(Activity act, int side) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(side);
        int margin = dpToPx(act, 16);
        lp.setMargins(margin, margin, margin, margin);
        return lp;
    }

    /**
     * The back end's "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss..." (the rest, such as
     * milliseconds or a zone, is ignored; local time) or "yyyy-MM-dd" as epoch milliseconds; 0
     * when it does not parse.
     */
    public static long convertStringDateToTime(String date) {
        String text = date.replace('T', ' ');
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US)
                    .parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getDateFromTime(long time) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(time));
    }

    /**
     * Whole days from now until the date; negative for a past date.
     */
    public static long getRemainingDateFromString(String date) {
        return (convertStringDateToTime(date) - System.currentTimeMillis()) / (24L * 60 * 60 * 1000);
    }

    /**
     * Lowercase hex MD5 of the text (UTF-8).
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An amount as "1.250.000đ"; text that is not a number is kept as given.
     */
    public static String getVNCurrency(String amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        try {
            return new DecimalFormat("#,##0", symbols).format(Double.parseDouble(amount)) + CustomVariables.CurrencySymbol;
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * The card number as a CODE 128 barcode; null when it cannot be encoded.
     */
    public static Bitmap generateBarCode(String code, int width, int height) {
        try {
            return new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when location is granted; otherwise asks for it (the answer comes to the activity's
     * onRequestPermissionsResult with AndroidLocationPermission) and returns false.
     */
    public static boolean getAndroidLocationPermission(Activity act) {
        return getAndroidPermission(act, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, CustomVariables.AndroidLocationPermission);
    }

    public static boolean getAndroidStoragePermission(Activity act) {
        return getAndroidPermission(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CustomVariables.AndroidStoragePermission);
    }

    private static boolean getAndroidPermission(Activity act, String[] permissions, int requestCode) {
        if (ContextCompat.checkSelfPermission(act, permissions[0]) == PackageManager.PERMISSION_GRANTED)
            return true;
        ActivityCompat.requestPermissions(act, permissions, requestCode);
        return false;
    }

    public static String getMyPhoneNumber() {
        return new DatabaseHandler().getLoggedUser().getPhone_number();
    }

    /**
     * True when the logged user has what the member form requires (name, date of birth, email).
     */
    public static boolean checkCustomerHaveInfoAlready() {
        User user = new DatabaseHandler().getLoggedUser();
        return user != null && !isEmpty(user.getFull_name()) && !isEmpty(user.getDob()) && !isEmpty(user.getEmail());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Ties Mixpanel's events and people profile to the logged user, with the token the screens
     * use.
     */
    public static void mixPanelRegister(Activity act) {
        User user = new DatabaseHandler().getLoggedUser();
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(act, act.getString(R.string.mixpanel_token));
        mixpanel.identify(user.getPhone_number());
        mixpanel.getPeople().identify(user.getPhone_number());
        mixpanel.getPeople().set("$name", user.getFull_name());
        mixpanel.getPeople().set("$phone", user.getPhone_number());
    }

    // Back-end loaders. Each reply arrives on an OkHttp worker thread, so each callback opens its
    // own DatabaseHandler (most store methods close theirs).

    private static Map<String, Object> customerParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("customer_phone", getMyPhoneNumber());
        return params;
    }

    /**
     * Downloads the promotions. They link to stored restaurants, so with no restaurants stored the
     * categories and then the restaurants are loaded first (categories are replaced wholesale, so
     * they go before the restaurants that point at them).
     */
    public static void getPromotionList() {
        if (new DatabaseHandler().checkRestaurantList()) {
            loadPromotions();
            return;
        }
        HttpUtil.get(CustomVariables.APIGetRestaurantCategoryList, null, new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().storeRestaurantCategoryList(response);
                HttpUtil.get(CustomVariables.APIGetRestaurantList, null, new JsonCallback(null) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        new DatabaseHandler().storeRestaurantList(response);
                        loadPromotions();
                    }
                });
            }
        });
    }

    private static void loadPromotions() {
        HttpUtil.get(CustomVariables.APIGetPromotionList, null, new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().storePromotionList(response);
            }
        });
    }

    /**
     * Reloads the brands, then the logged user's brands (which must find their Brand rows).
     */
    public static void getMyBrand() {
        final Map<String, Object> params = customerParams();
        HttpUtil.get(CustomVariables.APIGetBrandList, null, new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().storeBrandList(response);
                HttpUtil.get(CustomVariables.APIGetMyBrandList, params, new JsonCallback(null) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        DatabaseHandler db = new DatabaseHandler();
                        db.clearMyBrand();
                        db.storeMyBrandList(response);
                    }
                });
            }
        });
    }

    public static void getNotificationList() {
        HttpUtil.get(CustomVariables.APIGetNotificationList, customerParams(), new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().storeMyNotificationList(response);
            }
        });
    }

    /**
     * Marks the notification read on the back end, then here.
     */
    public static void postReadNotification(final int notificationID) {
        Map<String, Object> params = customerParams();
        params.put("notification_id", notificationID);
        HttpUtil.post(CustomVariables.APIPostReadNotification, params, new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().readMyNotification(notificationID);
            }
        });
    }

    /**
     * Sends the stored push token unless it is already marked sent. It waits for a logged user:
     * sign-in resets the flag and calls this again.
     */
    public static void sendFirebaseToken() {
        DatabaseHandler db = new DatabaseHandler();
        AppSettings token = db.getAppSettings(CustomVariables.SettingFirebaseToken);
        AppSettings updated = db.getAppSettings(CustomVariables.SettingFirebaseTokenUpdated);
        if (token == null || db.getLoggedUser() == null || (updated != null && "true".equals(updated.getValue())))
            return;
        Map<String, Object> params = customerParams();
        params.put("firebase_token", token.getValue());
        params.put("device_type", "android");
        HttpUtil.post(CustomVariables.APIPostFirebaseToken, params, new JsonCallback(null) {
            @Override
            public void onSuccess(JSONObject response) {
                DatabaseHandler db = new DatabaseHandler();
                db.setAppSettings(CustomVariables.SettingFirebaseTokenUpdated, "true");
                db.closeConnection();
            }
        });
    }

    /**
     * Shows the restaurant's iPOS code in code and its remaining lifetime in timer. A stored code
     * still within IPOS_CODE_LIFETIME is shown again; otherwise a new one is asked for, after
     * loading the iPOS token when none is stored.
     */
    public static void getIposCode(final Activity act, final int restaurantID, final TextView code, final TextView timer) {
        DatabaseHandler db = new DatabaseHandler();
        Restaurant restaurant = db.getRestaurantById(restaurantID);
        if (restaurant != null && restaurant.getIpos_code() != null
                && getCurrentSeconds() - restaurant.getIpos_time() < IPOS_CODE_LIFETIME) {
            showIposCode(act, restaurant.getIpos_code(),
                    restaurant.getIpos_time() + IPOS_CODE_LIFETIME - getCurrentSeconds(), code, timer);
            return;
        }
        AppSettings token = db.getAppSettings(CustomVariables.SettingIposToken);
        if (token != null && !isEmpty(token.getValue())) {
            requestIposCode(act, restaurantID, token.getValue(), code, timer);
            return;
        }
        HttpUtil.get(CustomVariables.APIGetIposToken, customerParams(), new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject response) {
                new DatabaseHandler().storeIposToken(response);
                requestIposCode(act, restaurantID, optStringNotNull(response.optJSONObject("data"), "ipos_token"), code, timer);
            }
        });
    }

    private static void requestIposCode(final Activity act, final int restaurantID, String iposToken,
                                        final TextView code, final TextView timer) {
        Map<String, Object> params = customerParams();
        params.put("restaurant_id", restaurantID);
        params.put("ipos_token", iposToken);
        HttpUtil.get(CustomVariables.APIGetIposCode, params, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject response) {
                String iposCode = optStringNotNull(response.optJSONObject("data"), "code");
                DatabaseHandler db = new DatabaseHandler();
                db.setRestaurantIposCode(restaurantID, iposCode);
                db.closeConnection();
                showIposCode(act, iposCode, IPOS_CODE_LIFETIME, code, timer);
            }
        });
    }

    /**
     * The timer view keeps its CountDownTimer as its tag, so a new code stops the old count.
     */
    private static void showIposCode(final Activity act, final String iposCode, final int seconds,
                                     final TextView code, final TextView timer) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                code.setText(iposCode);
                if (timer.getTag() instanceof CountDownTimer) ((CountDownTimer) timer.getTag()).cancel();
                timer.setVisibility(View.VISIBLE);
                timer.setTag(new CountDownTimer(seconds * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long s = millisUntilFinished / 1000;
                        timer.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
                    }

                    @Override
                    public void onFinish() {
                        timer.setText("00:00");
                        code.setText("_ _ _ _");
                    }
                }.start());
                if (act instanceof NomnomActivity) ((NomnomActivity) act).showIposCode();
            }
        });
    }

    /**
     * Stores each restaurant's distance from the device's last known position (GPS, else
     * network). Without the location permission nothing is done; askPermission then asks for it.
     */
    public static void setDistanceForRestaurant(Activity act, boolean askPermission) {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (askPermission) getAndroidLocationPermission(act);
            return;
        }
        LocationManager locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) new DatabaseHandler().setRestaurantsDistance(location, true);
    }

}
