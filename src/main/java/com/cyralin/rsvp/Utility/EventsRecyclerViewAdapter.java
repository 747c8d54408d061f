/*
 * Lists events with title, date, description, like count and cover picture, and wires three taps
 * per row: the row opens the event's details, the comment label opens its comments, and the like
 * area posts a like. Each clickable view carries the event id as its tag, set at bind time. A
 * listener therefore reads the id of its own row rather than the shared evenitems field, which
 * only holds the last bound item. A like goes through RestHandler with a progress dialog shown
 * while waiting, then writes the returned count into the list item and redraws the list.
 * GettingEventListing reloads the whole list into the same ArrayList.
 */
package com.cyralin.rsvp.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.EventDetailsActivity;
import com.cyralin.rsvp.EventListing.EventListingResponse;
import com.cyralin.rsvp.Fragments.CommentActivity;
import com.cyralin.rsvp.Like.LikeRequest;
import com.cyralin.rsvp.Like.LikeResponse;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsRecyclerViewAdapter extends RecyclerView.Adapter<EventsRecyclerViewAdapter.SimpleViewHolder> {
    Context context;
    private ArrayList<EventListingResponse.ResponseDataBean> eventList;
    /**
     * Overwritten on each bind with the item just bound, so outside onBindViewHolder it does not
     * identify any particular row.
     */
    EventListingResponse.ResponseDataBean evenitems;
    String img_path;
    /**
     * Replaced on each like click and read by AddLike, its callbacks and GettingEventListing; it
     * stays null until the first like click.
     */
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Last like count returned by the server; written only when a like succeeds.
     */
    int likecount;
    /**
     * Points at this adapter so the anonymous Retrofit callback can call notifyDataSetChanged on
     * it.
     */
    EventsRecyclerViewAdapter aadpter;

    public  static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView event_title,event_date,event_desc,like_count;
        ImageView imageView;
        TextView comment_text;
        RelativeLayout rl_mainlayout;
        LinearLayout like_layout;



        public SimpleViewHolder(View itemView) {
            super(itemView);
            event_title=(TextView) itemView.findViewById(R.id.event_title);
            event_date=(TextView) itemView.findViewById(R.id.event_date);
            rl_mainlayout=(RelativeLayout)itemView.findViewById(R.id.rl_mainlayout);
            like_layout=(LinearLayout)itemView.findViewById(R.id.like_layout);
            event_desc=(TextView) itemView.findViewById(R.id.event_desc);
            like_count=(TextView) itemView.findViewById(R.id.like_count);
            comment_text=(TextView) itemView.findViewById(R.id.comment_text);
            comment_text=(TextView) itemView.findViewById(R.id.comment_text);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);

        }
    }


    //Constructor
    public EventsRecyclerViewAdapter(Context context, String img_path,ArrayList<EventListingResponse.ResponseDataBean> eventList) {
        this.context = context;
        this.img_path=img_path;
        this.eventList =eventList;
        aadpter=this;

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_row, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        evenitems=eventList.get(position);
        holder.event_title.setText(Html.fromHtml(evenitems.getEvent_title()));
        holder.event_date.setText(Html.fromHtml(evenitems.getEvent_date()));
        holder.event_desc.setText(Html.fromHtml(evenitems.getEvent_description()));
        // Each text goes through Html.fromHtml, so markup and entities in the server strings are
        // rendered rather than shown raw; the like count also arrives as a string.
        holder.like_count.setText(Html.fromHtml(evenitems.getLike_count()));

        // The cover name must be non-null, since equalsIgnoreCase is called on it; an empty name
        // shows the logo instead of a download.
        if(evenitems.getCover_img().equalsIgnoreCase("")){
            // A load still pending for the row's earlier item must not overwrite the logo.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.logo);
        }else {
            // img_path and the cover name are joined with no separator between them.
            Picasso.with(context).load(img_path+evenitems.getCover_img()).into(holder.imageView);
        }
        holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.circle));
        // The tag carries this row's event id into the click listener; toString() on the tag means
        // a null id would throw when the row is tapped.
        holder.rl_mainlayout.setTag(evenitems.getId());
        holder.rl_mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(context, EventDetailsActivity.class);
                System.out.println("====================>>>>>>>>>>>>>eventid" + view.getTag().toString());
                // The details screen receives the id under the key "Event_Id" and must read that
                // exact key.
                i.putExtra("Event_Id",view.getTag().toString());
                context.startActivity(i);
            }
        });
        holder.comment_text.setTag(evenitems.getId());
        holder.comment_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment screen for the same event id, under the same "Event_Id" key.
                Intent i =new Intent(context, CommentActivity.class);
                System.out.println("====================>>>>>>>>>>>>>eventid" + view.getTag().toString());
                i.putExtra("Event_Id",view.getTag().toString());
                context.startActivity(i);
            }
        });
        holder.like_layout.setTag(evenitems.getId());
        holder.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and ConnectionDetector replace the fields on each click, so only
                // the dialog from the latest click is reachable through pd.
                pd = new ProgressDialog(context);
                pd.setCancelable(true);
                pd.setMessage("Loading...");

                cd =new ConnectionDetector(context);
                // Reads the saved user id from shared preferences; AddLike then parses it as an
                // integer.
                String userid= SharedPrefHelper.getSharedPreferencesString(context,"userid",""/*DEFAULT VALUE*/);
                AddLike(userid,view.getTag().toString(),position);
            }
        });
    }

    /**
     * Posts a like for the given user and event, and on success stores the new count in eventList
     * at position and redraws the list. Both ids must be decimal integer strings, or
     * Integer.parseInt throws NumberFormatException before anything is sent.
     */
    private void AddLike(String userid, String eventid, final int position) {
        LikeRequest likeRequest=new LikeRequest(Integer.parseInt(userid),Integer.parseInt(eventid));
        Call<LikeResponse> likeResponseCall= RestHandler.getApiService().LIKE_RESPONSE_CALL(likeRequest);
        // The request is enqueued whatever the connection state; the progress dialog is shown only
        // when a connection is reported, and otherwise a toast appears.
        if(cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        }else{
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_LONG).show() ;
        }
        // enqueue runs the call in the background and delivers onResponse or onFailure on the main
        // thread, so dialogs and notifyDataSetChanged can be used there directly.
        likeResponseCall.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                if (response.isSuccessful()) {
                    try{
                        // A response code of 1 counts as a successful like; any other code shows
                        // the server's response text in the alert.
                        if(response.body().getResponseCode()==1){
                            // The dialog is dismissed on the success, error and HTTP failure
                            // branches.
                            pd.dismiss();
                            likecount=response.body().getLike_count();
                            System.out.println("==========>.nos of l;ike count"+likecount+position);
                            // The count is stored back as a string, the form the item holds it in,
                            // so the next bind shows it; a returned 5 becomes "5".
                            eventList.get(position).setLike_count(String.valueOf(likecount));
                            // Redraws every row, not just the liked one.
                            aadpter.notifyDataSetChanged();
                            // The alert only shows the server message; its OK button does nothing
                            // beyond closing the dialog.
                            AlertDialog.Builder builder=new AlertDialog.Builder(context);
                            builder.setTitle("Like Dialog");
                            builder.setMessage(response.body().getResponseText());
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();
                        }else{
                            AlertDialog.Builder builder=new AlertDialog.Builder(context);
                            builder.setTitle("Like Dialog");
                            builder.setMessage(response.body().getResponseText());
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            builder.show();
                            pd.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    pd.dismiss();
                    Toast.makeText(context,"Something went wrong, please try again",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                t.printStackTrace();
                pd.cancel();
            }
        });
    }

    /**
     * Reloads the whole list and replaces its contents in place. It relies on cd and pd already
     * being set, which only happens after a like click. The list is redrawn once the reply is in.
     */
    void GettingEventListing(){
        if(cd.isConnectingToInternet()){
            pd.setMessage("Please wait");
            pd.show();

            Call<EventListingResponse> call= RestHandler.getApiService().getEventList();
            call.enqueue(new Callback<EventListingResponse>() {
                @Override
                public void onResponse(Call<EventListingResponse> call, Response<EventListingResponse> response) {
                    if (response.isSuccessful()) {
                        if(response.body().getResponseCode()==1){
                            // The new img_path is stored before the redraw so the rebuilt rows
                            // build picture URLs with it.
                            img_path=response.body().getImg_path();
                            // Clearing and refilling keeps the same ArrayList object, so the list
                            // the caller passed in sees the new contents too.
                            eventList.clear();
                            eventList.addAll(response.body().getResponseData());
                            notifyDataSetChanged();
                            pd.cancel();

                        }else{
                            pd.cancel();
                            Toast.makeText(context,response.body().getResponseText(),Toast.LENGTH_LONG).show();
                        }

                    }else {
                        try {
                            // For an HTTP error the error body is logged; reading it can throw,
                            // which is caught and logged instead.
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                        pd.cancel();
                    }
                }

                @Override
                public void onFailure(Call<EventListingResponse> call, Throwable t) {
                    t.printStackTrace();
                    pd.cancel();
                }
            });

        }else{
            Toast.makeText(context,"please connect to the internet",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The row count follows eventList directly, so it changes as soon as the list is refilled.
     */
    @Override
    public int getItemCount() {return eventList.size();}


}
