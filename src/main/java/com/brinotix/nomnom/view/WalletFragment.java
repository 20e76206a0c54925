/*
 * Wallet tab fragment that shows the user's saved brands as a swipeable card stack, with search
 * box, add, notification and claim controls. onCreateView inflates the layout, init binds views
 * and the activity toolbar, listeners are wired, and setAdapterData loads brands from
 * DatabaseHandler into the CreditSwiperAdapter. Claim is shown only when the top brand's
 * is_exchangeable is "true". The member/card toggle held in isMember decides whether the add icon
 * opens brand search or a barcode scan. On first visit with brands, user_guide walks through
 * showcase steps tracked by counter; onResume refreshes the notification badge and onDestroyView
 * hides the toolbar controls shown for this tab.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.helper.PrefUtil;
import com.brinotix.nomnom.model.Brand;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WalletFragment extends NomnomFragment {

	/**
	 * Toggle state read by the add icon: true opens brand search, false starts a barcode scan; it
	 * starts true.
	 */
	boolean isMember = true;
	Activity act;
	Fragment frag;
	View view;
	public ShowcaseView showcaseView;
	/**
	 * Index of the next showcase step: the click handler reads it, then increments it; values
	 * above 5 match no case, so further clicks do nothing.
	 */
	public int counter = 0; // Track next Click Event
	Button member, card, claim;
	RelativeLayout search_layout, notification_layout, notification_badge, nom;
	EditText search_box;
	Toolbar toolbar;
	ImageView iconAdd, barcode, iconNotification;
	TextView notification_total_text;
	SwipeFlingAdapterView flingContainer;
	CreditSwiperAdapter adapter;
	DatabaseHandler databaseHandler;
	RoundedImageView avatar;
	View anchor, anchor2;

	public static WalletFragment newInstance(String param1, String param2) {
		WalletFragment fragment = new WalletFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		CommonHelper.getMyBrand();
		CommonHelper.getNotificationList();
		// databaseHandler is assigned in init, so this relies on onCreateView having run before
		// onResume, as the fragment lifecycle orders them. Zero unread hides the badge; for
		// example, 3 unread shows it with the text "3".
		int countUnreadNotifications = (int) databaseHandler.countUnreadMyNotification();
		System.out.println(countUnreadNotifications);
		if (countUnreadNotifications == 0) {
			notification_badge.setVisibility(View.GONE);
		} else {
			notification_badge.setVisibility(View.VISIBLE);
			notification_total_text.setText(String.valueOf(countUnreadNotifications));
		}
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_wallet, container, false);
		//initialize variables
		init();

		//toggle
		member.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				member.setBackgroundResource(R.drawable.corners_switch_white);
				member.setTextColor(Color.parseColor("#CF7D5D"));
				card.setBackgroundResource(R.drawable.corners_switch);
				card.setTextColor(0xffffffff);
				iconAdd.setImageResource(R.drawable.icon_add_restaurant);
				isMember = true;
			}
		});

		// With card disabled, its click listener below does not fire from taps, so isMember stays
		// true while card stays disabled.
		card.setEnabled(false);

		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				card.setBackgroundResource(R.drawable.corners_switch_white);
				card.setTextColor(Color.parseColor("#CF7D5D"));
				member.setBackgroundResource(R.drawable.corners_switch);
				member.setTextColor(0xffffffff);
				iconAdd.setImageResource(R.drawable.icon_add_card);
				isMember = false;
			}
		});

		claim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatabaseHandler databaseHandler = new DatabaseHandler();
				// The adapter's item id at position 0, narrowed to int, is used as the brand id of
				// the card on top of the stack; nothing opens if no saved brand matches.
				Brand brand = databaseHandler.getMyBrandById((int) adapter.getItemId(0));
				if (brand != null) {
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putInt("id", brand.getId());
					i.putExtras(b);
					i.setClass(act, Claim.class);
					act.startActivity(i);
				}
			}
		});

		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//go to profile page
				Intent i = new Intent();
				i.setClass(act, Profile.class);
				act.startActivity(i);
			}
		});

		iconNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//listener and go to notification page
				iconNotification.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
				Intent i = new Intent();
				i.setClass(act, Notification.class);
				act.startActivity(i);
			}
		});

		iconAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iconAdd.startAnimation(AnimationUtils.loadAnimation(act, R.anim.image_animate));
				//check member or card
				if (isMember) {
					//go to brand search page
					Intent i = new Intent();
					i.setClass(act, WalletCardSearch.class);
					act.startActivity(i);
				} else {
					// forSupportFragment routes the scan result to this fragment's
					// onActivityResult rather than only to the activity's.
					IntentIntegrator integrator = IntentIntegrator.forSupportFragment(frag);
					integrator.setCaptureActivity(Scan.class);
					integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
					integrator.setPrompt("Scan");
					integrator.setCameraId(0);
					integrator.setBeepEnabled(true);
					integrator.setBarcodeImageEnabled(true);
					integrator.initiateScan();
				}
			}
		});

		/*
		tinder cards
		 */
		adapter = new CreditSwiperAdapter(act);

		flingContainer.setAdapter(adapter);

		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// After the top card is swiped away it is dropped from the adapter, and claim
				// visibility is recomputed for the new top card using the same "true" check as
				// setAdapterData.
				adapter.removeFlingObject();
				adapter.notifyDataSetChanged();
				Brand brand = databaseHandler.getMyBrandById((int) adapter.getItemId(0));
				if (brand != null && brand.getIs_exchangeable() != null && brand.getIs_exchangeable().equals("true")) {
					claim.setVisibility(View.VISIBLE);
				} else {
					claim.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
			}

			@Override
			public void onRightCardExit(Object dataObject) {
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onScroll(float scrollProgressPercent) {
				flingContainer.getSelectedView();
			}
		});

		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				Intent i = new Intent();
				i.setClass(act, Order.class);
				Bundle bundle = new Bundle();
				i.putExtras(bundle);
				act.startActivity(i);
			}
		});
		/*
		tinder cards - end
		 */

		search_box.setText("");
		// The box is cleared just before, so the first setAdapterData call receives an empty query
		// and shows every saved brand.
		search_box.setHint(getString(R.string.brand_search_hint));
		setAdapterData(search_box.getText().toString());

		search_box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action reruns the query and hides the keyboard; other
				// actions return false so default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					setAdapterData(textView.getText().toString());
					InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		DatabaseHandler databaseHandler = new DatabaseHandler();
		// With no saved brands a guide popup is shown instead of the showcase tour, and claim is
		// hidden since there is no card to claim for.
		if (databaseHandler.getMyBrandList().size() == 0) {
			claim.setVisibility(View.GONE);
			//show a popup to guide it's like a wallet for member card
			CommonHelper.showDialogConfirm(act, getString(R.string.popup_member_title), getString(R.string.popup_member_message), 1);
		} else {
			user_guide();
		}

		return view;
	}

	//USER GUIDE
	private void user_guide() {
		// The tour runs once: the saved flag is keyed by the fragment's class string and written
		// when the last step or skip is reached.
		if (!PrefUtil.checkUserGuide(act, String.valueOf(frag.getClass()))) {
			// Setup Counter
			counter = 0;
			// Customize Show Case Button
			Button customButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_next, null);
			Button customSkipButton = (Button) act.getLayoutInflater().inflate(R.layout.user_guide_skip, null);
			// Setup Show Case View
			showcaseView = new ShowcaseView.Builder(act)
					.setTarget(new ViewTarget(member))
					.withMaterialShowcase()
					.setContentText(getString(R.string.user_guide_wallet_title))
					.setStyle(R.style.CustomShowcaseTheme)
					.forceTextPosition(3, 0)
					.setButtonPosition(CommonHelper.user_guide_next_button_position(act))
					.setButtonSkipPosition(CommonHelper.user_guide_skip_button_position(act))
					.replaceEndButton(customButton)
					.replaceSkipButton(customSkipButton)
					.nextOnTouchOutside()
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Each click advances one step: steps 0 to 4 move the highlight to
							// card, anchor, anchor2, notification and add in turn, and step 5
							// hides the view and records completion.
							switch (counter) {
								case 0:
									showcaseView.setShowcase(new ViewTarget(card), true);
									showcaseView.setContentText(getString(R.string.user_guide_wallet_card));
									break;
								case 1:
									showcaseView.setShowcase(new ViewTarget(anchor), true);
									showcaseView.setContentText(getString(R.string.user_guide_wallet_history));
									// The two anchor steps place text with mode 1, offset by 100dp
									// converted to pixels, and enlarge the highlight by 2, while
									// the notification and add steps set mode 3 with no offset.
									showcaseView.forceTextPosition(1, CommonHelper.dpToPx(act, 100));
									showcaseView.setScaleMultiplier(2.0f);
									break;
								case 2:
									showcaseView.setShowcase(new ViewTarget(anchor2), true);
									showcaseView.setContentText(getString(R.string.user_guide_wallet_barcode));
									showcaseView.forceTextPosition(1, CommonHelper.dpToPx(act, 100));
									showcaseView.setScaleMultiplier(2.0f);
									break;
								case 3:
									showcaseView.setShowcase(new ViewTarget(iconNotification), true);
									showcaseView.setContentText(getString(R.string.user_guide_wallet_notification));
									showcaseView.forceTextPosition(3, 0);
									break;
								case 4:
									showcaseView.setShowcase(new ViewTarget(iconAdd), true);
									showcaseView.setContentText(getString(R.string.user_guide_wallet_register));
									showcaseView.forceTextPosition(3, 0);
									break;
								case 5:
									showcaseView.hide();
									PrefUtil.saveUserGuide(act, String.valueOf(frag.getClass()));
									break;
							}
							counter++;
						}
					}, 0)
					.setOnClickListener(new View.OnClickListener() {
						// The listener passed with index 1, alongside the replaced skip button; it
						// logs an analytics event and saves the same completion flag as finishing
						// the tour.
						@Override
						public void onClick(View view) {
							((NomnomActivity) act).mixpanel.track("Click Skip Tutorial on Wallet Tab");
							showcaseView.hide();
							PrefUtil.saveUserGuide(act, String.valueOf(frag.getClass()));
						}
					}, 1).build();
		}
	}

	private void init() {
		// act and frag must be set first: the toolbar lookup uses act, and user_guide keys its
		// flag off frag's class.
		act = getActivity();
		frag = this;
		//toolbar
		toolbar = (Toolbar) (act.findViewById(R.id.toolbar));
		setUpToolbar();
		//layout
		flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.swiper);
		member = (Button) view.findViewById(R.id.member);
		card = (Button) view.findViewById(R.id.card);
		claim = (Button) view.findViewById(R.id.claim);
		avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		databaseHandler = new DatabaseHandler();
		TextView name = (TextView) view.findViewById(R.id.name);
		// Requires a logged-in user in the database, since getLoggedUser's result is dereferenced
		// directly.
		name.setText(databaseHandler.getLoggedUser().getFull_name());
		nom = (RelativeLayout) view.findViewById(R.id.nom_coin);
		anchor = view.findViewById(R.id.anchor_0);
		anchor2 = view.findViewById(R.id.anchor_2);
	}

	private void setUpToolbar() {
		iconAdd = (ImageView) toolbar.findViewById(R.id.add);
		iconNotification = (ImageView) toolbar.findViewById(R.id.notification);
		notification_layout = (RelativeLayout) toolbar.findViewById(R.id.notification_layout);
		notification_badge = (RelativeLayout) toolbar.findViewById(R.id.notification_badge);
		notification_total_text = (TextView) toolbar.findViewById(R.id.notification_total_text);
		//search
		search_box = (EditText) toolbar.findViewById(R.id.search_box);

		//setup
		notification_layout.setVisibility(View.VISIBLE);
		iconAdd.setVisibility(View.VISIBLE);
		search_layout = (RelativeLayout) toolbar.findViewById(R.id.search_layout);
		search_layout.setVisibility(View.VISIBLE);
		toolbar.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public void setAdapterData(String query) {
		DatabaseHandler databaseHandler = new DatabaseHandler();
		// Existing card views are cleared before new data is set, so the stack is rebuilt from the
		// first brand.
		flingContainer.removeAllViewsInLayout();
		List<Brand> brands;
		// An empty query returns all saved brands; any other text uses searchMyBrands. Example:
		// query "" with the first brand's is_exchangeable "true" shows claim, while "false" or
		// null hides it.
		if (query.isEmpty()) {
			brands = databaseHandler.getMyBrandList();
		} else {
			brands = databaseHandler.searchMyBrands(query);
		}
		// With no matching brands there is no card to claim for, so claim is hidden.
		if (brands.size() > 0) {
			Brand brand = brands.get(0);
			if (brand.getIs_exchangeable() != null && brand.getIs_exchangeable().equals("true")) {
				claim.setVisibility(View.VISIBLE);
			} else {
				claim.setVisibility(View.GONE);
			}
		} else {
			claim.setVisibility(View.GONE);
		}
		adapter.setData(brands);
	}


	@Override
	public void onDestroyView() {
		// Undoes the visibility set in setUpToolbar, since the activity toolbar outlives this
		// fragment's view.
		notification_layout.setVisibility(View.GONE);
		iconAdd.setVisibility(View.GONE);
		search_layout.setVisibility(View.GONE);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult gives null for results not from the scanner, which go to super; a
		// scan result with null contents means the user cancelled.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanResult != null) {
			String scanContent = scanResult.getContents();
			if (scanContent == null) {
				System.out.println("Cancelled scan");
			} else {
				System.out.println("Scanned " + scanContent);
			}
		} else {
			System.out.println("scanResult null");
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
