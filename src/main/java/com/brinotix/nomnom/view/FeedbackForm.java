/*
 * Collects user feedback. The user's name, phone and email are filled in from the logged-in user
 * and locked, and only the feedback text and a missing email can be typed. Submit validates the
 * form and opens a confirmation dialog. DialogConfirmFragment, when hosted here, then calls
 * submitForm, which posts the fields to the feedback API and shows a success dialog. A separate
 * link opens the app's store page.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.model.User;
import com.r0adkll.slidr.Slidr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackForm extends NomnomActivity {
    Activity act;
    View v;
    Toolbar toolbar;
    ImageView iconBack;
    Button submit;
    TextView title;
    int promotionID;
    TextView name, phone, email;
    EditText content;
    DatabaseHandler databaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Feedback Form";

        setContentView(R.layout.activity_feedback_form);
        Slidr.attach(this);
        databaseHandler = new DatabaseHandler();

        init();

        // Needs a logged-in user, since its fields are read without a null check.
        User user = databaseHandler.getLoggedUser();
        phone.setText(user.getPhone_number());
        name.setText(user.getFull_name());
        name.setEnabled(false);
        phone.setEnabled(false);
        // Email is locked only when the user has one; otherwise it stays editable and validateForm
        // requires it.
        if (user.getEmail() != null) {
            email.setText(user.getEmail());
            email.setEnabled(false);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent here; posting waits until the confirmation dialog is accepted.
                if (validateForm()) {
                    CommonHelper.showDialogConfirm(act, getString(R.string.message_validate_form));
                } else {
                    CommonHelper.showDialogFail(act, getString(R.string.message_wrong_form));
                }
            }
        });
        findViewById(R.id.review_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NomnomActivity) act).mixpanel.track("Review on Appstore");
                final String packageName = act.getPackageName();
                // The market scheme is tried first; if no app handles it, the catch opens the same
                // page over http.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + act.getPackageName())));
                }
            }
        });
    }

    private void init() {
        act = this;
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);

        name = (EditText) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);
        content = (EditText) findViewById(R.id.content);
        submit = (Button) findViewById(R.id.submit);

        setUpToolbar();
    }

    private void setUpToolbar() {
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.feedback));
        title.setVisibility(View.VISIBLE);
    }

    public boolean validateForm() {
        // Phone is not checked because it is prefilled and disabled; any character counts, so a
        // single space passes.
        if (name.getText().length() == 0 || content.getText().length() == 0 || email.getText().length() == 0) {
            return false;
        }
        return true;
    }

    public void submitForm() {
        Map<String, Object> map = new HashMap<>();
        // The form values go in as the fields' Editable text, while the customer phone comes from
        // CommonHelper.
        map.put("customer_phone", CommonHelper.getMyPhoneNumber());
        map.put("feedback_name", name.getText());
        map.put("feedback_email", email.getText());
        map.put("feedback_phone", phone.getText());
        map.put("feedback_content", content.getText());

        HttpUtil.post(CustomVariables.APIPostFeedback, map, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ((NomnomActivity) act).mixpanel.track("Click Submit Feedback Form");
                CommonHelper.showDialogSuccess(act, null);
            }
        });
    }
}
