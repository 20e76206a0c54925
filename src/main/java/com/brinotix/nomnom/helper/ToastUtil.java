package com.brinotix.nomnom.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

/**
 * Common toast show message helper
 */
public class ToastUtil {

    /**
     * Duration used by the overloads that take no length.
     */
    private static final int DEFAULT = Toast.LENGTH_LONG;
    /**
     * Holds the toast most recently created, on the UI thread.
     */
    private static Toast mToast;

    public static void show(@NonNull final Activity act, int stringRes) {
        show(act, act.getText(stringRes), DEFAULT);
    }

    public static void show(@NonNull final Activity act, int stringRes, int length) {
        show(act, act.getText(stringRes), length);
    }

    public static void show(Activity act, String message) {
        show(act, (CharSequence) message, DEFAULT);
    }

    public static void show(Activity act, String message, int length) {
        show(act, (CharSequence) message, length);
    }

    private static void show(final Activity act, final CharSequence text, final int length) {
        // Callers may be on any thread, and a toast can only be made on a thread with a looper,
        // so it is made and shown on the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast = Toast.makeText(act, text, length);
                mToast.show();
            }
        });
    }

}
