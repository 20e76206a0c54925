/*
 * Shows one promotion loaded from the local database: two ring charts for the time left and the
 * discount, a pager of the restaurants it applies to, a tabbed detail pager, and a claim button.
 * onCreate loads the promotion and its brand, then init binds views and builds adapters,
 * user_guide runs a one-time walkthrough, and the charts are drawn last because they need the
 * views init binds. The button's label and action depend on the promotion type, its booking flag,
 * brand membership, whether the brand uses four-digit codes, and whether the promotion was already
 * used. The fields isMember, isShowCode and isGotoWallet are set in onCreate and changed by the
 * callbacks of claim and becomeMember, so a later click can take a different branch than the
 * first.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.brinotix.nomnom.model.Promotion;
import com.brinotix.nomnom.model.Restaurant;
import com.brinotix.nomnom.model.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * mainTitle and the mixpanel tracker used by the click handlers come from NomnomActivity.
 */
public class PromotionDetail extends NomnomActivity {
    Toolbar toolbar;
    ImageView iconBack, iconLove;
    ViewPager pager;

    /**
     * Slice labels; setPieChartData picks them by index modulo the array length, so with count 1
     * both labels are used once.
     */
    protected String[] mParties = new String[] {
            "Days", "Discount"
    };
    int screenHeight, screenWidth;
    RelativeLayout chartLayout;
    Button claim;
    PieChart days_chart, discount_chart;
    Promotion promotion;
    DatabaseHandler databaseHandler;
    Brand brand;

    SmartTabLayout viewPagerTab;
    WrapContentViewPager wrapContentViewPager;
    PromotionDetailPagerAdapter adapter;

    List<Brand> myBrandList;
    List<Restaurant> restaurants;

    /**
     * isMember is true when the brand is in the saved brand list or after becomeMember succeeds;
     * isGotoWallet becomes true once the claimed state without a code is shown, so the next click
     * calls goToWallet instead of claiming again.
     */
    boolean isMember, isShowCode = false, isGotoWallet = false;
    /**
     * Assigned to this in init, so it is null until init runs; every listener and helper call that
     * uses it must come after init.
     */
    Activity act;
    // promotionID used by claim(), also after successfully becoming a member
    int promotionID;

    RestaurantRewardDetailPagerAdapter restaurantsAdapter;

    public ShowcaseView showcaseView;
    /**
     * Walkthrough step index read by the Next listener in user_guide and increased after every
     * Next click.
     */
    public int counter = 0;
    TextView timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Promotion Detail";
        setContentView(R.layout.activity_promotion_detail);

        Bundle b = getIntent().getExtras();
        databaseHandler = new DatabaseHandler();

        // The "id" extra selects the promotion; with no extras at all a fixed id is loaded
        // instead.
        if (b != null) {
            promotion = databaseHandler.getPromotionById(b.getInt("id"));
        } else {
            promotion = databaseHandler.getPromotionById(423);
        }

        // When brand_id is null, brand stays null; init then hides the claim button and leaves
        // restaurants null, so the whole claim setup below is skipped. A non-numeric brand_id
        // makes Integer.valueOf throw NumberFormatException.
        if (promotion.getBrand_id() != null) {
            brand = databaseHandler.getBrandById(Integer.valueOf(promotion.getBrand_id()));

            myBrandList = databaseHandler.getMyBrandList();

            // Membership means a saved brand with the same id; the loop stops at the first match
            // and leaves isMember false on an empty list.
            for (Brand item : myBrandList) {
                if (item.getId() == brand.getId()) {
                    isMember = true;
                    break;
                }
            }

            // Only the exact string "true" enables code display here, which is case-sensitive,
            // unlike the equalsIgnoreCase check on use_global_brand in init.
            isShowCode = brand.getUse_four_digit() != null && brand.getUse_four_digit().equals("true");
        }

        // Cached for claim and goToMemberForm, which both send it to other code.
        promotionID = promotion.getId();

        // init must run first: it sets act and the view fields that user_guide, setGradientLayout
        // and the chart setup read.
        init();
        user_guide();

        setGradientLayout();

