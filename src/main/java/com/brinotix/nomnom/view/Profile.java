package com.brinotix.nomnom.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.User;
import com.r0adkll.slidr.Slidr;

/**
 * Shows the logged user's details. It opens from the More grid and from the wallet avatar.
 */
public class Profile extends NomnomActivity {
    Toolbar toolbar;
    ImageView iconBack;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Slidr.attach(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        User user = new DatabaseHandler().getLoggedUser();
        ((TextView) findViewById(R.id.full_name)).setText(user.getFull_name());
        ((TextView) findViewById(R.id.phone)).setText(user.getPhone_number());
        ((TextView) findViewById(R.id.email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.dob)).setText(user.getDob());
        ((TextView) findViewById(R.id.address)).setText(user.getAddress());

        // Same rule as MemberForm: a null gender, "male" or "1" is the first entry, anything else
        // the second.
        String[] genders = getResources().getStringArray(R.array.gender_array);
        String gender = user.getGender();
        boolean male = gender == null || gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("1");
        ((TextView) findViewById(R.id.gender)).setText(genders[male ? 0 : 1]);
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
        // The title is the Profile entry of the More grid (its first item).
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getStringArray(R.array.more_array)[0]);
        title.setVisibility(View.VISIBLE);
    }
}
