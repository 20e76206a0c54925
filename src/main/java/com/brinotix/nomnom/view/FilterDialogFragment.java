/*
 * Shows a filter dialog with a 0 to 12 range bar for distance and a three-way segmented choice for
 * type, and hands the chosen values back to the target fragment. The range bar's listener and the
 * type group's listener write into the distance and type fields, which start at 6 and 1 and which
 * apply reads when it builds the result. Divider and label views are added only after the bar has
 * been laid out. Divider view ids are 1 to 11, and the range listener and reset use these ids to
 * show and hide them. root decides the unit of the returned distance, so setRoot should be called
 * before the user can press apply.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FilterDialogFragment extends DialogFragment {
    Activity act;
    View v;
    SegmentedGroup filterGroup;
    TextView distanceText;
    RangeBar rangeBar;
    RelativeLayout rangebarLabelLayout;
    RelativeLayout rangebarDividerLayout;
    int width = 0;
    int height = 0;
    //Filter params
    int distance = 6;
    /**
     * Filter type 1, 2 or 3, set from the segmented buttons; 1 is the value reset restores along
     * with checking the first button.
     */
    int type = 1;
    /**
     * When null or equal to CustomVariables.RestaurantType, apply multiplies the distance by 1000;
     * any other value returns it unchanged.
     */
    String root;

    public void setRoot(String type) {
        this.root = type;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        act = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        v = inflater.inflate(R.layout.dialog_promotion_filter, null);
        builder.setView(v);

        //init
        filterGroup = (SegmentedGroup) v.findViewById(R.id.filter_type);
        rangeBar = (RangeBar) v.findViewById(R.id.rangebar);
        rangebarLabelLayout = (RelativeLayout) v.findViewById(R.id.rangebar_labels);
        rangebarDividerLayout = (RelativeLayout) v.findViewById(R.id.rangebar_divider);
        distanceText = (TextView) v.findViewById(R.id.distance);
        distanceText.setTextColor(Color.parseColor("#7990A4"));
        distanceText.setTextSize(9);
        final float scale = act.getResources().getDisplayMetrics().density;
        // Starts the pin at index 6, matching the default distance field of 6.
        rangeBar.setSeekPinByIndex(6);

        // Draw dividers and labels once the range bar has been measured
        rangeBar.post(new Runnable() {
            @Override
            public void run() {
                width = rangeBar.getWidth();
                height = rangeBar.getHeight();
                System.out.println(width);
                // Thirteen positions, 0 to 12, are spaced evenly over the bar width less 23 dp;
                // e.g. width 1000 px at density 2 gives (1000 - 46) * 6 / 12 = 477 px for i = 6.
                for (int i = 0; i < 13; i++) {
                    ImageView divider = new ImageView(act);
                    divider.setBackgroundColor(Color.WHITE);
                    // The divider's id is its index, so findViewById(i) later finds the divider
                    // drawn at pin index i.
                    divider.setId(i);
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(CommonHelper.dpToPx(act,3), RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.leftMargin = Math.round((width - 23 * scale) * i / 12);
                    divider.setLayoutParams(lp);

                    // Divider 6 sits under the initial pin, so it starts hidden.
                    if (i == 6)
                        divider.setVisibility(View.INVISIBLE);
                    // Only positions 1 to 11 get a divider; the end positions 0 and 12 get none,
                    // which is why the show and hide loops elsewhere run from 1 to 11.
                    if (i > 0 && i < 12)
                        rangebarDividerLayout.addView(divider);

                    android.widget.RelativeLayout.LayoutParams lp2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    TextView labelView = new TextView(act);
                    labelView.setTextSize(9);
                    labelView.setTextColor(Color.parseColor("#7990A4"));
                    // Only even indices get a label, giving 0, 2, ... 12; the label views made for
                    // odd indices are never added.
                    if (i % 2 == 0) {
                        labelView.setText(String.valueOf(i));
                        labelView.setTextColor(Color.BLACK);

                        lp2.leftMargin = Math.round((width - 23 * scale) * i / 12);
                        // The two-digit labels 10 and 12 are placed 7 px left of their computed
                        // position.
                        if (i == 10 || i == 12)
                            lp2.leftMargin = Math.round((width - 23 * scale) * i / 12) - 7;

                        labelView.setLayoutParams(lp2);
                        rangebarLabelLayout.addView(labelView);
                    }

                }
            }
        });

        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Only the right pin is read, and its index (0 to 12) becomes the distance.
                distance = rightPinIndex;
                distanceText.setText(getString(R.string.with_in) + " " + String.valueOf(distance) + " km");

                // All dividers are shown again and then the one under the new pin is hidden; index
                // 0 or 12 has no divider, so the null check skips the hide.
                for (int i = 1; i < 12; i++)
                    v.findViewById(i).setVisibility(View.VISIBLE);

                if (v.findViewById(distance) != null)
                    v.findViewById(distance).setVisibility(View.GONE);
            }
        });

        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the three buttons leaves type unchanged.
                switch (i) {
                    case R.id.button1:
                        type = 1;
                        break;
                    case R.id.button2:
                        type = 2;
                        break;
                    case R.id.button3:
                        type = 3;
                        break;
                }
            }
        });

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        v.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // A non-restaurant root gets the raw index; otherwise, including a null root, the
                // distance is multiplied by 1000, e.g. 6 becomes 6000.
                if(root != null && !root.equals(CustomVariables.RestaurantType)){
                    b.putInt("type", type);
                    b.putInt("distance", distance);
                }
                else {
                    b.putInt("type", type);
                    b.putInt("distance", distance * 1000);
                }
                intent.putExtras(b);
                // The result goes straight to the target fragment's onActivityResult with result
                // code 1; with no target set nothing is delivered, but the dialog still closes.
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 1, intent);
                }

                getDialog().dismiss();
            }
        });

        v.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset restores the starting state: every divider visible, pin back at 6, first
                // button checked, and the fields back to 6 and 1.
                for (int i = 1; i < 12; i++)
                    v.findViewById(i).setVisibility(View.VISIBLE);

                rangeBar.setSeekPinByIndex(6);
                ((RadioButton) v.findViewById(R.id.button1)).setChecked(true);
                ((RadioButton) v.findViewById(R.id.button2)).setChecked(false);
                ((RadioButton) v.findViewById(R.id.button3)).setChecked(false);
                distance = 6;
                type = 1;
                distanceText.setText(getString(R.string.dialog_filter_message));
            }
        });

        return builder.create();
    }
};
