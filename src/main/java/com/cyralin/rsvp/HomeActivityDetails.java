/*
 * Shows one event's RSVP details for the stored user and opens RSVP management only for the event
 * day or a later day. onCreate reads the event id from the launching intent and the user id from
 * shared preferences. GettingRsvpListingDetails then fetches the details asynchronously and fills
 * the read-only fields, the banner and the icon's visibility. The response writes event_date_new,
 * which the event icon's click listener reads later. Until that response arrives the date is empty
 * and clicks on the icon do nothing.
 */
package com.cyralin.rsvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyralin.rsvp.AttendingEventListDetails.AttendingEventDetailsResponse;
import com.cyralin.rsvp.AttendingEventListDetails.AttendingEventListDetailsRequest;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivityDetails extends AppCompatActivity {

    EditText et_title, et_date, et_status, et_meal, et_guest;

    Context mContext;
    private ProgressDialog pd;
    private ConnectionDetector cd;

    Toolbar toolbar;
    ImageView back_icon, event_icon;
    /**
     * Base path returned by the server; the banner file name is appended to it to form the Picasso
     * URL.
     */
    String img_path = "";
    /**
     * Event date as day-month-year text, filled only by a successful details response; the click
     * listener treats the empty value as no action.
     */
    String event_date_new = "";
    private String event_id = "";

    ImageView bannerimg;
    String userid;
    public String TAG = "HomeDetails";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_details);

        // The launching intent must carry an "Event_id" extra, because getExtras() is dereferenced
        // directly; the value is later parsed as an int.
        event_id = getIntent().getExtras().getString("Event_id");

        mContext = this;
        pd = new ProgressDialog(mContext);
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        cd = new ConnectionDetector(mContext);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        back_icon = (ImageView) toolbar.findViewById(R.id.back_icon);
        event_icon = (ImageView) toolbar.findViewById(R.id.event_icon);
        bannerimg = (ImageView) findViewById(R.id.bannerimg);

        et_title = (EditText) findViewById(R.id.et_title);
        et_date = (EditText) findViewById(R.id.et_date);
        et_status = (EditText) findViewById(R.id.et_status);
        et_meal = (EditText) findViewById(R.id.et_meal);
        et_guest = (EditText) findViewById(R.id.et_guest);


        // LoginActivity stores this value after a successful login; the request needs it as a
        // numeric string.
        userid = SharedPrefHelper.getSharedPreferencesString(this, "userid", "");

        System.out.println("======>>>>>>>>>.userid,event_id" + userid + event_id);

        // Runs on every onCreate, so a recreated activity fetches the details again.
        GettingRsvpListingDetails(userid, event_id);


        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        event_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("evendatesssssss"+event_date_new);

                // Empty means the details have not loaded or the server sent no date, so the click
                // is ignored.
                if (!event_date_new.equalsIgnoreCase("")) {
                    // event_date_new is "day-month-year"
                    String[] datearray = event_date_new.split("-");

                    String day = datearray[0];
                    String month = datearray[1];
                    String year = datearray[2];
                    System.out.println("day" + day + "" + "month" + month + "" + "year" + year);

                    // Only year, month and day are set below, so pickcalender keeps the current
                    // time of day from getInstance().
                    Calendar pickcalender = Calendar.getInstance();
                    pickcalender.set(Calendar.YEAR, Integer.parseInt(year));
                    // Calendar months are zero-based, so a month field of 12 becomes 11.
                    pickcalender.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                    pickcalender.set(Calendar.DATE, Integer.parseInt(day));

                    Log.w(TAG, "onTimeSet: " + pickcalender.getTime());

                    Calendar todayCalender = Calendar.getInstance();

                    Log.w(TAG, "today: " + todayCalender.getTime());


                    // pickcalender is created just before todayCalender and has the same time of
                    // day, so on the event day it is a few milliseconds earlier and after()
                    // returns false; that case falls to the else branch.
                    if (pickcalender.after(todayCalender)) {
                        Intent i = new Intent(HomeActivityDetails.this, ManageRsvpActivity.class);
                        i.putExtra("Event_id", event_id);
                        startActivity(i);

                    } else {
                        // A same-day or past date reaches here; only the same-calendar-day match
                        // below opens management, and any earlier day does nothing.
                        Log.w(TAG, "pick: " + pickcalender.getTimeInMillis());
                        Log.w(TAG, "now: " + todayCalender.getTimeInMillis());

                        System.out.println("diff:" + (todayCalender.getTimeInMillis() - pickcalender.getTimeInMillis()));

                        // The event day itself still allows managing the RSVP.
                        if (pickcalender.get(Calendar.YEAR) == todayCalender.get(Calendar.YEAR)
                                && pickcalender.get(Calendar.DAY_OF_YEAR) == todayCalender.get(Calendar.DAY_OF_YEAR)) {

                            Intent i = new Intent(HomeActivityDetails.this, ManageRsvpActivity.class);
                            i.putExtra("Event_id", event_id);
                            startActivity(i);

                        }

                    }


                }


            }
        });


    }

    /**
     * Posts the numeric user and event ids to the attending-event details endpoint and fills the
     * screen in the callback. The progress dialog is shown before the call is enqueued and
     * cancelled on the success path, on a non-1 response code, on an HTTP error and on a network
     * failure. When offline only a toast is shown and the fields stay empty.
     */
    void GettingRsvpListingDetails(String userid, String event_id) {

        if (cd.isConnectingToInternet()) {

            pd.setMessage("Please wait");
            pd.show();

            // Both ids must be numeric strings for Integer.parseInt.
            final AttendingEventListDetailsRequest attendingEventListDetailsRequest = new AttendingEventListDetailsRequest(Integer.parseInt(userid), Integer.parseInt(event_id));
            final Call<AttendingEventDetailsResponse> attendingEventDetailsResponseCall = RestHandler.getApiService().ATTENDING_EVENT_DETAILS_RESPONSE_CALL(attendingEventListDetailsRequest);
            attendingEventDetailsResponseCall.enqueue(new Callback<AttendingEventDetailsResponse>() {
                @Override
                public void onResponse(Call<AttendingEventDetailsResponse> call, Response<AttendingEventDetailsResponse> response) {
                    if (response.isSuccessful()) {

                        // A responseCode of 1 means the details were returned; any other code
                        // shows the server's responseText as a toast.
                        if (response.body().getResponseCode() == 1) {

                            img_path = response.body().getImg_path();

                            et_title.setText(response.body().getResponseData().getEvent_title());
                            et_date.setText(response.body().getResponseData().getEvent_date());

                            event_date_new = response.body().getResponseData().getEvent_date_new();
                            System.out.println("evendatesssssss"+event_date_new);

                            if (!event_date_new.equalsIgnoreCase("")) {
                                String[] datearray = event_date_new.split("-");

                                String day = datearray[0];
                                String month = datearray[1];
                                String year = datearray[2];
                                System.out.println("day" + day + "" + "month" + month + "" + "year" + year);

                                Calendar pickcalender = Calendar.getInstance();
                                pickcalender.set(Calendar.YEAR, Integer.parseInt(year));
                                pickcalender.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                                pickcalender.set(Calendar.DATE, Integer.parseInt(day));

                                Log.w(TAG, "onTimeSet: " + pickcalender.getTime());

                                Calendar todayCalender = Calendar.getInstance();

                                Log.w(TAG, "today: " + todayCalender.getTime());

                                // This is the same date rule as the icon's click listener: the
                                // icon is shown for today or a future day and hidden for a past
                                // day, so its visibility matches what a click does.
                                if (pickcalender.after(todayCalender)) {
                                    event_icon.setVisibility(View.VISIBLE);
                                } else {
                                    Log.w(TAG, "pick: " + pickcalender.getTimeInMillis());
                                    Log.w(TAG, "now: " + todayCalender.getTimeInMillis());

                                    System.out.println("diff:" + (todayCalender.getTimeInMillis() - pickcalender.getTimeInMillis()));

                                    if (pickcalender.get(Calendar.YEAR) == todayCalender.get(Calendar.YEAR)
                                            && pickcalender.get(Calendar.DAY_OF_YEAR) == todayCalender.get(Calendar.DAY_OF_YEAR)) {

                                        event_icon.setVisibility(View.VISIBLE);
                                    }else
                                    {
                                        event_icon.setVisibility(View.GONE);
                                    }
                                }


                            }


                            // Only 1 and 0 map to labels; any other value leaves the status field
                            // unchanged.
                            if (response.body().getResponseData().getAttending() == 1) {

                                et_status.setText("Attending");
                            } else if (response.body().getResponseData().getAttending() == 0) {
                                et_status.setText("Not Attending");
                            }

                            et_meal.setText(response.body().getResponseData().getMeal_choice());
                            et_guest.setText(response.body().getResponseData().getHave_guest());


                            // An empty banner name falls back to the bundled banner drawable;
                            // otherwise the URL is img_path followed by the file name.
                            if (response.body().getResponseData().getBanner_img().equalsIgnoreCase("")) {

                                bannerimg.setImageResource(R.drawable.banner);
                            } else {


                                Picasso.with(mContext).load(img_path + response.body().getResponseData().getBanner_img()).into(bannerimg);

                            }
                            pd.cancel();


                        } else {
                            pd.cancel();
                            Toast.makeText(mContext, response.body().getResponseText(), Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // On an HTTP error the error body is logged; reading it can throw, so the
                        // read is wrapped.
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());

                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                        pd.cancel();

                    }
                }

                @Override
                public void onFailure(Call<AttendingEventDetailsResponse> call, Throwable t) {
                    t.printStackTrace();
                    pd.cancel();

                }
            });


        } else {
            Toast.makeText(mContext, "please connect to the internet", Toast.LENGTH_LONG).show();

        }


    }
}
