/*
 * Lets the signed-in member view and edit their profile, their spouse's details, their photos and
 * a growing list of children. onCreate binds the form and starts GetMemberDetails, which fills the
 * fields and builds one name/date row pair per child inside topLinearLayout. The update button
 * reads the form into request beans and starts two independent Retrofit calls: UpdateImages
 * uploads any picked photos, and updateProfile sends the text and children data. allEds and
 * alleditdob are parallel lists, so index i in both always belongs to the same child row. Every
 * date field shows and parses the dd/MM/yyyy format.
 */
package com.cyralin.rsvp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.Fragments.DatePickerFragment;
import com.cyralin.rsvp.GetProfile.GetProfileRequest;
import com.cyralin.rsvp.GetProfile.GetProfileResponse;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileImageResponse;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileRequest;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileResponse;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.ImagePicker;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two progress dialogs are shared by the load, upload and save calls, and each callback dismisses
 * one of them. Child rows are created in code rather than in the layout file, so their widgets are
 * reachable only through the allEds and alleditdob lists.
 */
public class EditProfileActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used wherever a Context is needed for dialogs, toasts,
     * views, Picasso and SharedPreferences.
     */
    private Context mcontext;
    EditText editTextName;
    LinearLayout topLinearLayout;
    Toolbar toolbar;
    ImageView backbtn;
    /**
     * Checked before network calls; when offline, a toast is shown instead of the progress dialog.
     */
    private ConnectionDetector cd;
    /**
     * Shown and dismissed by the image upload and the profile save.
     */
    private ProgressDialog pd;
    /**
     * Shown while the profile loads and when the update button is pressed; dismissed by the load
     * callbacks and by the image upload response.
     */
    private ProgressDialog pd_update_profile;
    ImageView profile_pic,spouse_pic,plus_btn,camera_pic;
    NestedScrollView nested_scollview;
    EditText et_first_name,et_last_name,et_occupation,et_telephone,et_mobile,from_email,et_address1,et_address2,et_address3,dob,anniversary_date,spouse_name,spouse_dob,spouse_email,spouse_mob_no;
    Button update_btn;
    /**
     * Number of the last child row, used in the "Child's Name (n)" labels and as the view id and
     * tag of rows added by plus_btn. After loading two children it is 2, so the next plus click
     * makes row 3.
     */
    int childno=0;
    /**
     * Children returned by the profile load; it only feeds the rows built in GetMemberDetails.
     */
    ArrayList<GetProfileResponse.ResponseDataBean.ChildrenListBean> childern_arraylist;
    /**
     * Filled from the child rows on each update click and cleared in every updateProfile callback,
     * so one save never resends the children of the previous one.
     */
    ArrayList<UpdateProfileRequest.ChildrenDataBean> child_data_arraylist;
    /**
     * Child name fields in the order the rows were added; the update loop pairs entry i with
     * alleditdob entry i.
     */
    List<EditText> allEds;
    /**
     * Child date-of-birth fields, kept at the same size and order as allEds because each row adds
     * one entry to both.
     */
    List<EditText> alleditdob;
    EditText editdob;
    /**
     * userid comes from SharedPreferences. editextid holds, as a string, the tag of the child date
     * field that was clicked last; the ondate callback uses it to find which field receives the
     * picked date.
     */
    String userid,editextid;
    UpdateProfileRequest.BasicDataBean basic_data;
    UpdateProfileRequest.ProfileDataBean profile_data;
    /**
     * Image files picked in onActivityResult. They stay null until a pick succeeds and go back to
     * null when a pick is cancelled, and UpdateImages uploads only the ones that are non-null.
     */
    File profile_pic_file,spouse_pic_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialogs and ConnectionDetector are created before setContentView because
        // the profile load started further down already uses them.
        super.onCreate(savedInstanceState);
        mcontext=this;
        pd = new ProgressDialog(mcontext);
        pd_update_profile = new ProgressDialog(mcontext);
        pd.setCancelable(true);
        pd_update_profile.setCancelable(true);
        cd = new ConnectionDetector(mcontext);
        setContentView(R.layout.activity_edit_profile);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Asks at start-up for whichever of camera, read storage and write storage is missing. The
        // boolean it returns is ignored here, and the image clicks check the permissions again
        // themselves.
        requestPermission();

        backbtn =(ImageView)toolbar.findViewById(R.id.backbtn);

        nested_scollview=(NestedScrollView)findViewById(R.id.nested_scollview);
        camera_pic=(ImageView)findViewById(R.id.camera_pic);
        profile_pic=(ImageView)findViewById(R.id.profile_pic);
        plus_btn=(ImageView)findViewById(R.id.plus_btn);
        spouse_pic=(ImageView)findViewById(R.id.spouse_pic);
        et_first_name=(EditText)findViewById(R.id.et_first_name);
        et_last_name=(EditText)findViewById(R.id.et_last_name);
        et_occupation=(EditText)findViewById(R.id.et_occupation);
        et_telephone=(EditText)findViewById(R.id.et_telephone);
        et_mobile=(EditText)findViewById(R.id.et_mobile);
        from_email=(EditText)findViewById(R.id.from_email);
        et_address1=(EditText)findViewById(R.id.et_address1);
        et_address2=(EditText)findViewById(R.id.et_address2);
        et_address3=(EditText)findViewById(R.id.et_address3);
        dob=(EditText)findViewById(R.id.dob);
        anniversary_date=(EditText)findViewById(R.id.anniversary_date);
        spouse_name=(EditText)findViewById(R.id.spouse_name);
        spouse_dob=(EditText)findViewById(R.id.spouse_dob);
        spouse_email=(EditText)findViewById(R.id.spouse_email);
        spouse_mob_no=(EditText)findViewById(R.id.spouse_mob_no);


        update_btn=(Button)findViewById(R.id.update_btn);
        childern_arraylist=new ArrayList<>();
        child_data_arraylist=new ArrayList<>();
        // A vertical container built in code for the child rows. Both GetMemberDetails and
        // plus_btn append to it, but it is attached to nested_scollview only inside the successful
        // profile load.
        topLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams linerparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linerparms.setMargins(0, 0, 0, 100);
        topLinearLayout.setBackgroundColor(getResources().getColor(R.color.addchildlayout_color));
        topLinearLayout.setLayoutParams(linerparms);
        topLinearLayout.setOrientation(LinearLayout.VERTICAL);
        allEds = new ArrayList<EditText>();
        alleditdob = new ArrayList<EditText>();
        // Falls back to an empty string when no "userid" has been stored, and that value is then
        // sent in every request.
        userid= SharedPrefHelper.getSharedPreferencesString(mcontext,"userid","");

        // The profile is loaded only when a connection is detected; otherwise the form stays empty
        // and no child rows are built.
        if (cd.isConnectingToInternet()) {
            GetMemberDetails(userid);
        } else {
            Toast.makeText(mcontext,
                    "No Internet Connection", Toast.LENGTH_LONG)
                    .show();
        }

        // Opens RsvpHome with PushRecived set to "0" and finishes this screen, the same as
        // onBackPressed.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EditProfileActivity.this, RsvpHome.class);
                i.putExtra("PushRecived", "0");
                startActivity(i);
                finish();
            }
        });

        profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When any of the three permissions is missing, the click does nothing and gives
                // no message.
                if(  isAllPermissionsAllowed())
                {
                    // Result code PICK_IMAGE_ID sends the picked image to profile_pic and
                    // profile_pic_file.
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(EditProfileActivity.this);
                    startActivityForResult(chooseImageIntent, PICK_IMAGE_ID);
                }

            }
        });
        camera_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isAllPermissionsAllowed())
                {
                    // Result code PICK_IMAGE_ID_CAMERA sends the picked image to spouse_pic and
                    // spouse_pic_file in onActivityResult, even though the click comes from
                    // camera_pic.
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(EditProfileActivity.this);
                    startActivityForResult(chooseImageIntent, PICK_IMAGE_ID_CAMERA);

                }


            }
        });


        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh beans are built on each click from whatever the fields hold at that
                // moment, empty strings included.
                basic_data=new UpdateProfileRequest.BasicDataBean(et_first_name.getText().toString(),et_last_name.getText().toString(),from_email.getText().toString());
                profile_data=new UpdateProfileRequest.ProfileDataBean(et_occupation.getText().toString(),et_address1.getText().toString(),et_address2.getText().toString(),et_address3.getText().toString(),et_telephone.getText().toString(),et_mobile.getText().toString(),spouse_name.getText().toString(),dob.getText().toString(),spouse_dob.getText().toString(),spouse_email.getText().toString(),spouse_mob_no.getText().toString(),anniversary_date.getText().toString());

                // Shown before either request starts; the image upload response dismisses it.
                pd_update_profile.setMessage("Please Wait...");
                pd_update_profile.show();

                // Starts the photo upload asynchronously, so it runs alongside the profile save
                // below and the two responses may arrive in either order.
                UpdateImages();

                // Walks the name and date lists by the same index, which only works because every
                // child row adds exactly one entry to each list.
                if (!allEds.isEmpty()) {
                    for (int i = 0; i < allEds.size(); i++) {
                        final String chname = allEds.get(i).getText().toString();
                        final String dob = alleditdob.get(i).getText().toString();

                        // Rows with an empty name are left out whatever their date holds. For
                        // names ["Ann", ""] only Ann and her date are sent.
                        if (!chname.equalsIgnoreCase("")) {

                            child_data_arraylist.add(new UpdateProfileRequest.ChildrenDataBean(chname, dob));
                        }

                    }
                }

                // Sends the text fields and the children collected above; the list is cleared when
                // this call returns or fails.
                updateProfile(userid,basic_data,profile_data,child_data_arraylist);


            }
        });

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception, such as a stored date that does not split into three numeric
                // parts, is printed and no picker opens.
                try {
                    ShowMemberDatePicker(dob.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anniversary_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ShowAniversaryDatePicker(anniversary_date.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        spouse_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ShowSpouseDobDatePicker(spouse_dob.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // Appends a new empty child row with a name field and a read-only date field. The row is
        // placed in topLinearLayout, so it appears only while that container is attached to the
        // scroll view.
        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("====>>>"+childno);


                // Incremented before use, so the first added row on an empty profile is number 1,
                // matching the numbering of loaded rows.
                childno++;

                TextView textView=new TextView(EditProfileActivity.this);
                LinearLayout.LayoutParams textparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textparms.setMargins(20, 10, 20, 10);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setTextSize(18);
                textView.setLayoutParams(textparms);
                textView.setText("Child's Name (" + childno + ")");
                topLinearLayout.addView(textView);

                EditText editTextName = new EditText(mcontext);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parms.setMargins(20, 10, 20, 10);
                editTextName.setBackgroundResource(R.drawable.background_rectangle_black_border);
                editTextName.setTextColor(getResources().getColor(R.color.colorAccent));
                editTextName.setPadding(15, 15, 15, 15);
                // Added to allEds at the same point where its date field is added to alleditdob,
                // which keeps the two lists aligned by index.
                allEds.add(editTextName);

                editTextName.setTextSize(16);
                // Moves focus to the new name field so the user can type straight away.
                editTextName.requestFocus();

                editTextName.setLayoutParams(parms);

                topLinearLayout.addView(editTextName);



                TextView textViewdob=new TextView(EditProfileActivity.this);
                LinearLayout.LayoutParams textdobparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textdobparms.setMargins(20, 10, 20, 10);
                textViewdob.setTextColor(getResources().getColor(R.color.colorAccent));
                textViewdob.setTextSize(18);
                textViewdob.setLayoutParams(textdobparms);
                textViewdob.setText("Child's Date of Birth (" + childno + ")");
                topLinearLayout.addView(textViewdob);



                 // Shadows the editdob field of the same name, so each row keeps its own local
                 // field.
                 EditText editdob = new EditText(mcontext);
                LinearLayout.LayoutParams child_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                child_parms.setMargins(20, 10, 20, 10);
                alleditdob.add(editdob);
                // Not focusable and no cursor, so tapping only opens the date picker and the
                // keyboard never edits the value.
                editdob.setCursorVisible(false);
                editdob.setFocusable(false);
                editdob.setBackgroundResource(R.drawable.background_rectangle_black_border);
                editdob.setTextColor(getResources().getColor(R.color.colorAccent));
                editdob.setPadding(15, 15, 15, 15);
                editdob.setTextSize(16);
                // The id and the tag both equal the row number. The click handler reads the tag
                // and subtracts one to index alleditdob, and ondate later finds the field by the
                // same number as its id. For row 3 the tag is 3, the list index is 2 and the id is
                // 3.
                editdob.setId(childno);
                editdob.setTag(childno);
                editdob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editextid=view.getTag().toString();
                        System.out.println("=============>>>>>>>>>>editextid"+editextid);

                        try {
                            // Exceptions from parsing the existing date are swallowed, so a bad
                            // value simply means no picker opens.
                            showDatePicker(alleditdob.get(Integer.parseInt(editextid)-1).getText().toString());
                        } catch (Exception e) {
                        }
                    }
                });
                editdob.setLayoutParams(child_parms);

                topLinearLayout.addView(editdob);

            }
        });



    }

    /**
     * Uploads the member photo and the spouse photo as one multipart request keyed by member id.
     * Each image part is left null when no file has been picked for it. The response dismisses
     * pd_update_profile, and a failure dismisses it and pd.
     */
    public void UpdateImages()
    {
        // The member id is sent as a plain text part next to the image parts.
        RequestBody member_id = RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(userid));
        MultipartBody.Part user_profile_image = null;
        MultipartBody.Part spouse_profile_image = null;

        // The file from the last successful pick is sent under the form field "member_image" with
        // its own file name.
        if (profile_pic_file!= null) {
            Log.e("file path", "callprofilepic_file: " + profile_pic_file.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), profile_pic_file);
            user_profile_image = MultipartBody.Part.createFormData("member_image", profile_pic_file.getName(), requestFile);
        }
        else
        {
            System.out.println("============>>>>>>>profile_picis null");
        }

        if (spouse_pic_file!= null) {
            Log.e("file path", "callspouse_pic_file: " + spouse_pic_file.getPath());

            // The spouse file is sent under the form field "spouse_image".
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), spouse_pic_file);
            spouse_profile_image = MultipartBody.Part.createFormData("spouse_image", spouse_pic_file.getName(), requestFile1);
        } else
            {
            System.out.println("============>>>>>>>spouse pic is  null");
        }



         pd.setMessage("Please Wait...");
        pd.show();

        // The request is enqueued on every update click, even when neither photo has been picked.
        Call<UpdateProfileImageResponse> profile_update_responseCall = RestHandler.getApiService().ProfileUpdateResponseCall(member_id, user_profile_image, spouse_profile_image);
        profile_update_responseCall.enqueue(new Callback<UpdateProfileImageResponse>() {

            @Override
            public void onResponse(Call<UpdateProfileImageResponse> call, Response<UpdateProfileImageResponse> response) {
                // This logs before isSuccessful is checked, so the body may be null here.
                Log.e("Response",String.valueOf(response.body())+response.code());
                if (response.isSuccessful()) {

                    Log.e("Response",response.body().toString());

                    // Response code 1 and any other code are handled the same way; both only
                    // dismiss the dialog.
                    if(response.body().getResponseCode()==1)
                    {
                        pd_update_profile.dismiss();
                    }
                    else
                    {
                        pd_update_profile.dismiss();
                    }
                }
                else
                {
                    pd_update_profile.dismiss();
                    Toast.makeText(mcontext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileImageResponse> call, Throwable t) {
             // A network failure prints the error and dismisses both dialogs.
             t.printStackTrace();
                pd.dismiss();
                pd_update_profile.dismiss();
            }
        });

    }


    /**
     * Posts the member's text fields and children list as a single request. The list reference
     * passed in is the shared field, so clearing it in the callbacks empties child_data_arraylist
     * ready for the next click.
     */
    private void updateProfile(String userid, UpdateProfileRequest.BasicDataBean basic_data, UpdateProfileRequest.ProfileDataBean profile_data, final ArrayList<UpdateProfileRequest.ChildrenDataBean> child_data_arraylist)
    {
        // The request wraps userid and the three beans exactly as the update click built them.
        final UpdateProfileRequest updateProfileRequest=new UpdateProfileRequest(userid,basic_data,profile_data,child_data_arraylist);
        Call<UpdateProfileResponse> updateProfileResponseCall = RestHandler.getApiService().UpdateMemberProfile(updateProfileRequest);
        // The call is created before this check and enqueued either way; being offline only swaps
        // the progress dialog for a toast.
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        } else {
            Toast.makeText(mcontext,
                    "No Internet Connection", Toast.LENGTH_LONG)
                    .show();
        }

        updateProfileResponseCall.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                // A non-successful HTTP status dismisses pd and clears the children list, as a
                // failure does.
                if (response.isSuccessful()) {
                    try {

                        // Both response codes dismiss the dialog and clear the list, so the code
                        // value has no effect on the screen.
                        if(response.body().getResponseCode()==1)
                        {
                            pd.dismiss();
                            child_data_arraylist.clear();
                        }
                        else
                        {
                            pd.dismiss();
                            child_data_arraylist.clear();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    pd.dismiss();
                    child_data_arraylist.clear();
                    Toast.makeText(mcontext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                //response not arrived
                pd.dismiss();
                // Clearing the list here too means a failed save does not carry its children over
                // into the next save.
                child_data_arraylist.clear();
                t.printStackTrace();
            }
        });
    }


    /**
     * Loads the profile for member_id and fills every field from the response. For each returned
     * child it appends a labelled name field and a read-only date field to topLinearLayout, and
     * then attaches topLinearLayout to nested_scollview. Any exception inside the success path is
     * caught and printed.
     */
    private void GetMemberDetails(String member_id) {
        final GetProfileRequest getProfileRequest=new GetProfileRequest(member_id);
        Call<GetProfileResponse> getProfileResponseCall = RestHandler.getApiService().GetProfile(getProfileRequest);
        // As in updateProfile, the call is enqueued whether or not a connection is detected.
        if (cd.isConnectingToInternet()) {
            pd_update_profile.setMessage("Please Wait...");
            pd_update_profile.show();
        } else {
            Toast.makeText(mcontext,
                    "No Internet Connection", Toast.LENGTH_LONG)
                    .show();
        }

        getProfileResponseCall.enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                if (response.isSuccessful()) {
                    try {

                        // Only response code 1 fills the form; any other code just dismisses the
                        // dialog.
                        if(response.body().getResponseCode()==1)
                        {

                            // An empty picture name shows the logo drawable. Otherwise the image
                            // URL is the server's picture path followed by the file name, loaded
                            // by Picasso.
                            if(response.body().getResponseData().getMember_pic().equalsIgnoreCase(""))
                            {
                                profile_pic.setImageResource(R.drawable.logo);
                             }
                            else
                                {
                                Picasso.with(mcontext)
                                        .load(response.body().getMember_profile_pic_path()+response.body().getResponseData().getMember_pic())
                                        .into(profile_pic);

                                    // Only the member photo gets the circle background; the spouse
                                    // photo does not.
                                    profile_pic.setBackground(getResources().getDrawable(R.drawable.circle));
                            }

                            if(response.body().getResponseData().getSpouse_pic().equalsIgnoreCase(""))
                            {
                                spouse_pic.setImageResource(R.drawable.logo);
                            }
                            else
                                {
                                Picasso.with(mcontext)
                                        .load(response.body().getMember_profile_pic_path()+response.body().getResponseData().getSpouse_pic())
                                        .into(spouse_pic);
                            }

                            et_first_name.setText( response.body().getResponseData().getUser_fname());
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

                            // Children are appended rather than replacing the list, so calling
                            // this a second time would add the same children again.
                            childern_arraylist.addAll(response.body().getResponseData().getChildren_list());
                            for(int i=0;i<childern_arraylist.size();i++)
                            {
                                TextView textView=new TextView(EditProfileActivity.this);
                                LinearLayout.LayoutParams textparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textparms.setMargins(20, 10, 20, 10);
                                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                                textView.setTextSize(18);
                                textView.setLayoutParams(textparms);
                                // childno ends as the number of loaded children, and plus_btn
                                // continues the numbering from there.
                                childno=i+1;
                                textView.setText("Child's Name (" + childno + ")");
                                topLinearLayout.addView(textView);

                                EditText editTextName = new EditText(mcontext);
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                parms.setMargins(20, 10, 20, 10);
                                editTextName.setBackgroundResource(R.drawable.background_rectangle_black_border);
                                editTextName.setTextColor(getResources().getColor(R.color.colorAccent));
                                editTextName.setPadding(15, 15, 15, 15);
                                editTextName.setTextSize(16);
                                allEds.add(editTextName);

                                editTextName.setLayoutParams(parms);
                                // The name field is filled from the server value, and its index in
                                // allEds equals i.
                                editTextName.setText( childern_arraylist.get(i).getChild_name());
                                topLinearLayout.addView(editTextName);



                                TextView textViewdob=new TextView(EditProfileActivity.this);
                                LinearLayout.LayoutParams textdobparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textdobparms.setMargins(20, 10, 20, 10);
                                textViewdob.setTextColor(getResources().getColor(R.color.colorAccent));
                                textViewdob.setTextSize(18);
                                textViewdob.setLayoutParams(textdobparms);
                                textViewdob.setText("Child's Date of Birth (" + (i+1) + ")");
                                topLinearLayout.addView(textViewdob);



                                // This field is added to alleditdob at index i, the same index as
                                // its name field in allEds.
                                EditText editdob = new EditText(mcontext);
                                LinearLayout.LayoutParams child_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                child_parms.setMargins(20, 10, 20, 10);
                                editdob.setBackgroundResource(R.drawable.background_rectangle_black_border);
                                editdob.setTextColor(getResources().getColor(R.color.colorAccent));
                                alleditdob.add(editdob);
                                editdob.setCursorVisible(false);
                                editdob.setFocusable(false);
                                editdob.setPadding(15, 15, 15, 15);
                                editdob.setTextSize(16);
                                editdob.setLayoutParams(child_parms);
                                editdob.setText(childern_arraylist.get(i).getChild_dob());

                                // Loaded rows use the zero-based i as both id and tag, so the
                                // click handler indexes alleditdob with the tag directly, without
                                // subtracting one. Row 1 has tag 0 and list index 0.
                                editdob.setId(i);
                                editdob.setTag(i);
                                editdob.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        editextid=view.getTag().toString();
                                        System.out.println("=============>>>>>>>>>>editextid"+editextid);

                                        // As for added rows, a stored date that is not in
                                        // dd/MM/yyyy form means no picker opens.
                                        try {
                                            showDatePicker(alleditdob.get(Integer.parseInt(editextid)).getText().toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                topLinearLayout.addView(editdob);

                            }

                            // This is the only place where the child container is attached to the
                            // screen, and it runs after all loaded rows have been appended.
                            nested_scollview.addView(topLinearLayout);

                            // The load dialog is dismissed only after the fields and rows are
                            // built.
                            pd_update_profile.dismiss();
                        }
                        else
                        {
                            pd_update_profile.dismiss();

                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    pd_update_profile.dismiss();
                    Toast.makeText(mcontext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                  //response not arrived
                pd_update_profile.dismiss();
                // A network failure leaves the form empty and topLinearLayout unattached.
                t.printStackTrace();
            }
        });
    }

    /***** Member Dob *****/
    DatePickerDialog.OnDateSetListener member_dob_date = new DatePickerDialog.OnDateSetListener() {
        // Writes the picked date into the member's date-of-birth field.
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            // Clearing the calendar first drops the milliseconds left over from getInstance, so
            // only the picked date and midnight remain. Picking year 1990, monthOfYear 11 and day
            // 25 gives "25/12/1990".
            cal.setTimeInMillis(0);
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            String df_medium_uk_str = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
            dob.setText(df_medium_uk_str);

        }
    };

    /**
     * Opens the date picker at the date already in the field or, when the field is empty, at
     * today. A value such as "25/12/1990" splits into day 25, month 12 and year 1990, and the
     * month is stored as 11 because Calendar months start at zero.
     */
    private void ShowMemberDatePicker(String predefind_date) {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();

        Bundle args = new Bundle();
        if (predefind_date.equalsIgnoreCase("")) {
            args.putInt("year", calender.get(Calendar.YEAR));
            args.putInt("month", calender.get(Calendar.MONTH));
            args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        } else {
            // The text must have three slash-separated numeric parts; anything else throws, and
            // the caller catches the exception.
            String[] pre_date = predefind_date.split("/");
            args.putInt("year", Integer.valueOf(pre_date[2]));
            args.putInt("month", Integer.valueOf(pre_date[1]) - 1);
            args.putInt("day", Integer.valueOf(pre_date[0]));
        }
        date.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The callback decides which field receives the result, so each of the four pickers
        // differs only in the listener it passes here.
        date.setCallBack(member_dob_date);
        date.show(fragmentTransaction, "Date Picker");
    }


    /***** For Aniversary Date *****/
    DatePickerDialog.OnDateSetListener member_aniversary_date = new DatePickerDialog.OnDateSetListener() {
        // Same formatting as member_dob_date, but the result goes into anniversary_date.
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {


            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            String df_medium_uk_str = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
            anniversary_date.setText(df_medium_uk_str);

        }
    };
    /**
     * Same argument building as ShowMemberDatePicker, wired to the anniversary listener.
     */
    private void ShowAniversaryDatePicker(String predefind_date) {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();

        Bundle args = new Bundle();
        if (predefind_date.equalsIgnoreCase("")) {
            args.putInt("year", calender.get(Calendar.YEAR));
            args.putInt("month", calender.get(Calendar.MONTH));
            args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        } else {
            String[] pre_date = predefind_date.split("/");
            args.putInt("year", Integer.valueOf(pre_date[2]));
            args.putInt("month", Integer.valueOf(pre_date[1]) - 1);
            args.putInt("day", Integer.valueOf(pre_date[0]));
        }
        date.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        date.setCallBack(member_aniversary_date);
        date.show(fragmentTransaction, "Date Picker");
    }

    /***** Spouse Dob *****/
    DatePickerDialog.OnDateSetListener spouse_dob_date = new DatePickerDialog.OnDateSetListener() {
        // Same formatting as member_dob_date, but the result goes into spouse_dob.
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {


            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            String df_medium_uk_str = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
            spouse_dob.setText(df_medium_uk_str);

        }
    };
    /**
     * Same argument building as ShowMemberDatePicker, wired to the spouse date-of-birth listener.
     */
    private void ShowSpouseDobDatePicker(String predefind_date) {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();

        Bundle args = new Bundle();
        if (predefind_date.equalsIgnoreCase("")) {
            args.putInt("year", calender.get(Calendar.YEAR));
            args.putInt("month", calender.get(Calendar.MONTH));
            args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        } else {
            String[] pre_date = predefind_date.split("/");
            args.putInt("year", Integer.valueOf(pre_date[2]));
            args.putInt("month", Integer.valueOf(pre_date[1]) - 1);
            args.putInt("day", Integer.valueOf(pre_date[0]));
        }
        date.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        date.setCallBack(spouse_dob_date);
        date.show(fragmentTransaction, "Date Picker");
    }



    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        // Shared by every child date field. It finds the target field by treating editextid, the
        // tag of the last clicked field, as a view id, and then writes the formatted date there.
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            String df_medium_uk_str = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
            System.out.println("=============>>>>>>>>>>editextid_+++++++++++++++" + editextid);
            // The lookup depends on each child date field having the same number as its id and its
            // tag, which both row builders set.
            EditText child_dob = (EditText) findViewById(Integer.parseInt(editextid));
            child_dob.setText(df_medium_uk_str);

        }
    } ;
    /**
     * Child version of the date picker: it starts from the clicked field's current value or from
     * today, and sends the result to ondate.
     */
    private void showDatePicker(String predefind_date) {

        DatePickerFragment date = new DatePickerFragment();
        /***
         * Set Up Current Date Into dialog
         ***/
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        if (predefind_date.equalsIgnoreCase("")) {
            args.putInt("year", calender.get(Calendar.YEAR));
            args.putInt("month", calender.get(Calendar.MONTH));
            args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        } else {
            String[] pre_date = predefind_date.split("/");
            args.putInt("year", Integer.valueOf(pre_date[2]));
            args.putInt("month", Integer.valueOf(pre_date[1]) - 1);
            args.putInt("day", Integer.valueOf(pre_date[0]));
        }
        /***** Set Call back to capture selected date ******/
        date.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        date.setCallBack(ondate);
        date.show(fragmentTransaction, "Date Picker");
    }

    /**
     * Request code passed with the permission request made in requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;


    /**
     * True only when camera, read storage and write storage are all granted; the two image clicks
     * require this before opening the picker.
     */
    private boolean isAllPermissionsAllowed() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storageReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storageWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storageReadPermission == PackageManager.PERMISSION_GRANTED
                && storageWritePermission == PackageManager.PERMISSION_GRANTED
                && permissionCAMERA == PackageManager.PERMISSION_GRANTED;

    }


    /**
     * Distinct request codes that let onActivityResult tell which photo view a picked image
     * belongs to.
     */
    private static final int PICK_IMAGE_ID = 200;
    private static final int PICK_IMAGE_ID_CAMERA = 201;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is passed to the superclass so that results meant for fragments
        // or other callers still reach them.
        switch (requestCode) {
            case PICK_IMAGE_ID: {
                try {
                 // On success the bitmap is shown straight away and the file is kept for the next
                 // UpdateImages call.
                 if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                      profile_pic_file=ImagePicker.getImageFileFromResult(this, resultCode, data);
                     profile_pic.setImageBitmap(bitmap);
                  } else {

                      // A cancelled or failed pick drops any earlier pick, so the next update
                      // sends no member image.
                      profile_pic_file=null;
                  }
             } catch (Exception e) {
             e.printStackTrace();
          }
                break;
            }

            // Results for PICK_IMAGE_ID_CAMERA update only the spouse photo and spouse file.
            case PICK_IMAGE_ID_CAMERA:{
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        Bitmap bitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                        spouse_pic_file=ImagePicker.getImageFileFromResult(this, resultCode, data);
                        spouse_pic.setImageBitmap(bitmap);
                    } else {

                        // Cancelling drops any earlier spouse pick as well.
                        spouse_pic_file=null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }


            default: {
                super.onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    /**
     * Collects only the permissions that are not yet granted and asks for all of them in a single
     * system dialog.
     */
    private boolean requestPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storageReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storageWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
        // Returns false when a request had to be made and true when all three permissions were
        // already granted.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }



    @Override
    public void onBackPressed() {
        // Closes the screen and then opens RsvpHome with PushRecived "0", matching the toolbar
        // back button.
        super.onBackPressed();
        Intent i = new Intent(this, RsvpHome.class);

        i.putExtra("PushRecived", "0");
        startActivity(i);
        finish();
    }
}