        // restaurants is non-null only when a brand was found, so promotions without a brand get
        // no click listener.
        if (restaurants != null) {
            if (promotion.getPromotion_type() == 2){
                claim.setText("GET COINS");
            }

            // Checked after the type test, so a booking promotion of type 2 shows the booking
            // label, not "GET COINS".
            if (promotion.isRequire_booking()) {
                claim.setText(getString(R.string.book));
            }

            // A member viewing a promotion already marked used ("1") sees the code or claimed
            // state at once, without clicking.
            if (isMember && promotion.getIs_used() != null && promotion.getIs_used().equals("1")){
                addListenerToRestaurantsPager();
            }

            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Track to Mixpanel
                    ((NomnomActivity) act).mixpanel.track("Click Claim Promotion");

                    // Routing example: a booking promotion of a brand that requires registration
                    // sends a non-member without saved info to the member form, and one with saved
                    // info to a confirm dialog; a member, or any user of a brand without that
                    // rule, goes to booking.
                    if (promotion.isRequire_booking()) {
                        if (brand.isRequire_register_booking()) {
                            // brand require member before booking

                            if (isMember) {
                                goToBook();
                            } else {
                                if (!CommonHelper.checkCustomerHaveInfoAlready()) {
                                    goToMemberForm();
                                } else {
                                    CommonHelper.showDialogConfirm(act, "", getString(R.string.message_become_member) + brand.getName(), 8);
                                }
                            }
                        } else {
                            // brand not require member before booking
                            goToBook();
                        }
                    } else {
                        // isGotoWallet is set only by addListenerToRestaurantsPager in its
                        // non-code branch, so after a claim without codes the same button opens
                        // goToWallet.
                        if (!isGotoWallet) {
                            if (brand != null) {
                                if (isMember) {
                                    // Members of a type 2 promotion skip the claim request and go
                                    // straight to the code or claimed state.
                                    if (promotion.getPromotion_type() == 2) {
                                        addListenerToRestaurantsPager();
                                    } else {
                                        claim();
                                    }
                                } else {
                                    // If customer has info already, ask to become member instead of opening the Register Form
                                    if (!CommonHelper.checkCustomerHaveInfoAlready()) {
                                        goToMemberForm();
                                    } else {
                                        CommonHelper.showDialogConfirm(act, "", getString(R.string.message_become_member) + brand.getName(), 8);
                                    }
                                }
                            }
                        } else {
                            goToWallet();
                        }
                    }
                }
            });
        }

        // abs makes the total non-negative whichever side of now the creation date lies. Example:
        // remaining 5 and created-at value -10 give slices 5 and 10, so the ring shows one third,
        // and the center shows 5.
        long remainDate = CommonHelper.getRemainingDateFromString(promotion.getExpired_date());
        long totalDate = Math.abs(CommonHelper.getRemainingDateFromString(promotion.getCreated_at()));

        long discount = 0;
        if (promotion.getDiscount() != null) {
            // The discount string is parsed as a float and rounded: "12.6" gives 13, drawn as
            // slices 13 and 87. A non-numeric string throws NumberFormatException.
            discount = Math.round(Float.valueOf(promotion.getDiscount()));
        }

        // With both values 0 the chart would have no total to divide; a total of 1 still draws one
        // full slice.
        if (remainDate == 0 && totalDate == 0) {
            totalDate = 1;
        }

        setUpPieChart(days_chart, 0, remainDate, totalDate);
        setUpPieChart(discount_chart, 1, discount, 100 - discount);
    }

    /**
     * Runs on the UI thread because claim's network callback calls it too. With four-digit codes
     * the button is disabled and shows a code for the selected restaurant; otherwise the button
     * switches to the wallet action and a claimed warning appears.
     */
    private void addListenerToRestaurantsPager() {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowCode) {
                    findViewById(R.id.warning).setVisibility(View.VISIBLE);

                    claim.setEnabled(false);

                    // With an empty restaurant list the button stays disabled with no label change
                    // and no code request.
                    if (restaurants.size() > 0) {
                        claim.setText("_ _ _ _");

                        if (pager.getCurrentItem() >= 0) {
                            // Passes the selected restaurant's id with the button and the timer
                            // view to CommonHelper.getIposCode, which receives both views to fill.
                            CommonHelper.getIposCode(act, restaurants.get(pager.getCurrentItem()).getId(), claim, timer);
                        }

                        // A new listener is added on every call; on each page selection it resets
                        // the label to the placeholder and requests a code for the newly selected
                        // restaurant.
                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                System.out.println("onPageSelected");

                                claim.setText("_ _ _ _");

                                if (pager.getCurrentItem() >= 0) {
                                    CommonHelper.getIposCode(act, restaurants.get(pager.getCurrentItem()).getId(), claim, timer);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                System.out.println("onPageScrollStateChanged");
                            }
                        });
                    }
                } else {
                    isGotoWallet = true;
                    claim.setText(getString(R.string.get_code));

                    TextView warning = (TextView) findViewById(R.id.warning);
                    warning.setText(getString(R.string.claimed_warning));
                    warning.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Books the first restaurant in the list, which in init's non-global branch is the nearest by
     * last_distance; does nothing when the list is empty.
     */
    public void goToBook() {
        if (restaurants.size() > 0) {
            Intent i = new Intent();
            i.setClass(act, Book.class);

            Bundle b = new Bundle();
            b.putInt("id", restaurants.get(0).getId());

            i.putExtras(b);
            act.startActivity(i);
        }
    }

    public void goToWallet() {
        // Opens Main with a "goTo" extra of 3; this class does not read that value again.
        Intent i = new Intent();
        i.setClass(act, Main.class);

        Bundle bundle = new Bundle();
        bundle.putInt("goTo", 3);
        i.putExtras(bundle);

        act.startActivity(i);
    }

    public void goToMemberForm() {
        Intent i = new Intent();
        i.setClass(act, MemberForm.class);

        Bundle b = new Bundle();
        b.putString("from", "PromotionDetail");
        // Sends the origin tag and promotionID, so MemberForm gets the same promotion id that
        // claim later posts.
        b.putInt("id", promotionID);

        i.putExtras(b);
        act.startActivity(i);
    }

    /**
     * Shows the loading animation and posts the phone number and promotionID; on success the
     * promotion is marked used locally and the button switches to its claimed state, and on
     * failure the animation is hidden before JsonCallback's own failure handling runs.
     */
    public void claim() {
        Map<String, Object> map = new HashMap<String, Object>();

        CommonHelper.animationLoading(act);

        map.put("customer_phone", CommonHelper.getMyPhoneNumber());
        map.put("promotion_id", promotionID);

        HttpUtil.post(CustomVariables.APIPromotionClaim, map, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DatabaseHandler databaseHandler = new DatabaseHandler();

                databaseHandler.updatePromotionIsUsed(promotionID);

                // Posts its work to the UI thread, so the loading animation is hidden before the
                // button actually changes.
                addListenerToRestaurantsPager();

                CommonHelper.hideAnimationLoading(act);
            }

            @Override
            public void onFail(String message) {
                CommonHelper.hideAnimationLoading(act);
                super.onFail(message);
            }
        });
    }

    /**
     * brandID is captured as final for the callback. On success the brand is saved locally and the
     * user counts as a member; then, on the UI thread, a booking promotion opens the booking screen
     * and any other is claimed, so joining and claiming happen in one step.
     */
    public void becomeMember() {
        final int brandID = brand.getId();

        DatabaseHandler databaseHandler = new DatabaseHandler();
        // The logged user's profile fields go into the request; a null logged user would throw
        // NullPointerException at the first field read.
        User currentUser = databaseHandler.getLoggedUser();
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("customer_phone", CommonHelper.getMyPhoneNumber());
        map.put("brand_id", brandID);
        map.put("full_name", currentUser.getFull_name());
        map.put("gender", currentUser.getGender());
        map.put("dob", currentUser.getDob());
        map.put("email", currentUser.getEmail());
        map.put("address", currentUser.getAddress());

        System.out.println(map);

        // Only onSuccess is overridden, so a failed request falls to JsonCallback's default
        // handling and leaves isMember unchanged.
        HttpUtil.post(CustomVariables.APIPostBecomeMember, map, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DatabaseHandler databaseHandler = new DatabaseHandler();
                databaseHandler.saveToMyBrand(brandID);

                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set before booking or claiming so that later clicks take the member
                        // branches in onCreate's listener.
                        isMember = true;
                        if (promotion.isRequire_booking()) {
                            goToBook();
                        } else {
                            claim();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shown only while no guide flag is saved under this activity's class string. The first target
     * is the days chart; listener 0 moves through the steps and listener 1 is the skip button.
     * Both save the flag when they end the guide, so it does not reappear.
     */
    private void user_guide() {
        if (!PrefUtil.checkUserGuide(act, String.valueOf(act.getClass()))) {
            counter = 0;
            Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);

            Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);

            showcaseView = new ShowcaseView.Builder(act)
                    .setTarget(new ViewTarget(days_chart))

                            // 1. Use MaterialShowcaseView style
                    .withMaterialShowcase()

                            // 2. Setup content
                    .setContentTitle(getString(R.string.user_guide_promotion_detail_day_left))

                            // 3. Setup style
                    .setStyle(R.style.CustomShowcaseTheme)
                    .forceTextPosition(1, CommonHelper.dpToPx(act, 75))

                            // 4. Custom next and skip buttons and their positions
                    .setButtonPosition(CommonHelper.user_guide_next_button_position(act))
                    .setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
                    .replaceEndButton(customButton)
                    .replaceSkipButton(customSkipButton)

                            // 5. To allow user to click next on touch outside
                    .nextOnTouchOutside()

                            // 6. Setup next process
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: counter starts at 0, so the first Next moves to the
                            // discount chart and counter becomes 1. Without a brand the second
                            // Next ends the guide, since there is no claim button to show; with a
                            // brand it shows the claim button, then the restaurant pager, then
                            // hides the guide on the fourth Next.
                            switch (counter) {
                                case 0:
                                    showcaseView.setShowcase(new ViewTarget(discount_chart), true);
                                    showcaseView.setContentTitle(getString(R.string.user_guide_promotion_detail_discount));
                                    break;
                                case 1:
                                    if (brand == null) {
                                        showcaseView.hide();
                                        PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                                    } else {
                                        showcaseView.setShowcase(new ViewTarget(claim), true);
                                        showcaseView.setContentTitle(getString(R.string.user_guide_promotion_detail_claim));
                                    }

                                    break;
                                case 2:
                                    showcaseView.setShowcase(new ViewTarget(pager), true);
                                    showcaseView.setContentTitle(getString(R.string.user_guide_promotion_detail_list_restaurant));
                                    showcaseView.setScaleMultiplier(1.5f);
                                    break;
                                case 3:
                                    showcaseView.hide();
                                    PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                                    break;
                            }

                            // Runs even after the guide is hidden, so the step count keeps growing
                            // and later values match no case.
                            counter++;
                        }
                    }, 0)

                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NomnomActivity) act).mixpanel.track("Click Skip Tutorial on Promotion Detail");

                            showcaseView.hide();
                            PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                        }
                    }, 1)

                            // 7. Finish all config and build showcase view
                    .build();
        }
    }

    private void init() {
        act = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        chartLayout = (RelativeLayout) findViewById(R.id.chart_layout);
        days_chart = (PieChart) findViewById(R.id.days_chart);
        discount_chart = (PieChart) findViewById(R.id.discount_chart);
        claim = (Button) findViewById(R.id.claim);
        timer = (TextView) findViewById(R.id.timer);

        // Without a brand there is nothing to claim, so both the card and the button are hidden.
        if (brand == null) {
            findViewById(R.id.claim_cardview).setVisibility(View.GONE);
            claim.setVisibility(View.GONE);
        }

        pager = (ViewPager) findViewById(R.id.pager);

        // Init restaurant adapter
        if (brand != null) {
            // A case-insensitive "true" lists every restaurant of the brand from the local
            // database; otherwise the promotion's own restaurants are used, sorted nearest first
            // by last_distance. A null use_global_brand would throw NullPointerException here.
            if (promotion.getUse_global_brand().equalsIgnoreCase("true")) {
                restaurants = databaseHandler.getRestaurantByBrandID(brand.getId());
            } else {
                restaurants = promotion.getPromotion_restaurant().sort("last_distance", Sort.ASCENDING);
            }

            if (restaurants != null) {
                restaurantsAdapter = new RestaurantRewardDetailPagerAdapter(act, getSupportFragmentManager(), restaurants);
                pager.setVisibility(View.VISIBLE);
                pager.setAdapter(restaurantsAdapter);
                // 40dp padding on each side plus a 30-pixel page margin leaves part of the
                // neighbouring pages visible beside the current one.
                pager.setPadding(CommonHelper.dpToPx(act, 40), 0, CommonHelper.dpToPx(act, 40), 0);
                pager.setPageMargin(30);
            }
        }

        // Init Promotion adapter
        wrapContentViewPager = (WrapContentViewPager) findViewById(R.id.pager_2);
        adapter = new PromotionDetailPagerAdapter(getSupportFragmentManager(), act, CustomVariables.PromotionType, promotion.getId());
        wrapContentViewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(wrapContentViewPager);
        // From Lollipop on, the page index is mirrored: first count-1, then count-position-1 on
        // selection. With 3 tabs, selecting position 0 remeasures page 2; older versions pass the
        // position unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            wrapContentViewPager.reMeasureCurrentPage(adapter.getCount() - 1);
        else
            wrapContentViewPager.reMeasureCurrentPage(0);

        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    wrapContentViewPager.reMeasureCurrentPage(adapter.getCount()-position-1);
                else
                    wrapContentViewPager.reMeasureCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((TextView) findViewById(R.id.name)).setText(promotion.getPromotion_name());

        // Init background image
        Glide.with(this)
                .load(promotion.getCover_big_url())
                .placeholder(R.drawable.default_promotion_cover)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.image_collapse));
    }

    private void setUpToolbar() {
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));
        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconLove = (ImageView) toolbar.findViewById(R.id.love);

        iconBack.setVisibility(View.VISIBLE);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconBack.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
                finish();
            }
        });
    }

    /**
     * The stops 0, .5, .51 and 1 with two pairs of near-equal colors give two flat bands split by
     * a sharp diagonal edge from the top-left corner. The gradient's end point comes from
     * chartLayout's current size, not from the width and height passed to resize.
     */
    private void setGradientLayout() {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient lg = new LinearGradient(0, 0, chartLayout.getWidth(), chartLayout.getHeight(),
                        new int[] { Color.parseColor("#AE8573"), Color.parseColor("#AE8573"),
                                    Color.parseColor("#A57C6A"), Color.parseColor("#A57C6A")},
                        new float[] { 0, .5f, .51f, 1}, Shader.TileMode.REPEAT);
                return lg;
            }
        };

        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        chartLayout.setBackgroundDrawable(p);
    }

    /**
     * Draws a ring with a 70 percent hole and white center text; touch and rotation are off, so
     * the chart is display only. The long values become floats when passed to setPieChartData, and
     * the legend is hidden.
     */
    private void setUpPieChart(PieChart mChart, int flag, long val, long range) {
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(0);
        mChart.setHoleRadius(70f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setDrawSliceText(false);
        mChart.setCenterTextColor(Color.WHITE);
        mChart.setCenterTextSize(14f);
        mChart.setRotationAngle(0);
        // disable touch and rotation of the chart
        mChart.setTouchEnabled(false);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        setPieChartData(mChart, 1, flag, val, range);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * val and range are the two slice sizes. The library shows them as percentages of their sum,
     * not of range alone.
     */
    private void setPieChartData(PieChart mChart, int count, int flag, float val, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same xIndex (even if
        // from different DataSets), since no values can be drawn above each other.
        for (int i = 0; i < 1; i++) {
            yVals1.add(new Entry(val, 0));
            yVals1.add(new Entry(range, 1));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < count + 1; i++)
            xVals.add(mParties[i % mParties.length]);

        PieDataSet dataSet = new PieDataSet(yVals1, "Results");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // flag 0 is the days chart, whose center shows val rounded; any other flag is the discount
        // chart. The second slice always gets the same color.
        if (flag == 0) {
            colors.add(Color.rgb(255, 94, 94));
            mChart.setCenterText(String.valueOf(Math.round(val)));
        } else {
            colors.add(Color.rgb(255, 161, 93));
            // The center shows the raw discount string, so "12.6" appears as "12.6%" while the
            // slice uses the rounded 13; a null discount shows "0%".
            mChart.setCenterText((promotion.getDiscount() != null ? promotion.getDiscount() : "0") + "%");
        }

        colors.add(Color.rgb(148, 110, 93));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setDrawValues(false);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();
    }

}
