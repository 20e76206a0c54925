/*
 * Shows the user's orders. onCreate requests the order list for the phone number and hands the
 * response to DatabaseHandler. Separately, an asynchronous Realm query on MyOrder feeds the list.
 * The HTTP callback never touches the adapter, so the list is filled only from the query results
 * or its change listener. The Realm and the results are fields so onDestroy can remove listeners
 * and close the Realm.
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
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.model.MyOrder;
import com.r0adkll.slidr.Slidr;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order extends NomnomActivity {

    Toolbar toolbar;
    TextView title;
    ImageView iconBack;

    Activity act;
    View v;
    RecyclerView recyclerlist;
    OrderRecyclerAdapter adapter;
    RealmResults<MyOrder> myOrders;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        Slidr.attach(this);
        init();

        LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recyclerlist.setLayoutManager(layout);
        adapter = new OrderRecyclerAdapter(act);
        recyclerlist.setAdapter(adapter);

        Map<String, Object> map = new HashMap<>();
        // The phone number from CommonHelper is the only request parameter.
        map.put("customer_phone", CommonHelper.getMyPhoneNumber());

        HttpUtil.get(CustomVariables.APIGetOrderList, map, new JsonCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DatabaseHandler databaseHandler = new DatabaseHandler();
                // The response is stored, not shown. If storing changes MyOrder rows, the listener
                // below picks that up.
                databaseHandler.storeMyOrderList(jsonObject);
            }
        });

        realm = Realm.getDefaultInstance();
        // Async results stay empty until they have loaded, so the first check usually shows the
        // loading view.
        myOrders = realm.where(MyOrder.class).findAllAsync();

        if (myOrders.size() == 0){
            CommonHelper.animationLoading(act);
        }
        else {
            adapter.setData(myOrders);
        }

        // Unlike in Notification, the listener is added in both branches, so later changes also
        // reach the list.
        myOrders.addChangeListener(new RealmChangeListener<RealmResults<MyOrder>>() {
            @Override
            public void onChange(RealmResults<MyOrder> element) {
                // The loading view is hidden only once at least one order exists. With zero orders
                // it stays visible.
                if (myOrders.size() > 0){
                    act.findViewById(R.id.loading).setVisibility(View.GONE);
                    adapter.setData(myOrders);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the Realm is closed.
        myOrders.removeChangeListeners();
        realm.close();
        super.onDestroy();
    }

    private void init() {
        act = this;
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        recyclerlist = (RecyclerView) act.findViewById(R.id.list);
        // Called after the lookups because it needs toolbar to be set.
        setUpToolbar();
    }

    private void setUpToolbar() {
        // Adds the toolbar layout first, so the back icon and title can be found inside it.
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
        title.setText(getString(R.string.orders));
        title.setVisibility(View.VISIBLE);

    }
}
