package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Menu;
import com.brinotix.nomnom.model.MenuItems;

import java.util.List;

/**
 * One pager page: the item grid of a single menu. While on show, it also writes that menu's name
 * into the hosting activity's toolbar title.
 */
public class RestaurantMenuDetailFragment extends NomnomFragment {
    Activity act;
    RestaurantMenuDetailGridAdapter restaurantMenuGridAdapter;
    GridView grid;
    int menuID, restaurantID;
    View v;
    String title;
    public RestaurantMenuDetailFragment() {
        // Required empty public constructor
    }


    /**
     * menu_name is stored, but onCreateView reads the name from the database by id instead.
     */
    public static RestaurantMenuDetailFragment newInstance(String title, int id, int restaurantID) {
        RestaurantMenuDetailFragment fragment = new RestaurantMenuDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("restaurant_id", restaurantID);
        args.putString("menu_name", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_restaurant_menu_detail, container, false);
        act = getActivity();

        Bundle b = getArguments();
        DatabaseHandler databaseHandler = new DatabaseHandler();

        // Without arguments menuID is 0 and title stays null. With arguments, the menu must exist
        // in the database.
        if (b != null) {
            menuID = b.getInt("id");
            restaurantID = b.getInt("restaurant_id");
            Menu menu = databaseHandler.getMenuById(menuID);
            title = menu.getMenu_name();
        }
        // This title view belongs to the activity and is shared by every page: only the page on
        // show writes it.
        TextView titleView = (TextView) getActivity().findViewById(R.id.title);
        if (getUserVisibleHint())
            titleView.setText(title);
        System.out.println("Title "+title);

        List<MenuItems> items = databaseHandler.getMenuItemsByMenuId(menuID);

        grid = (GridView) v.findViewById(R.id.grid);
        restaurantMenuGridAdapter = new RestaurantMenuDetailGridAdapter(act,items,title);
        grid.setAdapter(restaurantMenuGridAdapter);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page already built that comes on show writes its name; one not built yet does so in
        // onCreateView.
        if (isVisibleToUser && title != null)
            ((TextView) getActivity().findViewById(R.id.title)).setText(title);
    }
}
