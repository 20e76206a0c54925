/*
 * Feeds a grid with one menu's items, each row showing name, price and image, and wires a tap on a
 * row to start Dish for that item. The list and the menu name come in through the constructor and
 * are used as given. getCount, getItem and getView all index that same list.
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
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.model.MenuItems;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of one menu's items: image, name and price. A tap opens the item in Dish, with the menu's
 * name for its header.
 */
class RestaurantMenuDetailGridAdapter extends BaseAdapter {
    Activity act;
    List<MenuItems> items;
    String menuName;

    public RestaurantMenuDetailGridAdapter(Activity act, List<MenuItems> items, String menuName) {
        this.act = act;
        this.items = items;
        this.menuName = menuName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItems getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not the items' own ids.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A new row is inflated on every call and the row passed in is not reused, so each row
        // gets its own listener bound to this position's item.
        row = LayoutInflater.from(act).inflate(R.layout.row_restaurant_menu_detail_grid, parent, false);
        // Declared final so the click listener below can still use it after getView returns.
        final MenuItems item = items.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.getItem_name());
        // Same price text as Dish.
        ((TextView) row.findViewById(R.id.price)).setText(item.getPrice() + CustomVariables.CurrencySymbol);
        Glide.with(act).load(item.getImage()).placeholder(R.drawable.default_menu_item).dontAnimate().into((ImageView) row.findViewById(R.id.image));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(act, Dish.class);
                // The bundle always carries both keys; a null menuName is passed on as null.
                Bundle b = new Bundle();
                // Dish reads "id" for the item and "menu_name" for its header.
                b.putInt("id", item.getId());
                b.putString("menu_name", menuName);
                i.putExtras(b);
                act.startActivity(i);
            }
        });
        return row;
    }
}
