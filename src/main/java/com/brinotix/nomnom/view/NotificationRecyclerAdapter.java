/*
 * Binds notification rows for the Notification activity. setData copies the given results into the
 * adapter's own list. Each bound row shows the message, a formatted date, an icon and its read
 * state. Unread rows get the readBackGround color and a click handler that marks them read on
 * screen, reports the read through CommonHelper and tracks a click event.
 */
package com.brinotix.nomnom.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotix.nomnom.R;
import com.brinotix.nomnom.helper.CommonHelper;
import com.brinotix.nomnom.model.MyNotification;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.ViewHolder> {

    private List<MyNotification> notifications;
    private Activity act;


    /**
     * Clears and refills the adapter's own list, so each call replaces earlier data. A null
     * argument leaves the list empty, and the view is refreshed in both cases.
     */
    public void setData(List<MyNotification> results) {
        this.notifications.clear();
        if (results != null){
            for (MyNotification notification : results){
                this.notifications.add(notification);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public NotificationRecyclerAdapter(Activity act) {
        this.act = act;
        notifications = new ArrayList<>();
    }

    @Override
    public NotificationRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_list, parent, false);
        NotificationRecyclerAdapter.ViewHolder vh = new NotificationRecyclerAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final NotificationRecyclerAdapter.ViewHolder holder, int position) {
        final View row = holder.view;
        final MyNotification myNotification = notifications.get(position);

        ((TextView)row.findViewById(R.id.message)).setText(myNotification.getMessage());
        ((TextView)row.findViewById(R.id.date)).setText(CommonHelper.getDateFromTime(CommonHelper.convertStringDateToTime(myNotification.getCreated_at())));

        //ロゴ
        if (myNotification.getIcon() != null){
            Glide.with(act)
                    .load(act.getResources().getIdentifier(myNotification.getIcon(), "drawable", act.getPackageName()))
                    .placeholder(R.drawable.notification_system)
                    .into((ImageView) row.findViewById(R.id.logo));
        }
        else {
            Glide.with(act).load(R.drawable.notification_system).into((ImageView) row.findViewById(R.id.logo));
        }

        //既読
        if (myNotification.getIs_read() == null || myNotification.getIs_read().equalsIgnoreCase("false")){
            row.setBackgroundColor(act.getResources().getColor(R.color.readBackGround));
            row.setEnabled(true);

            row.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    row.setBackgroundColor(act.getResources().getColor(R.color.white));
                    // Disabling the row stops further clicks, so the read report is sent at most
                    // once per binding.
                    row.setEnabled(false);

                    CommonHelper.postReadNotification(myNotification.getId());
                    ((NomnomActivity)act).mixpanel.track("Click Read Notification");
                }
            });
        }
        else {
            // Rows are recycled, so both branches set the color and enabled state. A listener left
            // from an earlier unread binding cannot fire because the row is disabled.
            row.setBackgroundColor(act.getResources().getColor(R.color.white));
            row.setEnabled(false);
        }
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
