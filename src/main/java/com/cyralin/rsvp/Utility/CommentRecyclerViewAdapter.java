/*
 * Shows a list of comments, one row per item of the given list, with the commenter's full name,
 * the comment date, the text and a round picture. The holder looks up the row's views once when it
 * is created, and each bind fills them from the list item at that position. Pictures are fetched
 * with Picasso from img_path joined with the item's file name, and items without a picture show
 * the bundled logo.
 */
package com.cyralin.rsvp.Utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.rsvp.Comments.CommentResponse;
import com.cyralin.rsvp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentRecyclerViewAdapter
        extends RecyclerView.Adapter<CommentRecyclerViewAdapter.SimpleViewHolder> {
    Context mContext;
    /**
     * Kept by reference from the caller; after changing it, the caller must notify the adapter so
     * getItemCount and the bound rows stay in step.
     */
    private ArrayList<CommentResponse.ResponseDataBean> commentList;
    /**
     * Base prefix for picture URLs. The file name is appended with no separator, so img_path
     * "base/" and picture "p.jpg" give "base/p.jpg".
     */
    String img_path;

    public  static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView event_title,event_date,event_desc;
        ImageView imageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            event_title=(TextView) itemView.findViewById(R.id.event_title);
            event_date=(TextView) itemView.findViewById(R.id.event_date);
            event_desc=(TextView) itemView.findViewById(R.id.event_desc);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
        }
    }


    //Constructor
    public CommentRecyclerViewAdapter(Context mContext,String img_path,ArrayList<CommentResponse.ResponseDataBean> commentList) {
        this.commentList=commentList;
        this.img_path=img_path;
        this.mContext=mContext;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        CommentResponse.ResponseDataBean commentitems=commentList.get(position);
        // First and last name are joined with a single space; a null part would appear as the text
        // "null".
        holder.event_title.setText(commentitems.getUser_fname()+" "+commentitems.getUser_lname());
        holder.event_date.setText(commentitems.getComment_date());
        holder.event_desc.setText(commentitems.getComments());
        // The picture name must not be null, since equalsIgnoreCase is called on it; only an empty
        // name falls back to the logo.
        if(commentitems.getMember_pic().equalsIgnoreCase("")){
            // A load still pending for the row's earlier comment must not overwrite the logo.
            Picasso.with(mContext).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.logo);
        }else {
            Picasso.with(mContext).load(img_path+commentitems.getMember_pic()).into(holder.imageView);
        }
        // The circle background is set on both branches, behind either the downloaded picture or
        // the logo.
        holder.imageView.setBackground(mContext.getResources().getDrawable(R.drawable.circle));

    }

    @Override
    public int getItemCount() {return commentList.size();}
}
