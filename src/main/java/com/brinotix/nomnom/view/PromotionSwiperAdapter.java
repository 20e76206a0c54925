/*
 * Supplies the cards of a stacked promotion swiper, where list order is stack order and index 0 is
 * the top card. setData replaces the whole list and asks the view to rebind. removeFlingObject and
 * reAddFlingObject rotate the list by one in opposite directions, so each undoes the other.
 * getView fills a card with the promotion's name and its brand, looked up through DatabaseHandler.
 * It also sets the optional discount, the prices, a review count taken from the database, the
 * rating and the cover image. It then lifts and shrinks the card according to its depth in the
 * stack.
 */
package com.brinotix.nomnom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Brand;
import com.brinotix.nomnom.model.Promotion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PromotionSwiperAdapter extends BaseAdapter {
    ArrayList<Promotion> promotions;
    DatabaseHandler databaseHandler;
    private NumberFormat formatNumber;
    Activity act;

    public PromotionSwiperAdapter(Activity act) {
        this.act = act;

        promotions = new ArrayList<>();
        databaseHandler = new DatabaseHandler();


        // Used for both prices, which are parsed with Float.valueOf: "1234.5" shows as "1,234.5"
        // followed by CurrencySymbol, and a null price leaves the text empty.
        formatNumber = NumberFormat.getNumberInstance(Locale.US);
    }

    public void setData(List<Promotion> promotions) {
        // Passing null leaves the list empty rather than keeping the old promotions.
        this.promotions.clear();

        if (promotions != null) {
            for (Promotion promotion : promotions) {
                this.promotions.add(promotion);
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Moves the top card to the bottom, so [A,B,C] becomes [B,C,A]. It needs at least one
     * promotion, because get(0) throws on an empty list.
     */
    public void removeFlingObject() {
        promotions.add(promotions.get(0));
        promotions.remove(0);
    }

    /**
     * Moves the bottom card back to the top, so [B,C,A] returns to [A,B,C].
     */
    public void reAddFlingObject() {
        Promotion temp = promotions.get(promotions.size() - 1);
        promotions.remove(promotions.size() - 1);
        promotions.add(0, temp);
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Promotion getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a rotation the same id names a different promotion.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        // A convertView is reused as it is; its content is bound again below, like an inflated
        // row's.
        if (convertView != null) {
            row = convertView;
        } else {
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_promotion_swiper, parent, false);
        }
        Promotion promotion = promotions.get(position);
        // The brand id string must parse as an integer, or Integer.valueOf throws. A missing brand
        // shows an empty brand name.
        Brand brand = databaseHandler.getBrandById(Integer.valueOf(promotion.getBrand_id()));

        ((TextView) row.findViewById(R.id.name)).setText(promotion.getPromotion_name());
        ((TextView) row.findViewById(R.id.brand_name)).setText((brand != null ? brand.getName() : ""));

        // A discount of "20" shows as "20%"; with no discount, the badge is removed from the
        // layout.
        if (promotion.getDiscount() != null) {
            ((TextView) row.findViewById(R.id.reduction_percent)).setText(promotion.getDiscount() + "%");
            row.findViewById(R.id.reduction_percent).setVisibility(View.VISIBLE);
        } else {
            row.findViewById(R.id.reduction_percent).setVisibility(View.GONE);
        }

        ((TextView) row.findViewById(R.id.price_original)).setText(
                (promotion.getOriginal_price() != null
                        ? formatNumber.format(Float.valueOf(promotion.getOriginal_price())) + CustomVariables.CurrencySymbol
                        : "")
        );

        ((TextView) row.findViewById(R.id.price_reduced)).setText(
                (promotion.getDiscount_price() != null
                        ? formatNumber.format(Float.valueOf(promotion.getDiscount_price())) + CustomVariables.CurrencySymbol
                        : "")
        );

        // The count is read from the database on every bind and shown with spaces around it, for
        // example " 4 " followed by the reviews string.
        int review_count = databaseHandler.getReviewCountByPromotion(promotion.getId());
        ((TextView) row.findViewById(R.id.review)).setText(" " + review_count + " " + act.getString(R.string.reviews));
        ((RatingBar) row.findViewById(R.id.rating)).setRating(promotion.getRating());

        //Set cover
        Glide.with(act)
                .load(promotion.getCover_big_url())
                .placeholder(R.drawable.default_promotion_cover)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((RoundedImageView) row.findViewById(R.id.image));

        ObjectAnimator anim;

        // Card 1 rises from 5dp to 30dp and card 2 from 5dp to 60dp, and each shows its own
        // overlay; any other card shows none.
        row.findViewById(R.id.overlay_1).setVisibility(View.GONE);
        row.findViewById(R.id.overlay_2).setVisibility(View.GONE);
        if (position == 1) {
            anim = ObjectAnimator.ofFloat(row, "translationY", new float[]{-CommonHelper.dpToPx(act, 5), -CommonHelper.dpToPx(act, 30)});
            row.findViewById(R.id.overlay_1).setVisibility(View.VISIBLE);
        } else if (position == 2) {
            anim = ObjectAnimator.ofFloat(row, "translationY", new float[]{-CommonHelper.dpToPx(act, 5), -CommonHelper.dpToPx(act, 60)});
            row.findViewById(R.id.overlay_2).setVisibility(View.VISIBLE);
        } else {
            // The top card and any card deeper than position 2 get a translation from 0 to 0,
            // which keeps them in place.
            anim = ObjectAnimator.ofFloat(row, "translationY", new float[]{0, 0});
        }

        // Scale falls by a tenth per level of depth: position 1 gives 0.9, position 2 gives 0.8
        // and position 3 gives 0.7.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(row, "scaleX", (float) (1 - 0.1 * position));
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(row, "scaleY", (float) (1 - 0.1 * position));
        AnimatorSet animatorSet = new AnimatorSet();
        // Translation and both scale animators run together as one set.
        animatorSet.play(anim).with(scaleDownX).with(scaleDownY);

        // The top card's animator set is not started; the top card is put back in place at full
        // size at once.
        if (position != 0) {
            animatorSet.start();
        } else {
            // The reset matters because a reused convertView may still carry the lift and shrink
            // from a deeper position.
            row.setTranslationY(0);
            row.setScaleX(1);
            row.setScaleY(1);
        }

        return row;
    }
}
