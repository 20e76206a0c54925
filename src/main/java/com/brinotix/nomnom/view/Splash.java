/*
 * Runs the app's launch screen: it plays a staged logo animation and drives sign-in, either by
 * phone number plus one-time code or by a single unique code. A user already logged in, according
 * to the local database, is sent straight to Main. Phone sign-in has two phases. The integer step
 * field starts at 1, so the sign-in button posts the phone number; a successful reply switches it
 * to 2, so the same button posts the name and hashed code. Both completed paths store the
 * customer, start background syncs of promotions, brands, notifications and bookmarks, and open
 * Main once the bookmark list has been stored.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.helper.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Splash extends NomnomActivity {

    ImageView logo, shape, shape1, shape2, shape3, shape4, shape5, shape6, shape7, shape8, shape9;
    LinearLayout nomnom;
    Animation zoomInAnimation, zoomOutAnimation, upAnimation, fadeInAnimation, overShoot, fadeInAnimation2;
    RelativeLayout logo_layout, form_layout, shape_layout;
    EditText phone, full_name, otp, login_with_code;
    TextView resend_otp;
    Button sign_in;
    RelativeLayout.LayoutParams lp;
    Activity act;
    /**
     * Phase of the phone sign-in form: 1 until the server accepts the phone number, then 2. The
     * sign_in click listener branches on it, and only sign_in_step_2 changes it.
     */
    int step = 1;
    /**
     * ANDROID_ID read in onCreate and sent as device_id with the sign-in, resend and code-check
     * requests. The listeners read it at click time, so they see the value set in onCreate.
     */
    public String deviceId = null;
    View bottomText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any non-null "isLogout" string extra counts as a logout, whatever its value.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isLogout") != null) {
                mixpanel.track("Log Out");
            }
        }

        // Skips sign-in when the local database already holds a logged user. goToDashboard starts
        // Main and finishes this activity.
        if (haveLoggedUser()) {
            goToDashboard();
        }

        setContentView(R.layout.activity_splash);

        // init must run first, because nomnom_animation and sign_in_step_1 use the views it looks
        // up.
        init();
        nomnom_animation();

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        sign_in_step_1();

        // the catalogue downloads while the user signs in, so sign-in finds its rows
        CommonHelper.getPromotionList();
    }

    private void sign_in_step_1() {
        // One button serves both phases, and step decides whether a click submits the phone number
        // or the name and code.
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (step == 1) {
                    signinClick();
                } else if (step == 2) {
                    continueClick();
                }
            }
        });

        // Resending the code repeats the sign-in request with the phone number saved by
        // signinClick, not the text now in the field. The reply is only logged.
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                String phone_number = PrefUtil.getFromPrefsWithoutDefault(act, PrefUtil.USER_PHONENUMBER);
                params.put("phone_number", phone_number);
                params.put("device_type", "android");
                params.put("device_name", Build.MODEL);
                params.put("device_id", deviceId);

                HttpUtil.post(CustomVariables.APISignIn, params, new JsonCallback(act) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        System.out.println("RESEND OTP: success");
                    }
                });
            }
        });
    }

    private void sign_in_step_2() {
        // Posted to the UI thread so it works whichever thread the sign-in callback runs on. It
        // pre-fills the name the server returned, shows the code and resend controls and locks the
        // phone field, then sets step to 2 so the next button press goes to continueClick.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                full_name.setVisibility(View.VISIBLE);
                full_name.setText(PrefUtil.getFromPrefsWithoutDefault(act, PrefUtil.USER_FULLNAME));
                otp.setVisibility(View.VISIBLE);
                phone.setEnabled(false);
                phone.setBackgroundColor(Color.parseColor("#23000000"));
                resend_otp.setVisibility(View.VISIBLE);

                step = 2;
            }
        });
    }

    private void signinClick() {
        // Shows the loading animation and disables the button so a second tap cannot send a
        // duplicate request. Each outcome below, whether a local rejection, success or failure,
        // re-enables it.
        CommonHelper.animationLoading(act);
        sign_in.setClickable(false);

        // Keeps digits only, so "+84 91-234 5678" becomes "84912345678" (11 digits). Anything
        // shorter than 9 digits is rejected locally and no request is sent.
        String phoneText = phone.getText().toString().trim().replaceAll("[^0-9]","");
        if (phoneText.length() < 9) {
            CommonHelper.hideAnimationLoading(act);
            CommonHelper.showDialogFail(act, getString(R.string.message_wrong_phone));
            sign_in.setClickable(true);
        } else {
            // Normalised to the 84 prefix before saving, so resend and continueClick reuse exactly
            // this number.
            phoneText = checkPhoneNumber(phoneText);
            PrefUtil.saveToPrefs(act, PrefUtil.USER_PHONENUMBER, phoneText);
            Map<String, Object> params = new HashMap<>();
            params.put("phone_number", phoneText);
            params.put("device_type", "android");
            params.put("device_name", Build.MODEL);
            params.put("device_id", deviceId);

            HttpUtil.post(CustomVariables.APISignIn, params, new JsonCallback(act) {
                @Override
                public void onSuccess(JSONObject response) {
                    CommonHelper.hideAnimationLoading(act);
                    sign_in.setClickable(true);

                    System.out.println("SIGNIN: success");

                    // Overwrites the saved number and name with the customer record from the
                    // reply. sign_in_step_2 pre-fills the name field from this name preference.
                    PrefUtil.saveToPrefs(act, PrefUtil.USER_PHONENUMBER, response.optJSONObject("customer").optString("phone_number"));
                    PrefUtil.saveToPrefs(act, PrefUtil.USER_FULLNAME, response.optJSONObject("customer").optString("full_name"));
                    sign_in_step_2();
                }

                @Override
                public void onFail(String message) {
                    CommonHelper.hideAnimationLoading(act);
                    sign_in.setClickable(true);
                    CommonHelper.showDialogFail(act, getString(R.string.message_fail_network));
                }
            });
        }
    }

    /**
     * Second phase. It checks that the name and the code are non-empty, and each failure
     * re-enables the button with its own message. It then posts the saved phone number, the MD5 of
     * the trimmed code, the trimmed name and the device data to the code-check API.
     */
    private void continueClick() {
        CommonHelper.animationLoading(act);
        sign_in.setClickable(false);

        if (full_name.getText().toString().isEmpty()) {
            CommonHelper.hideAnimationLoading(act);
            sign_in.setClickable(true);
            CommonHelper.showDialogFail(act, getString(R.string.message_wrong_name));
        } else if (otp.getText().toString().isEmpty()) {
            CommonHelper.hideAnimationLoading(act);
            sign_in.setClickable(true);
            CommonHelper.showDialogFail(act, getString(R.string.message_wrong_otp));
        } else {
            // the back end checks the code
            String otpText = CommonHelper.md5(otp.getText().toString().trim());
            Map<String, Object> params = new HashMap<>();
            String phone_number = PrefUtil.getFromPrefsWithoutDefault(act, PrefUtil.USER_PHONENUMBER);
            params.put("phone_number", phone_number);
            params.put("otp", otpText);
            params.put("full_name", full_name.getText().toString().trim());
            params.put("device_type", "android");
            params.put("device_id", deviceId);

            HttpUtil.post(CustomVariables.APICheckOTP, params, new JsonCallback(act) {
                @Override
                public void onSuccess(JSONObject response) {
                    // Stores the returned customer as the logged user. The requests below read the
                    // phone number back from it, so addUser must come first.
                    DatabaseHandler db = new DatabaseHandler();
                    db.addUser(response.optJSONObject("customer"));
                    CommonHelper.getMyBrand();

                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("customer_phone", db.getLoggedUser().getPhone_number());

                    // load claimed promotions into the local DB
                    if (db.checkPromotionList()) {
                        // Fetched only when checkPromotionList returns true. The reply is stored
                        // through a fresh DatabaseHandler inside the callback.
                        HttpUtil.get(CustomVariables.APIGetPromotionListClaimed, params2, new JsonCallback(null) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                DatabaseHandler db = new DatabaseHandler();
                                db.storeClaimedPromotion(response);
                            }
                        });
                    }

                    // mixpanel register
                    CommonHelper.mixPanelRegister(act);
                    mixpanel.track("Sign In");

                    // get my brand list
                    db.clearMyBrand();
                    CommonHelper.getNotificationList();

                    // The token-updated setting is cleared before sendFirebaseToken runs, never
                    // after it.
                    db.setAppSettings(CustomVariables.SettingFirebaseTokenUpdated, "false");
                    CommonHelper.sendFirebaseToken();

                    // The brand and bookmark requests share params2, which holds customer_phone.
                    // target_type is added only after the brand request has been issued.
                    HttpUtil.get(CustomVariables.APIGetMyBrandList, params2, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DatabaseHandler db = new DatabaseHandler();
                            db.storeMyBrandList(response);
                        }
                    });

                    //get bookmarked list
                    params2.put("target_type", CustomVariables.RestaurantType);
                    // Only this callback hides the loading animation and opens Main, so sign-in
                    // completes once the bookmark list is stored, while the other requests may
                    // still be running.
                    HttpUtil.get(CustomVariables.APIGetBookmarkList, params2, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DatabaseHandler db = new DatabaseHandler();
                            db.storeBookmarkedRestaurant(response);

                            CommonHelper.hideAnimationLoading(act);
                            goToDashboard();
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    // Re-enables the button so the user can retry, then leaves the failure report
                    // to JsonCallback's own onFail.
                    CommonHelper.hideAnimationLoading(act);
                    sign_in.setClickable(true);
                    super.onFail(message);
                }
            });
        }
    }

    /**
     * Returns null to every caller, so code asking this activity for its support action bar gets
     * none.
     */
    @Override
    public ActionBar getSupportActionBar() {
        return null;
    }

    private void init() {
        // act is set first because the listeners and callbacks below use it as their Context and
        // Activity.
        act = this;
        logo_layout = (RelativeLayout)findViewById(R.id.logo_layout);
        form_layout = (RelativeLayout)findViewById(R.id.form_layout);
        shape_layout = (RelativeLayout)findViewById(R.id.shape_layout);
        logo = (ImageView)findViewById(R.id.logo);
        nomnom = (LinearLayout)findViewById(R.id.nomnom_layout);
        phone = (EditText)findViewById(R.id.phone);
        full_name = (EditText)findViewById(R.id.full_name);
        otp = (EditText)findViewById(R.id.otp);
        sign_in = (Button)findViewById(R.id.sign_in);
        resend_otp = (TextView)findViewById(R.id.resend_otp);
        shape = (ImageView)findViewById(R.id.shape);
        shape1 = (ImageView)findViewById(R.id.shape1);
        shape2 = (ImageView)findViewById(R.id.shape2);
        shape3 = (ImageView)findViewById(R.id.shape3);
        shape4 = (ImageView)findViewById(R.id.shape4);
        shape5 = (ImageView)findViewById(R.id.shape5);
        shape6 = (ImageView)findViewById(R.id.shape6);
        shape7 = (ImageView)findViewById(R.id.shape7);
        shape8 = (ImageView)findViewById(R.id.shape8);
        shape9 = (ImageView)findViewById(R.id.shape9);

        bottomText = findViewById(R.id.bottomText);
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.showDialogWebView(act, "http://app-home.example/privacy");
            }
        });

        // Hides the bottom text on any focus change of the phone field, whether it gains or loses
        // focus.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                bottomText.setVisibility(View.INVISIBLE);
            }
        });

        // The keyboard's Done action submits the phone number as the button would. Other actions
        // return false, so their default handling continues.
        phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signinClick();
                    v.clearFocus();
                    handled = true;
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    bottomText.setVisibility(View.INVISIBLE);
                }
                return handled;
            }
        });

        // Done on the code field runs the second phase, continueClick, then hides the keyboard.
        otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    continueClick();
                    v.clearFocus();
                    handled = true;
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return handled;
            }
        });

        login_with_code = (EditText)findViewById(R.id.login_with_code);

        // Switches to code login: the link hides itself and reveals the code field and its submit
        // button.
        findViewById(R.id.login_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                bottomText.setVisibility(View.INVISIBLE);
                login_with_code.setVisibility(View.VISIBLE);
                act.findViewById(R.id.sign_in_with_code).setVisibility(View.VISIBLE);
            }
        });

        // Focus is cleared on every editor action, not only Done, but only Done submits the code.
        login_with_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                v.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginWithCodeClick();

                    handled = true;
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return handled;
            }
        });

        act.findViewById(R.id.sign_in_with_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithCodeClick();
            }
        });
    }

    /**
     * Logs in with a single code instead of phone and OTP. The code is read from the
     * login_with_code view, and an empty code just hides the loading animation with no message. On
     * success it follows the same steps as continueClick's success path, and it also saves the
     * user's phone number to preferences.
     */
    private void loginWithCodeClick() {
        CommonHelper.animationLoading(act);
        String code = ((TextView) act.findViewById(R.id.login_with_code)).getText().toString();
        if (code.isEmpty()) {
            CommonHelper.hideAnimationLoading(act);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);

            HttpUtil.post(CustomVariables.APICheckUniqueCode, map, new JsonCallback(null) {
                @Override
                public void onSuccess(JSONObject response) {
                    DatabaseHandler db = new DatabaseHandler();
                    db.addUser(response.optJSONObject("customer"));
                    CommonHelper.getMyBrand();
                    // Saved here because this path skips signinClick, which otherwise stores the
                    // number.
                    PrefUtil.saveToPrefs(act, PrefUtil.USER_PHONENUMBER, db.getLoggedUser().getPhone_number());

                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("customer_phone", db.getLoggedUser().getPhone_number());

                    // load claimed promotions into the local DB
                    if (db.checkPromotionList()) {
                        HttpUtil.get(CustomVariables.APIGetPromotionListClaimed, params2, new JsonCallback(null) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                DatabaseHandler db = new DatabaseHandler();
                                db.storeClaimedPromotion(response);
                            }
                        });
                    }

                    // mixpanel register
                    CommonHelper.mixPanelRegister(act);
                    mixpanel.track("Sign In With Code");

                    // get my brand list
                    db.clearMyBrand();
                    CommonHelper.getNotificationList();

                    db.setAppSettings(CustomVariables.SettingFirebaseTokenUpdated, "false");
                    CommonHelper.sendFirebaseToken();

                    HttpUtil.get(CustomVariables.APIGetMyBrandList, params2, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DatabaseHandler db = new DatabaseHandler();
                            db.storeMyBrandList(response);
                        }
                    });

                    //get bookmarked list
                    params2.put("target_type", CustomVariables.RestaurantType);
                    HttpUtil.get(CustomVariables.APIGetBookmarkList, params2, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DatabaseHandler db = new DatabaseHandler();
                            db.storeBookmarkedRestaurant(response);

                            CommonHelper.hideAnimationLoading(act);
                            goToDashboard();
                        }
                    });
                }

                @Override
                public void onFail(String message) {
                    // Hides the loading animation and reports a wrong code on the UI thread. No
                    // button needs re-enabling, since this path never disables one.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonHelper.hideAnimationLoading(act);
                            CommonHelper.showDialogFail(act, getString(R.string.message_wrong_otp_code));
                        }
                    });
                }
            });
        }
    }

    /**
     * Staggers the intro. The logo zooms in after 1000 ms and the wordmark overshoots at 1500 ms.
     * shape through shape9 fade in 100 ms apart, from 1600 ms to 2500 ms. At 3000 ms the logo
     * block zooms out while the form fades in and the shape block moves up.
     */
    private void nomnom_animation() {
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.up);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        /* nomnom */
        overShoot = AnimationUtils.loadAnimation(this, R.anim.overshoot);

        zoomInAnimation.setStartOffset(1000);
        logo.startAnimation(zoomInAnimation);

        overShoot.setStartOffset(1500);
        nomnom.startAnimation(overShoot);

        fadeInAnimation.setStartOffset(1600);
        shape.startAnimation(fadeInAnimation);
        // Each shape gets a new Animation instance, because one object carries a single start
        // offset and reusing it would share that offset among the shapes.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(1700);
        shape1.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(1800);
        shape2.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(1900);
        shape3.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2000);
        shape4.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2100);
        shape5.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2200);
        shape6.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2300);
        shape7.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2400);
        shape8.startAnimation(fadeInAnimation);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnimation.setStartOffset(2500);
        shape9.startAnimation(fadeInAnimation);

        // Reloaded without setStartOffset, so the form's fade-in uses whatever timing the fade_in
        // resource defines. upAnimation likewise keeps its resource timing.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        zoomOutAnimation.setStartOffset(3000);
        logo_layout.startAnimation(zoomOutAnimation);
        form_layout.startAnimation(fadeInAnimation);
        shape_layout.startAnimation(upAnimation);
    }

    /**
     * Makes a digit-only number start with 84. "0912345678" drops its 0 and becomes "84912345678",
     * "912345678" gets 84 prepended, and "84912345678" is returned unchanged.
     */
    private String checkPhoneNumber(String phone_number) {
        if (!phone_number.startsWith("84")) {
            if (phone_number.startsWith("0")) {
                phone_number = "84" + phone_number.substring(1);
            } else {
                phone_number = "84" + phone_number;
            }
        }

        return phone_number;
    }

    /**
     * Starts Main and finishes this activity, so Back from Main does not return to sign-in.
     */
    private void goToDashboard() {
        Intent myIntent = new Intent(this, Main.class);
        startActivity(myIntent);
        finish();
    }

    /**
     * True when the local database reports a logged user, which onCreate uses to skip the sign-in
     * screen.
     */
    private boolean haveLoggedUser(){
        DatabaseHandler db = new DatabaseHandler();
        return db.checkLoggedUser();
    }
}
