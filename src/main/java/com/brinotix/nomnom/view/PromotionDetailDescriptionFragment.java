/*
 * Shows the detail text for one promotion or restaurant, chosen by a type string and an id.
 * newInstance stores both values in the arguments bundle. onCreateView reads them back, loads the
 * record through DatabaseHandler and renders its description as HTML. For restaurants it also
 * fills a horizontal tag list. findParentRecursively walks up the view tree and does not depend on
 * the rest of the class.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.custom.ExpandableHeightScrollView;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Restaurant;

public class PromotionDetailDescriptionFragment extends NomnomFragment {

	View v;
	Activity act;
	String type;
	RecyclerView tabList;
	int id;

	public static PromotionDetailDescriptionFragment newInstance(String type, int id) {
		PromotionDetailDescriptionFragment f = new PromotionDetailDescriptionFragment();
		Bundle args = new Bundle();
		args.putString("target_type", type);
		args.putInt("target_id", id);
		f.setArguments(args);
		return f;
	}

	/**
	 * Starts at viewChild itself, so a child with the matching id returns itself. Otherwise it
	 * recurses on each parent in turn and returns null once getParent gives null at the top of the
	 * tree.
	 */
	public ViewParent findParentRecursively(View viewChild, int code) {
		ViewParent result;
		if (viewChild.getId() == code)
			result = (ViewParent) viewChild;
		else {
			View parent = (View) viewChild.getParent();
			result = parent == null ? null : findParentRecursively(parent, code);
		}
		return result;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the title field inherited from NomnomFragment for this page.
		mainTitle = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_promotion_detail_description, container, false);
		ExpandableHeightScrollView scroll = (ExpandableHeightScrollView) v.findViewById(R.id.scroll);
		scroll.setExpanded(true);
		String description = "";
		act = getActivity();
		Bundle b = getArguments();
		// The arguments are read on every view creation, so type and id come from the bundle set
		// in newInstance. That bundle survives the fragment being recreated.
		if (b != null) {
			type = b.getString("target_type");
			id = b.getInt("target_id");
		}
		DatabaseHandler databaseHandler = new DatabaseHandler();
		if (type.equals(CustomVariables.PromotionType)) {
			description = databaseHandler.getPromotionById(id).getPromotion_description();

		} else if (type.equals(CustomVariables.RestaurantType)) {
			Restaurant restaurant = databaseHandler.getRestaurantById(id);
			description = restaurant.getRestaurant_description();
			String tags = restaurant.getTags();
			String[] dataset;
			if (tags != null) {
				// Tags are comma-separated: "spicy,vegan" gives two entries, "spicy" gives one and
				// null gives an empty array, so the adapter never receives null.
				if (tags.contains(",")) dataset = tags.split(",");
				else dataset = new String[] { tags };
			} else dataset = new String[] {};
			TagAdapter tagAdapter = new TagAdapter(act, dataset);
			tabList = (RecyclerView) v.findViewById(R.id.tab_list);
			LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
			tabList.setLayoutManager(layout);
			tabList.setAdapter(tagAdapter);
		}
		// A null description leaves the text view as the layout defines it. Otherwise the string
		// is parsed as HTML, so any markup in it shows formatted.
		if (description != null) {
			TextView baseText = (TextView) v.findViewById(R.id.description);
			baseText.setText(Html.fromHtml(description));
		}
		return v;
	}


}
