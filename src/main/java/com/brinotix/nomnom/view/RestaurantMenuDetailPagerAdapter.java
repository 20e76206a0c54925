/*
 * Supplies one RestaurantMenuDetailFragment per menu, in list order, and uses each menu's name as
 * its tab title. The menus are copied into a new list, so later changes to the caller's list do
 * not change the pages, and a null list gives zero pages.
 */
package com.brinotix.nomnom.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinotix.nomnom.model.Menu;

import java.util.ArrayList;
import java.util.List;

class RestaurantMenuDetailPagerAdapter extends FragmentStatePagerAdapter {
    private List<Menu> menus;
    private int menuID, restaurantID;

    public RestaurantMenuDetailPagerAdapter(FragmentManager fm, List<Menu> menus, int menuID, int restaurantID) {
        super(fm);
        this.menuID = menuID;
        this.restaurantID = restaurantID;
        this.menus = new ArrayList<>();

        if (menus != null) {
            for (Menu m : menus) {
                this.menus.add(m);
            }
        }
    }

    @Override
    public Fragment getItem(int num) {
        // Builds a new fragment from the menu at num; the state adapter calls this only when it
        // has no saved fragment for that page.
        return RestaurantMenuDetailFragment.newInstance(menus.get(num).getMenu_name(), menus.get(num).getId(), restaurantID);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).getMenu_name();
    }
}
