/*
 * Shows an error dialog with the message passed to newInstance, and its single confirm button only
 * dismisses the dialog.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotix.nomnom.R;

public class DialogFailFragment extends DialogFragment {
    Activity act;
    View v;
    Intent i;

    public static DialogFailFragment newInstance(String message) {
        DialogFailFragment frag = new DialogFailFragment();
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
        v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fail, null);
        builder.setView(v);

        Button confirmBtn = (Button) v.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With no message argument, the layout's default message text stays.
        if (getArguments().getString("message") != null) {
            ((TextView) v.findViewById(R.id.dialog_message)).setText(getArguments().getString("message"));
        }

        return builder.create();
    }
}
