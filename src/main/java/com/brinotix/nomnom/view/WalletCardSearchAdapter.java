/*
 * Serves the brand list to a sticky-header list. getView builds each brand row with its name and
 * logo and a tap that starts RestaurantRewardDetail, while getHeaderView and getHeaderId group the
 * rows under their first_char letter. The list is used as given, so its order decides both the row
 * order and which rows share a header.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.model.Brand;
import com.bumptech.glide.Glide;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Brands sorted by name under sticky letter headers (each brand's first_char). A tap opens the
 * brand's RestaurantRewardDetail.
 */
class WalletCardSearchAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Activity act;
    List<Brand> brands;

    public WalletCardSearchAdapter(Activity act, List<Brand> brands) {
        this.act = act;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Brand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the brand, not from the row position.
        return brands.get(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Each call inflates a fresh row, and the click listener keeps the brand taken for this
        // position.
        row = LayoutInflater.from(act).inflate(R.layout.row_wallet_card_search_list, parent, false);
        final Brand brand = brands.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(brand.getName());
        Glide.with(act).load(brand.getLogo()).placeholder(R.drawable.default_restaurant_logo).dontAnimate().into((ImageView) row.findViewById(R.id.logo));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(act, RestaurantRewardDetail.class);
                Bundle b = new Bundle();
                // RestaurantRewardDetail reads the brand id under "id".
                b.putInt("id", brand.getId());
                i.putExtras(b);
                act.startActivity(i);
            }
        });
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header shows the whole first_char string, while getHeaderId uses only its first
        // char.
        View header = LayoutInflater.from(act).inflate(R.layout.row_wallet_card_search_header, parent, false);
        ((TextView) header.findViewById(R.id.text)).setText(brands.get(position).getFirst_char());
        return header;
    }

    /**
     * Rows next to each other with the same letter share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // The id is the char's code, so "A" gives 65 and "#" gives 35. Two separate runs of "A"
        // brands would get two headers, so the list must keep brands with the same letter
        // together. An empty first_char makes charAt throw.
        return brands.get(position).getFirst_char().charAt(0);
    }
}
