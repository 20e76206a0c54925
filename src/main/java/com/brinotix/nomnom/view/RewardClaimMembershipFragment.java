/*
 * Builds the membership tab of the reward-claim screen. It receives the same type and brand id as
 * the exchange tab, loads the brand through DatabaseHandler, picks the inherited mainTitle from
 * the type, and renders the brand's policy and loyalty benefit text as HTML. The custom scroll
 * view is expanded before the content is filled in.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.ExpandableHeightScrollView;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;

public class RewardClaimMembershipFragment extends NomnomFragment {

    Activity act;

    String type;
    int id;
    View rootView;
    Brand brand;

    /**
     * Uses the same argument keys as RewardClaimExchangeFragment, so both pager tabs read
     * identical values.
     */
    public static RewardClaimMembershipFragment newInstance(String type, int id) {
        RewardClaimMembershipFragment fragment = new RewardClaimMembershipFragment();
        Bundle args = new Bundle();

        args.putString("target_type", type);
        args.putInt("target_id", id);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_reward_claim_membership, container, false);
        init();

        ExpandableHeightScrollView scroll = (ExpandableHeightScrollView) rootView.findViewById(R.id.scroll);
        scroll.setExpanded(true);

        Bundle bundle = getArguments();
        DatabaseHandler databaseHandler = new DatabaseHandler();

        if ( bundle != null )
        {
            type = bundle.getString("target_type");
            id = bundle.getInt("target_id");
            // The brand is looked up only when arguments are present.
            brand = databaseHandler.getBrandById(id);
        }

        // With RewardClaimType the title is "Brand Membership"; any other type gives "Brand Claim
        // Membership".
        if ( type.equals(CustomVariables.RewardClaimType) ) {
            mainTitle = "Brand Membership";
        }
        else
        {
            mainTitle = "Brand Claim Membership";
        }

        // When the benefit text is null, the description view keeps the text from its layout.
        // Otherwise Html.fromHtml turns the markup into styled text.
        if ( brand.getPolicy_and_loyalty_benefit() != null ) {
            TextView description = (TextView) rootView.findViewById(R.id.description);
            description.setText(Html.fromHtml(brand.getPolicy_and_loyalty_benefit()));
        }

        return rootView;
    }


    private void init(){
        act = getActivity();
    }



}
