package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CustomVariables;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Promotion;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows promotions as rows; tapping a row opens PromotionDetail for that promotion's id.
 */
class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.ViewHolder> {
        Activity act;
        ArrayList<Promotion> promotions;
        DatabaseHandler databaseHandler;
        private NumberFormat formatNumber;


//Il n'y a qu'un seul constructeur
        public PromotionListAdapter(Activity act) {
            this.act = act;
            this.promotions = new ArrayList<>();
            this.databaseHandler = new DatabaseHandler();
            // Locale.US keeps price formatting the same whatever the device language, e.g. 1234.5
            // shows as "1,234.5".
            this.formatNumber= NumberFormat.getNumberInstance(Locale.US);

         }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list
         * don't reach it. A null list clears all rows.
         */
        public void setData(List<Promotion> promotions) {
            this.promotions.clear();
            if(promotions!=null) {
                for(Promotion promotion: promotions) {
                    this.promotions.add(promotion);
                }
            }

            notifyDataSetChanged();

        }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion_list, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final View row = holder.view;
        final Promotion promotion = promotions.get(position);

        ((TextView)row.findViewById(R.id.name)).setText(promotion.getPromotion_name());

        // Both branches set visibility because recycled rows keep the state of the last promotion
        // bound to them.
        if(promotion.getDiscount()!=null) {
            ((TextView)row.findViewById(R.id.reduction_percent)).setText(promotion.getDiscount() + "%");
            // the row may be recycled from one where the discount was hidden
            row.findViewById(R.id.reduction_percent).setVisibility(View.VISIBLE);
        }else{
            row.findViewById(R.id.reduction_percent).setVisibility(View.GONE);
        }

        ((TextView)row.findViewById(R.id.price_original)).setText(promotion.getOriginal_price()!=null ? formatNumber.format(Float.valueOf(promotion.getOriginal_price())) + CustomVariables.CurrencySymbol : "");
        ((TextView)row.findViewById(R.id.price_reduced)).setText(promotion.getDiscount_price()!=null ?  formatNumber.format(Float.valueOf(promotion.getDiscount_price())) + CustomVariables.CurrencySymbol : "");
        ((TextView)row.findViewById(R.id.review)).setText(" " + databaseHandler.getReviewCountByPromotion(promotion.getId()));
        ((RatingBar)row.findViewById(R.id.rating)).setRating(promotion.getRating());

        String imgUrl = promotion.getCover_square_big_url();
        // Glide.with(act) ties the load to the activity's lifecycle. The placeholder shows until
        // the image arrives.
        Glide.with(act).load(imgUrl).placeholder(R.drawable.default_promotion_cover).dontAnimate().into(((RoundedImageView) row.findViewById(R.id.image)));

        // The listener is replaced on each bind so a recycled row opens its current promotion, not
        // the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(act, PromotionDetail.class);

                Bundle bundle = new Bundle();
                // Only the id is passed on, not the Promotion object.
                bundle.putInt("id", promotion.getId());
                i.putExtras(bundle);

                act.startActivity(i);
            }
        });

    }

    // Return the size of  dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return promotions.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // provide access to all the views for a data item in a view holder
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }
    }
