/*
 * HttpUtil joins each API path here to the base URL read through APIBaseProperty, so the paths
 * carry no leading slash; CommonHelper passes the permission codes to requestPermissions and reads
 * AppSettings rows by the Setting keys.
 */
package com.brinotix.nomnom.helper;

/**
 * App-wide constants: back-end paths, request codes, setting keys and target types.
 */
public class CustomVariables {

    /**
     * The back end's base URL is a setting: the system property below, else this machine.
     * HttpUtil puts it in front of every API path.
     */
    public static final String APIBaseProperty = "nomnom.api";
    /**
     * Ends with a slash because HttpUtil concatenates it directly with paths such as
     * customers/sign_in; without it the two would run together.
     */
    public static final String APIBaseDefault = "http://127.0.0.1:8080/api/";

    public static final String APISignIn = "customers/sign_in";
    public static final String APICheckOTP = "customers/check_otp";
    public static final String APICheckUniqueCode = "customers/check_unique_code";
    public static final String APIGetPromotionList = "promotions";
    public static final String APIGetPromotionListClaimed = "promotions/claimed";
    public static final String APIPromotionClaim = "promotions/claim";
    public static final String APIGetRestaurantList = "restaurants";
    public static final String APIGetRestaurantCategoryList = "restaurant_categories";
    public static final String APIGetRestaurantMenu = "menus/";
    public static final String APIPostRestaurantBook = "bookings/";
    public static final String APIGetBrandList = "brands";
    public static final String APIGetMyBrandList = "brands/mine";
    public static final String APIPostBecomeMember = "members";
    public static final String APIPostClaimReward = "rewards/claim";
    /**
     * GET and POST share one path; whether HttpUtil.get or HttpUtil.post is called picks the
     * method.
     */
    public static final String APIGetBookmarkList = "bookmarks";
    public static final String APIPostBookmark = "bookmarks";
    public static final String APIPostReview = "reviews";
    public static final String APIPostFeedback = "feedbacks";
    public static final String APIGetOrderList = "orders";
    public static final String APIGetNotificationList = "notifications";
    public static final String APIPostReadNotification = "notifications/read";
    public static final String APIPostFirebaseToken = "firebase_tokens";
    public static final String APIGetIposToken = "ipos/token";
    public static final String APIGetIposCode = "ipos/code";

    // target_type values of the back end
    public static final String PromotionType = "Promotion";
    public static final String RestaurantType = "Restaurant";

    // RewardClaimPagerAdapter modes: claim a reward, or only show the rewards
    public static final String RewardClaimType = "claim";
    public static final String RewardShowType = "show";

    // request codes
    public static final int FilterDialogCode = 1;
    /**
     * CommonHelper passes this to ActivityCompat.requestPermissions, so the activity's
     * onRequestPermissionsResult receives it; the request codes must differ so each result can be
     * told apart.
     */
    public static final int AndroidLocationPermission = 2;
    public static final int AndroidStoragePermission = 3;

    // AppSettings keys
    public static final String SettingLanguage = "language";
    public static final String SettingFirebaseToken = "firebase_token";
    /**
     * sendFirebaseToken skips sending while this setting holds the text true, and stores true
     * after a successful post.
     */
    public static final String SettingFirebaseTokenUpdated = "firebase_token_updated";
    /**
     * getIposCode asks the back end for a new token when this setting is missing or empty.
     */
    public static final String SettingIposToken = "ipos_token";
    public static final String IposTokenDefault = "";

    public static final String LanguageEnglish = "en";
    public static final String LanguageVietnamese = "vi";

    /**
     * getVNCurrency appends this after the dot-grouped amount, so 1250000 becomes 1.250.000đ.
     */
    public static final String CurrencySymbol = "đ";
}
