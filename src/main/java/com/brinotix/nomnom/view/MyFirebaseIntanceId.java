/*
 * Handles a refreshed messaging token. It reads the new token and logs that it changed without
 * logging the value. It then stores the token in app settings with the updated flag set to "false"
 * and asks CommonHelper to send it.
 */
package com.brinotix.nomnom.view;

import android.util.Log;

import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseIntanceId extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(MyFirebaseMessagingService.TAG, "Token refreshed");

        sendRegistrationToServer(refreshedToken);
        super.onTokenRefresh();
    }

    private void sendRegistrationToServer(String token) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        databaseHandler.setAppSettings(CustomVariables.SettingFirebaseToken, token);
        // Both settings are written before sendFirebaseToken runs, and that call takes no
        // arguments.
        databaseHandler.setAppSettings(CustomVariables.SettingFirebaseTokenUpdated, "false");
        CommonHelper.sendFirebaseToken();
    }
}
