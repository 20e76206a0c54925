/*
 * Shows a brand's reward screen: a carousel of the brand's restaurants, tabbed reward pages, and a
 * claim button that spends coins on the reward returned by getMyReward. The brand id comes from
 * the "id" intent extra. It is used to load the brand and its rewards from the local database
 * before init, because init and setUpToolbar read the brand's logo and name. A claim compares the
 * brand's stored points with the reward's coin cost and posts the claim when the balance covers
 * it. On success it updates local data and reports the remaining balance, which was computed
 * before the request.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.WrapContentViewPager;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.BrandLoyaltyRewards;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Claim extends NomnomActivity {
    Activity act;
    Brand brand;
    Toolbar toolbar;
    ImageView iconBack;
    TextView title;
    Button claim;
    WrapContentViewPager claimPager;
    ViewPager pager;
    ListView list;
    int brandID;
    RestaurantRewardDetailListAdapter restaurantRewardDetailListAdapter;
    RestaurantRewardDetailPagerAdapter walletDetailPagerAdapter;
    RewardClaimPagerAdapter rewardClaimPagerAdapter;
    SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_claim);

        final DatabaseHandler databaseHandler = new DatabaseHandler();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            brandID = b.getInt("id");
            brand = databaseHandler.getBrandById(brandID);
            List<BrandLoyaltyRewards> myRewards = databaseHandler.getBrandRewardsById(brandID);
            // With no rewards stored for the brand, the claim button is hidden; this works before
            // init because setContentView has already built the views.
            if (myRewards.size() == 0) {
                findViewById(R.id.claim).setVisibility(View.GONE);
            }
        }

        // Must follow the brand lookup, since init loads brand.getLogo() and setUpToolbar sets the
        // title from brand.getName().
        init();

        walletDetailPagerAdapter = new RestaurantRewardDetailPagerAdapter(act, getSupportFragmentManager(), databaseHandler.getRestaurantByBrandID(brand.getId()));
        pager.setAdapter(walletDetailPagerAdapter);
        // With 40dp side padding and clipping off, neighbouring restaurant pages show at the
        // edges; the page margin is 30 pixels.
        pager.setClipToPadding(false);
        pager.setPadding(CommonHelper.dpToPx(act, 40), 0, CommonHelper.dpToPx(act, 40), 0);
        pager.setPageMargin(30);

        restaurantRewardDetailListAdapter = new RestaurantRewardDetailListAdapter(act, brand.getId(), true);

        rewardClaimPagerAdapter = new RewardClaimPagerAdapter(getSupportFragmentManager(), act, CustomVariables.RewardClaimType, brand.getId());
        claimPager.setAdapter(rewardClaimPagerAdapter);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(claimPager);

        // On Lollipop and later, the page index passed to reMeasureCurrentPage is mirrored against
        // the page count, so the start call measures the last index there and index 0 on older
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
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
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Example with 3 pages on Lollipop and later: selecting position 0 remeasures
                    // index 2, and position 2 remeasures index 0. Older versions pass the position
                    // unchanged.
                    claimPager.reMeasureCurrentPage(rewardClaimPagerAdapter.getCount() - position - 1);
                } else {
                    claimPager.reMeasureCurrentPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getMyReward returns null, the tap does nothing.
                final BrandLoyaltyRewards reward = databaseHandler.getMyReward(brandID);
                if (reward != null) {
                    Brand checkBrand = databaseHandler.getBrandById(brandID);
                    int remaining = -reward.getCoin();
                    // Points are stored as a string: a non-numeric value throws here. A null point
                    // means no coins, so remaining is minus the reward's coins.
                    if (checkBrand.getPoint() != null) {
                        remaining = Integer.valueOf(checkBrand.getPoint()) - reward.getCoin();
                    }
                    // Example: points "120" and a 50-coin reward give 70, and the claim goes
                    // ahead; a 150-coin reward gives -30, and only the failure dialog appears.
                    if (remaining < 0) {
                        CommonHelper.showDialogFail(act, "Bạn không có đủ số Coins để sử dụng!");
                    } else {
                        // Copied into finals so the anonymous callback can capture them; the
                        // balance shown later is this local figure, not one read from the server
                        // response.
                        final int rewardsCoin = reward.getCoin();
                        final int remainingCoins = remaining;
                        Map<String, Object> params = new HashMap<String, Object>();
                        // The request identifies the customer by CommonHelper's phone number and
                        // the reward by its id; the brand itself is not sent.
                        params.put("customer_phone", CommonHelper.getMyPhoneNumber());
                        params.put("loyalty_reward_id", reward.getId());
                        HttpUtil.post(CustomVariables.APIPostClaimReward, params, new JsonCallback(act) {
                            @Override
                            public void onSuccess(JSONObject response) {
                                ((NomnomActivity) act).mixpanel.track("Click Claim Reward");
                                DatabaseHandler databaseHandler = new DatabaseHandler();
                                databaseHandler.selectRewardOnMyBrand(brandID, 0);
                                CommonHelper.showDialogSuccess(act, "Bạn đã dùng hết " + rewardsCoin + " Coin The KAfe để thanh toán. Số Coin còn lại của bạn là " + remainingCoins + " Coins.");
                            }
                        });
                    }
                }
            }
        });
    }

    private void init() {

        act = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpToolbar();

        claim = (Button) findViewById(R.id.claim);
        list = (ListView) findViewById(R.id.list);
        pager = (ViewPager) findViewById(R.id.pager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        claimPager = (WrapContentViewPager) findViewById(R.id.claim_pager);
        // Glide shows the default restaurant logo until the brand's logo loads, and dontAnimate
        // drops the crossfade.
        Glide.with(act).load(brand.getLogo())
                .placeholder(R.drawable.default_restaurant_logo)
                .dontAnimate()
                .into((ImageView)findViewById(R.id.logo));
    }

    private void setUpToolbar() {
        // The shared toolbar layout is inflated and its title set to the brand's name, so brand
        // must already be loaded when this runs.
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));

        iconBack = (ImageView)toolbar.findViewById(R.id.back);
        iconBack.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(brand.getName());
    }
}
