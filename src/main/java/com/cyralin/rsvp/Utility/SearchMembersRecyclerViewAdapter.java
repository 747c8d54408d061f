/*
 * Shows member search results as rows with each member's full name and photo, and opens a member
 * details screen when a row is tapped. Picasso loads each photo from img_path joined to the
 * member's picture name. When that name is empty, the row shows the app logo instead. Binding
 * stores the member id as the row's tag, and the click listener reads it back from the clicked
 * view. The id therefore always matches the item currently bound to that recycled row.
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
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.SearchMember.SearchMemberResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchMembersRecyclerViewAdapter extends
        RecyclerView.Adapter<SearchMembersRecyclerViewAdapter.SimpleViewHolder> {
    private ArrayList<SearchMemberResponse.ResponseDataBean> searchitems;
    Context context;
    /**
     * This prefix is joined directly to each picture name, so it must carry any trailing separator
     * itself; for example, "photos/" plus "a.jpg" gives "photos/a.jpg".
     */
    String img_path;


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView memer_title;
        LinearLayout list_mainlayout;
        ImageView imageView;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            memer_title = (TextView) itemView.findViewById(R.id.memer_title);
            list_mainlayout = (LinearLayout) itemView.findViewById(R.id.list_mainlayout);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    public SearchMembersRecyclerViewAdapter(Context context,String img_path, ArrayList<SearchMemberResponse.ResponseDataBean> searchitems) {
        this.context = context;
        this.img_path=img_path;
        this.searchitems = searchitems;
    }


    @Override
    public SearchMembersRecyclerViewAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_search_list_row, parent, false);

        SearchMembersRecyclerViewAdapter.SimpleViewHolder viewHolder = new SearchMembersRecyclerViewAdapter.SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchMembersRecyclerViewAdapter.SimpleViewHolder holder,
                                 int position) {
        final SearchMemberResponse.ResponseDataBean members = searchitems.get(position);
        holder.memer_title.setText(members.getUser_fname() + " "+members.getUser_lname());
        // The picture name must be non-null, since equalsIgnoreCase is called on it, and only an
        // exact empty string takes the logo branch.
        if (members.getMember_pic().equalsIgnoreCase(""))
        {
            // Setting the logo here also replaces any image left in a recycled row.
            // A load still pending for the row's earlier item must not overwrite the logo.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.logo);
        }
        else {
            Picasso.with(context).load(img_path+members.getMember_pic()).into(holder.imageView);
            // The circle drawable is set as the view background, behind the loaded photo.
            holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.circle));
        }
        holder.list_mainlayout.setTag(members.getMember_id());


        holder.list_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MemberDetailsActivity.class);
                // The tag was set from getMember_id() during binding, so the id must be non-null
                // for toString to succeed here.
                i.putExtra("Member_Id", v.getTag().toString());
                context.startActivity(i);
            }
        });
    }


    @Override
    public int getItemCount() {
        return searchitems.size();
    }
}
