/*
 * Shows stored promotions as a stack of swipeable cards. onCreateView sets up the adapter and
 * fills it with setAdapterData using the host activity's search box text: an empty query lists
 * every stored promotion, other text searches them, and the second overload filters by type and
 * distance. While no promotions are stored, the handler re-runs the empty-query load every two
 * seconds with a loading animation, asking CommonHelper for the list again on every 30th try. The
 * poll field keeps the pending task so each new load or onDestroyView can cancel it. Tapping a
 * card opens PromotionDetail with that promotion's id.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.helper.DatabaseHandler;
import com.brinotix.nomnom.model.Promotion;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.List;

public class PromotionCardFragment extends NomnomFragment implements GestureDetector.OnGestureListener{
    View view;

    TextView search_box;
    SwipeFlingAdapterView flingContainer;
    PromotionSwiperAdapter adapter;
    PromotionCardFragment frag;
    SwipeRefreshLayout swipeLayout;
    Activity act;
    GestureDetectorCompat mDetector;
    /**
     * Counts retries across polls; it only returns to 0 on the 30th retry, so a later empty wait
     * starts from wherever the last one stopped.
     */
    int restartDownload = 0;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment
     * and the poll runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the latest scheduled retry so removeCallbacks can cancel it.
     */
    Runnable poll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainTitle = "Promotion Card";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_promotion_card, container, false);

        // The search box belongs to the host activity's layout, not this fragment's, so the
        // activity must be created with it.
        search_box  = getActivity().findViewById(R.id.search_box);
        frag        = this;
        act         = getActivity();

        mDetector   = new GestureDetectorCompat(act, this);

        flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.swiper);

        adapter = new PromotionSwiperAdapter(act);
        flingContainer.setAdapter(adapter);
        // The first load uses whatever is already typed, so a query still applies when this view
        // is rebuilt.
        setAdapterData(search_box.getText().toString());

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            String current;
            @Override
            public void removeFirstObjectInAdapter() {
                Log.d("LIST", "removed object!");
            }

            @Override
            public void onLeftCardExit(Object dataObject)
            {
                // Both exits change the adapter's list and then call notifyDataSetChanged so the
                // container redraws from it: the left exit through reAddFlingObject, the right
                // through removeFlingObject.
                adapter.reAddFlingObject();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRightCardExit(Object dataObject)
            {
                adapter.removeFlingObject();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Only refreshes; when the stack runs low it redraws from whatever the adapter now
                // holds.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(float scrollProgressPercent)
            {
            }
        });

        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                Intent intent = new Intent();
                intent.setClass(act, PromotionDetail.class);

                Bundle bundle = new Bundle();
                // itemPosition indexes the adapter, so the id is that of the tapped card;
                // PromotionDetail receives it under "id".
                bundle.putInt("id", adapter.getItem(itemPosition).getId());
                intent.putExtras(bundle);

                act.startActivity(intent);
            }
        });

        return view;
    }

    public View getAnchor(){
        // The anchor lives in this fragment's layout, so it can only be found after onCreateView
        // has run.
        return view.findViewById(R.id.anchor);
    }

    @Override
    public void onDestroyView() {
        // The poll and its loading animation end with this view; onCreateView starts them again
        // while no promotions are stored.
        handler.removeCallbacks(poll);
        CommonHelper.hideAnimationLoading(act);
        super.onDestroyView();
    }

    @Override
    public void setAdapterData(final String query){
        // Any pending poll is dropped first, so at most one waits and a search ends it.
        handler.removeCallbacks(poll);
        // Old card views are removed before new data, so cards from a previous query don't stay on
        // screen.
        flingContainer.removeAllViewsInLayout();
        DatabaseHandler databaseHandler = new DatabaseHandler();

        if(query.isEmpty())
        {
            List<Promotion> allPromotions = databaseHandler.getPromotionList();
            System.out.println("all promotions: " + allPromotions.size());
            if(allPromotions.size() != 0)
            {
                // Stored promotions end any loading animation left from an earlier poll.
                CommonHelper.hideAnimationLoading(act);
                adapter.setData(allPromotions);
            }
            else
            {
                // poll every 2 seconds; re-request the list on every 30th attempt
                CommonHelper.animationLoading(act);
                // Each retry calls this method again with the same captured query, which schedules
                // another retry while the stored list is empty. Polling stops once promotions are
                // stored, or when a search or filter replaces the cards or the view is destroyed.
                handler.postDelayed(poll = new Runnable() {
                    public void run() {
                        // Worked example: ticks come every 2 s, so on the 30th tick, about a
                        // minute into an empty wait, the counter drops to 0 and the list is
                        // requested again before the stored list is re-checked.
                        restartDownload++;
                        if(restartDownload == 30)
                        {
                            restartDownload = 0;
                            CommonHelper.getPromotionList();
                            // Both branches re-check through setAdapterData, which cancels this
                            // task and schedules a new one if the list is still empty.
                            setAdapterData(query);
                        }
                        else
                            setAdapterData(query);
                        System.out.println(restartDownload);
                    }
                }, 2000);
            }
        }
        else
        {
                CommonHelper.hideAnimationLoading(act);
                // A search never polls: an empty result just leaves no cards.
                adapter.setData(databaseHandler.searchPromotions(query));
        }
    }

    /**
     * Filter variant: it ends any poll and its loading animation; an empty result simply shows no
     * cards.
     */
    @Override
    public void setAdapterData(int type, int distance){
        handler.removeCallbacks(poll);
        CommonHelper.hideAnimationLoading(act);
        flingContainer.removeAllViewsInLayout();
        DatabaseHandler databaseHandler = new DatabaseHandler();
        // No query here; the database does the type and distance filtering.
        adapter.setData(databaseHandler.filterPromotions(type, distance));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
