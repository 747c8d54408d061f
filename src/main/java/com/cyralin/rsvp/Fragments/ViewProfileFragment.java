/*
 * Shows the signed-in member's profile as read-only fields, and offers a password change, a jump
 * to the edit screen and a log-out. onCreate reads the stored user id and, when online, starts the
 * profile fetch. onCreateView inflates the layout, binds the fields, adjusts toolbar views owned
 * by the host activity and wires the three actions. The fetch reply fills the fields, loads both
 * pictures through Picasso and appends generated rows for each child to the scroll view. The reply
 * handler writes into view fields bound in onCreateView, so those must be set by the time a
 * successful reply is handled.
 */
package com.cyralin.rsvp.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.ChangePassword.ChangePasswordRequest;
import com.cyralin.rsvp.ChangePassword.ChangePasswordResponse;
import com.cyralin.rsvp.EditProfileActivity;
import com.cyralin.rsvp.GetProfile.GetProfileRequest;
import com.cyralin.rsvp.GetProfile.GetProfileResponse;
import com.cyralin.rsvp.LoginActivity;
import com.cyralin.rsvp.R;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewProfileFragment extends Fragment {
    /**
     * Toolbar widgets that belong to the host activity's layout, not to this fragment's view, so
     * they stay in place after the fragment's own view is gone.
     */
    TextView toolbar_title;
    ImageView event_icon, edit_icon;

    ImageView profile_pic,spouse_pic;
    EditText et_first_name,et_last_name,et_occupation,et_telephone,et_mobile,from_email;
    EditText et_address1,et_address2,et_address3,dob,anniversary_date,spouse_name;
    EditText spouse_dob,spouse_email,spouse_mob_no;


    Button change_pass_btn,log_out_btn;

    /**
     * Member id read from shared preferences in onCreate. It is sent with both the profile fetch
     * and the password change, and is an empty string when nothing is stored.
     */
    String userid="";

    /**
     * One progress dialog, created in onCreate and shared by the fetch start and its callback.
     * Every branch of the fetch callback dismisses it.
     */
    private ProgressDialog pd;

    private ConnectionDetector cd;

    NestedScrollView nested_scollview;
    /**
     * Children copied out of the fetch reply. Items are appended with addAll and never cleared,
     * and the fetch is started only from onCreate, so it is filled once per fragment instance.
     */
    ArrayList<GetProfileResponse.ResponseDataBean.ChildrenListBean> childern_arraylist;
    /**
     * Runs before onCreateView, so the fetch starts before any view exists. It depends on the
     * reply not being handled until the view fields have been assigned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(getActivity());
        // Cancelable, so the user can back out of the spinner. The network call keeps running and
        // its callback still fills the views.
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        cd=new ConnectionDetector(getActivity());

        childern_arraylist=new ArrayList<>();
        // The "" default means a missing id is still sent to the server as an empty member id
        // rather than skipping the request.
        userid = SharedPrefHelper.getSharedPreferencesString(getActivity(),"userid","");
        if (cd.isConnectingToInternet()) {
            GetMemberDetails(userid);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds the views and installs the click handlers. The profile data itself arrives later
     * through the GetMemberDetails callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

      // Inflated with attachToRoot false, because the fragment manager attaches the returned view
      // itself.
      final   View v = inflater.inflate(R.layout.view_profile_frag_layout,
                container, false);
        // Looked up through getActivity(), so the host activity's layout must contain
        // toolbar_title, event_icon and edit_icon. Otherwise these casts yield null and the
        // setVisibility calls below throw.
        toolbar_title = (TextView) getActivity().findViewById(R.id.toolbar_title);
        event_icon = (ImageView) getActivity().findViewById(R.id.event_icon);
        edit_icon = (ImageView) getActivity().findViewById(R.id.edit_icon);
        // On this screen the edit icon replaces the event icon. INVISIBLE keeps the event icon's
        // space in the toolbar.
        edit_icon.setVisibility(View.VISIBLE);
        event_icon.setVisibility(View.INVISIBLE);
        toolbar_title.setText("View Profile");
        nested_scollview=(NestedScrollView)v.findViewById(R.id.nested_scollview);
        change_pass_btn=(Button)v.findViewById(R.id.change_pass_btn);

        profile_pic=(ImageView)v.findViewById(R.id.profile_pic);
        spouse_pic=(ImageView)v.findViewById(R.id.spouse_pic);
        et_first_name=(EditText)v.findViewById(R.id.et_first_name);
        et_last_name=(EditText)v.findViewById(R.id.et_last_name);
        et_occupation=(EditText)v.findViewById(R.id.et_occupation);
        et_telephone=(EditText)v.findViewById(R.id.et_telephone);
        et_mobile=(EditText)v.findViewById(R.id.et_mobile);
        from_email=(EditText)v.findViewById(R.id.from_email);

        et_address1=(EditText)v.findViewById(R.id.et_address1);
        et_address2=(EditText)v.findViewById(R.id.et_address2);
        et_address3=(EditText)v.findViewById(R.id.et_address3);
        dob=(EditText)v.findViewById(R.id.dob);
        log_out_btn=(Button)v.findViewById(R.id.log_out_btn);

        anniversary_date=(EditText)v.findViewById(R.id.anniversary_date);
        spouse_name=(EditText)v.findViewById(R.id.spouse_name);
        spouse_dob=(EditText)v.findViewById(R.id.spouse_dob);
        spouse_email=(EditText)v.findViewById(R.id.spouse_email);
        spouse_mob_no=(EditText)v.findViewById(R.id.spouse_mob_no);

        // Builds a fresh change-password dialog on every tap. The password fields are reassigned
        // each time, so the OK handler always reads the inputs of the dialog it belongs to.
        change_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated with a null parent because the AlertDialog, not a view group, becomes
                // its container.
                View alertLayout = inflater.inflate(R.layout.change_password_alertlayout, null);

                // These are fields rather than locals so the anonymous OK listener below can read
                // them.
                et_old_password=(EditText)alertLayout.findViewById(R.id.et_old_password);
                et__new_password=(EditText)alertLayout.findViewById(R.id.et__new_password);
                et__confirm_password=(EditText)alertLayout.findViewById(R.id.et__confirm_password);

                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme);

                alert.setTitle("Change Password?");
                // this is set the view from XML inside AlertDialog
                alert.setView(alertLayout);
                alert.setMessage("Provide your old ,new and confirm password");


                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // if the OK is clicked.
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Each empty or mismatched field shows its own message.
                        // equalsIgnoreCase("") here is just an emptiness test.
                        if(!et_old_password.getText().toString().equalsIgnoreCase("")) {
                            if (!et__new_password.getText().toString().equalsIgnoreCase("")) {
                                // Emptiness is checked first, then new and confirm must match
                                // exactly, case included. For example, new "abc" with confirm
                                // "ABC" fails here and shows the confirm-password toast.
                                if (!et__confirm_password.getText().toString().equalsIgnoreCase("") && et__new_password.getText().toString().equals(et__confirm_password.getText().toString())) {

                                        ConnectionDetector netavailable = new ConnectionDetector(getActivity());
                                        //Checking for Internet connection
                                        if (netavailable.isConnectingToInternet()) {

                                            // Only the old password, new password and stored
                                            // userid are sent. The confirm value is checked solely
                                            // on the device above.
                                            ChangePasswordRequest changePasswordRequest=new ChangePasswordRequest(et_old_password.getText().toString(),et__new_password.getText().toString(),userid);
                                            // Retrofit's enqueue runs the request off the main
                                            // thread and delivers onResponse or onFailure back to
                                            // Android's main thread, which is why the callbacks
                                            // can touch views and show dialogs.
                                            Call<ChangePasswordResponse> call=RestHandler.getApiService().changepassword(changePasswordRequest);
                                            call.enqueue(new Callback<ChangePasswordResponse>() {
                                                @Override
                                                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {

                                                    if (response.isSuccessful()) {

                                                        // Either response code shows the server's
                                                        // responseText in an alert titled "Change Password";
                                                        // the code only picks which branch builds it.
                                                        if (response.body().getResponseCode() == 1) {

                                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                                            builder.setTitle("Change Password");
                                                            builder.setMessage(response.body().getResponseText());
                                                            builder.setPositiveButton("OK", null);
                                                            builder.show();
                                                        }else {
                                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                                            builder.setTitle("Change Password");
                                                            builder.setMessage(response.body().getResponseText());
                                                            builder.setPositiveButton("OK", null);
                                                            builder.show();
                                                        }
                                                    }else {
                                                        // errorBody().string() can throw an IOException
                                                        // while reading, so it sits in its own try. The
                                                        // toast below is shown whether or not logging
                                                        // succeeds.
                                                        try {
                                                            Log.e("--> onResponse", "error -> "+ response.errorBody().string());

                                                        }catch (Exception e){
                                                            Log.e("--> Exception", e.getStackTrace().toString());
                                                        }
                                                        Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                // Reached on network errors or a response that could
                                                // not be parsed. The stack trace goes to the log and
                                                // the user only sees the generic toast.
                                                @Override
                                                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                                                    t.printStackTrace();
                                                    Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();

                                                }
                                            });
                                        }else {
                                            Toast.makeText(getActivity(), "Please connect to the Internet", Toast.LENGTH_LONG).show();
                                        }
                                }else {
                                    Toast.makeText(getActivity(), "Please provide correct confirm password", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(getActivity(), "Please provide  new password", Toast.LENGTH_LONG).show();
                            }

                        }else {
                            Toast.makeText(getActivity(), "Please provide old password", Toast.LENGTH_LONG).show();
                        }

                    }
                });


                alert.show();

            }
        });
        // Leaves the read-only view for the edit screen.
        edit_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),EditProfileActivity.class);
                getActivity().startActivity(i);
                // Finishing the host activity removes this screen from the back stack, so pressing
                // back in EditProfileActivity does not return here.
                getActivity().finish();
            }
        });
        // Logs out by overwriting the stored id with an empty string, then opens the login screen.
        log_out_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The empty string written here is also the default onCreate uses when reading, so
                // after log-out a later profile screen would send an empty id.
                SharedPrefHelper.putSharedPreferencesString(getActivity(),"userid","");
                Intent i=new Intent(getActivity(),LoginActivity.class);
                // The host activity is finished right after, so back from the login screen does
                // not reopen this profile.
                startActivity(i);
                getActivity().finish();
            }
        });


        return v;
    }

    /**
     * Builds and enqueues the profile request for member_id and fills the whole screen from the
     * reply. The call is stored in getProfileResponseCall so onDetach can cancel it.
     */
    private void GetMemberDetails(String member_id) {

        GetProfileRequest getProfileRequest=new GetProfileRequest(member_id);

        // The Call object is created before the connectivity check, so it exists even when
        // offline.
        getProfileResponseCall= RestHandler.getApiService().GetProfile(getProfileRequest);
        // The spinner is shown only when a connection is detected. The enqueue below runs in
        // either case, and any failure reaches onFailure, which dismisses the dialog.
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        getProfileResponseCall.enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        // Only response code 1 fills the screen. Any other code just dismisses the
                        // spinner and leaves the fields empty, with no message.
                        if (response.body().getResponseCode() == 1) {


                            // A missing picture name falls back to the logo drawable. A null name
                            // makes equalsIgnoreCase throw, which the catch below turns into the
                            // generic toast.
                            if(response.body().getResponseData().getMember_pic().equalsIgnoreCase("")){
                                profile_pic.setImageResource(R.drawable.logo);
                            }else {
                                // The URL is the top-level profile-picture path from the body
                                // joined directly with the file name. No separator is inserted
                                // between the two parts.
                                Picasso.with(getActivity()).load(response.body().getMember_profile_pic_path() + response.body().getResponseData().getMember_pic()).into(profile_pic);
                                // The circle background is applied only when a member picture is
                                // loaded, not to the logo fallback or the spouse picture.
                                profile_pic.setBackground(getResources().getDrawable(R.drawable.circle));
                            }
                            if(response.body().getResponseData().getSpouse_pic().equalsIgnoreCase("")){
                                spouse_pic.setImageResource(R.drawable.logo);

                            }else {
                                Picasso.with(getActivity()).load(response.body().getMember_profile_pic_path()+response.body().getResponseData().getSpouse_pic()).into(spouse_pic);

                            }


                            // Each field receives the server string as it is. The layout controls
                            // whether these EditTexts can be edited.
                            et_first_name.setText(response.body().getResponseData().getUser_fname());
                            et_last_name.setText(response.body().getResponseData().getUser_lname());
                            et_occupation.setText(response.body().getResponseData().getOccupation_title());
                            et_telephone.setText(response.body().getResponseData().getTelephone());
                            et_mobile.setText(response.body().getResponseData().getMobile());
                           from_email.setText(response.body().getResponseData().getUser_email_id());

                            et_address1.setText(response.body().getResponseData().getAddress_1());
                            et_address2.setText(response.body().getResponseData().getAddress_2());
                            et_address3.setText(response.body().getResponseData().getAddress_3());

                            dob.setText(response.body().getResponseData().getMember_dob());
                            anniversary_date.setText(response.body().getResponseData().getAnniversary_date());

                            spouse_name.setText(response.body().getResponseData().getSpouse_name());
                            spouse_dob.setText(response.body().getResponseData().getSpouse_dob());
                            spouse_email.setText(response.body().getResponseData().getSpouse_email());
                            spouse_mob_no.setText(response.body().getResponseData().getSpouse_contact());
                           // Children are copied into the field list, and the loop below iterates
                           // the list rather than the reply.
                           childern_arraylist.addAll(response.body().getResponseData().getChildren_list());
                            // One vertical container holds every generated child row, because it
                            // becomes the single child added to the scroll view.
                            LinearLayout topLinearLayout=new LinearLayout(getActivity());
                            LinearLayout.LayoutParams linerparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Margins in LayoutParams are in pixels, so the 100 px bottom gap
                            // changes physical size with screen density.
                            linerparms.setMargins(0,0,0,100);
                            topLinearLayout.setLayoutParams(linerparms);
                            topLinearLayout.setOrientation(LinearLayout.VERTICAL);


                            // Each child adds four views in order: a name label, a name field, a
                            // date label and a date field. For example, two children give eight
                            // views, with labels numbered (1) and (2).
                            for(int i=0;i<childern_arraylist.size();i++){

                                TextView textView=new TextView(getActivity());
                                LinearLayout.LayoutParams textparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                // getColor(int) on Resources is deprecated on newer APIs but still
                                // resolves the colour from the app's resources.
                                textView.setTextColor(getResources().getColor(R.color.hint_color));
                                textView.setPadding(10,0,0,10);
                                // setTextSize with one argument uses scaled pixels (sp), unlike
                                // the pixel padding above it.
                                textView.setTextSize(18);
                                textView.setLayoutParams(textparms);
                                // Labels count from 1 while the list index counts from 0, so index
                                // 0 is shown as child (1).
                                int childno=i+1;
                                textView.setText("Child's Name ("+childno+")");
                                topLinearLayout.addView(textView);


                                EditText editText=new EditText(getActivity());
                                final  LinearLayout.LayoutParams parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                                editText.setBackgroundResource(R.drawable.edittext_bottom_black_border);
                                editText.setTextColor(getResources().getColor(R.color.colorAccent));
                                // Making the generated EditText non-focusable and non-clickable
                                // turns it into a read-only display that still has the same look
                                // as the form fields.
                                editText.setFocusable(false);
                                editText.setFocusable(false);
                                editText.setClickable(false);
                                editText.setPadding(10,0,0,10);
                                editText.setTextSize(18);
                                editText.setLayoutParams(parms);
                                editText.setText(childern_arraylist.get(i).getChild_name());
                                topLinearLayout.addView(editText);

                                // Same styling as the name label, so both labels of a child line
                                // up.
                                TextView textViewdob=new TextView(getActivity());
                                LinearLayout.LayoutParams textdobparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                textViewdob.setTextColor(getResources().getColor(R.color.hint_color));
                                textViewdob.setPadding(10,0,0,10);
                                textViewdob.setTextSize(18);
                                textViewdob.setLayoutParams(textdobparms);
                                int childnumber=i+1;
                                textViewdob.setText("Child's Date of Birth ("+childnumber+")");
                                topLinearLayout.addView(textViewdob);


                                // Read-only in the same way as the name field, using the child's
                                // date string as received.
                                EditText editText_dob=new EditText(getActivity());
                                final  LinearLayout.LayoutParams child_parms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                                editText_dob.setBackgroundResource(R.drawable.edittext_bottom_black_border);
                                editText_dob.setTextColor(getResources().getColor(R.color.colorAccent));
                                editText_dob.setFocusable(false);
                                editText_dob.setFocusable(false);
                                editText_dob.setClickable(false);
                                editText_dob.setPadding(10,0,0,10);
                                editText_dob.setTextSize(18);
                                editText_dob.setLayoutParams(child_parms);
                                editText_dob.setText(childern_arraylist.get(i).getChild_dob());
                                topLinearLayout.addView(editText_dob);
                            }
                            // A NestedScrollView, being a ScrollView, accepts only one direct
                            // child. If the layout already gives it a child, this addView throws,
                            // and the catch below dismisses the dialog.
                            nested_scollview.addView(topLinearLayout);


                            // The dialog is dismissed on both response-code branches, when the
                            // HTTP response is unsuccessful and when an exception is caught.
                            pd.dismiss();
                        }else {

                            // Non-1 response codes skip the toast that the unsuccessful HTTP
                            // branch shows.
                            pd.dismiss();
                        }

                    }catch (Exception e){

                    // Catches anything thrown while filling the views, including a null body or
                    // fields and a rejected addView. What was already filled stays on screen.
                    e.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();

                    }

                }else {
                    // Non-2xx HTTP status: the body is not read and only the generic message is
                    // shown.
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }

            }

            // Network failure or a parse error only dismisses the spinner and logs the error, with
            // no message to the user.
            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                pd.dismiss();
                t.printStackTrace();
            }
        });


    }

    /**
     * Bound on each change-password tap and read inside that dialog's OK listener. They are null
     * until the first tap.
     */
    EditText et_old_password,et__new_password,et__confirm_password;
    /**
     * Kept so onDetach can reach the in-flight profile request. It is set each time
     * GetMemberDetails runs.
     */
    Call<GetProfileResponse> getProfileResponseCall;

    /**
     * Cancels only the profile fetch. Retrofit reports a cancelled call through onFailure, whose
     * handler dismisses the spinner.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // A reply that arrives after the fragment has left is not delivered to it.
        if (getProfileResponseCall != null) {
            getProfileResponseCall.cancel();
        }
    }


}
