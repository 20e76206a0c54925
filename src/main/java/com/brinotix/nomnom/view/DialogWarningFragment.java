/*
 * Shows a warning dialog with a message and two buttons. Cancel dismisses the dialog. The "again"
 * button calls submitReview and then dismisses when the host is SubmitReview; for any other host
 * it only dismisses.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotix.nomnom.R;

public class DialogWarningFragment extends DialogFragment {
    Activity act;
    View v;

    public static DialogWarningFragment newInstance(String message) {
        DialogWarningFragment frag = new DialogWarningFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        act = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        v = getActivity().getLayoutInflater().inflate(R.layout.dialog_warning, null);
        builder.setView(v);

        Button cancelBtn = (Button) v.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button againBtn = (Button) v.findViewById(R.id.again);
        // The host type is checked once, when the dialog is built, and fixes which listener the
        // "again" button gets.
        if (act instanceof SubmitReview) {
            againBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SubmitReview) act).submitReview();
                    dismiss();
                }
            });
        } else {
            againBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Missing message leaves the layout's default text.
        if (getArguments().getString("message") != null) {
            ((TextView) v.findViewById(R.id.dialog_message)).setText(getArguments().getString("message"));
        }

        return builder.create();
    }
}
