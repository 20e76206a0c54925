/*
 * Shows stored notifications in a vertical list, with swipe-back through Slidr and a back arrow
 * that finishes the activity. onCreate builds the toolbar and the adapter, opens the default Realm
 * and starts an asynchronous query for every MyNotification. The Realm and the query results are
 * kept as fields so onDestroy can remove listeners and close the Realm.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.model.MyNotification;
import com.r0adkll.slidr.Slidr;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class Notification extends NomnomActivity {

    Toolbar toolbar;
    TextView title;
    ImageView iconBack;
    RecyclerView recyclerlist;
    Activity act;
    NotificationRecyclerAdapter adapter;
    RealmResults<MyNotification> notifications;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Slidr.attach(this);
        init();

        LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recyclerlist.setLayoutManager(layout);
        adapter = new NotificationRecyclerAdapter(act);
        recyclerlist.setAdapter(adapter);

        realm = Realm.getDefaultInstance();
        // An async query returns results that stay empty until it has loaded, so the size check
        // below normally takes the loading branch.
        notifications = realm.where(MyNotification.class).findAllAsync();

        // The listener is added only in this branch. When results are already present, they are
        // handed to the adapter once.
        if (notifications.size() == 0){
            CommonHelper.animationLoading(act);
            // Once the query has loaded, the loading view is hidden, and the list is filled only
            // if at least one row exists.
            notifications.addChangeListener(new RealmChangeListener<RealmResults<MyNotification>>() {
                @Override
                public void onChange(RealmResults<MyNotification> element) {
                    // Hidden on every change, so an empty result still clears the loading view and
                    // leaves the list empty.
                    act.findViewById(R.id.loading).setVisibility(View.GONE);
                    if (notifications.size() > 0){
                        adapter.setData(notifications);
                    }
                }
            });
        }
        else {
            adapter.setData(notifications);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the Realm is closed, so none fire on closed results.
        notifications.removeChangeListeners();
        realm.close();
        super.onDestroy();
    }

    private void init() {
        act = this;

        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        setUpToolbar();

        recyclerlist = (RecyclerView) findViewById(R.id.list);
    }

    private void setUpToolbar() {
        // Adds the toolbar layout first, so the back icon and title inside it can be found.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));

        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) toolbar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.notifications));
    }
}
