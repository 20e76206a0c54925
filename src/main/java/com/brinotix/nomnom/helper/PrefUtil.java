/*
 * Wraps the app's default SharedPreferences with string and boolean helpers, and every write ends
 * in commit(), which saves before returning. Strings go through saveToPrefs, which stores null or
 * "null" as an empty string, and are read back with a fallback the caller supplies. Boolean flags
 * record which guides and the intro have been seen: a stored true means seen, and a missing key
 * reads as false, so a flag starts on until saveUserGuide or saveIntro marks it. removeAll clears
 * every key, which also resets the provider to its default and turns every guide and the intro
 * back on.
 */
package com.brinotix.nomnom.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brinotix.nomnom.view.PromotionDetail;
import com.brinotix.nomnom.view.PromotionFragment;
import com.brinotix.nomnom.view.PromotionLocation;
import com.brinotix.nomnom.view.RestaurantDetail;
import com.brinotix.nomnom.view.RestaurantRewardDetail;
import com.brinotix.nomnom.view.WalletFragment;

public class PrefUtil {

    /**
     * Each constant's string is the key stored on disk, so changing a string leaves values saved
     * under the old key unreachable.
     */
    public static String CURRENT_PROVIDER = "provider";
    /**
     * Returned by getCurrentProvider when no provider has been saved or the stored value cannot be
     * read as a string.
     */
    private static String defaultProvider = "HotTab";
    public static String CURRENT_RESTAURANT = "restaurant";
    public static String CURRENT_FACEBOOK = "facebook";
    public static String CURRENT_OTP = "otp";
    public static String LOGO_RESTAURANT = "logo";
    public static String USER_PHONENUMBER = "phone_number";
    public static String USER_FULLNAME = "full_name";
    public static String USER_GENDER = "gender";
    public static String USER_EMAIL = "email";
    public static String USER_GUIDE = "user_guide";
    public static String INTRO = "intro";
    /**
     * Keys are the String.valueOf form of each class, e.g. "class
     * com.brinotix.nomnom.view.WalletFragment", so renaming or moving a class changes its key
     * and its stored flag reads as unset.
     */
    public static String[] USER_GUIDE_LIST = {
            String.valueOf(RestaurantRewardDetail.class),
            String.valueOf(PromotionDetail.class),
            String.valueOf(WalletFragment.class),
            String.valueOf(PromotionLocation.class),
            String.valueOf(PromotionFragment.class),
            String.valueOf(RestaurantDetail.class),
    };

    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // This is a nested ternary: null becomes "", "null" in any case (for example "NULL")
        // becomes "", and anything else is stored as is. As a result, nothing written here reads
        // back as the text "null".
        editor.putString(key, (value == null) ? "" : value.equalsIgnoreCase("null") ? "" : value);
        editor.commit();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result;
        try {
            // getString throws ClassCastException when the key holds a non-string value, such as a
            // flag saved with putBoolean. The catch turns that into defaultValue.
            result = mPreferences.getString(key, defaultValue);
        } catch (Exception e) {
            result = defaultValue;
            e.printStackTrace();
        }
        return result;
    }

    public static String getFromPrefsWithoutDefault(Context context, String key) {
        // The empty string is the fallback, so a caller cannot tell a missing key from one saved
        // as null through saveToPrefs.
        return getFromPrefs(context, key, "");
    }

    public static void removeFromPrefs(Context context, String key) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void removeAll(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Clears every key in the default file, not only those named here, including guide flags,
        // the intro flag and the provider.
        editor.clear();
        editor.commit();
    }

    public static String getCurrentProvider(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result;
        try {
            // Reads the same CURRENT_PROVIDER key that saveCurrentProvider writes, falling back to
            // defaultProvider.
            result = mPreferences.getString(CURRENT_PROVIDER, defaultProvider);
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultProvider;
        }
        return result;
    }

    public static void saveCurrentProvider(Context context, String value) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Unlike saveToPrefs, value is stored without mapping null or "null" to an empty string.
        editor.putString(CURRENT_PROVIDER, value);
        editor.commit();
    }

    /**
     * Turns every listed guide on (its seen flag cleared) or off (marked seen) in one commit.
     */
    public static void switchAllUserGuide(Context context, boolean isOn) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String userGuide : USER_GUIDE_LIST) {
            // The value is inverted because the stored flag means seen. For example,
            // switchAllUserGuide(ctx, true) writes false everywhere, so checkAllUserGuide returns
            // true and each checkUserGuide returns false.
            editor.putBoolean(userGuide, !isOn);
        }
        editor.commit();
    }

    /**
     * True if at least one listed guide is still on (its seen flag unset); false when every one
     * is marked seen.
     */
    public static boolean checkAllUserGuide(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (String userGuide : USER_GUIDE_LIST) {
            if (!mPreferences.getBoolean(userGuide, false)) return true;
        }
        return false;
    }

    public static void saveUserGuide(Context context, String userGuide) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Writes only when the flag is not yet true, so repeat calls skip the commit.
        if (!mPreferences.getBoolean(userGuide, false)) {
            editor.putBoolean(userGuide, true);
            editor.commit();
        }
    }

    public static boolean checkUserGuide(Context context, String userGuide) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // True once saveUserGuide has marked this key. False for any key never saved, including
        // one not in USER_GUIDE_LIST.
        return mPreferences.getBoolean(userGuide, false);
    }

    public static void saveIntro(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Follows the same write-once pattern as saveUserGuide, on the single INTRO key.
        if (!mPreferences.getBoolean(INTRO, false)) {
            editor.putBoolean(INTRO, true);
            editor.commit();
        }
    }

    public static boolean checkIntro(Context context) {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mPreferences.getBoolean(INTRO, false);
    }

}
