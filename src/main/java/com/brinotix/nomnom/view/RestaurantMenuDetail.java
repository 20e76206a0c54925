/*
 * Opens on the menu id from the "id" extra, looks up that menu to find its restaurant, and then
 * pages through all of that restaurant's menus with a tab strip, starting on the tapped menu. Each
 * page is a RestaurantMenuDetailFragment, and each page writes its own menu name into the toolbar
 * title.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Menu;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class RestaurantMenuDetail extends NomnomActivity {
    Activity act;
    Toolbar toolbar;
    ImageView iconBack;
    TextView title;
    ViewPager pager;
    SmartTabLayout viewPagerTab;
    RestaurantMenuDetailPagerAdapter adapter;
    int menuID, restaurantID;
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Restaurant Menu Detail";
        setContentView(R.layout.activity_restaurant_menu_detail);

        DatabaseHandler databaseHandler = new DatabaseHandler();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            menuID = b.getInt("id");
            menu = databaseHandler.getMenuById(menuID);
            // The restaurant id is taken from the menu, not from the extras; without extras both
            // ids stay 0.
            restaurantID = menu.getRestaurant_id();
        }

        init();

        List<Menu> menus = databaseHandler.getMenuByRestaurantId(restaurantID);
        adapter = new RestaurantMenuDetailPagerAdapter(getSupportFragmentManager(),
                menus,menuID, restaurantID);
        pager.setAdapter(adapter);
        // indexOf depends on Menu.equals matching the looked-up menu against the list entries; a
        // result of -1 opens the ViewPager on its first page.
        pager.setCurrentItem(menus.indexOf(menu));
        // Bound after setAdapter, because the tab strip builds its tabs from the adapter's page
        // titles.
        viewPagerTab.setViewPager(pager);
    }

    private void init() {
        act = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();
        pager=(ViewPager) findViewById(R.id.pager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
    }

    private void setUpToolbar() {
        View v = getLayoutInflater().inflate(R.layout.toolbar,null);
        toolbar.addView(v);
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        // The title is left empty here, and the page fragments fill it in.
        title.setVisibility(View.VISIBLE);
    }
}
