/*
 * Fills a list with customer reviews, one row per review. Each row shows the customer's name, the
 * review text rendered from HTML, the star rating, and an avatar loaded by Glide. Item ids are
 * simply the row positions.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Review;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

class PromotionReviewListAdapter extends BaseAdapter {
    ArrayList<Review> reviews;
    DatabaseHandler databaseHandler;
    Activity act;

    public PromotionReviewListAdapter(Activity act, List<Review> reviews) {
        this.act = act;

        // Copies the given reviews into the adapter's own list, so later changes to the caller's
        // list do not show here.
        this.reviews = new ArrayList<>();
        databaseHandler = new DatabaseHandler();

        for (Review review : reviews) {
            this.reviews.add(review);
        }
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.row_promotion_review_list, parent, false);

        // If the position is out of range, the freshly inflated row is returned unfilled instead
        // of the exception propagating.
        try {
            Review review = reviews.get(position);

            ((TextView) row.findViewById(R.id.name)).setText(review.getCustomer_name());
            ((TextView) row.findViewById(R.id.review)).setText(Html.fromHtml(review.getContent()));
            ((RatingBar) row.findViewById(R.id.rating)).setRating(review.getRating());

            // Glide loads the avatar asynchronously and shows default_avatar until it arrives;
            // dontAnimate skips the fade-in.
            Glide.with(act)
                    .load(review.getCustomer_avatar())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .into((RoundedImageView) row.findViewById(R.id.avatar));
        } catch (IndexOutOfBoundsException e) {

        }

        return row;
    }
}
