/*
 * Shows a booking form for one restaurant, prefilled with the logged-in user's phone number and
 * full name, and sends the booking to the server. The restaurant id arrives as the "id" intent
 * extra. The time field is filled through a slide date-time picker, whose listener stores an
 * API-format string in timeFormat and shows a day-first string in the field. Tapping the book
 * button runs validateForm and then shows either a confirm dialog or a failure dialog. bookSubmit
 * posts the form fields and disables the button until the request's success or failure callback
 * re-enables it.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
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
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.r0adkll.slidr.Slidr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Book extends NomnomActivity {
    ImageView iconBack;
    TextView title;
    Activity act;
    Toolbar toolbar;
    int restaurantID;
    View v;
    Button book;
    DatabaseHandler databaseHandler;
    /**
     * Empty until a date is picked; bookSubmit sends it as the time parameter, so it holds the
     * most recently picked value.
     */
    String timeFormat = "";
    EditText notes, people, phone, fullName;
    TextView time;

    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            System.out.println(date);
            // The API string is year-first and forced to Locale.US so its digits stay ASCII, while
            // the on-screen string is day/month/year in the device's default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat simpleDateFormatView = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            timeFormat = simpleDateFormat.format(date);
            time.setText(simpleDateFormatView.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Slidr.attach(this);

        mainTitle = "Booking Form";

        setContentView(R.layout.activity_book);

        databaseHandler = new DatabaseHandler();

        // Without extras, or with extras lacking "id", restaurantID stays 0 and is still used in
        // the booking URL.
        if (getIntent().getExtras() != null) {
            restaurantID = getIntent().getExtras().getInt("id");
        }

        // init must run before the prefill below, since it is what binds the phone and fullName
        // fields.
        init();


        User user = databaseHandler.getLoggedUser();
        phone.setText(user.getPhone_number());
        fullName.setText(user.getFull_name());


        //Book Button
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means every required field has text; notes is optional.
                if (validateForm()) {
                    CommonHelper.showDialogConfirm(act, getString(R.string.message_validate_form));
                } else {
                    CommonHelper.showDialogFail(act, getString(R.string.message_wrong_form));
                }
            }
        });

        //Book Time Selection
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current moment each time, and the chosen value reaches
                // the form only through listener.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(new Date())
                        .setTheme(1)
                        .build()
                        .show();
            }
        });

    }

    private void init() {

        act = this;
        fullName = (EditText) findViewById(R.id.name);
        notes = (EditText) findViewById(R.id.notes);
        phone = (EditText) findViewById(R.id.phone);
        people = (EditText) findViewById(R.id.people);
        time = (TextView) findViewById(R.id.time);

        book = (Button) findViewById(R.id.book);
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);

        setUpToolbar();
    }


    private void setUpToolbar() {
        // The shared toolbar layout is inflated into this activity's toolbar, and its back icon
        // and title are then found inside it.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));

        iconBack = (ImageView)toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.book));
        title.setVisibility(View.VISIBLE);

    }

    public void bookSubmit(){
        // Disabling first stops repeated taps from sending duplicate bookings while the request is
        // in flight.
        book.setEnabled(false); //disable submit button

        Map<String, Object> params = new HashMap<String, Object>();
        // The contact number comes from the stored user, while phone_number is whatever was typed,
        // which may differ.
        params.put("phone_number_contact", databaseHandler.getLoggedUser().getPhone_number());
        params.put("restaurant_id", restaurantID);
        params.put("phone_number", phone.getText());
        params.put("full_name", fullName.getText());
        params.put("number_people", people.getText());
        System.out.println(timeFormat);
        params.put("time", timeFormat);
        params.put("notes", notes.getText());
        System.out.println("API book map: " + params.toString());
        // The restaurant id is both appended to the URL and sent in the body.
        HttpUtil.post(CustomVariables.APIPostRestaurantBook + restaurantID, params, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject response) {

                //enable the submit button
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button is re-enabled through runOnUiThread, so this works whichever
                        // thread delivers the callback.
                        book.setEnabled(true);
                    }
                });
                // mixpanel tracking
                ((NomnomActivity) act).mixpanel.track("Click Submit Booking Form");

                //Alert success
                CommonHelper.showDialogSuccess(act, getString(R.string.book_success));
            }

            @Override
            public void onFail(String failMsg) {
                //if fail, also enable the button
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        book.setEnabled(true);
                    }
                });
                // Calling the parent keeps JsonCallback's default failure handling after the
                // button is re-enabled.
                super.onFail(failMsg);
            }
        });
    }


    // Check for empty field
    public boolean validateForm(){
        // Only length is checked: a single space counts as filled, and people is not checked to be
        // a number.
        if(fullName.getText().length() == 0 ||
                phone.getText().length() == 0 ||
                people.getText().length() == 0 ||
                time.getText().length() == 0){
            return false;
        }else{
            return true;
        }
    }
}
