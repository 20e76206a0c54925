/*
 * Displays one restaurant read from the local database by the integer "id" extra: its text fields,
 * cover image and brand logo, a tabbed promotions pager, a map marker and its tags. onCreate runs
 * init, which also sets up the toolbar, before user_guide and before any view is used, because
 * both rely on the fields init fills. The bookmark icon is corrected once the restaurant has
 * loaded. The menu, book and become-member buttons open other screens; the menu button first
 * fetches and stores the menu over HTTP when the local database lacks it. The heart icon posts or
 * deletes a server bookmark and mirrors the result into the local database and isBookmarked, and
 * the map is drawn later, when the map fragment calls onMapReady.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.WrapContentViewPager;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.helper.PrefUtil;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.Restaurant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.r0adkll.slidr.Slidr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RestaurantDetail extends NomnomActivity implements OnMapReadyCallback {
    /**
     * Index of the next tutorial step. Each Next tap acts on the current value and then increments
     * it, so 0 moves the highlight to the menu, 1 to the heart and 2 ends the guide.
     */
    public int counter = 0; // for user guide

    WrapContentViewPager pager;
    RecyclerView tabList;
    SmartTabLayout viewPagerTab;
    Activity act;

    PromotionDetailPagerAdapter adapter;

    int screenHeight;
    int screenWidth;
    DatabaseHandler databaseHandler;
    /**
     * Restaurant tags split on commas; see onCreate for why a single tag with no comma gives an
     * empty array.
     */
    String[] dataset;
    Restaurant restaurant;

    /**
     * Id from the launching intent. It is the key for the database lookups, the menu fetch, the
     * bookmark requests and the extras passed to Book and RestaurantMenu.
     */
    int restaurantID;

    MapFragment mapFragment;

    TextView timer;
    TextView code;
    RelativeLayout menu;

    Brand brand;

    ImageView iconBack;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    ImageView iconLove;
    /**
     * Read from the stored "1" flag in onCreate and flipped only after a bookmark request
     * succeeds. The heart click uses it to choose between POST and DELETE.
     */
    Boolean isBookmarked = false;
    Button book;

    TagAdapter tagAdapter;
    Button become_member;
    /**
     * Kept in a field so the Next and Skip listeners, which are built before the view exists, can
     * reach it when tapped.
     */
    public ShowcaseView showcaseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Restaurant Detail";
        setContentView(R.layout.activity_restaurant_detail);

        // Attaches swipe-to-dismiss to the activity.
        Slidr.attach(this);
        // init must come before user_guide, because the tutorial targets code, menu and iconLove,
        // which init and setUpToolbar look up.
        init();
        user_guide();

        databaseHandler = new DatabaseHandler();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            restaurantID = bundle.getInt("id");
            // Both lookups depend on the local database already holding this restaurant and its
            // brand. brand may be null, and each brand-dependent block below checks for that.
            restaurant = databaseHandler.getRestaurantById(restaurantID);
            brand = databaseHandler.getBrandById(restaurant.getBrand_id());
            // Only the exact string "1" counts as bookmarked; null or any other value leaves the
            // heart empty.
            isBookmarked = (restaurant.getIs_bookmarked() != null && restaurant.getIs_bookmarked().equals("1"));
            // The toolbar was set up before the bookmark state was known
            if (isBookmarked) iconLove.setImageResource(R.drawable.icon_love_pink_filled);
        }

        if (brand != null) {
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);

            // A stored my-brand row means the user is already a member, so Book replaces Become
            // Member and exactly one of the two buttons is shown.
            if (databaseHandler.getMyBrandById(brand.getId()) != null) {
                book.setVisibility(View.VISIBLE);
                become_member.setVisibility(View.GONE);
            } else {
                book.setVisibility(View.GONE);
                become_member.setVisibility(View.VISIBLE);
            }
            // Only brands whose use_four_digit is the string "true" get a code fetched into the
            // code and timer views; any other value, including null, skips it.
            if ("true".equals(brand.getUse_four_digit())) CommonHelper.getIposCode(act, restaurantID, code, timer);
        }

        ((TextView) findViewById(R.id.name)).setText(restaurant.getRestaurant_name());
        ((TextView) findViewById(R.id.address)).setText(restaurant.getAddress());
        ((TextView) findViewById(R.id.phone)).setText(restaurant.getPhone());
        ((TextView) findViewById(R.id.time)).setText(restaurant.getOpen_time());
        ((TextView) findViewById(R.id.price_range)).setText(restaurant.getPrice_range());

        // The restaurant logo fills the collapsing header, and DiskCacheStrategy.ALL caches both
        // the source and the resized image on disk.
        Glide.with(this)
                .load(restaurant.getLogo())
                .placeholder(R.drawable.default_restaurant_cover)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.image_collapse));

        // The literal text "null" is treated like an empty value, so a logo stored as that text
        // hides the round logo instead of loading it.
        if (brand != null && brand.getLogo() != null && !brand.getLogo().equals("") && !brand.getLogo().equals("null")) {
            Glide.with(this)
                    .load(brand.getLogo())
                    .placeholder(R.drawable.default_restaurant_logo)
                    .dontAnimate()
                    .into((RoundedImageView) findViewById(R.id.logo));
        } else {
            findViewById(R.id.logo).setVisibility(View.GONE);
        }

        adapter = new PromotionDetailPagerAdapter(getSupportFragmentManager(), act, CustomVariables.RestaurantType, restaurant.getId());
        pager.setAdapter(adapter);
        viewPagerTab.setViewPager(pager);
        // Create Layout params object...
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the pager below the tab strip, set in code after the adapter is attached. The 20
        // top margin is in pixels, not dp.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.viewpagertab);// layout_below
        layoutParams.setMargins(0, 20, 0, 0);//left, top , right, bottom
        pager.setLayoutParams(layoutParams);
        // On Lollipop and above, the index passed to reMeasureCurrentPage is mirrored, so the
        // first measure uses the last adapter page. For example, with 3 pages the initial measure
        // uses index 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            pager.reMeasureCurrentPage(adapter.getCount() - 1);
        else
            pager.reMeasureCurrentPage(0);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same mirroring on each selection: with 3 pages, position 0 remeasures index 2
                // and position 2 remeasures index 0. Older versions use the position as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    pager.reMeasureCurrentPage(adapter.getCount() - position - 1);
                else
                    pager.reMeasureCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //init Map data
        mapFragment.getMapAsync(this);

        String tags = restaurant.getTags();
        // Splits only when a comma is present. "a,b" gives two entries, but a single tag such as
        // "a" gives an empty array, as null does.
        if (tags != null && tags.contains(",")) {
            dataset = tags.split(",");
        } else {
            dataset = new String[0];
        }


        // Open next menu screen
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
                // Disabled so repeated taps cannot start a second fetch or open the menu twice.
                // goToMenu(), or a failed fetch, enables it again.
                toggleMenuButton(false);
                // Check in database if this menu did stored
                if (!databaseHandler.checkMenuByRestaurantId(restaurantID)) {
                    // The endpoint is the menu URL with the restaurant id appended. This
                    // JsonCallback gets the activity, while the bookmark calls pass null.
                    HttpUtil.get(CustomVariables.APIGetRestaurantMenu + restaurantID, null, new JsonCallback(act) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            DatabaseHandler databaseHandler = new DatabaseHandler();
                            // The response is stored before the menu opens, so RestaurantMenu can
                            // read it locally and later taps take the else branch without a
                            // request.
                            databaseHandler.storeMenuList(jsonObject);
                            goToMenu();
                        }

                        @Override
                        public void onFail(String message) {
                            // Re-enables the tile before passing the message to the base class, so
                            // the user can tap again to retry.
                            toggleMenuButton(true);
                            super.onFail(message);
                        }
                    });
                } else {
                    goToMenu();
                }
            }
        });

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Book receives the restaurant id, not the brand id.
                Intent i = new Intent();
                i.setClass(act, Book.class);
                Bundle b = new Bundle();
                b.putInt("id", restaurantID);
                i.putExtras(b);
                act.startActivity(i);
            }
        });

        become_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCreate makes this button visible only in its brand branch, where brand is
                // non-null. If customer info is already saved, a confirm dialog naming the brand
                // is shown; otherwise MemberForm opens with the brand id.
                if (CommonHelper.checkCustomerHaveInfoAlready()) {
                    CommonHelper.showDialogConfirm(act, getString(R.string.message_become_member) + brand.getName());
                } else {
                    Intent i = new Intent();
                    i.setClass(act, MemberForm.class);
                    Bundle b = new Bundle();
                    b.putInt("id", brand.getId());
                    i.putExtras(b);
                    act.startActivity(i);
                }
            }
        });
    }

    private void goToMenu() {
        Intent i = new Intent();
        i.setClass(act, RestaurantMenu.class);
        Bundle b = new Bundle();
        b.putInt("id", restaurantID);
        i.putExtras(b);
        act.startActivity(i);
        // Re-enables the menu tile that its click handler disabled. It runs after startActivity,
        // so the tile is clickable on return to this screen.
        toggleMenuButton(true);
    }

    private void toggleMenuButton(final boolean toggle) {
        // Posting through runOnUiThread lets the HTTP callback paths (goToMenu after a fetch and
        // onFail) call this, as well as the click handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menu.setClickable(toggle);
            }
        });
    }

    private void user_guide() { // for user guide
        // The guide-seen flag is keyed by String.valueOf of the activity class, so it is tracked
        // per screen. The tutorial shows until Next passes the last step or Skip is tapped.
        if (!PrefUtil.checkUserGuide(act, String.valueOf(act.getClass()))) {
            counter = 0;
            Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);
            Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);

            // The first step highlights the code view at 1.5x scale with a forced text position.
            // Later steps are switched in place by the Next listener.
            showcaseView = new ShowcaseView.Builder(act)
                    .setTarget(new ViewTarget(code))
                    .withMaterialShowcase()
                    .setScaleMultiplier(1.5f)
                    .setContentText(getString(R.string.user_guide_restaurant_detail_code))
                    .setStyle(R.style.CustomShowcaseTheme)
                    .forceTextPosition(1, CommonHelper.dpToPx(act, 100))
                    .setButtonPosition(CommonHelper.user_guide_next_button_position(act))
                    .setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
                    .replaceEndButton(customButton)
                    .replaceSkipButton(customSkipButton)
                    .nextOnTouchOutside()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each case sets up the step after the one on screen. 0 moves to menu
                            // at normal scale, 1 moves to the heart with a new text position, and
                            // 2 hides the overlay and saves the flag.
                            switch (counter) {
                                case 0:
                                    showcaseView.setShowcase(new ViewTarget(menu), true);
                                    showcaseView.setContentText(getString(R.string.user_guide_restaurant_detail_menu));
                                    showcaseView.setScaleMultiplier(1.0f);
                                    break;
                                case 1:
                                    showcaseView.setShowcase(new ViewTarget(iconLove), true);
                                    showcaseView.setContentText(getString(R.string.user_guide_restaurant_detail_bookmark));
                                    showcaseView.forceTextPosition(3, 0);
                                    break;
                                case 2:
                                    showcaseView.hide();
                                    PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                                    break;
                            }
                            // Incremented after the switch, so a tap once counter reaches 3
                            // matches no case and does nothing.
                            counter++;
                        }
                    }, 0)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NomnomActivity) act).mixpanel.track("Click Skip Tutorial on Restaurant Detail");
                            showcaseView.hide();
                            PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                        }
                    }, 1)
                    .build();
        }
    }

    private void init() {
        // Set first because every later listener and helper call in this class uses act as its
        // context.
        act = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        pager = (WrapContentViewPager) findViewById(R.id.pager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Remeasures by the unmirrored position. onCreate later sets its own listener on the same
        // tab layout, using version-dependent mirroring.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pager.reMeasureCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        // MapFragment is a framework fragment, so it is found through getFragmentManager rather
        // than the support manager that the pager adapter uses.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        menu = (RelativeLayout) findViewById(R.id.menu);
        code = (TextView) findViewById(R.id.code);
        timer = (TextView) findViewById(R.id.timer);
        book = (Button) findViewById(R.id.book);
        become_member = (Button) findViewById(R.id.become_member);
    }

    private void setUpToolbar() {
        // The shared toolbar layout is inflated into the Toolbar first, because back and love are
        // looked up inside it just below.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        appBarLayout = (AppBarLayout) findViewById(R.id.my_appbar_container);
        // Treats the bar as collapsed within 20 pixels of the full range. With a scroll range of
        // 300, an offset of -285 gives 305 and hides the logo, while -270 gives 290 and shows it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Check if the view is collapsed
                if (Math.abs(verticalOffset) + 20 >= appBarLayout.getTotalScrollRange()) { //Collapse view
                    findViewById(R.id.logo).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.logo).setVisibility(View.VISIBLE);
                }
            }
        });

        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconLove = (ImageView) toolbar.findViewById(R.id.love);
        iconBack.setVisibility(View.VISIBLE);
        iconLove.setVisibility(View.VISIBLE);

        if (isBookmarked) iconLove.setImageResource(R.drawable.icon_love_pink_filled);

        iconLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart stays disabled until the request answers, so a second tap cannot send
                // a duplicate POST or DELETE while isBookmarked is unchanged.
                iconLove.setEnabled(false);
                Map<String, Object> map = new HashMap<>();
                // The request body identifies the user by phone number and the target as this
                // restaurant id.
                map.put("customer_phone", CommonHelper.getMyPhoneNumber());
                map.put("target_id", restaurantID);
                map.put("target_type", "restaurant");

                if (!isBookmarked) {
                    // POST adds the bookmark and DELETE removes it, on the same endpoint with the
                    // same body.
                    HttpUtil.post(CustomVariables.APIPostBookmark, map, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Database, icon and flag changes run on the UI thread. isBookmarked
                            // flips only here, so a failed request keeps the previous state.
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DatabaseHandler databaseHandler = new DatabaseHandler();
                                    databaseHandler.setBookmarkRestaurantById(restaurantID, true);
                                    iconLove.setImageResource(R.drawable.icon_love_pink_filled);
                                    isBookmarked = true;
                                    iconLove.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            // A failure only re-enables the heart; the icon, flag and database
                            // keep their previous values.
                            iconLove.setEnabled(true);
                        }
                    });
                } else {
                    HttpUtil.delete(CustomVariables.APIPostBookmark, map, new JsonCallback(null) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DatabaseHandler databaseHandler = new DatabaseHandler();
                                    databaseHandler.setBookmarkRestaurantById(restaurantID, false);
                                    iconLove.setImageResource(R.drawable.icon_love_white);
                                    isBookmarked = false;
                                    iconLove.setEnabled(true);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            iconLove.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showIposCode() {
        // Animates the code view with CommonHelper's overshoot animation.
        CommonHelper.overShootAnimation(act, code);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng locationLatLng;

        // Coordinates are stored as strings and parsed with Double.valueOf. Without a latitude,
        // the map centers on fixed fallback coordinates.
        if(restaurant.getLatitude() != null) {
            locationLatLng = new LatLng(Double.valueOf(restaurant.getLatitude()), Double.valueOf(restaurant.getLongitude()));
        } else {
            locationLatLng = new LatLng(21.0278, 105.8342);
        }

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(locationLatLng)              // Sets the center of the map to the restaurant location
                .zoom(15)                           // Sets the zoom
                .bearing(0)                         // Sets the orientation of the camera to north
                .build();
        // Animates to the position over 500 ms with no completion callback.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, null);

        // The marker is anchored at 0.4,0.4 of its icon, titled with the restaurant name, has an
        // empty snippet, and gets its custom icon after being added.
        googleMap.addMarker(new MarkerOptions()
                .anchor(0.4f, 0.4f)
                        .position(locationLatLng)
                        .title(restaurant.getRestaurant_name())
                        .snippet("")

        ).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_location_map));
    }
}
