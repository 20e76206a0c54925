/*
 * Binds a list of orders to RecyclerView rows. setData copies the given orders into the adapter's
 * own list and refreshes the whole list; onBindViewHolder writes each row's order number,
 * US-formatted pre-total with currency symbol and paid date, shows up to four item thumbnails
 * loaded by Glide plus a count of the rest, and sets a click listener that opens OrderDetail with
 * the order's id under the "id" key. ViewHolder keeps only the row's root view, so every bind
 * looks its child views up again.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.model.MyOrder;
import com.brinotix.nomnom.model.MyOrderItem;
import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.ViewHolder> {
    private Activity act;
    private List<MyOrder> myOrders;
    /**
     * One US number instance is shared by all rows, so totals format the same whatever the device
     * locale.
     */
    private NumberFormat formatNumber;
    /**
     * Scratch reference reused for each thumbnail in turn during a bind; after a bind it only
     * holds the last thumbnail set.
     */
    ImageView imageView;

    public OrderRecyclerAdapter(Activity act) {
        this.act = act;
        myOrders = new ArrayList<>();
        formatNumber = NumberFormat.getNumberInstance(Locale.US);
    }

    public void setData(List<MyOrder> myOrders) {
        // The list is cleared and refilled rather than replaced, so the caller's list object is
        // not kept; a null argument leaves the adapter empty.
        this.myOrders.clear();

        if (myOrders != null) {
            for (MyOrder myOrder : myOrders) {
                this.myOrders.add(myOrder);
            }
        }

        // A full refresh: every visible row is bound again and getItemCount reports the new size.
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final View row = holder.view;
        // position lies in 0..getItemCount()-1, as supplied by the layout manager.
        final MyOrder myOrder = myOrders.get(position);

        //draw features on row
        ((TextView) row.findViewById(R.id.order_number)).setText("Order #" + myOrder.getId());
        ((TextView) row.findViewById(R.id.price)).setText(formatNumber.format(myOrder.getPre_total()) + CustomVariables.CurrencySymbol);
        ((TextView) row.findViewById(R.id.time)).setText(CommonHelper.getDateFromTime( CommonHelper.convertStringDateToTime( myOrder.getPaid_at() ) ));

        // Thumbnails are filled in order image_0 to image_3, one per item, at most four. With no
        // items no image is loaded. Those a recycled row showed before are hidden first.
        List<MyOrderItem> items = myOrder.getRestaurant_order_items();
        for (int id : new int[] {R.id.image_0, R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_3_text})
            row.findViewById(id).setVisibility(View.GONE);

        // The item count picks how many of the four slots are filled: 1 to 3 items fill that many
        // slots from image_0 on, and 4 or more take the default branch.
        switch (items.size()) {
            case 0:
                break;
            case 1:
                imageView = row.findViewById(R.id.image_0);
                imageView.setVisibility(View.VISIBLE);
                // Glide shows the placeholder drawable until the item's image has loaded, and
                // dontAnimate sets the image without a transition.
                Glide
                        .with(act)
                        .load(items.get(0).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                break;
            case 2:
                imageView = row.findViewById(R.id.image_0);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(0).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_1);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(1).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                break;
            case 3:
                imageView = row.findViewById(R.id.image_0);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(0).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_1);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(1).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_2);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(2).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                break;
            // Four or more items: the first four fill all slots, and image_3_text may then show
            // how many are left out.
            default:
                imageView = row.findViewById(R.id.image_0);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(0).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_1);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(1).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_2);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(2).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                imageView = row.findViewById(R.id.image_3);
                imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(act)
                        .load(items.get(3).getItem_image())
                        .placeholder(R.drawable.default_menu_item)
                        .dontAnimate()
                        .into(imageView);

                // Exactly four items leave the overflow text hidden, as set at the top of the
                // bind.
                if (items.size() > 4) {
                    TextView txt = row.findViewById(R.id.image_3_text);
                    txt.setVisibility(View.VISIBLE);
                    if (items.size() > 10) {
                        // The subtraction runs before the string join, so 12 items give 8 and then
                        // "8+"; from 11 items on the count gets a plus sign.
                        txt.setText(items.size() - 4 + "+");
                    } else {
                        // Five to ten items show the bare remainder, for example 7 items show "3".
                        txt.setText("" + (items.size() - 4));
                    }
                }

                break;
        }

        // The listener is replaced on each bind and captures this row's myOrder, so a recycled row
        // opens the order it currently shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(act, OrderDetail.class);

                Bundle bundle = new Bundle();
                // OrderDetail reads this id with getInt("id") and looks the order up again in the
                // database.
                bundle.putInt("id", myOrder.getId());
                intent.putExtras(bundle);

                act.startActivity(intent);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per stored order; after setData(null) this is 0 and nothing is drawn.
        return myOrders.size();
    }

    /**
     * Holds only the row's root view; child views are found by id on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
