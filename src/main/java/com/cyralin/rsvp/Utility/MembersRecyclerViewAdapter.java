/*
 * Binds one row per member list item. The holder caches the name label, row layout and picture
 * view, and each bind fills them from the item at that position. The member id is stored as the
 * row's tag, and the tap listener reads it back to start MemberDetailsActivity. Pictures load
 * through Picasso from img_path plus the picture name, falling back to the bundled logo when the
 * name is empty.
 */
package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.rsvp.MemberDetailsActivity;
import com.cyralin.rsvp.MemberListing.GetMemberList;
import com.cyralin.rsvp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists members with their full name and picture. Tapping a row opens that member's details.
 */
public class MembersRecyclerViewAdapter
        extends RecyclerView.Adapter<MembersRecyclerViewAdapter.SimpleViewHolder> {
    Context context;
    /**
     * Kept by reference from the caller; changes to it show only after the adapter is notified.
     */
    private ArrayList<GetMemberList.ResponseDataBean> memberitems;
    String img_path;

    public  static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView memer_title;
        LinearLayout list_mainlayout;
        ImageView imageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            memer_title=(TextView) itemView.findViewById(R.id.memer_title);
            list_mainlayout=(LinearLayout)itemView.findViewById(R.id.list_mainlayout);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
        }
    }


    //Constructor
    public MembersRecyclerViewAdapter(Context context, String img_path,ArrayList<GetMemberList.ResponseDataBean> memberitems) {
        this.context = context;
        this.img_path=img_path;
        this.memberitems =memberitems;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.members_list_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        GetMemberList.ResponseDataBean members=memberitems.get(position);
        // First and last name are joined with one space; a null part prints as "null".
        holder.memer_title.setText(members.getUser_fname()+" "+members.getUser_lname());
        // The picture name must be non-null because equalsIgnoreCase is called on it.
        if(members.getMember_pic().equalsIgnoreCase("")){
            // A load still pending for the row's earlier item must not overwrite the logo.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.logo);
        }else {
            // img_path and the picture name are concatenated as they are, so img_path has to end
            // with whatever separator the URL needs.
            Picasso.with(context).load(img_path+members.getMember_pic()).into(holder.imageView);
        }
        holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.circle));
        // Tagging the row with the member id lets the listener read this row's id at click time
        // instead of capturing the bound item.
        holder.list_mainlayout.setTag(members.getMember_id());
        holder.list_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MemberDetailsActivity.class);
                // The id goes out under the key "Member_Id", and the details screen must read that
                // exact key.
                i.putExtra("Member_Id", v.getTag().toString());
                context.startActivity(i);
            }
        });

    }

    /**
     * The row count comes straight from the caller's list.
     */
    @Override
    public int getItemCount() {return memberitems.size();}
}
