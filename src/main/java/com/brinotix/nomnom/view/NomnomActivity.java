/*
 * Base activity that sets up tracking for subclasses such as Notification and Order. In onCreate
 * it gets the analytics instance and shows any pending people notification. It records a "View"
 * event named after mainTitle on each resume and flushes queued events on destroy.
 */
package com.brinotix.nomnom.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brinotix.nomnom.R;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class NomnomActivity extends AppCompatActivity {

    public MixpanelAPI mixpanel;
    public MixpanelAPI.People mixpanelPeople;
    public String mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));
        mixpanelPeople = mixpanel.getPeople();
        mixpanelPeople.showNotificationIfAvailable(this);
        // Defaults to the simple class name, so "Order" gives the event "View Order". A null title
        // skips the event.
        mainTitle = this.getClass().getSimpleName();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (mainTitle != null)
            mixpanel.track("View " + mainTitle);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mixpanel.flush();
        super.onDestroy();
    }

    public void showIposCode() {
    }
}
