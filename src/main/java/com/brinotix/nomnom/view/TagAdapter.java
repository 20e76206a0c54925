/*
 * Shows a fixed array of tag strings as label rows, one per entry. The array given to the
 * constructor is the only data, and both the count and the bind read it by position.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;

/**
 * A restaurant's tags as a horizontal strip of labels.
 */
class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
    private String[] mDataset;
    private Activity act;

    public TagAdapter(Activity act, String[] myDataset) {
        mDataset = myDataset;
        this.act = act;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tag_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.view.findViewById(R.id.text)).setText(mDataset[position]);
    }

    @Override
    public int getItemCount() {
        // The row count is the array's length, so an empty array shows no tags.
        return mDataset.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
