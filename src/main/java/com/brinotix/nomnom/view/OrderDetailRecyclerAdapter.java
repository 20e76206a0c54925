/*
 * Binds one order's items into rows that show image, name, quantity and a formatted subtotal. The
 * adapter owns its own list: setData refills it and asks for a full redraw, onBindViewHolder reads
 * it by position and getItemCount reports its size. Rows appear only after setData has been given
 * items.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.model.MyOrderItem;
import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The items of one order: image, name, quantity and subtotal.
 */
class OrderDetailRecyclerAdapter extends RecyclerView.Adapter<OrderDetailRecyclerAdapter.ViewHolder> {
    private Activity act;
    private List<MyOrderItem> items;
    /**
     * Shared by every bind. The US locale groups thousands with commas, so 12500 shows as
     * "12,500".
     */
    private NumberFormat formatNumber;

    public OrderDetailRecyclerAdapter(Activity act) {
        this.act = act;
        items = new ArrayList<>();
        // Same US number format as OrderDetail's totals.
        formatNumber = NumberFormat.getNumberInstance(Locale.US);
    }

    /**
     * Copies the items, as OrderRecyclerAdapter does; null leaves the list empty.
     */
    public void setData(List<MyOrderItem> items) {
        // Clearing first makes a second call replace the rows rather than append to them. The
        // caller's items are copied one by one into this list, so later changes to the caller's
        // list don't reach the rows until setData runs again.
        this.items.clear();
        if (items != null) {
            for (MyOrderItem item : items) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_detail_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View row = holder.view;
        // Quantity 2 shows as "x2". A subtotal of "12500" parses to 12500.0 and shows as "12,500"
        // followed by the currency symbol. Text that isn't a number makes parseFloat throw.
        MyOrderItem item = items.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.getItem_name());
        ((TextView) row.findViewById(R.id.quantity)).setText("x" + item.getQuantity());
        // Subtotal is stored as text, so it is parsed before grouping its digits.
        ((TextView) row.findViewById(R.id.price)).setText(formatNumber.format(Float.parseFloat(item.getSubtotal())) + CustomVariables.CurrencySymbol);
        Glide.with(act).load(item.getItem_image()).placeholder(R.drawable.default_menu_item).dontAnimate().into((ImageView) row.findViewById(R.id.image));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
