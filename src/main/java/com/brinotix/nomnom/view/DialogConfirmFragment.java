/*
 * Shows a confirmation dialog whose confirm button runs an action picked by an integer code. The
 * code comes from the "submitPoint" argument. When that argument is zero or missing, the code is
 * chosen from the type of the hosting activity. Confirming either calls back into that activity,
 * opens another screen, logs out, or requests a runtime permission, and then dismisses the dialog.
 * Cancel only dismisses.
 */
package com.brinotix.nomnom.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;

public class DialogConfirmFragment extends DialogFragment {
    Activity act;
    View v;
    Intent i;
    /**
     * Action code chosen in onCreateDialog and read later by the confirm listener.
     */
    int submitPoint=0;

    /**
     * No title is stored, so the title view keeps the layout's own text.
     */
    public static DialogConfirmFragment newInstance(String message) {
        DialogConfirmFragment frag = new DialogConfirmFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    public static DialogConfirmFragment newInstance(String title, String message) {
        DialogConfirmFragment frag = new DialogConfirmFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    /**
     * A confirmAction of 0 cannot be forced, because 0 means "pick from the host activity".
     */
    public static DialogConfirmFragment newInstance(String title, String message, int confirmAction) {
        DialogConfirmFragment frag = new DialogConfirmFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("submitPoint", confirmAction);
        frag.setArguments(args);
        return frag;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        act = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        v = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        builder.setView(v);

        Button cancelBtn = (Button) v.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button submitBtn = (Button) v.findViewById(R.id.confirm);

        // Bundle.getInt returns 0 for a missing key, so dialogs built by the first two factories
        // always fall through to the activity-type choice.
        if(getArguments().getInt("submitPoint") != 0) {
            submitPoint = getArguments().getInt("submitPoint");
        }
        else {
            // Only codes 2, 3, 4, 5, 7, 9, 10 and 11 can be chosen here; codes 1, 6 and 8 and the
            // permission codes must be passed in explicitly.
            if (act instanceof SubmitReview) {
                submitPoint = 4;
            } else if (act instanceof PromotionDetail) {
                submitPoint = 2;
            } else if (act instanceof MemberForm) {
                submitPoint = 3;
            } else if (act instanceof RestaurantRewardDetail) {
                submitPoint = 5;
            } else if (act instanceof FeedbackForm) {
                submitPoint = 7;
            } else if (act instanceof Book) {
                submitPoint = 9;
            } else if (act instanceof RestaurantDetail) {
                submitPoint = 10;
            } else if (act instanceof RestaurantMenu) {
                submitPoint = 11;
            }
        }
        if (getArguments().getString("message")!= null) {
            ((TextView) v.findViewById(R.id.dialog_message)).setText(getArguments().getString("message"));
        }
        if (getArguments().getString("title")!= null) {
            ((TextView) v.findViewById(R.id.title)).setText(getArguments().getString("title"));
        }

        // Each branch casts act to the screen its code stands for, so an explicit code used from a
        // different activity throws ClassCastException.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(submitPoint==1) {
                    Intent i = new Intent();
                    i.setClass(act, WalletCardSearch.class);
                    act.startActivity(i);
                    }
                else if(submitPoint==2) { // From Promotion detail screen
                    Intent i = new Intent();
                    i.setClass(act, MemberForm.class);
                    Bundle b = new Bundle();
                    b.putString("from", "PromotionDetail");
                    // The "from" marker and the promotion id tell MemberForm which promotion
                    // started the sign-up.
                    b.putInt("id", ((PromotionDetail) act).promotion.getId());
                    i.putExtras(b);
                    act.startActivity(i);
                }
                else if(submitPoint==3) { // From Member Form Screen
                    ((MemberForm) act).becomeMember();
                }
                else if(submitPoint==7) { // From Feedback screen
                    ((FeedbackForm) act).submitForm();
                }
                else if(submitPoint==9) { // From Book screen
                    ((Book) act).bookSubmit();
                }
                else if(submitPoint==4) { // From Submit Review screen
                    ((SubmitReview) act).submitReview();
                }
                else if(submitPoint==5) { // From Restaurant Reward detail screen
                    ((RestaurantRewardDetail) act).becomeMember();
                }
                else if(submitPoint==10) { // From Restaurant detail screen
                    // Uses the static becomeMember with the brand held by the hosting screen,
                    // since this host is not a RestaurantRewardDetail.
                    RestaurantRewardDetail.becomeMember(act, ((RestaurantDetail) act).brand);
                }
                else if(submitPoint==11) { // From Restaurant menu screen
                    RestaurantRewardDetail.becomeMember(act, ((RestaurantMenu) act).brand);
                }
                else if(submitPoint==6) {
                    // Logout
                    DatabaseHandler databaseHandler = new DatabaseHandler();
                    // Clears the login before Splash starts with the "isLogout" flag, and the
                    // current activity is finished so it cannot be returned to.
                    databaseHandler.logOut();
                    Intent i = new Intent();
                    i.setClass(act, Splash.class);
                    Bundle b = new Bundle();
                    b.putString("isLogout", "yes");
                    i.putExtras(b);
                    act.startActivity(i);
                    act.finish();
                }
                else if(submitPoint== CustomVariables.AndroidLocationPermission) {
                    // The permission constant doubles as the request code, so the host can match
                    // it in its permission result callback.
                    ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                            CustomVariables.AndroidLocationPermission);
                }
                else if(submitPoint== CustomVariables.AndroidStoragePermission) {
                    ActivityCompat.requestPermissions(act, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            CustomVariables.AndroidStoragePermission);
                }
                else if(submitPoint==8) { // From Promotion detail screen
                    ((PromotionDetail) act).becomeMember();
                }
                // Runs after every branch, including a code that matches none.
                dismiss();
            }
        });
        return builder.create();
    }
}
