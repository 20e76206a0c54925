package com.brinotix.nomnom.view;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Push message service; the app only uses its log TAG.
 */
public class MyFirebaseMessagingService extends Service {
    public static final String TAG = "MyFirebaseMsgService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
