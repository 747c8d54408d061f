/*
 * Shows one member's profile as read-only fields, fetched from the server by the id that the
 * launching intent carries. onCreate binds the views, asks for camera and storage permissions and,
 * when online, calls GetMemberDetails. That method queues an asynchronous Retrofit call, and its
 * callback fills the fields, loads both pictures with Picasso or falls back to the logo, and
 * builds one label-and-field block per child inside the scroll view. The contact buttons read the
 * email, telephone and mobile strings that the callback stores, so they only have real values once
 * a successful response has arrived. A progress dialog is shown while the call runs and is
 * dismissed on every path of the callback.
 */
package com.cyralin.rsvp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.GetProfile.GetProfileRequest;
import com.cyralin.rsvp.GetProfile.GetProfileResponse;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberDetailsActivity extends AppCompatActivity {

    /**
     * Read from the "Member_Id" intent extra in onCreate and sent to the server in the profile
     * request.
     */
    String member_id;
    ImageView mobile_btn,phone_btn,email_btns,whatspp_btn;
    ImageView back_icon;
    Toolbar toolbar;
    EditText et_first_name,et_last_name,et_occupation,et_telephone,et_mobile,from_email,
            et_address1,et_address2,et_address3,dob,anniversary_date,spouse_name,spouse_dob,spouse_email,spouse_mob_no;

    ImageView profile_pic,spouse_pic;
    NestedScrollView nested_scollview;
    private ProgressDialog pd;
    private ConnectionDetector cd;
    /**
     * Filled in onResponse from the response's children list and read by index in the same
     * callback to build one view block per child.
     */
    ArrayList<GetProfileResponse.ResponseDataBean.ChildrenListBean> childern_arraylist;
    private Context mContext;
    /**
     * Start as empty strings and are overwritten by onResponse, so a button tapped before the data
     * arrives uses an empty value, for example a dial URI of just "tel:".
     */
    String email="",telephone="",mobile ="";
    /**
     * Request code passed with the permission request, which lets a permission result be matched
     * to it.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        // The launching intent must carry extras; if getExtras() returns null, calling getString
        // on it throws and the activity fails to start.
        member_id = getIntent().getExtras().getString("Member_Id");
        mContext = MemberDetailsActivity.this;
        // One dialog is shared by the whole screen: GetMemberDetails shows it, and each branch of
        // the callback, including onFailure, dismisses it.
        pd = new ProgressDialog(mContext);
        pd.setCancelable(true);
        pd.setMessage("Loading...");
        cd = new ConnectionDetector(mContext);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Must come before getSupportActionBar() below, which returns null until a toolbar has
        // been set as the action bar.
        setSupportActionBar(toolbar);
        // Asks only for the permissions not yet granted; the boolean it returns is not checked
        // here, and loading goes on either way.
        requestPermission();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        childern_arraylist = new ArrayList<>();
        back_icon = (ImageView)toolbar.findViewById(R.id.back_icon);
        profile_pic = (ImageView)findViewById(R.id.profile_pic);
        spouse_pic = (ImageView)findViewById(R.id.spouse_pic);
        et_first_name = (EditText)findViewById(R.id.et_first_name);
        et_last_name = (EditText)findViewById(R.id.et_last_name);
        et_occupation = (EditText)findViewById(R.id.et_occupation);
        et_telephone = (EditText)findViewById(R.id.et_telephone);
        et_mobile = (EditText)findViewById(R.id.et_mobile);
        from_email = (EditText)findViewById(R.id.from_email);
        et_address1 = (EditText)findViewById(R.id.et_address1);
        et_address2 = (EditText)findViewById(R.id.et_address2);
        et_address3 = (EditText)findViewById(R.id.et_address3);
        dob = (EditText) findViewById(R.id.dob);
        anniversary_date = (EditText)findViewById(R.id.anniversary_date);
        spouse_name = (EditText)findViewById(R.id.spouse_name);
        spouse_dob = (EditText)findViewById(R.id.spouse_dob);
        spouse_email = (EditText)findViewById(R.id.spouse_email);
        spouse_mob_no = (EditText)findViewById(R.id.spouse_mob_no);
        email_btns = (ImageView)findViewById(R.id.email_btns);
        phone_btn = (ImageView)findViewById(R.id.phone_btn);
        mobile_btn = (ImageView)findViewById(R.id.mobile_btn);
        whatspp_btn = (ImageView)findViewById(R.id.whatspp_btn);
        nested_scollview = (NestedScrollView)findViewById(R.id.nested_scollview);
        // When offline, no request is made and every field stays empty; GetMemberDetails repeats
        // this check before showing the dialog.
        if(cd.isConnectingToInternet()){
            GetMemberDetails(member_id);
        }else{
            Toast.makeText(mContext,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the telephone value is read at tap time, not when the listener is set.
        phone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callintent = new Intent(Intent.ACTION_DIAL);
                        callintent.setData(Uri.parse("tel:"+ telephone));
                        startActivity(callintent);
            }
        });

        mobile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callintent1 = new Intent(Intent.ACTION_DIAL);
                callintent1.setData(Uri.parse("tel:"+ mobile));
                        startActivity(callintent1);

            }
        });
        email_btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message/rfc822 type narrows the chooser mostly to email apps; the address
                // comes from the stored email string, wrapped in the array that EXTRA_EMAIL
                // expects.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{email});
                i.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                i.putExtra(Intent.EXTRA_TEXT   , "body of email");
                // If no app can handle the chooser intent, startActivity throws
                // ActivityNotFoundException, which is turned into a short toast.
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MemberDetailsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        whatspp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the mobile number as currently shown in its field; any exception
                    // thrown on the way is only logged.
                    openWhatsApp(et_mobile.getText().toString());

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts the app by looking up its launch intent by package name; any exception thrown while
     * looking it up or starting it is caught, logged and shown as a long toast.
     */
    private void openWhatsApp(String smsNumber) {

            try {
                PackageManager pm = getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage("com.whatsapp");
                startActivity(launchIntent);

            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(getBaseContext(), "What's app not installed", Toast.LENGTH_LONG).show();
            }

    }
    /**
     * Checks read storage, write storage and camera, collects only the ones not granted and asks
     * for all of them in one request. It returns true only when all three are already granted; for
     * example, if only CAMERA is missing, the list is [CAMERA], the dialog is requested and false
     * is returned.
     */
    private boolean requestPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int storageReadPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int storageWritePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storageReadPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (storageWritePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The list is turned into an array of exactly its size, as requestPermissions takes a
            // String array.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;
    }
    /**
     * Builds a request from the member id and queues it; Retrofit runs the callback on the main
     * thread, which is why it can touch views directly.
     */
    private void GetMemberDetails(String member_id) {
        GetProfileRequest getProfileRequest = new GetProfileRequest(member_id);
        final Call<GetProfileResponse>getProfileResponseCall = RestHandler.getApiService().GetProfile(getProfileRequest);
        // The dialog is shown only when connected, but the call below is queued in both cases; an
        // offline call ends in onFailure, which dismisses the dialog.
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        }else{
            Toast.makeText(mContext,"No Internet Connection", Toast.LENGTH_LONG).show();
        }
        getProfileResponseCall.enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                // isSuccessful() is true only for HTTP 2xx; any other status skips parsing and
                // shows the generic error toast.
                if(response.isSuccessful()){
                    try {
                        // Only a response code of 1 fills the screen; any other code just
                        // dismisses the dialog and leaves the fields empty.
                        if(response.body().getResponseCode() == 1){

                            if((response.body().getResponseData().getMember_pic().equalsIgnoreCase(""))) {
                                profile_pic.setImageResource(R.drawable.logo);
                            } else{
                                Picasso.with(mContext).load(response.body().getMember_profile_pic_path() + response.body().getResponseData().getMember_pic()).into(profile_pic);
                            }
                            if(response.body().getResponseData().getSpouse_pic().equalsIgnoreCase("")){
                                spouse_pic.setImageResource(R.drawable.logo);
                            }else{
                                Picasso.with(mContext).load(response.body().getMember_profile_pic_path() + response.body().getResponseData().getSpouse_pic()).into(spouse_pic);
                            }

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
                             // Stored for the email, dial and mobile buttons, which read these
                             // fields when tapped.
                             email = response.body().getResponseData().getUser_email_id();
                            telephone = response.body().getResponseData().getTelephone();
                              mobile =response.body().getResponseData().getMobile();

                            spouse_mob_no.setText(response.body().getResponseData().getSpouse_contact());
                            // Appended to the list, never cleared; a null children list throws
                            // here and is handled by the catch below.
                            childern_arraylist.addAll(response.body().getResponseData().getChildren_list());

                            // One read-only label/field pair for each child's name and date of birth
                            LinearLayout topLinearLayout = new LinearLayout(MemberDetailsActivity.this);
                            topLinearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Each child adds four views in order: a "Child Name" label, its name
                            // field, a "Child DOB" label and its date field, so two children give
                            // eight views.
                            for( int i =0;i<childern_arraylist.size();i++ ){
                                 TextView textView=new TextView(MemberDetailsActivity.this);
                            LinearLayout.LayoutParams textparms = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setTextColor(getResources().getColor(R.color.hint_color));
                                textView.setPadding(10,0,0,10);
                                textView.setTextSize(18);
                                textView.setLayoutParams(textparms);
                                textView.setText("Child Name");
                                topLinearLayout.addView(textView);

                            EditText editText = new EditText(MemberDetailsActivity.this);
                            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                // A 30-pixel bottom margin separates the name from the DOB label,
                                // while the DOB field below uses 40 to set each child apart from
                                // the next.
                                parms.setMargins(0, 0, 0, 30);
                                editText.setBackgroundResource(R.drawable.edittext_bottom_black_border);
                                editText.setTextColor(getResources().getColor(R.color.colorAccent));
                                // Not focusable and not clickable, so the EditText looks like the
                                // other fields but cannot be edited.
                                editText.setFocusable(false);
                                editText.setFocusable(false);
                                editText.setClickable(false);
                                editText.setPadding(10,0,0,10);
                                editText.setTextSize(16);
                                editText.setLayoutParams(parms);
                                editText.setText(childern_arraylist.get(i).getChild_name());
                                topLinearLayout.addView(editText);

                                TextView textViewdob=new TextView(MemberDetailsActivity.this);
                                LinearLayout.LayoutParams textdobparms = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                textViewdob.setTextColor(getResources().getColor(R.color.hint_color));
                                textViewdob.setPadding(10,0,0,10);
                                textViewdob.setTextSize(18);
                                textViewdob.setLayoutParams(textdobparms);
                                textViewdob.setText("Child DOB");
                                topLinearLayout.addView(textViewdob);

                                EditText editText_dob = new EditText(MemberDetailsActivity.this);
                                LinearLayout.LayoutParams child_parms = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                child_parms.setMargins(0, 0, 0, 40);
                                editText_dob.setBackgroundResource(R.drawable.edittext_bottom_black_border);
                                editText_dob.setTextColor(getResources().getColor(R.color.colorAccent));
                                editText_dob.setFocusable(false);
                                editText_dob.setFocusable(false);
                                editText_dob.setClickable(false);
                                editText_dob.setPadding(10,0,0,10);
                                editText_dob.setTextSize(16);
                                editText_dob.setLayoutParams(child_parms);
                                editText_dob.setText(childern_arraylist.get(i).getChild_dob());
                                topLinearLayout.addView(editText_dob);
                            }
                            // All child rows go in as one LinearLayout, since a NestedScrollView
                            // hosts a single direct child.
                            nested_scollview.addView(topLinearLayout);
                            pd.dismiss();
                        }else{
                            pd.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        pd.dismiss();
                        Toast.makeText(mContext,"Something went wrong, please try again", Toast.LENGTH_LONG).show();
                    }
                }else{
                    pd.dismiss();
                    Toast.makeText(mContext,"Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                pd.dismiss();
                t.printStackTrace();
            }
        });
    }
}
