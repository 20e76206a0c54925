/*
 * Shows brands as a stack of swipeable loyalty cards, one card per brand. setData copies the given
 * brands into the adapter's own list and refreshes the view. After a card is flung away,
 * removeFlingObject moves the first brand to the end of that list. getView builds each new card
 * from the brand's fields, a loyalty level name looked up through DatabaseHandler, and a barcode
 * of the card number. It then shrinks and raises the cards at positions 1 and 2 so they show as a
 * stack behind the top card.
 */
package com.brinotix.nomnom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.BrandLoyaltyLevels;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class CreditSwiperAdapter extends BaseAdapter {
    Activity act;
    List<Brand> brands;

    DatabaseHandler databaseHandler;
    int screenHeight, screenWidth;

    public CreditSwiperAdapter(Activity a) {
        act = a;
        DisplayMetrics displaymetrics = new DisplayMetrics();

        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        brands = new ArrayList<Brand>();
        databaseHandler = new DatabaseHandler();

    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; a null argument just empties the stack.
     */
    public void setData(List<Brand> _brands) {
        brands.clear();
        if (_brands != null) {
            for (Brand brand : _brands) {
                brands.add(brand);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rotates the stack, e.g. [A, B, C] becomes [A, B, C, A] and then [B, C, A]; it throws on an
     * empty list and does not call notifyDataSetChanged itself.
     */
    public void removeFlingObject() {
        brands.add(brands.get(0));
        brands.remove(0);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Adapter ids are the brand ids, so position must be within the current list.
        return brands.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ObjectAnimator animatorTranslateY = null;
        // A recycled view keeps the name, logo and barcode it was first built with; only the
        // stacking transform below is applied again.
        if (convertView != null) {
            v = convertView;
        } else {

            Brand brand = brands.get(position);

            LayoutInflater inflater =
                    (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.row_credit_swiper, parent, false);

            View item_swipe_left_indicator = v.findViewById(R.id.item_swipe_left_indicator);
            View item_swipe_right_indicator = v.findViewById(R.id.item_swipe_right_indicator);
            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.content_layout);
            // The swipe indicators get the content layout's measured size and the same margins, so
            // they line up over the card.
            layout.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            int layoutMeasuredWidth = layout.getMeasuredWidth();
            int layoutMeasuredHeight = layout.getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutMeasuredWidth, layoutMeasuredHeight);
            layoutParams.setMargins(4, 5, 5, 0);
            item_swipe_left_indicator.setLayoutParams(layoutParams);
            item_swipe_right_indicator.setLayoutParams(layoutParams);

            ((TextView) v.findViewById(R.id.restaurant_name)).setText(brand.getName());
            // The level id is a string; both null and the literal text "null" mean no level, and
            // any other value must parse as an integer or Integer.valueOf throws.
            if(brand.getLoyalty_level_id() != null && !brand.getLoyalty_level_id().equalsIgnoreCase("null"))
            {
                BrandLoyaltyLevels myBrandLevel = databaseHandler.getMyBrandLevelById(brand.getId(), Integer.valueOf(brand.getLoyalty_level_id()));
                ((TextView) v.findViewById(R.id.level)).setText(myBrandLevel != null ? myBrandLevel.getName(): "");
            }

            ((TextView) v.findViewById(R.id.point)).setText(brand.getPoint() != null ? (brand.getPoint() + " Coins") : "0 Coin");
            ((TextView) v.findViewById(R.id.spent)).setText(brand.getTotal_spent() != null ? CommonHelper.getVNCurrency(brand.getTotal_spent()) : "0.0");
            ((TextView) v.findViewById(R.id.orders)).setText(brand.getTotal_orders() != null ? brand.getTotal_orders() : "0");
            // Without a logo the image view keeps whatever the layout gives it, since the
            // placeholder is only set through Glide.
            if (brand.getLogo() != null)
                Glide.with(act).load(brand.getLogo()).placeholder(R.drawable.default_restaurant_logo).into(((ImageView) v.findViewById(R.id.logo)));
            String mCode;
            // The plastic card number wins when present; otherwise the soft card number is
            // encoded, so at least one of them must be non-null.
            if(brand.getPlastic_card() != null && !brand.getPlastic_card().equalsIgnoreCase("null"))
                mCode = brand.getPlastic_card();
            else
                mCode = brand.getSoft_card();
            ImageView barcode = (ImageView) v.findViewById(R.id.barcode);
            // The barcode bitmap is requested at 900 by 200 pixels.
            barcode.setImageBitmap(CommonHelper.generateBarCode(mCode, 900, 200));
            ((TextView) v.findViewById(R.id.barcode_number)).setText(mCode.replaceAll("(.{3})", "$1   "));
        }

        // Position 1 slides from -30 to -110 and position 2 from -30 to -210, so the second card
        // sits higher behind the first.
        if (position == 1) {
            animatorTranslateY = ObjectAnimator.ofFloat(v, "translationY", -30, -110);
        } else if (position == 2) {
            animatorTranslateY = ObjectAnimator.ofFloat(v, "translationY", -30, -210);
        }

        // Scale falls by a tenth per position: 1.0 for the top card, 0.9 at position 1, 0.8 at
        // position 2; a single-value animator runs from the view's current scale to this target.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(v, "scaleX", (float) (1.0 - 0.1 * position));
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(v, "scaleY", (float) (1.0 - 0.1 * position));
        // The top card, and those from position 3 on that lie hidden behind it, are left
        // untransformed; no animation is started for them.
        if (animatorTranslateY != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorTranslateY).with(animatorScaleX).with(animatorScaleY);
            animatorSet.start();
        }

        return v;
    }
}
