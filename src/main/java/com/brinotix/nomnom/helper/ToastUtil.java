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
     * Holds the toast most recently created; the posted runnable reads this field when it runs,
     * not when it was posted.
     */
    private static Toast mToast;

    public static void show(@NonNull final Activity act, int stringRes) {
        mToast = Toast.makeText(act, stringRes, DEFAULT);
        show(act);
    }

    public static void show(@NonNull final Activity act, int stringRes, int length) {
        mToast = Toast.makeText(act, stringRes, length);
        show(act);
    }

    public static void show(Activity act, String message) {
        mToast = Toast.makeText(act, message, DEFAULT);
        show(act);
    }

    public static void show(Activity act, String message, int length) {
        mToast = Toast.makeText(act, message, length);
        show(act);
    }

    private static void show(final Activity act) {
        if (mToast == null) return;

        // Callers may be on any thread, so the show is posted to the UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.show();
            }
        });
    }

}
