/*
 * Lets the logged-in user fill in a membership form for one brand, prefilled from the stored user
 * record. onCreate resolves the brand from the launching intent, calls init to bind the views and
 * toolbar, fills the fields, and wires the birth-date picker and the submit button. Submit itself
 * only checks the form and shows a confirm or failure dialog. becomeMember posts the form to the
 * server. On success it stores the brand and the sent user data locally and, when the form was
 * opened from a promotion, opens that promotion's detail screen.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.User;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MemberForm extends NomnomActivity {

    Activity act;
    EditText name;
    EditText phone;
    EditText email;
    EditText address;
    Button submit;
    Brand brand;
    Toolbar toolbar;
    TextView title;
    ImageView iconBack;
    View v;
    /**
     * Holds today's date, with the month zero-based as Calendar gives it; year, month and day are
     * the date picker's starting date.
     */
    Calendar calendar;
    int year;
    int month;
    int day;
    TextView dob;
    Spinner gender;
    DatabaseHandler databaseHandler;
    /**
     * Set only when the form was opened from PromotionDetail; becomeMember passes it back to that
     * screen.
     */
    int promotionID;
    /**
     * The launching intent's extras, kept so becomeMember can check where the form was opened
     * from.
     */
    Bundle b;

    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker,
                                      int year, int month, int day) {
                    // DatePicker months are zero-based
                    showDate(year, month + 1, day);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Member Form";
        setContentView(R.layout.activity_member_form);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        databaseHandler = new DatabaseHandler();
        b = getIntent().getExtras();
        if (b != null) {
            // From a promotion, the id is a promotion id and the brand comes from that promotion's
            // brand_id; otherwise the id is the brand id itself. With no extras, brand 1 is used.
            if (b.getString("from") != null && b.getString("from").equals("PromotionDetail")) {
                promotionID = b.getInt("id");
                brand = databaseHandler.getBrandById(Integer.valueOf(databaseHandler.getPromotionById(promotionID).getBrand_id()));
            } else
                brand = databaseHandler.getBrandById(b.getInt("id"));
        } else {
            brand = databaseHandler.getBrandById(1);
        }

        init();

        // init must have run first, since these fields are bound there. The phone is shown but
        // locked, because becomeMember sends the logged user's stored phone, not this field.
        User user = databaseHandler.getLoggedUser();
        phone.setText(user.getPhone_number());
        phone.setEnabled(false);

        name.setText(user.getFull_name());
        dob.setText(user.getDob());
        email.setText(user.getEmail());
        address.setText(user.getAddress());

        // A null gender, "male" in any case, or "1" selects the first spinner entry; anything else
        // selects the second.
        if (user.getGender() == null || user.getGender().equalsIgnoreCase("male") || user.getGender().equalsIgnoreCase("1"))
            gender.setSelection(0);
        else
            gender.setSelection(1);


        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 999 is the only id onCreateDialog answers, with the date picker.
                showDialog(999);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A valid form shows a confirmation dialog and an invalid one shows a failure
                // dialog.
                if (validateForm())
                    CommonHelper.showDialogConfirm(act, getString(R.string.message_validate_form));
                else
                    CommonHelper.showDialogFail(act, getString(R.string.message_wrong_form));
            }
        });
    }

    /**
     * Writes day and month as two digits, then the year, e.g. 5, 3, 2001 becomes 05/03/2001; the
     * month passed in must already be one-based.
     */
    public void showDate(int year, int month, int day) {
        DecimalFormat f = new DecimalFormat("00");
        dob.setText(f.format(day) + "/" + f.format(month) + "/" + year);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            DatePickerDialog dialog = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            // No date after now can be picked, so the birth date cannot lie in the future.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;
        }
        // Any other id gets no dialog.
        return null;
    }

    private void init() {
        // act is set here, so init must run before any code that uses act, and after
        // setContentView so that the view lookups find the inflated views.
        act = this;
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        name = (EditText) findViewById(R.id.name);
        gender = (Spinner) findViewById(R.id.gender);
        phone = (EditText) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);
        address = (EditText) findViewById(R.id.address);
        dob = (TextView) findViewById(R.id.dob);
        submit = (Button) findViewById(R.id.submit);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.gender_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(adapter);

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
        title.setText(getString(R.string.member_info));
        title.setVisibility(View.VISIBLE);
    }

    public void becomeMember() {
        // Disabled to block a second submit while the request is pending; both callbacks enable it
        // again on the UI thread.
        submit.setEnabled(false);
        final String brandName = brand.getName();
        final int brandID = brand.getId();
        // Kept final so that onSuccess can store the same values locally through updateUser.
        final Map<String, Object> map = new HashMap<>();
        System.out.println(databaseHandler.getLoggedUser());
        map.put("customer_phone", databaseHandler.getLoggedUser().getPhone_number());
        map.put("brand_id", brand.getId());
        map.put("full_name", name.getText());
        int Gender;
        String sGender = gender.getSelectedItem().toString();
        // "Male" or "Nam" in any case maps to 1; every other selection maps to 2.
        if (sGender.equalsIgnoreCase("Male") || sGender.equalsIgnoreCase("Nam"))
            Gender = 1;
        else
            Gender = 2;
        map.put("gender", Gender);

        map.put("dob", dob.getText());
        map.put("email", email.getText());
        map.put("address", address.getText());
        System.out.println("APIPostBecomeMember map: " + map);
        HttpUtil.post(CustomVariables.APIPostBecomeMember, map, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The button is touched through runOnUiThread, so this works even if the callback
                // runs off the main thread.
                MemberForm.this.act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit.setEnabled(true);
                    }
                });
                mixpanel.track("Click Submit Member Form");
                // A new DatabaseHandler records the brand among the user's brands and updates the
                // stored user from the map that was sent.
                DatabaseHandler databaseHandler = new DatabaseHandler();
                databaseHandler.saveToMyBrand(brandID);
                databaseHandler.updateUser(map);
                CommonHelper.showDialogSuccess(act, getString(R.string.message_become_member_success) + brandName);
                // When the form was opened from a promotion, PromotionDetail is started again for
                // the same promotion id.
                if (b != null && b.getString("from") != null && b.getString("from").equals("PromotionDetail")) {
                    Intent i = new Intent();
                    i.setClass(act, PromotionDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", promotionID);
                    i.putExtras(bundle);
                    act.startActivity(i);
                }
            }

            @Override
            public void onFail(String message) {
                MemberForm.this.act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit.setEnabled(true);
                    }
                });
                // The base callback does the default failure handling after the button is enabled
                // again.
                super.onFail(message);
            }
        });

    }

    /**
     * Only name, birth date and email must be non-empty; phone, address and gender are not
     * checked.
     */
    public boolean validateForm() {
        if (name.getText().length() == 0 || dob.getText().length() == 0
                || email.getText().length() == 0) {
            return false;
        }

        return true;
    }
}
