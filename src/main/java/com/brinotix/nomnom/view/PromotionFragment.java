/*
 * Hosts the promotion tab. It switches a child container between a card view and a list view,
 * handles the toolbar's filter, map, refresh and search actions, and runs a one-time guided tour.
 * init must run first because it sets act and frag, which user_guide and every listener use. The
 * toolbar widgets belong to the activity, so setUpToolbar shows them when the view is created and
 * onDestroyView hides them again. Filter and search input reaches whichever child currently sits
 * in the container through NomnomFragment.setAdapterData. A refresh stores the fetched list and
 * then rebuilds this view.
 */
package com.brinotix.nomnom.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.HttpUtil;
import com.brinotix.nomnom.helper.JsonCallback;
import com.brinotix.nomnom.helper.PrefUtil;
import com.github.amlcurran.showcaseview.ShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import org.json.JSONObject;

public class PromotionFragment extends Fragment {

	View v;
	Main act;
	/**
	 * Holds this fragment itself, set in init, so anonymous listeners can use it as the filter
	 * dialog's target and as the tour's key.
	 */
	Fragment frag;
	ImageView iconSearch;
	ImageView iconFilter;
	ImageView iconGridActive;
	ImageView iconListActive;
	ImageView iconGridInActive;
	ImageView iconListInActive;
	ImageView iconLocation;
	ImageView iconRefresh;
	Toolbar toolbar;
	SwitchButton switchButton;
	TextView search_box;
	PromotionListFragment promotionListFragment;
	PromotionCardFragment promotionCardFragment;
	ArrayList al;
	/**
	 * Kept in a field so the click listeners created together with it can move it and hide it
	 * later.
	 */
	public ShowcaseView showcaseView;
	/**
	 * Tour step index. Each "next" click acts on the current value and then increments it, so the
	 * values 0 to 7 map to the eight steps.
	 */
	public int counter = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_promotion, container, false);
		init();
		user_guide();
		// Both children are created fresh on each view creation, including the rebuild after a
		// refresh, and the switch listener reuses these two instances. user_guide runs before they
		// are assigned, but its step 6 reads promotionCardFragment only when clicked, and by then
		// the field is set.
		promotionListFragment = new PromotionListFragment();
		promotionCardFragment = new PromotionCardFragment();
		// Sets the switch unchecked before its listener is attached, so the initial state fires no
		// swap. The card view committed next matches that state. A refresh can rebuild this view
		// after the activity has saved its state, so the commit allows state loss.
		styleSwitchButton();
		act.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, promotionCardFragment)
				.commitAllowingStateLoss();
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means list mode: the list child replaces the card child and the
				// active/inactive icons flip to match. Unchecked restores the card child and the
				// card icons.
				if (isChecked) {
					act.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, promotionListFragment)
							.commitAllowingStateLoss();
					iconGridActive.setVisibility(View.INVISIBLE);
					iconGridInActive.setVisibility(View.VISIBLE);
					iconListActive.setVisibility(View.VISIBLE);
					iconListInActive.setVisibility(View.INVISIBLE);
				} else {
					act.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, promotionCardFragment)
							.commitAllowingStateLoss();
					iconGridActive.setVisibility(View.VISIBLE);
					iconGridInActive.setVisibility(View.INVISIBLE);
					iconListActive.setVisibility(View.INVISIBLE);
					iconListInActive.setVisibility(View.VISIBLE);
				}
			}
		});
		iconLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iconLocation.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
				// The map screen opens only when the permission helper returns true; otherwise the
				// click only plays the animation.
				if (CommonHelper.getAndroidLocationPermission(act)) {
					Intent i = new Intent();
					i.setClass(act, PromotionLocation.class);
					Bundle b = new Bundle();
					// Tells PromotionLocation that it was opened from the promotion tab.
					b.putBoolean("isPromotion", true);
					i.putExtras(b);
					act.startActivity(i);
				}
			}
		});
		iconFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				act.mixpanel.track("Click Filter on Promotion Tab");
				iconFilter.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
				// Because this fragment is the dialog's target, the chosen filter comes back
				// through onActivityResult below under FilterDialogCode.
				FilterDialogFragment dialog = new FilterDialogFragment();
				dialog.setTargetFragment(frag, CustomVariables.FilterDialogCode);     // set this fragment as target
				dialog.setRoot(CustomVariables.PromotionType);
				dialog.show(act.getSupportFragmentManager(), "FilterDialogFragment");
			}
		});
		iconRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iconRefresh.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
				// The loading overlay is hidden on both success and failure, so every path through
				// the callback has to end with hideAnimationLoading.
				CommonHelper.animationLoading(act);
				HttpUtil.get(CustomVariables.APIGetPromotionList, null, new JsonCallback(null) {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						DatabaseHandler databaseHandler = new DatabaseHandler();
						databaseHandler.storePromotionList(jsonObject);
						// Detach then attach rebuilds this fragment's view. This reruns
						// onCreateView, so the children reload from the freshly stored list. Once
						// the user has left the tab, the view is rebuilt when the tab shows again.
						if (isAdded()) {
							FragmentTransaction ft = getFragmentManager().beginTransaction();
							ft.detach(frag).attach(frag).commitAllowingStateLoss();
						}
						CommonHelper.hideAnimationLoading(act);
					}
					@Override
					public void onFail(String message) {
						CommonHelper.hideAnimationLoading(act);
					}
				});
			}
		});

		//Search
		search_box = (TextView) v.findViewById(R.id.search_box);
		// Cleared on each view creation, so a rebuilt tab starts with an empty query.
		search_box.setText("");
		search_box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled; other actions return false and
				// keep their default handling. The text goes to whichever child is in the
				// container at that moment, and then the keyboard closes.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					NomnomFragment fragmentChild = (NomnomFragment) (act.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
					fragmentChild.setAdapterData(v.getText().toString());
					InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});
		return v;
	}

	private void user_guide() {

		// The tour's key is the string form of this fragment's class. The tour therefore shows
		// only until saveUserGuide records that key, whether by finishing or by skipping.
		if (!PrefUtil.checkUserGuide(act, String.valueOf(frag.getClass()))) {
			counter = 0;
			final RelativeLayout switchLayout = (RelativeLayout) act.findViewById(R.id.switch_layout);
			final Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);
			final Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);
			// Starts on the activity's first anchor. The replacement next button (index 0) and
			// skip button (index 1) each get their own listener below.
			showcaseView = new ShowcaseView.Builder(act)
					.setTarget(new ViewTarget(act.getAnchorAt(0)))
					.withMaterialShowcase()
					.setContentText(getString(R.string.promotion))
					.setStyle(R.style.CustomShowcaseTheme)
					.forceTextPosition(1, CommonHelper.dpToPx(act, 75))
					.setButtonPosition(CommonHelper.user_guide_next_button_position(act))
					.setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
					.replaceEndButton(customButton)
					.replaceSkipButton(customSkipButton)
					.nextOnTouchOutside()
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Example: the first click runs case 0 and moves to anchor 1, and the
							// fourth click (counter 3) moves to the switch layout. The eighth
							// click (counter 7) hides the tour and saves it as seen. Later clicks
							// match no case and only increment the counter.
							switch (counter) {
								case 0:
									showcaseView.setShowcase(new ViewTarget(act.getAnchorAt(1)), true);
									showcaseView.setContentText(getString(R.string.restaurant_list));
									break;
								case 1:
									showcaseView.setShowcase(new ViewTarget(act.getAnchorAt(2)), true);
									showcaseView.setContentText(getString(R.string.wallet_info));
									break;
								case 2:
									showcaseView.setShowcase(new ViewTarget(act.getAnchorAt(3)), true);
									showcaseView.setContentText(getString(R.string.more));
									break;
								case 3:
									showcaseView.setShowcase(new ViewTarget(switchLayout), true);
									showcaseView.setContentText(getString(R.string.promotion_card_info));
									showcaseView.forceTextPosition(3, 0);
									break;
								case 4:
									showcaseView.setShowcase(new ViewTarget(iconFilter), true);
									showcaseView.setContentText(getString(R.string.promotion_filter_info));
									break;
								case 5:
									showcaseView.setShowcase(new ViewTarget(iconLocation), true);
									showcaseView.setContentText(getString(R.string.promotion_map_info));
									break;
								case 6:
									showcaseView.setShowcase(new ViewTarget(promotionCardFragment.getAnchor()), true);
									showcaseView.setContentText(getString(R.string.promotion_pull_info));
									showcaseView.forceTextPosition(1, CommonHelper.dpToPx(act, 150));
									// Enlarges the highlight so it covers the pull area of the
									// card list rather than a single icon.
									showcaseView.setScaleMultiplier(3f);
									break;
								case 7:
									showcaseView.hide();
									PrefUtil.saveUserGuide(act, String.valueOf(frag.getClass()));
									break;
							}
							counter++;
						}
					}, 0)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Skipping records the tour as seen in the same way as finishing it.
							act.mixpanel.track("Click Skip Tutorial on Promotion Tab");
							showcaseView.hide();
							PrefUtil.saveUserGuide(act, String.valueOf(frag.getClass()));
						}
					}, 1)
					.build();
		}
	}

	/**
	 * Sets frag and act, which everything else in onCreateView needs. It also looks up the toolbar
	 * views, which live in the activity rather than in v. iconSearch and iconRefresh come from
	 * this fragment's own layout.
	 */
	private void init() {
		frag = this;
		act = (Main) getActivity();
		toolbar = (Toolbar) act.findViewById(R.id.toolbar);
		iconSearch = (ImageView) v.findViewById(R.id.icon_search);
		setUpToolbar();
		iconRefresh = (ImageView) v.findViewById(R.id.icon_refresh);
	}

	private void setUpToolbar() {
		// Shows the switch and the filter, which onDestroyView hides again; the other lines only
		// take references into the shared toolbar.
		toolbar.findViewById(R.id.switch_layout).setVisibility(View.VISIBLE);
		toolbar.findViewById(R.id.filter).setVisibility(View.VISIBLE);
		switchButton = (SwitchButton) toolbar.findViewById(R.id.switch_mode);
		iconFilter = (ImageView) toolbar.findViewById(R.id.filter);
		iconGridActive = (ImageView) toolbar.findViewById(R.id.icon_grid_active);
		iconListActive = (ImageView) toolbar.findViewById(R.id.icon_list_active);
		iconGridInActive = (ImageView) toolbar.findViewById(R.id.icon_grid_inactive);
		iconListInActive = (ImageView) toolbar.findViewById(R.id.icon_list_inactive);
		iconLocation = (ImageView) toolbar.findViewById(R.id.icon_location);
		iconLocation.setVisibility(View.VISIBLE);
	}

	private void styleSwitchButton() {
		// A single enabled state maps to one colour, so the thumb has the same colour in every
		// enabled state. The back track uses a colour with zero alpha.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_enabled}
		};
		int[] colors = new int[] {
				Color.parseColor("#EF9E7A")
		};
		int[] colors_2 = new int[] {
				Color.parseColor("#00ffffff")
		};
		ColorStateList thumbList = new ColorStateList(states, colors);
		ColorStateList backList = new ColorStateList(states, colors_2);
		switchButton.setThumbColor(thumbList);
		switchButton.setBackColor(backList);
		switchButton.setChecked(false);
		// The icons start in card mode to match the unchecked switch.
		iconGridActive.setVisibility(View.VISIBLE);
		iconGridInActive.setVisibility(View.INVISIBLE);
		iconListActive.setVisibility(View.INVISIBLE);
		iconListInActive.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		// Reverses setUpToolbar's visibility changes, because the toolbar belongs to the activity
		// and outlives this view.
		toolbar.findViewById(R.id.switch_layout).setVisibility(View.GONE);
		toolbar.findViewById(R.id.filter).setVisibility(View.GONE);
		iconLocation.setVisibility(View.GONE);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both values are read as ints from the dialog's extras, and getInt yields 0 for a missing
		// key. They are passed only to the child currently in the container.
		if (requestCode == CustomVariables.FilterDialogCode) {
			if (data.getExtras() != null) {
				int distance = data.getExtras().getInt("distance");
				int type = data.getExtras().getInt("type");
				NomnomFragment fragmentChild = (NomnomFragment) (act.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
				fragmentChild.setAdapterData(type, distance);
			}
		}
	}

	/**
	 * A showcase drawer that highlights a rectangle centred on the target.
	 */
	private static class CustomShowcaseView implements ShowcaseDrawer {

		/**
		 * Size of the highlight rectangle in pixels, read from dimension resources.
		 */
		private final float width;
		private final float height;

		/**
		 * Drawn in MULTIPLY mode, where the result alpha is the source alpha times the destination
		 * alpha. With alpha 0 the drawn rectangle becomes transparent in the buffer, and the
		 * screen beneath shows through it.
		 */
		private final Paint eraserPaint;
		/**
		 * Fixed colour that erase fills the whole buffer with.
		 */
		private final int eraseColour;

		private final Paint basicPaint;
		private final RectF renderRect;

		public CustomShowcaseView(Resources resources) {

			this.width = resources.getDimension(R.dimen.custom_showcase_width);
			this.height = resources.getDimension(R.dimen.custom_showcase_height);

			PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
			this.eraserPaint = new Paint();
			this.eraserPaint.setColor(0xFFFFFF);
			this.eraserPaint.setAlpha(0);
			this.eraserPaint.setXfermode(xfermode);
			this.eraserPaint.setAntiAlias(true);
			this.eraseColour = resources.getColor(R.color.custom_showcase_bg);

			this.basicPaint = new Paint();
			this.renderRect = new RectF();

		}

		@Override
		public void setShowcaseColour(int color) {
			// Replaces the colour together with its alpha, which changes what the MULTIPLY draw
			// leaves in the buffer.
			eraserPaint.setColor(color);
		}

		@Override
		public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
			Canvas bufferCanvas = new Canvas(buffer);
			renderRect.left = x - width / 2f;
			renderRect.right = x + width / 2f;
			renderRect.top = y - height / 2f;
			renderRect.bottom = y + height / 2f;
			bufferCanvas.drawRect(renderRect, eraserPaint);
		}

		@Override
		public int getShowcaseWidth() {
			return (int) width;
		}

		@Override
		public int getShowcaseHeight() {
			return (int) height;
		}

		@Override
		public float getBlockedRadius() {
			// Reports the full width as the blocked radius.
			return width;
		}

		@Override
		public void setBackgroundColour(int backgroundColor) {
			// Do nothing.
		}

		@Override
		public void erase(Bitmap bitmapBuffer) {
			bitmapBuffer.eraseColor(eraseColour);
		}

		@Override
		public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
			// Copies the prepared buffer onto the target canvas at the origin with a default
			// paint.
			canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);
		}
	}
}
