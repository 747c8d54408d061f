/*
 * Loads the event list when the fragment is created and builds the list adapter once a reply with
 * responseCode 1 arrives. onCreateView fills the host activity's shared toolbar: it sets the title
 * and hides the event and edit icons, which HomeFragment sets for its own page. The pending call
 * is kept in a field so onDetach can cancel it.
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

import com.cyralin.rsvp.EventListing.EventListingResponse;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.DividerItemDecoration;
import com.cyralin.rsvp.Utility.EventsRecyclerViewAdapter;
import com.cyralin.rsvp.rest.RestHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Events page: every event with its like count; a row opens its details, its comments or likes it.
 */
public class EventsFragment extends Fragment {
    TextView toolbar_title;
    RecyclerView recyclerView;
    ImageView event_icon, edit_icon;
    EventsRecyclerViewAdapter mAdapter;
    String img_path;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Holds the latest list request so onDetach can cancel it; null until GettingEventListing runs
     * with a connection.
     */
    Call<EventListingResponse> call;
    ArrayList<EventListingResponse.ResponseDataBean> eventitems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(true);
        pd.setMessage("Loading...");

        cd = new ConnectionDetector(getActivity());
        eventitems = new ArrayList<>();
        // Called from onCreate, not onCreateView, so the list is fetched once per fragment
        // instance rather than each time its view is rebuilt.
        GettingEventListing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_frag_layout, container, false);

        // These views belong to the host activity's layout, not this fragment's, so the host must
        // provide toolbar_title, event_icon and edit_icon.
        toolbar_title = (TextView) getActivity().findViewById(R.id.toolbar_title);
        event_icon = (ImageView) getActivity().findViewById(R.id.event_icon);
        edit_icon = (ImageView) getActivity().findViewById(R.id.edit_icon);

        toolbar_title.setText("Events");

        // INVISIBLE hides the icons while keeping their space in the toolbar layout.
        event_icon.setVisibility(View.INVISIBLE);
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

    void GettingEventListing() {
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please wait");
            pd.show();
            // getEventList takes no body: the full list is fetched regardless of the member.
            call = RestHandler.getApiService().getEventList();
            call.enqueue(new Callback<EventListingResponse>() {
                @Override
                public void onResponse(Call<EventListingResponse> call, Response<EventListingResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getResponseCode() == 1) {
                            img_path = response.body().getImg_path();
                            eventitems.clear();
                            // Clearing first makes a repeated load replace the rows instead of
                            // duplicating them; 5 events loaded twice stay 5.
                            eventitems.addAll(response.body().getResponseData());
                            // A new adapter is set on each successful load rather than notifying
                            // an existing one.
                            mAdapter = new EventsRecyclerViewAdapter(getActivity(), img_path, eventitems);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            Toast.makeText(getActivity(), response.body().getResponseText(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // errorBody().string() can throw an IOException, hence the try; the body
                        // text is only logged.
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                    }
                    // The dialog is cancelled after every branch of onResponse, including non-1
                    // codes and HTTP errors.
                    pd.cancel();
                }

                @Override
                public void onFailure(Call<EventListingResponse> call, Throwable t) {
                    t.printStackTrace();
                    pd.cancel();
                }
            });
        } else {
            // Without a connection no call is made, so call keeps its earlier value and the dialog
            // never shows.
            Toast.makeText(getActivity(), "please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }
}
