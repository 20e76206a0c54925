/*
 * Shows promotions in a vertical list with dividers, whose contents come from a DatabaseHandler
 * query chosen by the caller. onCreateView builds the list and adapter, then fills it from the
 * current text of the activity's search box. The two setAdapterData overloads then refill the same
 * adapter, either by search text or by type and distance.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.DatabaseHandler;

public class PromotionListFragment extends NomnomFragment {
        Activity act;
        PromotionListAdapter adapter;
        RecyclerView list;
        TextView search_box;
        View v;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainTitle = "Promotion List";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_promotion_list, container, false);
        act = getActivity();

        list = (RecyclerView) v.findViewById(R.id.list);

        LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layout);

        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(act, R.drawable.line_divider));
        list.addItemDecoration(dividerItemDecoration);

        // The search box is found in the host activity's layout, not in this fragment's view, so
        // the activity must already contain it.
        search_box = (TextView) getActivity().findViewById(R.id.search_box);


        adapter = new PromotionListAdapter(act);
        list.setAdapter(adapter);

        // Loading with the box's current text keeps a query typed before this fragment appeared;
        // an empty box shows the full promotion list.
        setAdapterData(search_box.getText().toString());

        return v;
    }

    /**
     * Both overloads use the adapter made in onCreateView, so they must run only after it, and
     * each replaces the whole list.
     */
    @Override
    public void setAdapterData(String query) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        if(query.isEmpty()){
            adapter.setData(databaseHandler.getPromotionList());
        }else{
            adapter.setData(databaseHandler.searchPromotions(query));
        }
    }

    @Override
    public void setAdapterData(int type, int distance) {
        DatabaseHandler databaseHandler = new DatabaseHandler();
        adapter.setData(databaseHandler.filterPromotions(type, distance));
    }


}
