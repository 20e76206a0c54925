/*
 * Shows a review form for a target whose type and id arrive as intent extras, with a rating bar,
 * free text and a mode selector. The submit button opens a confirmation dialog with a null
 * argument. submitReview validates the rating, then posts the review with the user's phone number,
 * tracks the event and shows a success dialog.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.r0adkll.slidr.Slidr;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubmitReview extends NomnomActivity {

    Activity act;
    Toolbar toolbar;
    ImageView iconBack;
    TextView title;
    Button submit;
    EditText review;
    RatingBar rating;
    SegmentedGroup postType;
    /**
     * Taken from the target_id extra; it stays 0 when no extras arrive.
     */
    int id;
    /**
     * Taken from the target_type extra; it stays null when no extras arrive.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainTitle = "Submit Review Form";
        setContentView(R.layout.activity_submit_review);

        // Attaches Slidr so the activity can be dismissed with a slide gesture.
        Slidr.attach(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("target_type");
            id = extras.getInt("target_id");
        }

        // init must run before the listener below is set, because it looks up submit.
        init();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.showDialogConfirm(act, null);
            }
        });
    }

    private void init() {
        act = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        submit = (Button) findViewById(R.id.submit);
        review = (EditText)findViewById(R.id.review);
        rating = (RatingBar)findViewById(R.id.rating);
        postType = (SegmentedGroup)findViewById(R.id.type);
    }

    private void setUpToolbar() {
        // The toolbar layout is inflated with no parent and added to the toolbar, so back and
        // title are looked up inside the toolbar rather than the activity.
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
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.write_review));
    }

    public void submitReview() {
        // A rating of zero or less is refused with a message, and nothing is sent.
        if (rating.getRating() <= 0) {
            CommonHelper.showDialogFail(act, getString(R.string.message_wrong_star));
        } else {
            // Mode is 0 when the public segment is checked and 1 in any other state, including
            // when none is checked.
            int type_post_mode = (postType.getCheckedRadioButtonId() == R.id.reviewPublic ? 0 : 1);
            Map<String, Object> params = new HashMap<>();
            params.put("customer_phone", CommonHelper.getMyPhoneNumber());
            params.put("target_id", id);
            params.put("target_type", type);
            params.put("content", review.getText());
            params.put("rating", rating.getRating());
            params.put("mode", type_post_mode);

            // Only success is handled here; failures fall to JsonCallback's default handling.
            HttpUtil.post(CustomVariables.APIPostReview, params, new JsonCallback(act) {
                @Override
                public void onSuccess(JSONObject response) {
                    ((NomnomActivity)act).mixpanel.track("Click Submit Review");
                    CommonHelper.showDialogSuccess(act, null);
                }
            });
        }
    }
}
