/*
 * Shows one stored order with its items: onCreate reads the "id" extra, loads the order and its
 * restaurant from DatabaseHandler, then init fills the header text and toolbar, and a vertical
 * ExpandableHeightRecyclerView lists the order's items through OrderDetailRecyclerAdapter. The
 * steps must run in that order, because init reads myOrder and restaurant, and the list setup uses
 * the act field that init assigns. The back icon in the toolbar finishes the activity.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.ExpandableHeightRecyclerView;
import com.brinotix.nomnom.custom.RectangleView;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.MyOrder;
import com.brinotix.nomnom.model.Restaurant;
import com.r0adkll.slidr.Slidr;

import java.text.NumberFormat;
import java.util.Locale;

public class OrderDetail extends NomnomActivity {
    DatabaseHandler databaseHandler;
    OrderDetailRecyclerAdapter adapter;
    MyOrder myOrder;
    Restaurant restaurant;
    ExpandableHeightRecyclerView recyclerlist;
    View view;
    Toolbar toolbar;
    ImageView iconBack;
    TextView title;
    Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Order Detail";

        setContentView(R.layout.activity_order_detail);

        // Slidr.attach lets a slide gesture close this activity.
        Slidr.attach(this);

        databaseHandler = new DatabaseHandler();

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is missing; the id is the one
            // OrderRecyclerAdapter puts under "id" when a row is tapped.
            myOrder = databaseHandler.getMyOrderById(extras.getInt("id"));
            restaurant = databaseHandler.getRestaurantById(myOrder.getRestaurant_id());
        }

        // Must come after the lookups above, since init formats fields of myOrder and restaurant,
        // and before the list setup below, since it assigns act and recyclerlist.
        init();

        //recyclerList
        LinearLayoutManager layout=new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recyclerlist.setLayoutManager(layout);

        //Adapter
        adapter = new OrderDetailRecyclerAdapter(act);
        recyclerlist.setAdapter(adapter);
        // The adapter receives the item list that came with the order from the database.
        adapter.setData(myOrder.getRestaurant_order_items());

        //rectangle view with wrap-content params
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RectangleView rectangleView = new RectangleView(this);
        rectangleView.setLayoutParams(layoutParams);
    }

    private void init() {
        // act is simply this activity; onCreate later passes it to the layout manager and the
        // adapter.
        act                     = OrderDetail.this;
        toolbar                 = (Toolbar) act.findViewById(R.id.toolbar);
        recyclerlist            = (ExpandableHeightRecyclerView) act.findViewById(R.id.list);
        recyclerlist.setExpanded(true);

        // US formatting groups thousands with commas and drops trailing zero decimals: a pre-total
        // of 12500 shows as "12,500" followed by the currency symbol, and a discount of 10 as
        // "-10% " plus the discount label.
        NumberFormat formatNumber = NumberFormat.getNumberInstance(Locale.US);

        ((TextView) findViewById(R.id.order_name)).setText("Order #" + myOrder.getId());
        ((TextView) findViewById(R.id.create)).setText(CommonHelper.getDateFromTime( CommonHelper.convertStringDateToTime( myOrder.getPaid_at() ) ));
        ((TextView) findViewById(R.id.discount)).setText("-" + formatNumber.format(myOrder.getTotal_discount()) + "% " + getString(R.string.discount));
        ((TextView) findViewById(R.id.vat)).setText("+" + formatNumber.format(myOrder.getTotal_tax()) + "% VAT");
        ((TextView) findViewById(R.id.price)).setText(formatNumber.format(myOrder.getPre_total()) + CustomVariables.CurrencySymbol);

        ((TextView) findViewById(R.id.customer_name)).setText(databaseHandler.getLoggedUser().getFull_name());
        ((TextView) findViewById(R.id.address)).setText(restaurant.getAddress());

        setUpToolbar();
    }

    private void setUpToolbar() {
        // The shared toolbar layout is inflated without a parent and added as a child, so the back
        // icon and title below are looked up inside it.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        iconBack = toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });

        title = toolbar.findViewById(R.id.title);
        title.setText(getString(R.string.orders));
        title.setVisibility(View.VISIBLE);
    }
}
