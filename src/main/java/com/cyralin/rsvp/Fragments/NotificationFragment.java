/*
 * Loads the stored user's notifications once, when the fragment is created, and shows them in a
 * RecyclerView. onCreate reads the user id from shared preferences and, if one is stored, sends it
 * as an integer in a NotificationRequest. onCreateView sets the activity's toolbar title, hides
 * its two icons and prepares the list. A reply with response code 1 fills the item list and sets a
 * new adapter. Every reply and failure path closes the progress dialog, and onDetach cancels the
 * request.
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

import com.cyralin.rsvp.Notification.NotificationRequest;
import com.cyralin.rsvp.Notification.NotificationResponse;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.DividerItemDecoration;
import com.cyralin.rsvp.Utility.NotificationRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {
    TextView toolbar_title;
    RecyclerView recyclerView;
    ImageView event_icon, edit_icon;
    NotificationRecyclerViewAdapter mAdapter;
    String userid;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Created in onCreate just before the only call to NotificationListing, so the reply's items
     * are added to an empty list.
     */
    ArrayList<NotificationResponse.ResponseDataBean> notificationitems;
    /**
     * Kept so onDetach can cancel the single request this fragment makes.
     */
    Call<NotificationResponse> notificationResponseCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(getActivity());
        // Cancelable, so back dismisses the dialog while the request carries on.
        pd.setCancelable(true);
        pd.setMessage("Loading...");

        cd = new ConnectionDetector(getActivity());
        notificationitems = new ArrayList<>();
        // The user id is read from shared preferences under "userid", with an empty string as the
        // default; with no user stored there is nothing to list.
        userid = SharedPrefHelper.getSharedPreferencesString(getActivity(), "userid", "");
        // Any non-empty id triggers the request; NotificationListing parses it as an int, so a
        // non-numeric stored value makes parseInt throw NumberFormatException there.
        if (!userid.equalsIgnoreCase("")) {
            NotificationListing(userid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_frag_layout, container, false);

        // The toolbar views are in the hosting activity's layout, so getActivity().findViewById is
        // used rather than the inflated view.
        toolbar_title = (TextView) getActivity().findViewById(R.id.toolbar_title);
        event_icon = (ImageView) getActivity().findViewById(R.id.event_icon);
        edit_icon = (ImageView) getActivity().findViewById(R.id.edit_icon);

        toolbar_title.setText("Notifications");

        event_icon.setVisibility(View.INVISIBLE);
        edit_icon.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A view made again after onCreate shows the list already loaded.
        recyclerView.setAdapter(mAdapter);

        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));

        // Only logs scroll state changes; scrolling itself has no handling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A reply that arrives after the fragment has left is not delivered to it.
        if (notificationResponseCall != null) {
            notificationResponseCall.cancel();
        }
    }

    void NotificationListing(String userid) {
        // With no connection only a toast is shown and notificationResponseCall stays null, so
        // onDetach has nothing to cancel.
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please wait");
            pd.show();
            NotificationRequest notificationRequest = new NotificationRequest(Integer.parseInt(userid));
            notificationResponseCall = RestHandler.getApiService().NOTIFICATION_RESPONSE_CALL(notificationRequest);
            notificationResponseCall.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply is checked again by its body code; any code
                        // other than 1 just closes the dialog, with no message.
                        if (response.body().getResponseCode() == 1) {
                            notificationitems.addAll(response.body().getResponseData());
                            // The adapter is first created here, so a view built before the reply
                            // has none until this line sets it.
                            mAdapter = new NotificationRecyclerViewAdapter(getActivity(), notificationitems);
                            recyclerView.setAdapter(mAdapter);
                            pd.cancel();
                        } else {
                            pd.cancel();
                        }
                    } else {
                        // Non-2xx replies carry their text in errorBody; reading it may throw
                        // IOException, which is caught so the dialog is still closed.
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                        pd.cancel();
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    // Network errors and cancellation from onDetach land here; they are only
                    // printed to standard output along with the stack trace.
                    System.out.println("====>onfailure block");
                    t.printStackTrace();
                    pd.cancel();
                }
            });
        } else {
            Toast.makeText(getActivity(), "please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }
}
