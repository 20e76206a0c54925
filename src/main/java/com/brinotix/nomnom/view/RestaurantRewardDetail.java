/*
 * Shows one brand, loaded from the local database by the "id" extra. The screen holds a padded
 * pager of the brand's restaurants, a tabbed pager of reward claims, a blurred decorative image
 * and a button for joining the brand's membership. onCreate looks up the brand before anything
 * else, because init loads the brand logo and checkMemberAlready reads the brand's connected flag.
 * The join button appears only for a connected brand missing from the user's saved brands, and
 * only then does the one-time user guide run. Tapping join shows a confirm dialog when the
 * customer info already exists and opens MemberForm otherwise; the static becomeMember posts the
 * membership and records the brand locally on success.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.WrapContentViewPager;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.helper.PrefUtil;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.User;
import com.bumptech.glide.Glide;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONObject;

public class RestaurantRewardDetail extends NomnomActivity {
    Activity act;
    Brand brand;
    Button becomeMember;

    ViewPager pager;
    Toolbar toolbar;
    ImageView iconBack;
    WrapContentViewPager claimPager;

    SmartTabLayout viewPagerTab;
    RewardClaimPagerAdapter rewardClaimPagerAdapter;
    RestaurantRewardDetailPagerAdapter walletDetailPagerAdapter;

    /**
     * Shared by the guide's click listeners: counter counts presses of the next button and decides
     * which step comes next.
     */
    public ShowcaseView showcaseView;
    public int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainTitle = "Brand Detail";
        setContentView(R.layout.activity_restaurant_reward_detail);
        DatabaseHandler databaseHandler = new DatabaseHandler();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            brand = databaseHandler.getBrandById(b.getInt("id"));
        }

        // init assigns act and the views that every following step uses, so it has to run before
        // them.
        init();
        // Relies on act and becomeMember having been set by init; it may reveal the button and
        // start the guide.
        checkMemberAlready();

        walletDetailPagerAdapter = new RestaurantRewardDetailPagerAdapter(
                act,
                getSupportFragmentManager(),
                databaseHandler.getRestaurantByBrandID(brand.getId()));

        pager.setAdapter(walletDetailPagerAdapter);
        pager.setClipToPadding(false);
        // Page margin is in pixels. With clipping off and 40 dp of padding on each side, the
        // neighbouring restaurant pages peek in at both edges.
        pager.setPadding(CommonHelper.dpToPx(act, 40), 0, CommonHelper.dpToPx(act, 40), 0);
        pager.setPageMargin(30);

        rewardClaimPagerAdapter = new RewardClaimPagerAdapter(getSupportFragmentManager(), act, CustomVariables.RewardShowType, brand.getId());
        claimPager.setAdapter(rewardClaimPagerAdapter);

        final ImageView line = (ImageView) findViewById(R.id.line);
        // Blurry captures the line view's current image, downsamples it by 8 and blurs it with
        // radius 25 off the UI thread, tints it cyan at alpha 66 of 255, and draws the result back
        // into the same view.
        Blurry.with(this)
                .radius(25)
                .sampling(8)
                .color(Color.argb(66, 0, 255, 255))
                .async()
                .capture(line)
                .into(line);

        // Read once here so the click listener can put the brand name into the dialog text.
        final String brandName = brand.getName();
        becomeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With customer info already present, only the confirm dialog with the brand name
                // is shown here; otherwise MemberForm opens with the brand id.
                if (CommonHelper.checkCustomerHaveInfoAlready()) {
                    CommonHelper.showDialogConfirm(act, getString(R.string.message_become_member) + brandName);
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


        viewPagerTab.setViewPager(claimPager);
        // On API 21 and above the page index is mirrored
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            claimPager.reMeasureCurrentPage(rewardClaimPagerAdapter.getCount() - 1);
        } else {
            claimPager.reMeasureCurrentPage(0);
        }
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Maps a tab to its mirrored page before re-measuring. For example, with 3
                    // pages, tab 0 re-measures page 2 and tab 2 re-measures page 0.
                    claimPager.reMeasureCurrentPage(rewardClaimPagerAdapter.getCount() - position - 1);
                } else {
                    claimPager.reMeasureCurrentPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs at most once per activity class, using the class string as the preference key that is
     * both checked and saved. The first step highlights the restaurant pager. Next moves the
     * highlight to the join button, and a second next hides the guide and saves the key. Skip
     * saves the key at once.
     */
    private void user_guide() {
        if (!PrefUtil.checkUserGuide(act, String.valueOf(act.getClass()))) {
            counter = 0;
            // Inflated without a parent because the builder takes them as replacements for its own
            // next and skip buttons.
            Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);
            Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);

            showcaseView = new ShowcaseView.Builder(act)
                    .setTarget(new ViewTarget(pager))
                    .withMaterialShowcase()
                    .setScaleMultiplier(1.5f)
                    .setContentText(getString(R.string.user_guide_restaurant_claim_list_restaurant))
                    .setStyle(R.style.CustomShowcaseTheme)
                    .setButtonPosition(CommonHelper.user_guide_next_button_position(act))
                    .setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
                    .replaceEndButton(customButton)
                    .replaceSkipButton(customSkipButton)
                    .nextOnTouchOutside()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first press (counter 0) moves the highlight to the join button,
                            // pins the text 75 dp down and shrinks the highlight back to scale 1.
                            // The second press (counter 1) hides the guide and saves it as seen.
                            // Any later press matches no case and only increments counter.
                            switch (counter) {
                                case 0:
                                    showcaseView.setShowcase(new ViewTarget(becomeMember), true);
                                    showcaseView.setContentText(getString(R.string.user_guide_restaurant_claim_become_member));
                                    showcaseView.forceTextPosition(1, CommonHelper.dpToPx(act, 75));
                                    showcaseView.setScaleMultiplier(1f);
                                    break;
                                case 1:
                                    showcaseView.hide();
                                    PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                                    break;
                            }
                            counter++;
                        }
                    }, 0)
                    .setOnClickListener(new View.OnClickListener() {
                        // Registered with index 1, so this listener handles the skip button; it
                        // ends the guide at any step and saves it as seen.
                        @Override
                        public void onClick(View v) {
                            ((NomnomActivity) act).mixpanel.track("Click Skip Tutorial on Reward Page");
                            showcaseView.hide();
                            PrefUtil.saveUserGuide(act, String.valueOf(act.getClass()));
                        }
                    }, 1)
                    .build();

        }
    }

    /**
     * act is assigned here, so nothing in onCreate before this call can use it.
     */
    private void init() {
        act = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        becomeMember = (Button) findViewById(R.id.become_member);
        pager = (ViewPager) findViewById(R.id.pager);
        claimPager = (WrapContentViewPager) findViewById(R.id.claim_pager);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        Glide.with(this)
                .load(brand.getLogo())
                .placeholder(R.drawable.default_restaurant_cover)
                .dontAnimate()
                .into(((ImageView) findViewById(R.id.image_collapse)));
    }

    private void setUpToolbar() {

        // The shared toolbar layout is added as a child of the toolbar; its back icon is made
        // visible and finishes this activity.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));

        iconBack = (ImageView) toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void becomeMember() {
        becomeMember(act, brand);
    }

    /**
     * Posts the phone number, brand id and profile fields of the logged-in user, who must exist.
     * On success it records the brand locally and shows a success dialog. RestaurantDetail and
     * RestaurantMenu confirm their brand's membership through it too.
     */
    static void becomeMember(final Activity act, Brand brand) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        User currentUser = databaseHandler.getLoggedUser();
        final String brandName = brand.getName();
        final int brandID = brand.getId();

        final Map<String, Object> map = new HashMap<>();
        map.put("customer_phone", CommonHelper.getMyPhoneNumber());
        map.put("brand_id", brand.getId());
        map.put("full_name", currentUser.getFull_name());
        map.put("gender", currentUser.getGender());
        map.put("dob", currentUser.getDob());
        map.put("email", currentUser.getEmail());
        map.put("address", currentUser.getAddress());

        // The brand is saved to the local brands and the success dialog shown only when the reply
        // reaches onSuccess; the callback is built with act.
        HttpUtil.post(CustomVariables.APIPostBecomeMember, map, new JsonCallback(act) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DatabaseHandler databaseHandler = new DatabaseHandler();
                databaseHandler.saveToMyBrand(brandID);
                CommonHelper.showDialogSuccess(act, act.getString(R.string.message_become_member_success) + brandName);
            }
        });
    }

    public void checkMemberAlready() {
        if (brand.getIs_connected()) {
            DatabaseHandler databaseHandler = new DatabaseHandler();
            if (databaseHandler.getMyBrandById(brand.getId()) == null) {
                // runOnUiThread runs the block immediately when already on the UI thread, as it is
                // from onCreate. The button is therefore visible before the guide targets it.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        becomeMember.setVisibility(View.VISIBLE);
                        user_guide();
                    }
                });
            }
        }
    }
}
