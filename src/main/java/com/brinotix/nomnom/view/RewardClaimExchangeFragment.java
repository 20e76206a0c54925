/*
 * Builds the exchange tab of a reward-claim screen. newInstance stores a type string and a brand
 * id in the fragment arguments, and onCreateView reads them back, loads that brand's loyalty
 * rewards through DatabaseHandler and either shows them in an expanded list or swaps the list for
 * a not-found message. The type only matters as a boolean handed to
 * RestaurantRewardDetailListAdapter. init has to run after inflation because it looks the list up
 * inside rootView.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.ExpandableHeightListView;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.BrandLoyaltyRewards;

import java.util.List;

public class RewardClaimExchangeFragment extends NomnomFragment {

    Activity act;
    ExpandableHeightListView list;
    RestaurantRewardDetailListAdapter restaurantRewardDetailListAdapter;
    DatabaseHandler databaseHandler;

    String type;
    int id;
    View rootView;

    /**
     * The values travel in a Bundle, so a fragment recreated by the framework reads back the same
     * type and id.
     */
    public static RewardClaimExchangeFragment newInstance(String type, int id) {
        RewardClaimExchangeFragment fragment = new RewardClaimExchangeFragment();
        Bundle args = new Bundle();

        args.putString("target_type", type);
        args.putInt("target_id", id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mainTitle = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_reward_claim_exchange, container, false);
        // init only needs rootView, so it can run before the arguments are read.
        init();

        Bundle bundle = getArguments();
        if ( bundle != null )
        {
            type = bundle.getString("target_type");
            id = bundle.getInt("target_id");
        }

        databaseHandler = new DatabaseHandler();
        // Without arguments, id keeps its default of 0 and the lookup uses that value.
        List<BrandLoyaltyRewards> myRewards = databaseHandler.getBrandRewardsById(id);

        // An empty result hides the list and shows reward_not_found, and in that case no adapter
        // is created.
        if ( myRewards.size() == 0 )
        {
            list.setVisibility(View.GONE);
            rootView.findViewById(R.id.reward_not_found).setVisibility(View.VISIBLE);
        }
        else {
            restaurantRewardDetailListAdapter =
                    new RestaurantRewardDetailListAdapter(act, id, (
                            type.equals(CustomVariables.RewardClaimType) ? true : false));
            list.setAdapter(restaurantRewardDetailListAdapter);
            list.setExpanded(true);
        }


        return rootView;
    }


    private void init(){
        act = getActivity();
        list = (ExpandableHeightListView) rootView.findViewById(R.id.list);
    }
}
