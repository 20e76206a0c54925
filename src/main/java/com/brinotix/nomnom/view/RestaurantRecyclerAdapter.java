/*
 * Binds a list of restaurants to RecyclerView rows. Each row shows the name, the address, a review
 * count looked up in the local database, the rating, a logo and the distance, and a tap opens
 * RestaurantDetail with that restaurant's id. setData replaces the backing list and triggers a
 * full rebind. getItemViewType marks position 0 as type 1, and onCreateViewHolder uses that type,
 * together with the fromMain flag given at construction, to pick one of three row layouts. The
 * holder keeps its view type, so onBindViewHolder fills the image views that layout has and, for
 * the highlighted row, either a brand code or a brand logo.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.Restaurant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

class RestaurantRecyclerAdapter extends RecyclerView.Adapter<RestaurantRecyclerAdapter.ViewHolder> {
    private List<Restaurant> restaurants;
    private DatabaseHandler databaseHandler;
    private Activity act;
    /**
     * Selects between the main-screen layouts (a highlighted first row plus regular rows) and the
     * single row_restaurant_list_2 layout used for every row otherwise.
     */
    private boolean fromMain;

    public RestaurantRecyclerAdapter(Activity a, boolean fromMain) {
        act = a;
        restaurants = new ArrayList<>();
        databaseHandler = new DatabaseHandler();
        this.fromMain = fromMain;
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list. Later
     * changes to the argument therefore show only after another setData call, and a null argument
     * leaves the list empty.
     */
    public void setData(List<Restaurant> r) {
        restaurants.clear();
        if (r != null) {
            for (Restaurant restaurant : r) {
                restaurants.add(restaurant);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RestaurantRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // viewType only matters when fromMain is set; otherwise position 0 gets the same
        // row_restaurant_list_2 layout as every other row.
        if (fromMain) {
            if (viewType == 1) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_restaurant_list_hightlight, viewGroup, false);
            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_restaurant_list, viewGroup, false);
            }
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_restaurant_list_2, viewGroup, false);
        }

        ViewHolder vh = new ViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {

        if (restaurants.size() > 0) {
            View row = holder.view;
            final Restaurant restaurant = restaurants.get(i);
            // Captured as a final local so the click listener set below opens the restaurant bound
            // in this call, not whatever the row shows later.
            final int restaurantID = restaurant.getId();

            ((TextView) row.findViewById(R.id.name)).setText(restaurant.getRestaurant_name());
            ((TextView) row.findViewById(R.id.address)).setText(restaurant.getAddress());
            ((TextView) row.findViewById(R.id.review)).setText(" " + databaseHandler.getReviewCountByRestaurant(restaurant.getId()));
            ((RatingBar) row.findViewById(R.id.rating)).setRating(restaurant.getRating());

            if (fromMain) {
                // The holder's type was fixed when its layout was inflated, and RecyclerView
                // reuses a holder only for the same view type, so this branch always matches the
                // layout's views.
                if (holder.viewType == 1) {
                    Glide.with(act)
                            .load(restaurant.getLogo())
                            .placeholder(R.drawable.default_promotion_cover)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(((ImageView) row.findViewById(R.id.image)));
                    final TextView code = (TextView) row.findViewById(R.id.code);
                    final TextView timer = (TextView) row.findViewById(R.id.timer);

                    // If the brand is not found, neither the code nor the brand logo is shown. The
                    // row is reused, so what the restaurant before showed is hidden first.
                    code.setVisibility(View.GONE);
                    timer.setVisibility(View.GONE);
                    row.findViewById(R.id.logo).setVisibility(View.GONE);
                    Brand brand = databaseHandler.getBrandById(restaurant.getBrand_id());
                    if (brand != null) {
                        // Only the exact string "true" shows the code; null or any other value
                        // falls through to showing the brand logo.
                        if (brand.getUse_four_digit()!=null && brand.getUse_four_digit().equals("true")) {
                            code.setVisibility(View.VISIBLE);
                            // The helper receives both the code and timer views to fill; this
                            // method never makes the timer visible itself.
                            CommonHelper.getIposCode(act, restaurant.getId(), code, timer);
                        } else {
                            row.findViewById(R.id.logo).setVisibility(View.VISIBLE);
                            Glide.with(act)
                                    .load(brand.getLogo())
                                    .placeholder(R.drawable.default_restaurant_logo)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(((ImageView) row.findViewById(R.id.logo)));
                        }
                    }
                } else {
                    Glide.with(act)
                            .load(restaurant.getLogo())
                            .placeholder(R.drawable.default_restaurant_logo)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(((RoundedImageView) row.findViewById(R.id.logo)));
                }
            } else {
                Glide.with(act)
                        .load(restaurant.getLogo())
                        .placeholder(R.drawable.default_promotion_cover)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((RoundedImageView) row.findViewById(R.id.logo)));
            }

            TextView distance = (TextView) row.findViewById(R.id.distance);
            // Distance is shown only when a latitude is present, and getLast_distance is read as
            // metres in the default locale's number format. For example, 1534.2 gives "1.53 km"
            // and 820 gives "820.00 m". Exactly 1000 is not above the threshold, so it gives
            // "1000.00 m".
            if (restaurant.getLatitude() != null) {
                if (restaurant.getLast_distance() > 1000) {
                    distance.setText(String.format("%.2f", restaurant.getLast_distance() / 1000) + " km");
                } else {
                    distance.setText(String.format("%.2f", restaurant.getLast_distance()) + " m");
                }
            } else {
                distance.setText("");
            }

            // A fresh listener is set on every bind, which replaces the one left from the row's
            // previous restaurant.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(act, RestaurantDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", restaurantID);
                    i.putExtras(bundle);
                    act.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1; every other position gets RecyclerView's default type 0.
        if (position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    /**
     * Carries the row view and the view type it was created for, which onBindViewHolder reads
     * back.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        int viewType = 0;


        public ViewHolder(View v, int viewType) {
            super(v);
            view = v;
            this.viewType = viewType;
        }
    }
}
