/*
 * Shows one page of a brand's restaurant pager. It loads the restaurant given by the "id" argument
 * from the local database, shows its name, address and phone, centres a map on it, and opens
 * RestaurantDetail when the info area is tapped. newInstance stores the id in the arguments, where
 * onCreateView reads it and requests the map asynchronously. onMapReady runs later and uses the
 * restaurant that onCreateView loaded.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Restaurant;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class RestaurantRewardDetailFragment extends Fragment implements OnMapReadyCallback {
    View v;
    Activity act;
    Restaurant restaurant;

    SupportMapFragment mapFragment;

    /**
     * The id goes into the arguments Bundle, which Android restores when it recreates the
     * fragment; constructor parameters would not survive that.
     */
    public static RestaurantRewardDetailFragment newInstance(int id) {
        RestaurantRewardDetailFragment fragment = new RestaurantRewardDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so it has to stay.
     */
    public RestaurantRewardDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DatabaseHandler databaseHandler = new DatabaseHandler();

        if (getArguments() != null)
            restaurant = databaseHandler.getRestaurantById(getArguments().getInt("id"));

        act = getActivity();

        v = inflater.inflate(R.layout.fragment_restaurant_reward_detail, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.container);
            // On API 21 and above the container's children are clipped to its outline, so the map
            // and text don't draw past its background's shape.
            linearLayout.setClipToOutline(true);
        }

        ((TextView) v.findViewById(R.id.name)).setText(restaurant.getRestaurant_name());
        ((TextView) v.findViewById(R.id.address)).setText(restaurant.getAddress());
        ((TextView) v.findViewById(R.id.phone)).setText(restaurant.getPhone());

        // The map fragment is declared inside this fragment's layout, so it is found through the
        // child fragment manager; if it is absent, onMapReady is never called.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        v.findViewById(R.id.info_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(act, RestaurantDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", restaurant.getId());
                i.putExtras(bundle);
                act.startActivity(i);
            }
        });

        return v;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Scroll gestures are disabled so the map cannot be panned away from the restaurant.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);

        LatLng locationLatLng;
        if (restaurant.getLatitude() != null) {
            // Coordinates are stored as strings and parsed here; only the latitude is checked for
            // null before both are parsed.
            locationLatLng = new LatLng(Double.valueOf(restaurant.getLatitude()), Double.valueOf(restaurant.getLongitude()));
        } else {
            // Without a latitude, the camera and marker use these fixed fallback coordinates.
            locationLatLng = new LatLng(21.0278, 105.8342);
        }

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(locationLatLng)

                .zoom(15)
                .bearing(0)
                .build();

        // Animates over 500 ms to zoom 15 with bearing 0, so north points up.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);

        // The anchor puts the point 40% across and 40% down the marker image on the location. The
        // marker icon is replaced right after the marker is added.
        Marker mCurrentLocationMarker = googleMap.addMarker(new MarkerOptions()
                .anchor(0.4f, 0.4f)
                .position(locationLatLng).title(restaurant.getRestaurant_name()).snippet(""));

        mCurrentLocationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_location_map));
    }
}
