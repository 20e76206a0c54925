/*
 * Adapts a restaurant's menus into grid cells for a GridView. Each cell shows the menu name and a
 * collage of that menu's item images. The collage layout is chosen by how many image paths the
 * database returns: none, one big image, two medium, two small plus one medium, or four small.
 * Tapping a cell opens RestaurantMenuDetail with that menu's id. The menus are copied into a new
 * list, and a null list gives an empty grid.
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
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Menu;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class RestaurantMenuGridAdapter extends BaseAdapter {
    /**
     * Only scratch space inside getView; it holds no state between calls.
     */
    ImageView image;
    Activity act;
    List<Menu> menus;
    DatabaseHandler databaseHandler;

    public RestaurantMenuGridAdapter(Activity act,List<Menu> menus){
        this.act = act;
        this.databaseHandler = new DatabaseHandler();

        this.menus = new ArrayList<>();
        if (menus != null) {
            for (Menu m: menus) {
                this.menus.add(m);
            }
        }
    }
    @Override
    public int getCount() {return menus.size();}

    @Override
    public Menu getItem(int position) { return menus.get(position); }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the recycled row is ignored, so image
        // visibilities set for another menu never carry over.
        row = inflater.inflate(R.layout.row_restaurant_grid, parent, false);
        TextView menuname = (TextView) row.findViewById(R.id.menu_name);
        menuname.setText(menus.get(position).getMenu_name());

        // Runs one database query per cell every time the cell is drawn.
        List<String> images = databaseHandler.getMenuItemsImageByMenuId(menus.get(position).getId());
        switch (images.size()) {
            // With no images every image view keeps its visibility from the layout, leaving only
            // the name.
            case 0:
                break;
            case 1:
                // big design
                image = (ImageView) row.findViewById(R.id.big);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(0)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);
                break;
            case 2:
                // medium design
                image = (ImageView) row.findViewById(R.id.medium_0);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(0)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.medium_1);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(1)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);
                break;
            // Three images fill the two small slots of the first half and the medium slot of the
            // second half.
            case 3:
                // small + medium design
                image = (ImageView) row.findViewById(R.id.small_0_0);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(0)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.small_0_1);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(1)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.medium_1);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(2)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);
                break;
            // Four or more images: only the first four are shown, so with 6 paths indices 0 to 3
            // are loaded and 4 and 5 are skipped.
            default:
                // small design
                image = (ImageView) row.findViewById(R.id.small_0_0);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(0)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.small_0_1);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(1)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.small_1_0);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(2)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);

                image = (ImageView) row.findViewById(R.id.small_1_1);
                image.setVisibility(View.VISIBLE);
                Glide.with(act).load(images.get(3)).placeholder(R.drawable.default_menu_item).dontAnimate().into(image);
                break;
        }

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(act, RestaurantMenuDetail.class);
                Bundle b = new Bundle();
                // position is captured as final, so each listener opens the menu of its own cell.
                b.putInt("id", menus.get(position).getId());
                i.putExtras(b);
                act.startActivity(i);
            }
        });

        return row;
    }
}
