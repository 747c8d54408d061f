/*
 * Fetches the stored member's attended events when the fragment is created and shows them through
 * HomeRecyclerViewAdapter once a reply with responseCode 1 arrives. The member id is read from
 * shared preferences as a string and converted to int for the request. onCreateView sets the
 * host's toolbar title and makes event_icon visible and edit_icon invisible. The pending call is
 * kept in a field and cancelled in onDetach.
 */
package com.cyralin.rsvp.Fragments;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.AttendingEventList.AttendingEventListRequest;
import com.cyralin.rsvp.AttendingEventList.AttendingEventListResponse;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.DividerItemDecoration;
import com.cyralin.rsvp.Utility.HomeRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home page: the events the stored member attends. The event icon of the host's toolbar shows
 * here; the host opens the Events page with it.
 */
public class HomeFragment extends Fragment {
    TextView toolbar_title;
    RecyclerView recyclerView;
    ImageView event_icon, edit_icon;
    HomeRecyclerViewAdapter mAdapter;
    String userid, img_path;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Latest attending-list request, kept so onDetach can cancel it; stays null when no user is
     * stored or no connection was found.
     */
    Call<AttendingEventListResponse> call;
    ArrayList<AttendingEventListResponse.ResponseDataBean> rsvpitems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(true);
        pd.setMessage("Loading...");

        cd = new ConnectionDetector(getActivity());
        rsvpitems = new ArrayList<>();
        userid = SharedPrefHelper.getSharedPreferencesString(getActivity(), "userid", "");
        // With no user stored there is nothing to list.
        if (!userid.equalsIgnoreCase("")) {
            // Runs from onCreate, so the list loads once per fragment instance, not on every view
            // rebuild.
            AttendingEventListing(userid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_frag_layout, container, false);

        // Toolbar views are looked up in the host activity, which must contain toolbar_title,
        // event_icon and edit_icon.
        toolbar_title = (TextView) getActivity().findViewById(R.id.toolbar_title);
        event_icon = (ImageView) getActivity().findViewById(R.id.event_icon);
        edit_icon = (ImageView) getActivity().findViewById(R.id.edit_icon);

        toolbar_title.setText("Home");

        // EventsFragment sets event_icon INVISIBLE, so each page sets both icons itself on every
        // view creation.
        event_icon.setVisibility(View.VISIBLE);
        edit_icon.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A reply that arrives after the fragment has left is not delivered to it.
        if (call != null) {
            call.cancel();
        }
    }

    void AttendingEventListing(String userid) {
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please wait");
            pd.show();
            // Integer.parseInt needs the stored id to be decimal digits: "42" becomes 42, while a
            // non-numeric string throws NumberFormatException here.
            AttendingEventListRequest attendingEventListRequest = new AttendingEventListRequest(Integer.parseInt(userid));
            call = RestHandler.getApiService().AttendingEventList(attendingEventListRequest);
            call.enqueue(new Callback<AttendingEventListResponse>() {
                @Override
                public void onResponse(Call<AttendingEventListResponse> call, Response<AttendingEventListResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getResponseCode() == 1) {
                            img_path = response.body().getImg_path();
                            // Clearing first lets a reload replace the rows; 4 events fetched
                            // twice stay 4.
                            rsvpitems.clear();
                            rsvpitems.addAll(response.body().getResponseData());
                            // Built anew on each successful load with the image path from the same
                            // reply.
                            mAdapter = new HomeRecyclerViewAdapter(getActivity(), img_path, rsvpitems);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            // A reply with any code other than 1 shows the server's responseText
                            // as a toast.
                            Toast.makeText(getActivity(), response.body().getResponseText(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // ResponseBody.string can throw IOException, so reading the error body for
                        // the log is wrapped.
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                    }
                    // Cancelled after both the success and error branches, so the dialog is closed
                    // whatever reply arrives.
                    pd.cancel();
                }

                @Override
                public void onFailure(Call<AttendingEventListResponse> call, Throwable t) {
                    // Network or decoding failures end here: the trace is printed and the dialog
                    // closed, with no toast.
                    t.printStackTrace();
                    pd.cancel();
                }
            });
        } else {
            // No connection: no call is made and only this toast appears.
            Toast.makeText(getActivity(), "please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }
}
