/*
 * onCreate reads the event id and stored user id, wires the back and send buttons, then loads the
 * list once if a connection is found. CommentListing and AddComment each show the shared progress
 * dialog, enqueue a Retrofit call and cancel the dialog in both callbacks. A successful add clears
 * the input and calls CommentListing, so the new comment appears only after the whole list is
 * fetched again. commentitems is the single list each adapter is built over.
 */
package com.cyralin.rsvp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyralin.rsvp.AddComment.AddCommentRequest;
import com.cyralin.rsvp.AddComment.AddCommentResponse;
import com.cyralin.rsvp.Comments.CommentResponse;
import com.cyralin.rsvp.Comments.CommentsRequest;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.Utility.CommentRecyclerViewAdapter;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the comments of the event given by the "Event_Id" extra and adds the member's own; the
 * list is loaded again after a comment is added. An empty comment is not sent.
 */
public class CommentActivity extends AppCompatActivity {
    private Context mContext;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    RecyclerView recyclerView;
    EditText et_comment;
    Button send_btn;
    /**
     * event_id comes from the intent and userid from shared preferences; both go to the server as
     * strings.
     */
    String event_id, userid;
    ArrayList<CommentResponse.ResponseDataBean> commentitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mContext = this;
        pd = new ProgressDialog(mContext);
        // Cancelable, so the user can dismiss it with back while a call is pending; the call
        // itself goes on.
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        cd = new ConnectionDetector(mContext);
        event_id = getIntent().getExtras().getString("Event_Id");
        userid = SharedPrefHelper.getSharedPreferencesString(mContext, "userid", "");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView back_icon = (ImageView) toolbar.findViewById(R.id.back_icon);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        et_comment = (EditText) findViewById(R.id.et_comment);
        send_btn = (Button) findViewById(R.id.send_btn);
        commentitems = new ArrayList<>();

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so whitespace alone counts as empty; the same trimmed
                // text is what gets sent.
                if (et_comment.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "Please type a comment", Toast.LENGTH_SHORT).show();
                } else {
                    AddComment(et_comment.getText().toString().trim());
                }
            }
        });

        // Connectivity is checked only before this first load; with none, a toast shows and the
        // list stays empty.
        if (cd.isConnectingToInternet()) {
            CommentListing();
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    void CommentListing() {
        pd.setMessage("Please wait");
        pd.show();
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so they touch views
        // directly.
        Call<CommentResponse> call = RestHandler.getApiService().commentlist(new CommentsRequest(event_id));
        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                pd.cancel();
                // Only an HTTP success with responseCode 1 updates the list; any other reply just
                // closes the dialog without a message.
                if (response.isSuccessful() && response.body().getResponseCode() == 1) {
                    commentitems.clear();
                    commentitems.addAll(response.body().getResponseData());
                    // A new adapter is built on every load instead of notifying the old one, with
                    // the picture path prefix from this reply.
                    recyclerView.setAdapter(new CommentRecyclerViewAdapter(mContext, response.body().getMember_profile_pic_path(), commentitems));
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                // Network or decoding failure: the stack trace is printed and the dialog closed,
                // with no message to the user.
                t.printStackTrace();
                pd.cancel();
            }
        });
    }

    void AddComment(String comment) {
        pd.setMessage("Please wait");
        pd.show();
        Call<AddCommentResponse> call = RestHandler.getApiService().addcomment(new AddCommentRequest(userid, event_id, comment));
        call.enqueue(new Callback<AddCommentResponse>() {
            @Override
            public void onResponse(Call<AddCommentResponse> call, Response<AddCommentResponse> response) {
                pd.cancel();
                if (response.isSuccessful()) {
                    // The input is cleared before the reload, so with 3 comments shown the 4th
                    // appears only after the second call returns.
                    if (response.body().getResponseCode() == 1) {
                        et_comment.setText("");
                        CommentListing();
                    } else {
                        // Any other code shows the server's responseText; an HTTP error status
                        // shows nothing.
                        Toast.makeText(mContext, response.body().getResponseText(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCommentResponse> call, Throwable t) {
                t.printStackTrace();
                pd.cancel();
            }
        });
    }
}
