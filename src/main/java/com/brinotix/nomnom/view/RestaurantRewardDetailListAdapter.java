/*
 * ListView adapter for one brand's loyalty rewards from the local database. Position 0 is a header
 * row, and each later position p shows reward p - 1 with its coin cost and name. When built with
 * showClaim, each reward row shows a checkbox set from the reward's selected flag of "1". Tapping
 * a checked row stores 0 as the brand's selected reward, tapping an unchecked row stores that
 * reward's id, and setData then reloads every reward so the checkboxes follow the stored choice.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.BrandLoyaltyRewards;

import java.util.ArrayList;
import java.util.List;

class RestaurantRewardDetailListAdapter extends BaseAdapter {
    DatabaseHandler databaseHandler;
    Activity act;
    List<BrandLoyaltyRewards> rewards;
    boolean isClaim;
    int brandID;

    public RestaurantRewardDetailListAdapter(Activity a, int brandID, boolean showClaim) {
        act = a;
        isClaim = showClaim;
        this.brandID = brandID;
        databaseHandler = new DatabaseHandler();
        rewards = new ArrayList<>();
        setData();
    }

    public void setData() {
        rewards.clear();
        List<BrandLoyaltyRewards> myRewards = databaseHandler.getBrandRewardsById(brandID);
        if (myRewards != null) {
            for (BrandLoyaltyRewards reward : myRewards) {
                rewards.add(reward);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header: 3 rewards give 4 rows.
        return rewards.size() + 1;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A row is inflated fresh on every call, so nothing from an earlier row's binding carries
        // over.
        final View row = inflater.inflate(R.layout.row_restaurant_reward_detail_list, parent, false);
        // Odd positions get a light grey background. The header at position 0 stays plain, and the
        // first reward, at position 1, is shaded.
        if (position % 2 != 0) {
            row.findViewById(R.id.container).setBackgroundColor(Color.parseColor("#F6F6F6"));
        }

        // Position 0 keeps the layout's default content as the header row.
        if (position > 0) {
            final BrandLoyaltyRewards reward = rewards.get(position - 1);

            ((TextView) row.findViewById(R.id.coin)).setText(String.valueOf(reward.getCoin()));
            ((TextView) row.findViewById(R.id.reward)).setText(reward.getName());

            final CheckBox checkbox = (CheckBox) row.findViewById(R.id.radio);
            if (isClaim) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(reward.getSelected() != null && reward.getSelected().equalsIgnoreCase("1"));
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached whether or not isClaim is set, and it reads the
                    // checkbox state at tap time to pick between clearing and setting the
                    // selection.
                    if (checkbox.isChecked()) {
                        databaseHandler.selectRewardOnMyBrand(brandID, 0);
                    } else {
                        databaseHandler.selectRewardOnMyBrand(brandID, reward.getId());
                    }
                    setData();
                }
            });
        }


        return row;
    }
}
