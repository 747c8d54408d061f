/*
 * Displays a list of notification records in a RecyclerView, one row per record, each showing an
 * event title and an event date with fixed label prefixes. The view holder looks up the row's
 * views once, when the row is inflated. After that, binding only sets text, so recycled rows reuse
 * those lookups. The adapter keeps the caller's list itself rather than a copy, so later changes
 * to that list appear only after the caller notifies the adapter.
 */
package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.rsvp.Notification.NotificationResponse;
import com.cyralin.rsvp.R;

import java.util.ArrayList;

public class NotificationRecyclerViewAdapter extends
        RecyclerView.Adapter<NotificationRecyclerViewAdapter.SimpleViewHolder> {
    /**
     * This list is shared with the caller and must be non-null, since the item count and binding
     * both read it directly.
     */
    private ArrayList<NotificationResponse.ResponseDataBean> notificationitems;
    Context context;


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView event_title, event_date;
        RelativeLayout rl_mainlayout;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            event_title = (TextView) itemView.findViewById(R.id.event_title);
            rl_mainlayout = (RelativeLayout) itemView.findViewById(R.id.rl_mainlayout);
            event_date = (TextView) itemView.findViewById(R.id.event_date);
        }
    }

    public NotificationRecyclerViewAdapter(Context context, ArrayList<NotificationResponse.ResponseDataBean> notificationitems) {
        this.context = context;
        this.notificationitems = notificationitems;
    }


    @Override
    public NotificationRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_row, parent, false);

        NotificationRecyclerViewAdapter.SimpleViewHolder viewHolder = new NotificationRecyclerViewAdapter.SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NotificationRecyclerViewAdapter.SimpleViewHolder holder,
                                 int position) {
        final NotificationResponse.ResponseDataBean noticationdata = notificationitems.get(position);
        // For example, a title of Picnic is shown as "Upcoming event reminder: Picnic".
        holder.event_title.setText("Upcoming event reminder: "+noticationdata.getEvent_title());
        holder.event_date.setText("Event Date: "+noticationdata.getEvent_date());

    }


    @Override
    public int getItemCount() {
        return notificationitems.size();
    }
}
