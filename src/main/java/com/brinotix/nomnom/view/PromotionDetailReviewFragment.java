/*
 * Lists the reviews of a promotion or restaurant and offers a button to write one. The type and id
 * arrive in the arguments bundle set by newInstance. onCreateView reads them, picks the matching
 * DatabaseHandler query and screen title, and hands the review list to an expandable list adapter.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.ExpandableHeightListView;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Review;

import java.util.List;

public class PromotionDetailReviewFragment extends NomnomFragment {

	View v;
	Activity act;
	PromotionReviewListAdapter adapter;
	String type;
	int id;
	List<Review> reviews;
	ExpandableHeightListView list;
	Button writeReview;

	public static PromotionDetailReviewFragment newInstance(String type, int id) {
		PromotionDetailReviewFragment f = new PromotionDetailReviewFragment();
		Bundle args = new Bundle();
		args.putString("target_type", type);
		args.putInt("target_id", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_promotion_detail_review, container, false);
		Bundle b = getArguments();
		if (b != null) {
			type = b.getString("target_type");
			id = b.getInt("target_id");
		}
		act = getActivity();
		list = (ExpandableHeightListView) v.findViewById(R.id.list);
		list.setExpanded(true);
		writeReview = (Button) v.findViewById(R.id.write_review);
		writeReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the same "target_type" and "target_id" keys on to SubmitReview, so it
				// receives the target this fragment shows. The fields are read when the click
				// happens, after onCreateView has set them from the arguments.
				Intent i = new Intent();
				i.setClass(act, SubmitReview.class);
				Bundle b = new Bundle();
				b.putString("target_type", type);
				b.putInt("target_id", id);
				i.putExtras(b);
				act.startActivity(i);
			}
		});
		DatabaseHandler databaseHandler = new DatabaseHandler();
		// The type picks both the fixed title and the query: reviews are fetched either by
		// promotion id or by restaurant id.
		if (type.equals(CustomVariables.PromotionType)) {
			mainTitle = "Promotion Reviews";
			reviews = databaseHandler.getReviewByPromotionId(id);
		} else if (type.equals(CustomVariables.RestaurantType)) {
			mainTitle = "Restaurant Reviews";
			reviews = databaseHandler.getReviewByRestaurantId(id);
		}
		adapter = new PromotionReviewListAdapter(act, reviews);
		list.setAdapter(adapter);
		return v;
	}

}
