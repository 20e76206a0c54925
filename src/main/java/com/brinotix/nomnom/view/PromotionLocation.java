/*
 * Shows promotions or restaurants as pins on a Google map around the device's position, with a
 * collapsible list of the same items below the map and a one-time guided tour. init runs first: it
 * picks the mode from the launching intent, loads the matching list from DatabaseHandler, builds
 * the Play services client, checks the location settings and asks for the map. onStart connects
 * the client, onConnected requests fused location updates, and onLocationChanged stores the first
 * fix and stops the updates. The map is drawn by updateUIWithLocationEnabled once both the fix and
 * the GoogleMap exist, whichever arrives second. onPause, onResume and onStop stop the updates,
 * restart them and disconnect the client as the activity lifecycle moves on.
 */
package com.brinotix.nomnom.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.PrefUtil;
import com.brinotix.nomnom.model.Promotion;
import com.brinotix.nomnom.model.Restaurant;
import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The activity is its own listener for the client's connection callbacks, for fused location
 * updates and for getMapAsync, so each of those registrations passes this.
 */
public class PromotionLocation extends NomnomActivity  implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener,OnMapReadyCallback {

    /**
     * Request code passed to startResolutionForResult in the settings check; onActivityResult
     * matches on it to read the user's answer to the location settings dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    Toolbar toolbar;
    RecyclerView tabList;
    ImageView iconFilter;
    EditText search_box;
    Activity act;
    PromotionLocationTabAdapter adapter;
    ImageView iconBack;
    RecyclerView promotionList;
    PromotionListAdapter promotionAdapter;
    RestaurantRecyclerAdapter restaurantRecyclerAdapter;
    RelativeLayout listLayout;
    ImageView listCollapse;
    ImageView currentLocation;
    MapFragment mapFragment;
    GoogleMap googleMap;
    Location location;
    /**
     * Exact position of the last fix, used for the current-location marker and as the center of
     * both circles.
     */
    LatLng locationLatLng;
    /**
     * Camera target: the fix moved 0.005 degrees of latitude south, shared with the
     * current-location button so both center the camera the same way.
     */
    LatLng locationLatLng_2;
    /**
     * Sign toggle for the list panel: it starts at -1 with the list shown, and each tap on
     * listCollapse multiplies it by -1, so 1 means hiding and -1 means showing again.
     */
    int fullMap = -1;
    /**
     * init loads only one of promotions and restaurants, chosen by isPromotion; the info windows
     * index into that list by the marker snippet.
     */
    List<Promotion> promotions;
    List<Restaurant> restaurants;
    /**
     * Labels for the horizontal tab row, handed to PromotionLocationTabAdapter in this order.
     */
    String[] dataset = {"ALL","Restaurant","Cafe/Dessert","Bar","Buffet"};
    /**
     * Built once in init; onStart, onStop, onPause and onResume all dereference it, so init must
     * run in onCreate before any of them.
     */
    GoogleApiClient mGoogleApiClient = null;
    LocationRequest mLocationRequest;
    /**
     * Set in init from the intent; it decides the list, pin icons, info window content, screen
     * title, guide text and filter root.
     */
    boolean isPromotion = false;
    public ShowcaseView showcaseView;
    /**
     * Step index of the guided tour; the next button handles 0, 1 and 2, then keeps counting with
     * no effect.
     */
    public int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_location);

        // init must run first: it sets isPromotion, which the title is chosen from, and finds
        // listCollapse, currentLocation and tabList, which user_guide targets.
        init();
        if (isPromotion){
            mainTitle = "Promotion Map";
        } else {
            mainTitle = "Restaurant Map";
        }
        // Shows the tour only if PrefUtil has not yet recorded it for this activity class.
        user_guide();

        listCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("MapCollapseClicked");
                // Flips between hiding (1) and showing (-1); for example the first tap turns -1
                // into 1 and slides the panel down.
                fullMap = fullMap*-1;
                if (fullMap == 1){
                    // Slides the panel down by its own height over 500 ms; the panel becomes GONE
                    // only when the animation ends, so it stays drawn while moving.
                    TranslateAnimation animate = new TranslateAnimation(
                            0,
                            0,
                            0,
                            listLayout.getHeight());
                    animate.setDuration(500);
                    animate.setFillBefore(true);
                    listLayout.startAnimation(animate);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Reverse slide: starts one panel height below its place and moves back up,
                    // then the panel is made VISIBLE when the animation ends.
                    TranslateAnimation animate = new TranslateAnimation(
                            0,
                            0,
                            listLayout.getHeight(),
                            0);
                    animate.setDuration(500);
                    animate.setFillBefore(true);
                    listLayout.startAnimation(animate);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            listLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        currentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first fix or before the map is ready there is nothing to move to, so
                // the tap does nothing.
                if (locationLatLng_2 != null && googleMap != null) {
                    // Same shifted target, zoom 15 and north-up bearing as
                    // updateUIWithLocationEnabled, so the button returns the camera to where the
                    // drawing step put it.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(locationLatLng_2)
                            .zoom(15)
                            .bearing(0)
                            .build();
                    googleMap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition), 500, null);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which starts the location updates; the failure and
        // suspension callbacks are empty, so in those cases no fix and no pins follow.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnect the API client when it is not required.
        if (mGoogleApiClient.isConnected()){
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop the location updates
        if (mGoogleApiClient.isConnected()){
            // Only while connected, since the updates were requested through the client.
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check the status of the API client and if it is connected, fetch the fresh location
        // details
        if (mGoogleApiClient.isConnected()){
            // On return to the activity a new fix is requested, which redraws the map through
            // onLocationChanged; if the client is not connected yet, onConnected starts the
            // updates instead.
            startLocationUpdates();
        }
    }

    private void setUpToolbar() {
        // Inflates the shared toolbar layout into the Toolbar and shows the filter, back and
        // search views this screen uses; onDestroy hides them again.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        iconFilter = (ImageView) toolbar.findViewById(R.id.filter);
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        search_box = (EditText) toolbar.findViewById(R.id.search_box);
        iconFilter.setVisibility(View.VISIBLE);
        iconBack.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Hides the toolbar views that setUpToolbar made visible, before the superclass teardown
        // runs.
        iconFilter.setVisibility(View.GONE);
        search_box.setVisibility(View.GONE);
        iconBack.setVisibility(View.GONE);
        toolbar.findViewById(R.id.search_layout).setVisibility(View.GONE);

        super.onDestroy();
    }

    private void user_guide() {
        // The guide is keyed by the class name string, so it shows once per activity class until
        // saveUserGuide stores that key in the last step or on skip.
        if (!PrefUtil.checkUserGuide(act,String.valueOf(act.getClass()))) {
            counter = 0;
            // Custom next and skip buttons replace the showcase library's own buttons.
            Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);
            Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);
            // The tour starts on the collapse button; the next listener below moves it to the
            // current-location button, then to the tab row, then closes it.
            showcaseView = new ShowcaseView.Builder(act)
                    .setTarget(new ViewTarget(listCollapse))
                    .withMaterialShowcase()
                    .setContentText(getString(R.string.user_guide_promotion_location_collapse))
                    .setStyle(R.style.CustomShowcaseTheme)
                    .setButtonPosition(CommonHelper.user_guide_next_button_position(act))
                    .setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
                    .replaceEndButton(customButton)
                    .replaceSkipButton(customSkipButton)
                    .nextOnTouchOutside()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // counter is read before it is incremented, so the first tap runs case
                            // 0, the second case 1 and the third case 2.
                            switch (counter) {
                                case 0: {
                                    //第二步
                                    showcaseView.setShowcase(new ViewTarget(currentLocation), true);
                                    showcaseView.setContentText(getString(R.string.user_guide_promotion_location_current_location));
                                    break;
                                }
                                case 1: {
                                    //第三步
                                    showcaseView.setShowcase(new ViewTarget(tabList), true);
                                    if (isPromotion){
                                        showcaseView.setContentText(getString(R.string.user_guide_promotion_location_tag));
                                    } else {
                                        showcaseView.setContentText(getString(R.string.user_guide_promotion_location_tag_2));
                                    }
                                    showcaseView.forceTextPosition(1, 100);
                                    break;
                                }
                                case 2: {
                                    // The third tap ends the tour and records it, so user_guide
                                    // will not show it again for this class.
                                    showcaseView.hide();
                                    PrefUtil.saveUserGuide(act,String.valueOf(act.getClass()));
                                    break;
                                }
                                default:
                                    break;
                            }
                            counter = counter + 1;
                        }
                    }, 0) // next button
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NomnomActivity) act).mixpanel.track("Click Skip tutorial on Map");
                            // Skip ends the tour at any step and records it the same way as the
                            // last step.
                            showcaseView.hide();
                            PrefUtil.saveUserGuide(act,String.valueOf(act.getClass()));
                        }
                    }, 1) // skip button
                    .build();
        }
    }

    private void init() {
        // act is this activity; the listeners and adapters below use it as their Context.
        act = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        tabList = (RecyclerView) findViewById(R.id.tab_list);
        // Horizontal row of category tabs built from dataset.
        LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        tabList.setLayoutManager(layout);
        adapter = new PromotionLocationTabAdapter(act,dataset);
        tabList.setAdapter(adapter);

        promotionList = (RecyclerView) findViewById(R.id.promotion_list);
        DatabaseHandler databaseHandler = new DatabaseHandler();
        LinearLayoutManager layoutVertical = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        promotionList.setLayoutManager(layoutVertical);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(act, R.drawable.line_divider));
        promotionList.addItemDecoration(dividerItemDecoration);
        // Promotion mode applies when the intent has no extras or its isPromotion extra is true;
        // Bundle.getBoolean returns false for a missing key, so extras without that key give
        // restaurant mode.
        isPromotion = getIntent().getExtras() == null || getIntent().getExtras().getBoolean("isPromotion");
        // The same RecyclerView shows either promotions or restaurants, and the list loaded here
        // is also what the map pins and info windows read.
        if (isPromotion) {
            promotions = databaseHandler.getPromotionList();
            promotionAdapter = new PromotionListAdapter(act);
            promotionList.setAdapter(promotionAdapter);
            promotionAdapter.setData(promotions);
        } else {
            restaurants = databaseHandler.getRestaurantList();
            restaurantRecyclerAdapter = new RestaurantRecyclerAdapter(act,false);
            promotionList.setAdapter(restaurantRecyclerAdapter);
            restaurantRecyclerAdapter.setData(restaurants);
        }

        listCollapse = (ImageView) findViewById(R.id.list_collapse);
        currentLocation = (ImageView) findViewById(R.id.current_location);
        listLayout = (RelativeLayout) findViewById(R.id.list_layout);

        // Google API Client
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Create the LocationRequest object
        createLocationRequest();

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        // Asks Play services whether the device settings satisfy mLocationRequest; the answer
        // arrives asynchronously in the callback.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE only log; only RESOLUTION_REQUIRED shows
                // the system dialog, whose outcome comes back in onActivityResult under
                // REQUEST_CHECK_SETTINGS.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        System.out.println("LocationSettingsStatusCodes.SUCCESS");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        System.out.println("LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(PromotionLocation.this, REQUEST_CHECK_SETTINGS);
                            System.out.println("REQUEST_CHECK_SETTINGS");
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        System.out.println("LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });

        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady stores the map and draws it at once if a fix already exists.
        mapFragment.getMapAsync(this);

        iconFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NomnomActivity) act).mixpanel.track(
                        "Click Filter on Map " + (isPromotion ? "Promotion" : "Restaurant"));

                // Opens the filter dialog with a root type matching the current mode; the request
                // code is set with no target fragment.
                FilterDialogFragment dialog = new FilterDialogFragment();
                dialog.setTargetFragment(null, CustomVariables.FilterDialogCode);
                if (isPromotion){
                    dialog.setRoot(CustomVariables.PromotionType);
                } else {
                    dialog.setRoot(CustomVariables.RestaurantType);
                }
                dialog.show(((AppCompatActivity) act).getSupportFragmentManager(),
                        "FilterDialogFragment");
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, no updates are requested, no
        // fix arrives and the map gets no markers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            System.out.println("onConnected");
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * One-shot: updates stop after the first fix and the map is drawn from it, here if the map is
     * ready and otherwise in onMapReady. onResume requests updates again while connected, so each
     * resume can bring another fix and another call to updateUIWithLocationEnabled.
     */
    @Override
    public void onLocationChanged(Location location) {
        System.out.println("onLocationChanged");
        this.location = location;
        stopLocationUpdates();
        if (googleMap != null) {
            updateUIWithLocationEnabled();
        }
    }

    protected void createLocationRequest() {
        // Interval 10 s, fastest 5 s, high accuracy; the same request is used for the settings
        // check in init and for requestLocationUpdates.
        mLocationRequest = new LocationRequest();

        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(10000);

        // Set the fastest rate for active location updates, in milliseconds.
        mLocationRequest.setFastestInterval(5 * 1000);

        // Set the priority of the request
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        System.out.println("startLocationUpdates");
        // Same permission test as onConnected, so onResume cannot request updates without
        // permission either.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Removes this activity as listener; called after each fix and in onPause.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final LocationSettingsStates state = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // Accepting the dialog only logs; drawing still happens only through
                    // onLocationChanged or onMapReady.
                    case Activity.RESULT_OK:
                        System.out.println("updateUIWithLocationEnabled");
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        System.out.println("updateUIWithLocationDisabled");
                        // Declining calls updateUIWithLocationDisabled, which only logs.
                        updateUIWithLocationDisabled();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Requires location from onLocationChanged and googleMap from onMapReady. Each call clears the
     * map and adds the marker, circles and pins again.
     */
    private void updateUIWithLocationEnabled() {
        System.out.println("updateUIWithLocationEnabled");
        // Example: a fix at latitude 1.3000 gives a camera target at 1.2950, about 550 m south, so
        // with bearing 0 (north up) the user's marker sits above the center of the map.
        locationLatLng = new LatLng(location.getLatitude(),location.getLongitude());
        locationLatLng_2 = new LatLng(location.getLatitude() - 0.005,location.getLongitude());

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(locationLatLng_2)      // Sets the center of the map to location user
                .zoom(15)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .build();                   // Creates a CameraPosition from the builder
        // The camera animates over 500 ms; clear() below removes markers and circles but leaves
        // the camera position alone.
        googleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition), 500, null);

        // Clearing first stops markers and circles from piling up when a later fix, such as one
        // after onResume, calls this again.
        googleMap.clear();

        // Its snippet is empty, which makes the info window adapters below return null for it, so
        // the map uses its default window.
        googleMap.addMarker(new MarkerOptions()
                .anchor(0.4f, 0.4f)
                .position(locationLatLng)
                .title("Current Location")
                .snippet(""))
                .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_location_map));

        // Two concentric circles of 300 m and 600 m; the inner one has alpha 0x66 and the outer
        // 0x33, and where they overlap the fills stack, so the area nearest the user is the
        // strongest.
        CircleOptions circleOptions = new CircleOptions()
                .center(locationLatLng)   //set center
                .radius(300)   //set radius in meters
                .fillColor(Color.parseColor("#66FF7E7E"))  //red circle at the center
                .strokeColor(0);//no stroke;
        CircleOptions circleOptions_2 = new CircleOptions()
                .center(locationLatLng)   //set center
                .radius(600)   //set radius in meters
                .fillColor(Color.parseColor("#33FF7E7E"))  //red circle at the center
                .strokeColor(0);//no stroke;
        googleMap.addCircle(circleOptions);
        googleMap.addCircle(circleOptions_2);

        // Returning false keeps the map's default marker handling, which opens the info window
        // built by the adapter below.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        });

        if (isPromotion) {
            DatabaseHandler databaseHandler = new DatabaseHandler();

            for (int i = 0; i < promotions.size(); i++) {
                Promotion promotion = promotions.get(i);
                List<Restaurant> promotion_restaurants;
                // Promotions whose use_global_brand is "true" and that have a brand id take their
                // restaurants from getRestaurantByBrandID with the parsed id; others use their own
                // attached restaurants. Integer.valueOf throws if brand_id is not numeric.
                if (promotion.getUse_global_brand() != null && promotion.getUse_global_brand().equals("true") && promotion.getBrand_id() != null) {
                    promotion_restaurants = databaseHandler.getRestaurantByBrandID(Integer.valueOf(promotion.getBrand_id()));
                } else {
                    promotion_restaurants = promotion.getPromotion_restaurant();
                }
                if (promotion_restaurants != null && promotion_restaurants.size() > 0) {
                    for (int iR = 0; iR < promotion_restaurants.size(); iR++) {

                        Restaurant restaurant = promotion_restaurants.get(iR);

                        // Restaurants with no latitude, or with latitude text "0", get no pin.
                        if (restaurant.getLatitude() != null && !restaurant.getLatitude().equalsIgnoreCase("0")) {

                            LatLng temp = new LatLng(Double.valueOf(restaurant.getLatitude()),Double.valueOf(restaurant.getLongitude()));

                            // The snippet holds the promotion index used by the info window
                            googleMap.addMarker(new MarkerOptions()
                                    .anchor(0.85f, 0.9f)
                                    .position(temp)
                                    .title(restaurant.getRestaurant_name())
                                    .snippet(String.valueOf(i)))
                                    .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_cafe));
                        }
                    }
                }
            }

            // A promotion with several restaurants gives several pins with the same snippet, so
            // each opens the same promotion's details while the title keeps the individual
            // restaurant name.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null here makes the map call getInfoContents and place that view
                    // inside the default window frame.
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    View myContentView = null;
                    // Only the current-location marker has an empty snippet; for it this returns
                    // null and the default window titled "Current Location" appears.
                    if (!marker.getSnippet().isEmpty()) {
                        myContentView = getLayoutInflater().inflate(
                                R.layout.info_window, null);

                        // Snippet to index: for example snippet "3" reads promotions.get(3), the
                        // promotion whose loop pass added this pin.
                        Promotion promotion = promotions.get(Integer.valueOf(marker.getSnippet()));

                        TextView name = ((TextView) myContentView.findViewById(R.id.name));
                        name.setText(marker.getTitle());

                        if (promotion != null) {
                            TextView address = ((TextView) myContentView.findViewById(R.id.address));
                            address.setText(promotion.getLocations());

                            RoundedImageView image = (RoundedImageView) myContentView.findViewById(R.id.logo);
                            Glide.with(act).load(promotion.getCover_square_medium_url()).placeholder(R.drawable.default_promotion_cover).dontAnimate().into(image);
                        }
                    }

                    return myContentView;
                }
            });
        } else {
            // Restaurant mode: one pin per restaurant with coordinates, and each snippet is that
            // restaurant's index in restaurants.
            for (int i = 0; i < restaurants.size(); i++) {
                Restaurant restaurant = restaurants.get(i);

                if (restaurant.getLatitude() != null && !restaurant.getLatitude().equalsIgnoreCase("0")) {
                    LatLng temp = new LatLng(Double.valueOf(restaurant.getLatitude()), Double.valueOf(restaurant.getLongitude()));
                    googleMap.addMarker(new MarkerOptions()
                            .anchor(0.85f, 0.9f)
                            .position(temp)
                            .title(restaurant.getRestaurant_name())
                            .snippet(String.valueOf(i)))
                            .setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_bakery));
                }
            }

            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    View myContentView = null;
                    if (!marker.getSnippet().isEmpty()) {
                        myContentView = getLayoutInflater().inflate(
                                R.layout.info_window, null);

                        // Example: snippet "5" reads restaurants.get(5); restaurants without a pin
                        // leave gaps but do not shift the indices, since i counts every
                        // restaurant.
                        Restaurant restaurant = restaurants.get(Integer.valueOf(marker.getSnippet()));

                        TextView name = ((TextView) myContentView.findViewById(R.id.name));
                        name.setText(marker.getTitle());

                        if (restaurant != null) {
                            TextView address = ((TextView) myContentView.findViewById(R.id.address));
                            address.setText(restaurant.getAddress());
                            RoundedImageView image = (RoundedImageView) myContentView.findViewById(R.id.logo);
                            Glide.with(act).load(restaurant.getLogo()).placeholder(R.drawable.default_restaurant_logo).dontAnimate().into(image);
                        }
                    }

                    return myContentView;
                }
            });
        }
    }

    private void updateUIWithLocationDisabled() {
        // Only logs; reached when the user declines the settings dialog.
        System.out.println("updateUIWithLocationDisabled");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        System.out.println("onMapReady");
        // The map can be ready before or after the first fix; whichever of onMapReady and
        // onLocationChanged runs second draws the map.
        this.googleMap = googleMap;
        if (location != null) {
            updateUIWithLocationEnabled();
        }
    }
}
