/*
 * Hosts the app's four tabs (promotions, restaurants, wallet, more), each backed by its own
 * fragment class, shown with an icon-only indicator and tracked through mixpanel when the user
 * switches. onCreate builds the toolbar and tab host, can open the wallet tab when the launching
 * intent asks for it, and then requests storage and location permissions. When the location
 * request is granted while the restaurant tab is showing, the permission callback rebuilds that
 * tab's fragment view. getAnchorAt gives a view for each tab position.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TabHost;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;

public class Main extends NomnomActivity {
    Activity act;

    Toolbar toolbar;
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = null;
        setContentView(R.layout.activity_main);
        act = this;
        CommonHelper.mixPanelRegister(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.addView(getLayoutInflater().inflate(R.layout.toolbar, null));

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; each tab's fragment is placed in the tabcontent
        // container under its tab tag, which is how the permission callback finds it later.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        mTabHost.addTab(mTabHost.newTabSpec("tabPromotion").setIndicator(null, getResources().getDrawable(R.drawable.tab_host_promo)),
                PromotionFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tabRestaurant").setIndicator(null, getResources().getDrawable(R.drawable.tab_host_restaurant)),
                RestaurantFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tabWallet").setIndicator(null, getResources().getDrawable(R.drawable.tab_host_wallet)),
                WalletFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("tabMore").setIndicator(null, getResources().getDrawable(R.drawable.tab_host_more)),
                MoreFragment.class, null);

        mTabHost.getTabWidget().setStripEnabled(false);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // Each known tab id sends one tracking event; an unknown id sends nothing.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tabPromotion")) {
                    mixpanel.track("Click Promotion Tab");
                } else if (tabId.equals("tabRestaurant")) {
                    mixpanel.track("Click Restaurant Tab");
                } else if (tabId.equals("tabWallet")) {
                    mixpanel.track("Click Wallet Tab");
                } else if (tabId.equals("tabMore")) {
                    mixpanel.track("Click More Tab");
                }
            }
        });

        // getInt returns 0 when goTo is absent, so only an explicit 3 opens the wallet tab.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("goTo") == 3) {
                mTabHost.setCurrentTabByTag("tabWallet");
            }
        }

        toolbar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        CommonHelper.getAndroidStoragePermission(act);
        CommonHelper.getAndroidLocationPermission(act);
    }

    /**
     * Maps tab positions 0 to 3 to anchor views in the activity layout; any other position falls
     * back to anchor_0.
     */
    public View getAnchorAt(int position){
        View anchor;
        switch (position){
            case 0:
                anchor = act.findViewById(R.id.anchor_0);
                break;
            case 1:
                anchor = act.findViewById(R.id.anchor_1);
                break;
            case 2:
                anchor = act.findViewById(R.id.anchor_2);
                break;
            case 3:
                anchor = act.findViewById(R.id.anchor_3);
                break;
            default:
                anchor = act.findViewById(R.id.anchor_0);
        }
        return anchor;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the restaurant tab is current, the request is the location one and the
        // first result is granted.
        if (mTabHost.getCurrentTabTag() == "tabRestaurant") {
            if (requestCode == CustomVariables.AndroidLocationPermission) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reload the restaurant tab now that location access is granted
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment fragment = fm.findFragmentByTag("tabRestaurant");
                    // Detaching and reattaching the same fragment rebuilds its view;
                    // commitAllowingStateLoss lets this run even if the callback arrives after the
                    // activity state has been saved.
                    fm.beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();

                }
            }
        }
    }
}
