/*
 * Feeds a two-page pager for one promotion or restaurant. Page 0 is the description and every
 * other position is the reviews, both built from the same type and id. Page titles come from
 * string resources through the stored context.
 */
package com.brinotix.nomnom.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinotix.nomnom.R;

class PromotionDetailPagerAdapter extends FragmentStatePagerAdapter {

	private String type;
	private int id;
	private Context context;
	
	public PromotionDetailPagerAdapter(FragmentManager fm, Context context, String type, int id) {
		super(fm);
		this.type = type;
		this.id = id;
		this.context = context;
	}

	@Override
	public Fragment getItem(int num) {
		Fragment fragment;
		// Built through newInstance, so type and id live in the fragment arguments, which the
		// state pager keeps when it recreates a page.
		if (num == 0) {
			fragment = PromotionDetailDescriptionFragment.newInstance(type, id);
		} else {
			fragment = PromotionDetailReviewFragment.newInstance(type, id);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title;
		switch (position) {
			case 0:
				title = context.getString(R.string.details_title);
				break;
			case 1:
				title = context.getString(R.string.reviews_title);
				break;
			// Any position past 1 gets an empty title.
			default:
				title = "";
				break;
		}
		return title;
	}
}
