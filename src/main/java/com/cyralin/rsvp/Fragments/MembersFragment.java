/*
 * Shows the app's member list in a RecyclerView and lets the user search it. onCreate sets up a
 * shared progress dialog and the connection check, then starts the member-list request at once.
 * onCreateView builds the list view, takes the toolbar title and icons from the hosting activity,
 * and wires up the search button, the keyboard search action and a text watcher. Each request
 * stores itself in call and shows the dialog. On a reply with response code 1 it fills its list
 * and sets a fresh adapter, so the view shows either all members or search results. Clearing the
 * search box runs the full listing again, and onDetach cancels the latest request.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.MemberListing.GetMemberList;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.SearchMember.SearchMemberRequest;
import com.cyralin.rsvp.SearchMember.SearchMemberResponse;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.DividerItemDecoration;
import com.cyralin.rsvp.Utility.MembersRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.SearchMembersRecyclerViewAdapter;
import com.cyralin.rsvp.rest.RestHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembersFragment extends Fragment {
    TextView toolbar_title;
    RecyclerView recyclerView;
    ImageView event_icon, edit_icon, searchbtn;
    MembersRecyclerViewAdapter mAdapter;

    /**
     * One dialog serves both requests: it is shown before each enqueue and cancelled on every
     * reply and failure path.
     */
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Profile picture path sent with each successful reply, passed along to whichever adapter is
     * built from that reply.
     */
    String img_path;
    /**
     * Filled only by the listing reply; kept between calls and cleared before each refill.
     */
    ArrayList<GetMemberList.ResponseDataBean> memberitems;
    ArrayList<SearchMemberResponse.ResponseDataBean> searchitems;
    EditText et_search;
    SearchMembersRecyclerViewAdapter searchAdapter;
    /**
     * Holds whichever request was started last, listing or search; a newer request replaces it, so
     * onDetach can cancel only that one.
     */
    Call<? extends GetMemberList> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, because GettingMemberListing below shows it straight
        // away; being cancelable, the user can dismiss it with back while the request keeps
        // running.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(true);
        pd.setMessage("Loading...");

        cd = new ConnectionDetector(getActivity());
        memberitems = new ArrayList<>();
        searchitems = new ArrayList<>();
        // The request starts as soon as the fragment is created; its reply sets the adapter on
        // recyclerView, which onCreateView assigns.
        GettingMemberListing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.members_frag_layout, container, false);

        // These three views belong to the activity's layout, not to this fragment's inflated view,
        // so they are looked up through getActivity().
        toolbar_title = (TextView) getActivity().findViewById(R.id.toolbar_title);
        event_icon = (ImageView) getActivity().findViewById(R.id.event_icon);
        edit_icon = (ImageView) getActivity().findViewById(R.id.edit_icon);
        searchbtn = (ImageView) v.findViewById(R.id.searchbtn);
        et_search = (EditText) v.findViewById(R.id.et_search);

        toolbar_title.setText("Members");

        event_icon.setVisibility(View.INVISIBLE);
        edit_icon.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable,false,false));

        // The listener only logs scroll state changes at error level; onScrolled does nothing
        // beyond the default.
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

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing with the empty string ignoring case is the same as an emptiness check:
                // a box holding only spaces passes and is sent as the search text.
                if (!et_search.getText().toString().equalsIgnoreCase("")) {
                    SearchMember(et_search.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "please type name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same id looked up in the same inflated view, so this is the et_search field again.
        EditText searchmember = (EditText) v.findViewById(R.id.et_search);

        searchmember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // && binds tighter than ||, so this runs for the search or done IME action, or for
                // a hardware Enter key-down event; event is null for plain IME actions, hence the
                // null check before reading it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    if (!et_search.getText().toString().equalsIgnoreCase("")) {
                        SearchMember(et_search.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "please type name", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks the action consumed, even when only the empty-text
                    // toast was shown; other actions return false and keep their default handling.
                    handled = true;
                }
                return handled;
            }
        });
        // Attached once the view is built; the watcher itself is a field created together with the
        // fragment.
        et_search.addTextChangedListener(mTextEditorWatcher);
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

    /**
     * When the connection check fails, only a toast is shown: no request is made and call keeps
     * its old value.
     */
    void GettingMemberListing() {
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please wait");
            pd.show();
            // The local shadows the field; copying it into this.call is what lets onDetach cancel
            // it.
            Call<GetMemberList> call = RestHandler.getApiService().getMemberList();
            this.call = call;
            // Retrofit runs the request off the main thread and on Android delivers both callbacks
            // on the main thread, so they can touch views directly.
            call.enqueue(new Callback<GetMemberList>() {
                @Override
                public void onResponse(Call<GetMemberList> call, Response<GetMemberList> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply can still report failure in its body: only response code 1
                        // fills the list, and any other code shows the server's response text.
                        if (response.body().getResponseCode() == 1) {
                            img_path = response.body().getMember_profile_pic_path();
                            // Clear then addAll replaces the contents in place, e.g. a second load
                            // of 20 members leaves 20 entries, not 40.
                            memberitems.clear();
                            memberitems.addAll(response.body().getResponseData());
                            // A new adapter is set each time rather than notifying the old one,
                            // which also replaces a search adapter shown earlier.
                            mAdapter = new MembersRecyclerViewAdapter(getActivity(), img_path, memberitems);
                            recyclerView.setAdapter(mAdapter);
                            pd.cancel();
                        } else {
                            pd.cancel();
                            Toast.makeText(getActivity(), response.body().getResponseText(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For non-2xx replies the detail is in errorBody; reading it can throw
                        // IOException, which is caught so the dialog is still cancelled below.
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                        pd.cancel();
                    }
                }

                @Override
                public void onFailure(Call<GetMemberList> call, Throwable t) {
                    // Network errors, including cancellation from onDetach, end here; the dialog
                    // is closed and nothing is shown to the user.
                    t.printStackTrace();
                    pd.cancel();
                }
            });
        } else {
            Toast.makeText(getActivity(), "please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as GettingMemberListing, but it sends the typed text in a SearchMemberRequest and
     * shows results through a SearchMembersRecyclerViewAdapter; memberitems is left untouched, and
     * clearing the search later requests the full list from the server again.
     */
    void SearchMember(String searh_item) {
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please wait");
            pd.show();
            SearchMemberRequest searchMemberRequest = new SearchMemberRequest(searh_item);
            Call<SearchMemberResponse> call = RestHandler.getApiService().searchmember(searchMemberRequest);
            // Replaces any listing request still held, so after a search only the search request
            // can be cancelled by onDetach.
            this.call = call;
            call.enqueue(new Callback<SearchMemberResponse>() {
                @Override
                public void onResponse(Call<SearchMemberResponse> call, Response<SearchMemberResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getResponseCode() == 1) {
                            img_path = response.body().getMember_profile_pic_path();
                            // searchitems is refilled in place the same way memberitems is, so
                            // repeated searches do not pile up results.
                            searchitems.clear();
                            searchitems.addAll(response.body().getResponseData());
                            searchAdapter = new SearchMembersRecyclerViewAdapter(getActivity(), img_path, searchitems);
                            recyclerView.setAdapter(searchAdapter);
                            pd.cancel();
                        } else {
                            pd.cancel();
                            Toast.makeText(getActivity(), response.body().getResponseText(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            Log.e("--> onResponse", "error -> " + response.errorBody().string());
                        } catch (Exception e) {
                            Log.e("--> Exception", e.getStackTrace().toString());
                        }
                        pd.cancel();
                    }
                }

                @Override
                public void onFailure(Call<SearchMemberResponse> call, Throwable t) {
                    t.printStackTrace();
                    pd.cancel();
                }
            });
        } else {
            Toast.makeText(getActivity(), "please connect to the internet", Toast.LENGTH_LONG).show();
        }
    }

    // Reloads the full member list when the search text is cleared
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every edit, but only when the text becomes empty, e.g. deleting the last
            // letter of "a", is the full list requested; each such clearing sends a new request.
            if(s.length() == 0){
                GettingMemberListing();
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
