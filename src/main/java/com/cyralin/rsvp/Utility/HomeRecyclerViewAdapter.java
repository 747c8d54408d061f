/*
 * Lists events, one row per list item, with title, date and cover picture. The holder caches the
 * row's views. Each bind fills them from the item and puts the event id on the row layout as its
 * tag, and a tap reads that tag to open HomeActivityDetails for that event. Pictures come through
 * Picasso from img_path joined with the cover name, and items without a cover show the bundled
 * logo.
 */
package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.rsvp.AttendingEventList.AttendingEventListResponse;
import com.cyralin.rsvp.HomeActivityDetails;
import com.cyralin.rsvp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeRecyclerViewAdapter
        extends RecyclerView.Adapter<HomeRecyclerViewAdapter.SimpleViewHolder> {
    Context context;
    private ArrayList<AttendingEventListResponse.ResponseDataBean> rsvpitems;
    /**
     * Holds the id of the most recently tapped row; it is set only in the click listener and
     * starts as an empty string.
     */
    String event_id="";
    String img_path;

    public  static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView event_title,event_date;
        ImageView imageView;
        RelativeLayout rl_mainlayout;



        public SimpleViewHolder(View itemView) {
            super(itemView);
            event_title=(TextView) itemView.findViewById(R.id.event_title);
            rl_mainlayout=(RelativeLayout)itemView.findViewById(R.id.rl_mainlayout);
            event_date=(TextView) itemView.findViewById(R.id.event_date);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);

        }
    }


    //Constructor
    public HomeRecyclerViewAdapter(Context context, String img_path,ArrayList<AttendingEventListResponse.ResponseDataBean> rsvpitems) {
        this.context = context;
        this.img_path=img_path;
        this.rsvpitems =rsvpitems;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        AttendingEventListResponse.ResponseDataBean rsvpmember=rsvpitems.get(position);
        holder.event_title.setText(rsvpmember.getEvent_title());
        holder.event_date.setText(rsvpmember.getEvent_date());
        // The event id rides on the row layout as its tag, so the listener uses this row's id even
        // after the holder is reused for another item.
        holder.rl_mainlayout.setTag(rsvpmember.getId());
        // getCover_img must not be null here, since equalsIgnoreCase is called on it; an empty
        // name shows the logo instead of a download.
        if(rsvpmember.getCover_img().equalsIgnoreCase("")){
            // A load still pending for the row's earlier item must not overwrite the logo.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.logo);
        }else {
            // No separator is added between img_path and the cover name.
            Picasso.with(context).load(img_path+rsvpmember.getCover_img()).into(holder.imageView);
        }
        holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.circle));
        holder.rl_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event_id=view.getTag().toString();
                Intent i =new Intent(context, HomeActivityDetails.class);
                // The extra key here is "Event_id" with a lower-case d, and the details screen
                // must read that exact spelling.
                i.putExtra("Event_id",event_id);
                context.startActivity(i);
            }
        });

    }

    /**
     * The row count comes straight from the caller's list.
     */
    @Override
    public int getItemCount() {return rsvpitems.size();}
}
