package com.brinotix.nomnom.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.model.Brand;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The letter index beside the brand list: tapping a letter scrolls the sticky list to the first
 * brand under that letter. A letter with no brand does nothing.
 */
class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.ViewHolder> {
    private Activity act;
    private String[] mDataset;
    private List<Brand> brands;
    private StickyListHeadersListView stickyList;

    public AlphabetAdapter(Activity act, String[] myDataset, List<Brand> brands, StickyListHeadersListView stickyList) {
        this.act = act;
        mDataset = myDataset;
        this.brands = brands;
        this.stickyList = stickyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alphabet_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String letter = mDataset[position];
        ((TextView) holder.view.findViewById(R.id.text)).setText(letter);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brands carry their index letter in first_char ("#" for a non-letter), and the
                // sticky list shows them in this same order.
                for (int i = 0; i < brands.size(); i++) {
                    if (letter.equals(brands.get(i).getFirst_char())) {
                        stickyList.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
