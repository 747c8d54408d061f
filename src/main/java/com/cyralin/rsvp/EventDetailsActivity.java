/*
 * Shows one event's details on a screen opened with an event id in the intent extras. onCreate
 * wires the views and, when a connection is reported, starts two Retrofit calls. GetEventDetails
 * fills the title, date, description, cover image and a row of video thumbnails. getAllImages
 * loads the first page of gallery images into the horizontal RecyclerView through
 * EventDetailsRecylerViewAdapter, which shares the eventarraylist list. A scroll listener fetches
 * further pages by raising imagecount, with isLoading blocking overlapping requests. The toolbar's
 * event icon compares event_date_new, stored by the details response, with today to decide whether
 * ManageRsvpActivity may open.
 */
package com.cyralin.rsvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.EventDetails.EventDetailsRequest;
import com.cyralin.rsvp.EventDetails.EventDetailsResposne;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.eventImages.EventImagesRequest;
import com.cyralin.rsvp.eventImages.EventImagesResposne;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDetailsActivity extends AppCompatActivity {
     Toolbar toolbar;
     ImageView banner_img,event_icon;
    TextView desc_text,title_text,event_date;
    ImageView back_icon;
    private Context mContext;
    RecyclerView recyclerView;
    EventDetailsRecylerViewAdapter mAdapter;
    /**
     * Backing list for the gallery adapter; the same instance is handed to the adapter, so
     * appending here and then calling notifyDataSetChanged is how new pages reach the screen.
     */
    ArrayList<EventImagesResposne.ResponseDataBean.ImgListBean> eventarraylist;
    LinearLayoutManager mLayoutManager;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    HorizontalScrollView hr_youtubevideo;
    ArrayList<String> video_id_arraylist;
    /**
     * Thumbnail URLs from the details response; the size of video_thumb_arraylist sets how many
     * video tiles are built.
     */
    ArrayList<String> video_thumb_arraylist,video_url_arraylist;
    /**
     * event_id comes from the intent; event_date_new stays empty until the details response
     * arrives, and the event icon does nothing while it is empty.
     */
    String img_path,event_id="",event_date_new="";
    /**
     * True while a page request is in flight; each response and failure callback resets it so the
     * scroll listener can ask for the next page.
     */
    boolean isLoading=false;
    /**
     * Zero-based page index sent with each image request; the first load uses 0 and each scroll to
     * the end adds 1.
     */
    int imagecount=0;
    public String TAG="EventDetails";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        mContext = this;
        // One progress dialog is shared by both requests, so the first callback that dismisses it
        // hides it for both.
        pd = new ProgressDialog(mContext);
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        cd = new ConnectionDetector(mContext);
        // Requires an "Event_Id" string extra; its value feeds both requests and the intent that
        // opens the RSVP screen.
        event_id=getIntent().getExtras().getString("Event_Id");
        System.out.println("====>>>>>Event id"+event_id);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        back_icon=(ImageView)toolbar.findViewById(R.id.back_icon);
        event_icon=(ImageView)toolbar.findViewById(R.id.event_icon);
        eventarraylist=new ArrayList<>();
        video_id_arraylist=new ArrayList<>();
        video_thumb_arraylist=new ArrayList<>();
        video_url_arraylist=new ArrayList<>();
        banner_img=(ImageView)findViewById(R.id.banner_img);
        desc_text=(TextView)findViewById(R.id.desc_text);
        event_date=(TextView)findViewById(R.id.event_date);
        title_text=(TextView)findViewById(R.id.title_text);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // Horizontal, non-reversed layout; the scroll listener below relies on this manager's
        // visible positions to detect the end of the list.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same list object, not a copy, so later appends in getAllImages
        // show up after a notify.
        mAdapter = new EventDetailsRecylerViewAdapter(EventDetailsActivity.this, eventarraylist);
        recyclerView.setAdapter(mAdapter);
        // Both loads start only when a connection is reported; offline, the screen stays empty and
        // only a toast is shown.
        if (cd.isConnectingToInternet())
        {
            GetEventDetails(event_id);
            getAllImages();


        }
        else
        {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("RecyclerView", "onScrollStateChanged");

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Fetches the next page when the last item is visible. For example, with 10 items
                // loaded and last visible position 9, 9 equals total-1, so imagecount goes from 0
                // to 1 and page 1 is requested. The total>0 check stops an empty list, where both
                // sides would be -1, from matching.
                int total = mLayoutManager.getItemCount();
                mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibelItem = mLayoutManager.findLastVisibleItemPosition();


                Log.e("RecyclerView", "onScrolledtotal" + total + "last visible count" + lastVisibelItem);
                if (!isLoading) {
                    System.out.println(">>>>>>>inside is loading");
                    if (total > 0 &&(total-1) == lastVisibelItem) {
                        //do pagination.. i.e. fetch new data
                        isLoading = true;
                        imagecount=imagecount+1;
                        System.out.println("====>>>>>>imagecount"+imagecount);
                        getAllImages();
                    }
                }

            }
        });
        // Container that receives the row of video tiles built in GetEventDetails.
        hr_youtubevideo =(HorizontalScrollView)findViewById(R.id.hr_youtubevideo);

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        event_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("evendatesssssss"+event_date_new);
                // Empty until the details response stores the date, so taps before then are
                // ignored.
                if(!event_date_new.equalsIgnoreCase(""))
                {
                    // Expects day, month and year joined by hyphens; any other shape makes the
                    // indexing or parseInt calls throw.
                    String[] datearray=event_date_new.split("-");
                    String day=datearray[0];
                    String month=datearray[1];
                    String year=datearray[2];
                    System.out.println("day"+day+"month"+month+"year"+year);


                    // getInstance starts from the current time of day, so only the year, month and
                    // day are changed from now.
                    Calendar pickcalender=Calendar.getInstance();
                    pickcalender.set(Calendar.YEAR, Integer.parseInt(year));
                    // Calendar months count from 0, so month 3 in the string becomes index 2.
                    pickcalender.set(Calendar.MONTH, Integer.parseInt(month)-1);
                    pickcalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                    Log.w(TAG, "onTimeSet: " + pickcalender.getTime());

                    //get today date
                    Calendar todayCalender=Calendar.getInstance();

                    Log.w(TAG, "today: " + todayCalender.getTime());

                    // A strictly later moment opens the RSVP screen directly.
                    if (pickcalender.after(todayCalender) ) {

                        Intent i=new Intent(EventDetailsActivity.this,ManageRsvpActivity.class);
                        i.putExtra("Event_id",event_id);
                        startActivity(i);

                    }
                    else{

                        long diff = 0;

                            Log.w(TAG, "pick: " + pickcalender.getTimeInMillis());
                            Log.w(TAG, "now: " + todayCalender.getTimeInMillis());
                            // diff is now minus the event moment in milliseconds, positive for
                            // past events.
                            diff = (todayCalender.getTimeInMillis() - pickcalender.getTimeInMillis());
                        System.out.println("diff:"+diff);

                        // the event day itself still allows RSVP
                        boolean sameDay = pickcalender.get(Calendar.YEAR) == todayCalender.get(Calendar.YEAR)
                                && pickcalender.get(Calendar.DAY_OF_YEAR) == todayCalender.get(Calendar.DAY_OF_YEAR);
                        // On the event day, pickcalender was built a moment before todayCalender
                        // with the same time of day, so it is not after today and diff is a few
                        // milliseconds. sameDay catches this case and still opens
                        // ManageRsvpActivity.
                        if(diff==0 || sameDay)
                        {
                            Intent i=new Intent(EventDetailsActivity.this,ManageRsvpActivity.class);
                            i.putExtra("Event_id",event_id);
                            startActivity(i);
                        }
                        else{
                            // Any earlier day lands here and only shows a notice.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Event completed. No RSVP function available");
                            builder.setPositiveButton("OK",null);
                            builder.show();
                        }


                    }

                }

            }
        });
    }
    //pagination
    private void getAllImages()
    {
        // Requests the page at the current imagecount for this event.
        EventImagesRequest eventDetailsRequest=new EventImagesRequest(event_id,imagecount);
        Call<EventImagesResposne> eventDetailsResposneCall=RestHandler.getApiService().geteventimages(eventDetailsRequest);
        // The request is enqueued either way; the connection check only decides between showing
        // the progress dialog and showing a toast.
        if(cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        }
        else
        {
            Toast.makeText(mContext,"No Internet Connection",Toast.LENGTH_LONG).show();
        }
        eventDetailsResposneCall.enqueue(new Callback<EventImagesResposne>() {
            @Override
            public void onResponse(Call<EventImagesResposne> call, Response<EventImagesResposne> response) {
                // Retrofit delivers Android callbacks on the main thread, so views and the adapter
                // are touched directly here.
                if(response.isSuccessful()){
                    try {
                        // Response code 1 marks success. The new page is appended to earlier ones
                        // rather than replacing them, and the base path is passed to the adapter
                        // before notifying so rows build full URLs.
                        if(response.body().getResponseCode()==1){
                            pd.dismiss();
                            isLoading=false;
                            eventarraylist.addAll(response.body().getResponseData().getImg_list());
                            img_path=response.body().getResponseData().getImg_path();
                            mAdapter.setImg_path(img_path);
                            mAdapter.notifyDataSetChanged();
                        }
                        else{
                            // Any other code ends loading without adding items, allowing another
                            // page request on the next scroll to the end.
                            pd.dismiss();
                            isLoading=false;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    // HTTP error status: clears the loading flag so scrolling can retry, and tells
                    // the user.
                    pd.dismiss();
                    isLoading=false;
                    Toast.makeText(mContext,"Something went wrong, please try again",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EventImagesResposne> call, Throwable t) {
                // Transport failure: clears the flag so a later scroll can request the same page
                // again.
                pd.dismiss();
                isLoading=false;
                t.printStackTrace();
            }
        });
    }
    //get event details
    private void GetEventDetails(String event_id)
    {
        // Loads the event's text, dates, cover and video lists in one request.
        EventDetailsRequest eventDetailsRequest=new EventDetailsRequest(event_id);
        Call<EventDetailsResposne> eventDetailsResposneCall=RestHandler.getApiService().eventdetails(eventDetailsRequest);
        if(cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        }
        else
        {
            Toast.makeText(mContext,"No Internet Connection",Toast.LENGTH_LONG).show();
        }
        eventDetailsResposneCall.enqueue(new Callback<EventDetailsResposne>() {
            @Override
            public void onResponse(Call<EventDetailsResposne> call, Response<EventDetailsResposne> response) {
                if(response.isSuccessful()){
                    try {
                        // Only response code 1 fills the screen; any other code just hides the
                        // dialog.
                        if(response.body().getResponseCode()==1){
                            pd.dismiss();
                            // Thumbnails are appended to the list, and the loop below runs once
                            // per entry in it.
                            video_thumb_arraylist.addAll(response.body().getResponseData().getEvent_video_thumb_img());
                            // The description arrives as HTML and is rendered through
                            // Html.fromHtml.
                            desc_text.setText(Html.fromHtml(response.body().getResponseData().getEvent_description()));
                            event_date.setText(response.body().getResponseData().getEvent_date());
                            // event_date_new is the day-month-year string that the event icon
                            // parses; event_date is only displayed.
                            event_date_new=response.body().getResponseData().getEvent_date_new();
                            title_text.setText(response.body().getResponseData().getEvent_title());
                            // An empty cover name falls back to the bundled banner; otherwise the
                            // response's top-level image path and the cover name are joined into
                            // the URL.
                            if(response.body().getResponseData().getCover_img().equalsIgnoreCase(""))
                            {
                                banner_img.setImageResource(R.drawable.banner);
                            }
                            else {
                                Picasso.with(mContext).load(response.body().getImg_path() + response.body().getResponseData().getCover_img()).into(banner_img);
                            }
                            // Builds one horizontal row of video tiles, added to hr_youtubevideo
                            // once after the loop.
                            LinearLayout youtubeLinearLayout=new LinearLayout(EventDetailsActivity.this);
                            LinearLayout.LayoutParams youutubeparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            youtubeLinearLayout.setLayoutParams(youutubeparms);
                            youtubeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            for(int i=0;i<video_thumb_arraylist.size();i++) {
                                FrameLayout frameLayout = new FrameLayout(mContext);
                                // getDimension returns pixels for the current screen, truncated to
                                // int for the layout params.
                                int width = (int)getApplicationContext().getResources().getDimension(R.dimen.video_width);
                                int hieght = (int)getApplicationContext().getResources().getDimension(R.dimen.video_hieght);
                                LinearLayout.LayoutParams youtubeparms=new LinearLayout.LayoutParams(width,hieght);
                                youtubeparms.setMargins(0, 0, 5, 0);
                                frameLayout.setLayoutParams(youtubeparms);
                                System.out.println(">>>>>>>>>>>>>videoList"+i);
                                LinearLayout.LayoutParams imagveiwparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                final ImageView youtubeimageView = new ImageView(EventDetailsActivity.this);
                                youtubeimageView.setAdjustViewBounds(true);
                                youtubeimageView.setPadding(0,0,10,0);
                                youtubeimageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                youtubeimageView.setLayoutParams(imagveiwparam);
                                // The tag carries the video id at the same index as the thumbnail,
                                // so the id list must be at least as long as the thumbnail list. A
                                // shorter one throws, and the catch ends the build before the row
                                // is added.
                                youtubeimageView.setTag((response.body().getResponseData().getEvent_videos_ids().get(i)));
                                Picasso.with(mContext).load(response.body().getResponseData().getEvent_video_thumb_img().get(i)).into(youtubeimageView);
                                frameLayout.addView(youtubeimageView);
                                youtubeLinearLayout.addView(frameLayout);
                                // The tapped tile's tag is sent as the video code to
                                // YoutubeVideoActivity.
                                youtubeimageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v)
                                    {
                                            Log.e("Tag", "" + youtubeimageView.getTag());
                                            Intent i = new Intent(EventDetailsActivity.this, YoutubeVideoActivity.class);
                                            i.putExtra("YOUTUBE_VIDEO_CODE", youtubeimageView.getTag().toString());
                                            startActivity(i);

                                    }
                                });
                                // A centred play icon is layered over the thumbnail inside the
                                // same FrameLayout.
                                FrameLayout.LayoutParams iconparam=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                                ImageView youtubeicon=new ImageView(EventDetailsActivity.this);
                                Picasso.with(mContext).load(R.drawable.youtube_icon).into(youtubeicon);
                                frameLayout.addView(youtubeicon,iconparam);
                            }
                            // The row joins the scroll view only after every tile is built.
                            hr_youtubevideo.addView(youtubeLinearLayout);
                        }
                        else{
                            // A response code other than 1 leaves the views as they are.
                            pd.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    // HTTP error status: hides the dialog and shows a retry message.
                    pd.dismiss();
                    Toast.makeText(mContext,"Something went wrong, please try again",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EventDetailsResposne> call, Throwable t) {
                // Transport failure: only hides the dialog; no message is shown.
                pd.dismiss();
                t.printStackTrace();
            }
        });
    }

}
