/*
 * Shows a horizontal row of location tabs, one per string in the given array, with one tab styled
 * as active at a time. The first bind of position 0 styles that tab active and stores it in
 * previousTab. Each row's click listener then moves the active styling from the stored tab to the
 * clicked one and updates the reference. Because every position is its own view type, a row's view
 * is only reused for that same position.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;

class PromotionLocationTabAdapter extends RecyclerView.Adapter<PromotionLocationTabAdapter.ViewHolder> {
    private String[] mDataset;
    /**
     * Holds the tab currently styled active. It is shared by every row's click listener, set when
     * position 0 is first bound, and replaced on each click on a different tab.
     */
    private TextView previousTab = null;
    private Activity act;

    public PromotionLocationTabAdapter(Activity act, String[] myDataset) {
        mDataset = myDataset;
        this.act = act;
    }


    @Override
    public PromotionLocationTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_promotion_location_tab, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(PromotionLocationTabAdapter.ViewHolder holder, int position) {
        final View row = holder.view;
        TextView tab = (TextView) row.findViewById(R.id.tab);
        tab.setText(mDataset[position]);

        // Only the first bind of position 0 applies the active style; once previousTab is set,
        // styling changes only through clicks.
        if (previousTab == null && position == 0) {
            tab.setBackgroundResource(R.drawable.promotion_location_tab_active);
            tab.setTextColor(Color.WHITE);
            previousTab = tab;
        }

        //Row click event
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView tab = (TextView) view.findViewById(R.id.tab);
                // Clicking the tab that is already active changes nothing.
                if (tab != previousTab) {
                    tab.setBackgroundResource(R.drawable.promotion_location_tab_active);
                    tab.setTextColor(Color.WHITE);

                    // The old tab is reset to black text on the inactive background before the
                    // reference moves to the clicked tab.
                    previousTab.setBackgroundResource(R.drawable.promotion_location_tab_inactive);
                    previousTab.setTextColor(Color.BLACK);
                    previousTab = tab;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses, for
        // example, tab 3's view only for position 3.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            v.setClickable(true);
            view = v;
        }
    }
}
