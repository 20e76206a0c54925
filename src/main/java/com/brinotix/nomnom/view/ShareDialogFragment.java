/*
 * Shows a dialog built from the dialog_share layout whose cancel button dismisses it.
 * onCreateDialog wraps the inflated view in an AlertDialog. onStart runs once the dialog exists
 * and sizes its window to full width and content height, anchored at the bottom of the screen.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.brinotix.nomnom.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ShareDialogFragment extends DialogFragment {

    Intent intent;

    View v;

    TextView distanceText;
    SegmentedGroup filterGroup;
    RangeBar rangeBar;
    RelativeLayout rangebarLabelLayout, rangebarDividerLayout;

    int width = 0;
    int height = 0;

    int distance = 6;
    int type = 1;

    Activity act;

    @Override
    public void onStart() {
        super.onStart();
        //set dialog size
        Dialog dialog = getDialog();
        // getDialog can return null, so the window is adjusted only when a dialog exists.
        if (dialog != null)
        {
            // These locals shadow the width and height fields, so the fields keep their own
            // values.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, height);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        act = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        LayoutInflater inflater =  getActivity().getLayoutInflater();
        // The view is inflated with no parent because the AlertDialog provides the container
        // through setView.
        v = inflater.inflate(R.layout.dialog_share, null);

        builder.setView(v);

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler's parameter v shadows the field v, so dismissal goes through
                // the fragment's own dialog.
                ShareDialogFragment.this.getDialog().dismiss();
            }
        });

        return builder.create();
    }
}
