/*
 * Lists restaurants from the local database in a vertical RecyclerView, and while its view exists
 * it borrows the host activity's toolbar to show a search box, a filter icon and a location icon.
 * Every way of changing the list ends in one of the two setAdapterData overloads: submitting a
 * search from the keyboard, pulling to refresh, and the result of the filter dialog.
 * Pull-to-refresh downloads the restaurant list, stores it in the database and then re-reads it.
 * setUpToolbar and onDestroyView change the same toolbar views in opposite directions, so the
 * toolbar is left as it was found.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;

import org.json.JSONObject;

public class RestaurantFragment extends NomnomFragment {
    View v;
    Activity act;
    SwipeRefreshLayout swipeLayout;
    RecyclerView recyclerlist;
    Toolbar toolbar;
    /**
     * Holds this fragment so the anonymous filter listener can pass it to the dialog as its
     * target.
     */
    Fragment fragment;
    ImageView iconFilter,iconLocation,iconBack;
    RestaurantRecyclerAdapter adapter;
    EditText search_box;
    RelativeLayout search_layout;

    int filterDistance = 0;
    int filterType;

    public RestaurantFragment() {
        // Required empty public constructor
    }


    public static RestaurantFragment newInstance(String param1, String param2) {
        RestaurantFragment fragment = new RestaurantFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = null;
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_restaurant, container, false);

        // init must run first: it sets act and looks up search_box and the icons in the toolbar,
        // and the lines below use all of them.
        init();
        recyclerlist = (RecyclerView) v.findViewById(R.id.list);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerlist.setLayoutManager(layout);
        adapter = new RestaurantRecyclerAdapter(act, true);
        CommonHelper.getAndroidLocationPermission(act);
        CommonHelper.setDistanceForRestaurant(act, false);
        // The search box belongs to the activity's toolbar, so it can still hold text from an
        // earlier visit; clearing it keeps the box in step with the default list loaded next,
        // which the refresh callback re-queries from this box.
        search_box.setText(""); //reset restaurant search
        // Fills the adapter before it is attached at the next step; an empty query selects the
        // nearest-restaurant list.
        setAdapterData(""); //set default restaurant list

        recyclerlist.setAdapter(adapter);
        search_box.setHint(getString(R.string.restaurant_search_hint));
        search_box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs the query and hides the keyboard; for any
                // other action false is returned, so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setAdapterData(v.getText().toString());
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    handled = true;
                }
                return handled;
            }
        });

        iconLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconLocation.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
                // The location screen opens only when the permission helper returns true; the
                // isPromotion flag is sent as false.
                if (CommonHelper.getAndroidLocationPermission(act)) {
                    Intent i = new Intent();
                    i.setClass(act, PromotionLocation.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPromotion", false);
                    i.putExtras(bundle);
                    act.startActivity(i);
                }
            }
        });

        iconFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NomnomActivity) act).mixpanel.track("Click Filter on Restaurant Tab");

                iconFilter.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
                FilterDialogFragment dialog = new FilterDialogFragment();
                // Targeting this fragment with FilterDialogCode is what sends the dialog's result
                // to onActivityResult below.
                dialog.setTargetFragment(fragment, CustomVariables.FilterDialogCode);
                dialog.setRoot(CustomVariables.RestaurantType);
                dialog.show(((AppCompatActivity) act).getSupportFragmentManager(),
                        "FilterDialogFragment");
            }
        });

        return v;
    }

    private void init() {
        act = getActivity();
        fragment = this;
        toolbar = (Toolbar) act.findViewById(R.id.toolbar);
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // The spinner is stopped on both success and failure, because SwipeRefreshLayout
                // keeps spinning until setRefreshing(false) is called; both steps are posted to
                // the UI thread because they touch views.
                HttpUtil.get(CustomVariables.APIGetRestaurantList, null, new JsonCallback(null){
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DatabaseHandler databaseHandler = new DatabaseHandler();
                        // The download is stored before the re-query is posted, so the query reads
                        // the new rows.
                        databaseHandler.storeRestaurantList(jsonObject);
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(false);
                                // Re-runs the text query, so a list narrowed by the filter dialog
                                // is replaced by the search result or the default list.
                                setAdapterData(search_box.getText().toString());
                            }
                        });
                    }

                    @Override
                    public void onFail(String message) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        });
                    }
                });
            }
        });
        setUpToolbar();
    }

    /**
     * All of these views are found in the activity's toolbar, not in this fragment's layout.
     */
    private void setUpToolbar() {
        iconFilter = (ImageView) toolbar.findViewById(R.id.filter);

        search_box = (EditText) toolbar.findViewById(R.id.search_box);

        iconFilter.setVisibility(View.VISIBLE);

        search_layout = (RelativeLayout) toolbar.findViewById(R.id.search_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                search_layout.getLayoutParams();
        // An addRule value of 0 clears the centring rule, and the search layout is then pinned
        // left with margins of 20dp on the left and 100dp on the right.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.setMargins(CommonHelper.dpToPx(act, 20), 0, CommonHelper.dpToPx(act, 100), 0);
        search_layout.setLayoutParams(params);
        search_layout.setVisibility(View.VISIBLE);

        iconLocation = (ImageView) toolbar.findViewById(R.id.icon_location);
        iconLocation.setVisibility(View.VISIBLE);
    }

    /**
     * query must be non-null; an empty string gives the nearest list, and any other text goes to
     * searchRestaurants.
     */
    @Override
    public void setAdapterData(String query) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        if (query.isEmpty()) {
            adapter.setData(databaseHandler.getRestaurantNearestList());
        }
        else {
            adapter.setData(databaseHandler.searchRestaurants(query));
        }

    }

    /**
     * type and distance are passed to filterRestaurants exactly as the filter dialog returned
     * them.
     */
    @Override
    public void setAdapterData(int type, int distance) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        adapter.setData(databaseHandler.filterRestaurants(type, distance));
    }

    /**
     * The toolbar outlives this view, so the changes made in setUpToolbar are reversed here: the
     * icons and the search layout are hidden, and the layout is centred again with zero margins.
     */
    @Override
    public void onDestroyView() {
        iconFilter.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                search_layout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.setMargins(0, 0, 0, 0);
        search_layout.setLayoutParams(params);
        search_layout.setVisibility(View.GONE);

        iconLocation.setVisibility(View.GONE);
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the filter request is handled, and only when the returned intent has extras; a
        // missing key reads as 0, so extras {type: 2, distance: 5} call filterRestaurants(2, 5).
        if (requestCode == CustomVariables.FilterDialogCode && data.getExtras()!=null) {
            int distance = data.getExtras().getInt("distance");
            int type = data.getExtras().getInt("type");
            setAdapterData(type, distance);
        }
    }
}
