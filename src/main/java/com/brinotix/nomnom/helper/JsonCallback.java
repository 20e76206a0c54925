/*
 * Turns an OkHttp response into either a parsed JSONObject handed to onSuccess or a single failure
 * path ending in onFail. onResponse checks the HTTP status and body, parses the body as JSON, and
 * treats a top-level "error" value of "true" as a failure. Every failure, from the network or from
 * the server's reply, is rerouted through onFailure as an IOException, so onFail always receives
 * one message string. Subclasses override onSuccess, and may override onFail to replace the
 * default dialog.
 */
package com.brinotix.nomnom.helper;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback implements Callback {

    private Activity act;

    public JsonCallback(Activity act) {
        this.act = act;
    }

    public Activity getContext() {
        return this.act;
    }

    /**
     * Empty by default. It runs on the thread that delivered onResponse, not the UI thread, so an
     * override that touches views must switch threads itself.
     */
    public void onSuccess(JSONObject response) {

    }

    public void onFail(final String message) {
        if (act != null)
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonHelper.showDialogFail(act, message);
                }
            });
        else
            System.out.println("HTTP ERROR: " + message);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Cancellation texts are folded into the single message "Canceled". Any other message,
        // including null, is passed through unchanged.
        if(e.getMessage() != null && (e.getMessage().contains("Canceled") || e.getMessage().contains("Socket closed")))
            onFail("Canceled");
        else
            onFail(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful() || response.body() == null) {
            System.out.println("Unexpected code " + response);
            if (response.body() != null) response.close();
            // Non-2xx responses and missing bodies share one generic message; the HTTP code is
            // only printed, never passed to onFail.
            onFailure(call, new IOException("Please check your internet connection"));
        } else {
            try {
                final JSONObject jsonObject = new JSONObject(response.body().string());

                // The comparison ignores case, so "TRUE" also fails. The server's message field
                // becomes the text given to onFail.
                if (CommonHelper.optStringNotNull(jsonObject, "error").equalsIgnoreCase("true"))
                    onFailure(call, new IOException(CommonHelper.optStringNotNull(jsonObject, "message")));
                else
                    onSuccess(jsonObject);
            } catch (IOException e) {
                e.printStackTrace();
                onFailure(call, new IOException("Failed! Server down!"));
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(call, new IOException("Bad server response!"));
            }
        }
    }

}
