/*
 * Binds the gallery image list to rows of a RecyclerView and opens a full-image dialog when a row
 * is tapped. The list comes from the constructor as a reference, so the caller appends to it and
 * notifies. setImg_path must be called before binding, because each URL is img_path followed by
 * the row's image name.
 */
package com.cyralin.rsvp;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cyralin.rsvp.eventImages.EventImagesResposne;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventDetailsRecylerViewAdapter extends RecyclerView.Adapter<EventDetailsRecylerViewAdapter.SimpleViewHolder> {
    /**
     * Same list object the caller owns; getItemCount and binding read it live.
     */
    private ArrayList<EventImagesResposne.ResponseDataBean.ImgListBean> eventList;
    Context context;
    /**
     * Holds only the most recently bound item and is overwritten on every bind.
     */
    EventImagesResposne.ResponseDataBean.ImgListBean eventitems;
    String img_path;
    /**
     * Base URL prefix joined to every image name, both when rows bind and when the preview opens.
     */
    public void setImg_path(String img_path)
    {
        this.img_path=img_path;
    }

    public EventDetailsRecylerViewAdapter(Context context, ArrayList<EventImagesResposne.ResponseDataBean.ImgListBean> eventList)
    {
        this.context=context;
        this.eventList=eventList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_row,  parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        eventitems = eventList.get(position);
        Log.e("adapter", "onBindViewHolder: " + img_path + eventitems.getImg_name());
        Picasso.with(context).load(img_path+eventitems.getImg_name()).into(holder.imageview);
        // The name goes in the view's tag so the click uses this row's image, since eventitems
        // changes with each later bind.
        holder.imageview.setTag(eventitems.getImg_name());
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Tag", ""+v.getTag());
                final Dialog nagDialog = new Dialog(context);
                nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                nagDialog.setCancelable(true);
                nagDialog.setContentView(R.layout.full_image);
                ImageView btnClose = (ImageView) nagDialog.findViewById(R.id.btn_close);
                ImageView ivPreview = (ImageView) nagDialog.findViewById(R.id.imageView6);
                // The preview loads the same URL again, resized to 600 by 600 and centre-cropped.
                Picasso.with(context).load(img_path+v.getTag().toString()).resize(600,600).centerCrop().into(ivPreview);




                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        nagDialog.dismiss();
                    }
                });
                nagDialog.show();
            }
        });
    }



    @Override
    public int getItemCount() {
        return eventList.size();
    }
    /**
     * Caches the row's ImageView so binding avoids repeating the lookup.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.img);

        }
    }
}
