/*
 * A FragmentStatePagerAdapter that gives one RestaurantRewardDetailFragment per restaurant, with
 * the restaurant name as the page title. Restaurants are copied from the list given at
 * construction, and a null list gives zero pages.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinotix.nomnom.model.Restaurant;

import java.util.ArrayList;
import java.util.List;

class RestaurantRewardDetailPagerAdapter extends FragmentStatePagerAdapter {
    List<Restaurant> restaurants = new ArrayList<>();

    public RestaurantRewardDetailPagerAdapter(Activity act, FragmentManager fm, List<Restaurant> rr) {
        super(fm);
        if (rr != null) {
            for (Restaurant r : rr) {
                restaurants.add(r);
            }
        }
    }

    @Override
    public Fragment getItem(int num) {
        // Only the id is passed on; the fragment loads the restaurant itself from the local
        // database.
        return RestaurantRewardDetailFragment.newInstance(restaurants.get(num).getId());
    }


    @Override
    public int getCount() {
        return restaurants.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return restaurants.get(position).getRestaurant_name();
    }
}
