/*
 * Supplies the two pages of the reward-claim pager. Each page gets the same type and id, and the
 * tab titles come from string resources.
 */
package com.brinotix.nomnom.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinotix.nomnom.R;

class RewardClaimPagerAdapter extends FragmentStatePagerAdapter {

    private String type;
    private int id;
    private Context context;

    public RewardClaimPagerAdapter(FragmentManager fm, Context context, String type, int id) {
        super(fm);

        this.type = type;
        this.id = id;
        this.context = context;
    }

    @Override
    public Fragment getItem(int num) {
        // Position 0 gives the exchange tab and any other position gives the membership tab, which
        // is position 1 because getCount returns 2. Each call builds a new fragment instance.
        return (num == 0) ? RewardClaimExchangeFragment.newInstance (type, id) :
                RewardClaimMembershipFragment.newInstance (type, id);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position other than 0 or 1 returns an empty title.
        String tab = "";

        switch (position) {
            case 0:
                tab = context.getString(R.string.exchange_reward);
                break;
            case 1:
                tab = context.getString(R.string.membership_card);
                break;
        }

        return tab;
    }
}
