/*
 * Shows one event's saved RSVP for the signed-in user and lets them change it: whether they
 * attend, their own meal, optional comments, and any number of named guests, each with a meal.
 * onCreate binds the views and listeners and, when online, requests the event's meal list. Only
 * after that list loads does it request the saved RSVP details, because every meal spinner is
 * filled from the names the first call stores. The details response fills the switches, guest
 * rows, banner and selected meal. It locks the form when the event is less than 24 hours away.
 * Save pairs each guest name with the meal id whose name matches that guest's spinner and posts
 * everything through EditRsvp.
 */
package com.cyralin.rsvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.rsvp.EditingRsvp.EdiitngRsvpResponse;
import com.cyralin.rsvp.EditingRsvp.EditingRsvpRequest;
import com.cyralin.rsvp.MealList.MealListRequest;
import com.cyralin.rsvp.MealList.MealListResponse;
import com.cyralin.rsvp.RsvpDetails.RsvpDetailsRequest;
import com.cyralin.rsvp.RsvpDetails.RsvpDetailsResponse;
import com.cyralin.rsvp.Utility.AlertDialogSingleton;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity whose form state lives in fields shared by the listeners and the three network
 * callbacks, so the callbacks and listeners change one another's behaviour through these fields
 * rather than through return values.
 */
public class ManageRsvpActivity extends AppCompatActivity {


 Toolbar toolbar;
 ImageView back_icon,banner_img;
 private Context mContext;
    private ConnectionDetector cd;
    private ProgressDialog pd;
    /**
     * spinner is the member's own meal picker, backed by memberlist; spinner_mealchoice is the
     * layout's first-guest meal picker, backed by list.
     */
    Spinner spinner, spinner_mealchoice;
    /**
     * Meal names offered to guests. Every guest spinner adapter wraps this same list object, so
     * all guest spinners show the same entries.
     */
    ArrayList<String> list;
    /**
     * Read from shared preferences with "" as the default. It must hold digits, because EditRsvp
     * parses it with Integer.parseInt.
     */
    String userid;
    SwitchCompat like_to_attend, have_guest;
    Button save_btn;
    NestedScrollView nested_manage_scollview;
    TextView title_text, event_date;
    RelativeLayout addplusrelativelayout;
    LinearLayout guest_name_layout, guset_meal_layout,user_spinnerlayout;
    EditText et_guest_name,et_user_add_comments;
    private static final String TAG = "ManageRsvpActivity";
    /**
     * Meal entries from the meal list response, in server order. Index i matches memberlist and
     * the member spinner's position, which is how a position or a selected name is turned into a
     * meal id.
     */
    ArrayList<MealListResponse.ResponseDataBean> memberspinnerlist;
    /**
     * Second copy of the same meal entries. It is used to build list and to look for meal id "14",
     * and it is never shortened.
     */
    ArrayList<MealListResponse.ResponseDataBean> spinnerlist;
    /**
     * One meal name per entry of memberspinnerlist, in the same order; the member's own spinner
     * shows these.
     */
    ArrayList<String> memberlist;
    /**
     * Number shown in the "Additional Guest-N" labels. The plus button increments it, and the
     * details loader sets it to the last saved guest's index.
     */
    int guestno = 0;
    /**
     * Container for the generated guest rows. It is built once in onCreate and attached to or
     * detached from the scroll view by the have_guest switch, so rows survive toggling.
     */
    LinearLayout topLinearLayout;
    /**
     * Id string of the member's chosen meal, set by the member spinner listener. Save sets it to
     * "0" when not attending. EditRsvp parses it as an int.
     */
    String member_meal_id = "";
    /**
     * Guests returned by the details call. Entry 0 fills the static name field and meal spinner;
     * entries 1 and up get generated rows.
     */
    ArrayList<RsvpDetailsResponse.ResponseDataBean.GuestsBean> saved_guest_arraylist;
    /**
     * Holds only the adapter of the most recently generated guest spinner; each new row replaces
     * the reference.
     */
    ArrayAdapter<String> spinnermealArrayAdapter;
    String event_id,event_date_new;
    /**
     * Guest payload for the save request. It is rebuilt from the form on each save and emptied
     * whenever guests are not sent.
     */
    ArrayList<EditingRsvpRequest.GuestsBean> guest_arraylist;
    ImageView plus_btn;
    /**
     * Parallel to allspinnerGuestMeal: index i pairs guest i's name box with its meal spinner. The
     * static pair is added at index 0 by the have_guest listener the first time it sees these
     * lists empty.
     */
    List<EditText> allEdittextGuest;
    List<Spinner> allspinnerGuestMeal;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The product fits in an int before it widens to long.
     */
    long twentyfourhours =24*60*60*1000;
    /**
     * Comments sent with every save. It is only refreshed from the text box while that box is
     * shown, so otherwise the last value read, or "", is sent.
     */
    String user_add_comments ="";


    /**
     * Binds views, builds the guest container, installs the switch, plus and save listeners, then
     * starts the meal list load that drives the rest of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_rsvp);

        // The launching intent must carry an "Event_id" extra. The value is passed to both
        // requests and parsed as an int on save.
        event_id = getIntent().getExtras().getString("Event_id");
        mContext = this;
        pd = new ProgressDialog(mContext);
        // Not cancelable, so the user waits until a network callback dismisses it.
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        cd = new ConnectionDetector(mContext);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        userid = SharedPrefHelper.getSharedPreferencesString(mContext, "userid", "");
        back_icon = (ImageView) toolbar.findViewById(R.id.back_icon);
        save_btn = (Button) findViewById(R.id.save_btn);
        spinner = (Spinner) findViewById(R.id.spinner);
        nested_manage_scollview = (NestedScrollView) findViewById(R.id.nested_manage_scollview);
        spinner_mealchoice = (Spinner) findViewById(R.id.spinner_mealchoice);
        like_to_attend = (SwitchCompat) findViewById(R.id.like_to_attend);
        have_guest = (SwitchCompat) findViewById(R.id.have_guest);
        title_text = (TextView) findViewById(R.id.title_text);
        event_date = (TextView) findViewById(R.id.event_date);
        addplusrelativelayout = (RelativeLayout) findViewById(R.id.addplusrelativelayout);
        guest_name_layout = (LinearLayout) findViewById(R.id.guest_name_layout);
        guset_meal_layout = (LinearLayout) findViewById(R.id.guset_meal_layout);
        user_spinnerlayout = (LinearLayout) findViewById(R.id.user_spinnerlayout);
        banner_img = (ImageView) findViewById(R.id.banner_img);
        plus_btn = (ImageView) findViewById(R.id.plus_btn);
        et_guest_name = (EditText) findViewById(R.id.et_guest_name);
        et_user_add_comments = (EditText) findViewById(R.id.et_user_add_comments);
        memberlist = new ArrayList<>();
        list = new ArrayList<>();
        memberspinnerlist = new ArrayList<>();
        spinnerlist = new ArrayList<>();
        saved_guest_arraylist = new ArrayList<>();
        guest_arraylist = new ArrayList<>();
        allEdittextGuest = new ArrayList<>();
        allspinnerGuestMeal = new ArrayList<>();
        // The guest container is created here rather than in the layout, with a 100 px bottom
        // margin and vertical stacking of label, name box and spinner rows.
        topLinearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linerparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linerparms.setMargins(0, 0, 0, 100);
        topLinearLayout.setBackgroundColor(getResources().getColor(R.color.addchildlayout_color));
        topLinearLayout.setLayoutParams(linerparms);
        topLinearLayout.setOrientation(LinearLayout.VERTICAL);

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the meal list is fetched here; its success callback chains the details request.
        // When offline, neither call is made and the form stays empty.
        if (cd.isConnectingToInternet()) {
            GetMealsDropdown(event_id);

        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Adds one guest row: a label, a name box, and a bordered meal spinner. The name box and
        // spinner are appended to the two parallel lists together, so they share an index.
        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Incremented before the label is built. With no saved extra guests, the first
                // click shows "Additional Guest-1"; after two saved extras it shows "Additional
                // Guest-3".
                guestno += 1;
                TextView textView = new TextView(ManageRsvpActivity.this);
                LinearLayout.LayoutParams textparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textparms.setMargins(20, 10, 20, 10);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setTextSize(16f);
                textView.setLayoutParams(textparms);
                textView.setText("Additional Guest-" + guestno);
                topLinearLayout.addView(textView);

                System.out.println("====>>>>>>>>>>>>>>plus_btn" + guestno);
                EditText editTextName = new EditText(mContext);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parms.setMargins(30, 10, 30, 10);
                editTextName.setBackgroundResource(R.drawable.background_rectangle_black_border);
                editTextName.setTextColor(getResources().getColor(R.color.colorAccent));
                editTextName.setPadding(20, 20, 20, 20);
                editTextName.setTextSize(14f);
                editTextName.setHint("Guest Name");
                editTextName.requestFocus();
                allEdittextGuest.add(editTextName);
                editTextName.setLayoutParams(parms);
                topLinearLayout.addView(editTextName);


                LinearLayout spinnerLinearLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams spinnerlinearparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                spinnerlinearparms.setMargins(30, 15, 30, 15);
                spinnerLinearLayout.setBackgroundResource(R.drawable.background_rectangle_black_border);
                spinnerLinearLayout.setLayoutParams(spinnerlinearparms);
                topLinearLayout.addView(spinnerLinearLayout);

                final FrameLayout spinnerFrameLayout = new FrameLayout(mContext);
                LinearLayout.LayoutParams spinnerparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                spinnerFrameLayout.setLayoutParams(spinnerparms);
                spinnerLinearLayout.addView(spinnerFrameLayout);



                Spinner mealspinner = new Spinner(mContext);
                LinearLayout.LayoutParams spinner_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mealspinner.setPadding(10, 10, 10, 10);
                allspinnerGuestMeal.add(mealspinner);
                mealspinner.setLayoutParams(spinner_parms);
                // The adapter wraps the shared list rather than a copy, so this spinner offers
                // exactly the guest meal names loaded by GetMealsDropdown.
                spinnermealArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, list);
                spinnermealArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mealspinner.setAdapter(spinnermealArrayAdapter);
                 // The listener does nothing; save reads the choice later through getSelectedItem.
                 mealspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                     @Override
                     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     }

                     @Override
                     public void onNothingSelected(AdapterView<?> parent) {

                     }
                 });
                spinnerFrameLayout.addView(mealspinner);
            }
        });

         // Checking shows the member's meal picker and enables the guest switch. Unchecking tears
         // down guests and comments and disables the guest switch, so guests can only exist while
         // attending.
         like_to_attend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (isChecked) {
                     user_spinnerlayout.setVisibility(View.VISIBLE);
                     have_guest.setEnabled(true);
                 } else {
                     // Unchecking a checked switch fires the have_guest listener, which detaches
                     // the guest container and hides the guest sections before the rest of this
                     // branch runs.
                     have_guest.setChecked(false);
                     guest_arraylist.clear();
                     user_spinnerlayout.setVisibility(View.GONE);
                     et_user_add_comments.setVisibility(View.GONE);
                     have_guest.setEnabled(false);
                 }
             }
         });

        // Checking forces attendance on, shows the guest sections, registers the static
        // first-guest pair once, pre-fills it from the saved entry 0, and attaches the container.
        // Unchecking detaches and hides it but keeps the rows and their list entries.
        have_guest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    System.out.println("===>>>>haveguest true===>>>>");

                    // When attendance was off, this fires the like_to_attend listener, which shows
                    // the member meal picker and enables this switch.
                    like_to_attend.setChecked(true);
                    addplusrelativelayout.setVisibility(View.VISIBLE);
                    guest_name_layout.setVisibility(View.VISIBLE);
                    guset_meal_layout.setVisibility(View.VISIBLE);

                    topLinearLayout.setVisibility(LinearLayout.VISIBLE);
                    // Guarded so repeated toggles do not register the static pair again; it stays
                    // at index 0 ahead of any generated rows.
                    if(allEdittextGuest.isEmpty())
                    {
                        allEdittextGuest.add(et_guest_name);
                        allspinnerGuestMeal.add(spinner_mealchoice);
                    }
                    // Runs on every check, so turning the switch off and on writes the saved first
                    // guest's name and meal back over whatever was typed there.
                    if (!saved_guest_arraylist.isEmpty()) {
                        et_guest_name.setText(saved_guest_arraylist.get(0).getGuest_name());
                        System.out.println("=====>>>>>inside aaraylist===>>>");
                        String guestmeallvalue = saved_guest_arraylist.get(0).getGuest_meal_name();
                        ArrayAdapter<String> spinnermealchoiceArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, list);
                        spinnermealchoiceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_mealchoice.setAdapter(spinnermealchoiceArrayAdapter);
                        if (guestmeallvalue != null) {
                            // ArrayAdapter.getPosition matches the saved meal name against list
                            // entries with equals, so the text must match exactly.
                            int spinnerPosition = spinnermealchoiceArrayAdapter.getPosition(guestmeallvalue);
                            spinner_mealchoice.setSelection(spinnerPosition);
                        }
                        spinner_mealchoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        // With no saved guests, the first-guest spinner just gets the guest meal
                        // names and starts at its first entry.
                        ArrayAdapter<String> spinnermealchoiceArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, list);
                        spinnermealchoiceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_mealchoice.setAdapter(spinnermealchoiceArrayAdapter);
                        spinner_mealchoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }


                    // Attached on each check and removed in the else branch, so the generated rows
                    // appear only while the switch is on.
                    nested_manage_scollview.addView(topLinearLayout);



                    System.out.println("=====>>>>>inside haveguest===>>>");
                } else {
                    // Only the view is removed; the generated rows and their entries in
                    // allEdittextGuest and allspinnerGuestMeal remain, so they come back on the
                    // next check and are read again by save.
                    nested_manage_scollview.removeView(topLinearLayout);
                    addplusrelativelayout.setVisibility(View.GONE);
                    guest_name_layout.setVisibility(View.GONE);
                    guset_meal_layout.setVisibility(View.GONE);
                    topLinearLayout.setVisibility(LinearLayout.GONE);
                }

            }
        });







        // Builds the request from the switches. It sends attending "1" with the member meal and
        // any named guests, attending "1" with no guests, or attending "0" with meal "0" and no
        // guests.
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // isShown is true only when the box and all its ancestors are visible; the member
                // spinner listener shows the box only for meal id "14".
                if (et_user_add_comments.isShown()){

                    user_add_comments = et_user_add_comments.getText().toString();
                }

                System.out.println("=========>>>>..user_add_comments"+user_add_comments);


                String attending;

                if (like_to_attend.isChecked()) {

                    attending = "1";
                    if (have_guest.isChecked()) {


                        Log.e("editextarray", "" + allEdittextGuest.size());
                        Log.e("spiinerarray", "" + allspinnerGuestMeal.size());


                        // Emptied first so repeated saves do not send the same guests twice.
                        guest_arraylist.clear();
                        if(!allEdittextGuest.isEmpty()){

                            // Walks the parallel lists by the name-box index. A row is sent only
                            // when its name is non-empty and its spinner's text matches a meal
                            // name. Example: "Ann" with "Chicken" selected, and an entry {id "3",
                            // name "Chicken"}, yields GuestsBean(3, "Ann").
                            for (int i = 0; i < allEdittextGuest.size(); i++) {

                                String guestname = allEdittextGuest.get(i).getText().toString();
                                String spinnermealname = allspinnerGuestMeal.get(i).getSelectedItem().toString();
                                System.out.println("=========>>>>..spinnermealname"+spinnermealname);

                                if (!guestname.equalsIgnoreCase("")) {
                                    // The match ignores case and checks every entry. If two meals
                                    // share a name, the guest is added once for each match, each
                                    // with that entry's id.
                                    for (int ii = 0; ii < memberspinnerlist.size(); ii++) {

                                        if (spinnermealname.equalsIgnoreCase(memberspinnerlist.get(ii).getMeal_name())) {

                                            String  spinnermealid = memberspinnerlist.get(ii).getId();
                                            System.out.println("=========>>>>..spinnerid"+spinnermealid);
                                            if (!guestname.equalsIgnoreCase("")) {
                                                // The meal id string from the response must hold
                                                // digits for Integer.parseInt.
                                                guest_arraylist.add(new EditingRsvpRequest.GuestsBean(Integer.parseInt(spinnermealid), guestname));
                                            }

                                        }
                                    }
                                }

                            }
                        }
                        else {

                            // Reads the static first-guest pair directly, for the case where no
                            // name boxes were registered.
                            for (int ii = 0; ii < memberspinnerlist.size(); ii++) {

                                if (spinner_mealchoice.getSelectedItem().toString().equalsIgnoreCase(memberspinnerlist.get(ii).getMeal_name())) {

                                    String  spinnermealid = memberspinnerlist.get(ii).getId();
                                    System.out.println("=========>>>>..spinneridelseee"+spinnermealid);
                                    if (!et_guest_name.getText().toString().equalsIgnoreCase("")) {
                                        guest_arraylist.add(new EditingRsvpRequest.GuestsBean(Integer.parseInt(spinnermealid), et_guest_name.getText().toString()));
                                    }

                                }
                            }
                        }



                        // member_meal_id is whatever the member spinner listener last stored.
                        EditRsvp(attending, userid, member_meal_id, event_id,user_add_comments, guest_arraylist);
                    } else {
                        guest_arraylist.clear();
                        EditRsvp(attending, userid, member_meal_id, event_id, user_add_comments,guest_arraylist);
                    }

                } else {

                    guest_arraylist.clear();
                    attending = "0";
                    // Overwrites the field itself, so it stays "0" until the member spinner
                    // reports a selection again.
                    member_meal_id = "0";
                    EditRsvp(attending, userid, member_meal_id, event_id, user_add_comments,guest_arraylist);
                }
            }
        });


    }

    /**
     * Parses the string arguments to ints, builds the request and enqueues the call. On response
     * code 1 it shows the server's message; the dialog's OK opens RsvpHome and closes this screen.
     */
    private void EditRsvp(String attending, String userid, String member_meal_id, String event_id, String user_ad_comments, ArrayList<EditingRsvpRequest.GuestsBean> guest_arraylist) {
        // Integer.parseInt throws on any non-numeric argument. This happens before the call is
        // built, so nothing is sent in that case.
        EditingRsvpRequest editingrsvprequest = new EditingRsvpRequest(Integer.parseInt(attending), Integer.parseInt(userid), Integer.parseInt(member_meal_id), Integer.parseInt(event_id), user_ad_comments, guest_arraylist);
        Call<EdiitngRsvpResponse> editingrsvpresponsecall = RestHandler.getApiService().CreateorModifyRsvp(editingrsvprequest);
        // The call below is enqueued whether or not a connection is detected. Offline, only a
        // toast appears, and any failure arrives through onFailure, which dismisses the dialog.
        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        editingrsvpresponsecall.enqueue(new Callback<EdiitngRsvpResponse>() {
            @Override
            public void onResponse(Call<EdiitngRsvpResponse> call, Response<EdiitngRsvpResponse> response) {
                if (response.isSuccessful()) {

                    try {
                        // Only response code 1 gets a message. Any other code just closes the
                        // progress dialog and leaves the form as it is.
                        if (response.body().getResponseCode() == 1) {

                            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ManageRsvpActivity.this);
                            builder.setTitle("Manage RSVP");
                            // Not cancelable, so the only way out is OK, which always leaves this
                            // screen for RsvpHome.
                            builder.setCancelable(false);
                            builder.setMessage(response.body().getResponseText());
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(ManageRsvpActivity.this, RsvpHome.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.show();
                            pd.dismiss();

                        } else {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    pd.dismiss();
                    Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            // Transport failures only close the progress dialog and log; the form keeps its
            // values, so the user can save again.
            @Override
            public void onFailure(Call<EdiitngRsvpResponse> call, Throwable t) {
                pd.dismiss();
                t.printStackTrace();
            }
        });


    }


    /**
     * Fetches the meals for the event and fills memberlist, list and the member spinner. On
     * response code 1 it calls GetManageRsvpDetails; any other code locks the whole form instead.
     */
    private void GetMealsDropdown(String event_id) {
        MealListRequest mealListRequest = new MealListRequest(event_id);
        Call<MealListResponse> mealListResponseCall = RestHandler.getApiService().GetMealList(mealListRequest);

        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        mealListResponseCall.enqueue(new Callback<MealListResponse>() {
            @Override
            public void onResponse(Call<MealListResponse> call, Response<MealListResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponseCode() == 1) {

                            // Appends to lists that start empty in onCreate; this method is called
                            // once per onCreate, so entries are not duplicated.
                            memberspinnerlist.addAll(response.body().getResponseData());
                            spinnerlist.addAll(response.body().getResponseData());
                            // Fills memberlist and list together; after this loop they hold the
                            // same names in the same order.
                            for (int i = 0; i < memberspinnerlist.size(); i++) {
                                memberlist.add(memberspinnerlist.get(i).getMeal_name());
                                list.add(spinnerlist.get(i).getMeal_name());
                            }
                            // guests' meal list drops the last entry when meal id 14 is offered
                            for (int i = 0; i < spinnerlist.size(); i++) {
                                // The removal index comes from spinnerlist, which never shrinks,
                                // so it always refers to the original last position. Example: five
                                // meals with one id "14" leave list with the first four names,
                                // while memberlist keeps all five.
                                if (spinnerlist.get(i).getId().equalsIgnoreCase("14")) {
                                    list.remove(spinnerlist.size() - 1);
                                }
                            }

                            // Member spinner positions line up with memberspinnerlist, which lets
                            // the listener turn a position into an id.
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, memberlist);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerArrayAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Sets the member meal id as soon as the spinner reports a
                                    // selection, so a save without touching the spinner still
                                    // sends the first or restored meal.
                                    member_meal_id = memberspinnerlist.get(position).getId().toString();
                                    System.out.println("spinner_items" + member_meal_id);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Dismissed before the next request shows the same dialog again for
                            // the details call.
                            pd.dismiss();
                            GetManageRsvpDetails(userid, event_id);


                        } else {

                            // With no usable meal list, the form is made read-only and hidden. The
                            // details call is never made, so the title, date and banner stay
                            // unset.
                            like_to_attend.setClickable(false);
                            have_guest.setClickable(false);
                            user_spinnerlayout.setVisibility(View.GONE);
                            topLinearLayout.setVisibility(View.GONE);
                            addplusrelativelayout.setVisibility(View.GONE);
                            guest_name_layout.setVisibility(View.GONE);
                            guset_meal_layout.setVisibility(View.GONE);
                            save_btn.setVisibility(View.GONE);
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    pd.dismiss();
                    Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MealListResponse> call, Throwable t) {
                pd.dismiss();
                t.printStackTrace();
            }
        });

    }


    /**
     * Loads the saved RSVP for this user and event and restores it into the form. It rebuilds the
     * guest rows, decides from the event date whether the form stays editable, sets the banner,
     * and rebinds the member spinner to the saved meal.
     */
    private void GetManageRsvpDetails(String userid, String event_id) {
        RsvpDetailsRequest rsvpDetailsRequest = new RsvpDetailsRequest(userid, event_id);
        Call<RsvpDetailsResponse> rsvpDetailsResponseCall = RestHandler.getApiService().GetRsvpDetails(rsvpDetailsRequest);

        if (cd.isConnectingToInternet()) {
            pd.setMessage("Please Wait...");
            pd.show();
        } else {
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        rsvpDetailsResponseCall.enqueue(new Callback<RsvpDetailsResponse>() {
            @Override
            public void onResponse(Call<RsvpDetailsResponse> call, Response<RsvpDetailsResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().getResponseCode() == 1) {

                            title_text.setText(response.body().getResponseData().getEvent_title());
                            event_date.setText(response.body().getResponseData().getEvent_date());
                            // Kept for the date check below; a non-empty value is read as day,
                            // month and year separated by dashes.
                            event_date_new = response.body().getResponseData().getEvent_date_new();

                            // setChecked fires the like_to_attend listener, which shows the meal
                            // picker and enables the guest switch. The comments text is restored
                            // here, but its visibility is decided by the member spinner listener.
                            if (response.body().getResponseData().getAttending() == 1) {

                                like_to_attend.setChecked(true);
                                et_user_add_comments.setText(response.body().getResponseData().getMember_meal_comments());
                            }

                            if (response.body().getResponseData().getHave_guest() == 1) {

                                // Filled before the switch is checked, and after meal names are
                                // loaded, so the restored spinners can select saved meal names.
                                saved_guest_arraylist.addAll(response.body().getResponseData().getGuests());

                                // Checked only after saved_guest_arraylist is filled, because the
                                // listener reads entry 0 into the static fields.
                                have_guest.setChecked(true);


                                // the first guest uses the static fields; the rest get generated rows
                                for (int i = 1; i < saved_guest_arraylist.size(); i++) {

                                    System.out.println("=============>>>>>>>>>>saved_guest_arraylist" + i);
                                    TextView textView = new TextView(ManageRsvpActivity.this);
                                    LinearLayout.LayoutParams textparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    textparms.setMargins(20, 10, 20, 10);
                                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                                    textView.setTextSize(16f);
                                    textView.setLayoutParams(textparms);
                                    // Leaves guestno at the last generated label, so a later plus
                                    // click continues the numbering.
                                    guestno = i;
                                    textView.setText("Additional Guest-" + i);
                                    topLinearLayout.addView(textView);

                                    EditText editTextName = new EditText(mContext);
                                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    parms.setMargins(30, 10, 30, 10);
                                    editTextName.setBackgroundResource(R.drawable.background_rectangle_black_border);
                                    editTextName.setTextColor(getResources().getColor(R.color.colorAccent));
                                    editTextName.setPadding(20, 20, 20, 20);
                                    editTextName.setHint("Guest Name");
                                    editTextName.setTextSize(14f);
                                    // Appended after the static pair, which the setChecked call
                                    // above placed at index 0, so index i here lines up with saved
                                    // guest i.
                                    allEdittextGuest.add(editTextName);
                                    editTextName.setLayoutParams(parms);
                                    editTextName.setText(saved_guest_arraylist.get(i).getGuest_name());
                                    topLinearLayout.addView(editTextName);


                                    LinearLayout spinnerLinearLayout = new LinearLayout(mContext);
                                    LinearLayout.LayoutParams spinnerlinearparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    spinnerlinearparms.setMargins(30, 15, 30, 15);
                                    spinnerLinearLayout.setBackgroundResource(R.drawable.background_rectangle_black_border);
                                    spinnerLinearLayout.setLayoutParams(spinnerlinearparms);
                                    topLinearLayout.addView(spinnerLinearLayout);

                                    final FrameLayout spinnerFrameLayout = new FrameLayout(mContext);
                                    LinearLayout.LayoutParams spinnerparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    spinnerFrameLayout.setLayoutParams(spinnerparms);
                                    spinnerLinearLayout.addView(spinnerFrameLayout);


                                    Spinner mealspinner = new Spinner(mContext);
                                    LinearLayout.LayoutParams spinner_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    mealspinner.setPadding(10, 10, 10, 10);
                                    allspinnerGuestMeal.add(mealspinner);
                                    mealspinner.setLayoutParams(spinner_parms);


                                    String guestmeal = saved_guest_arraylist.get(i).getGuest_meal_name();
                                    // Each restored spinner wraps the shared guest list, and its
                                    // selection is found by the exact saved meal name.
                                    spinnermealArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, list);
                                    spinnermealArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    mealspinner.setAdapter(spinnermealArrayAdapter);
                                    if (guestmeal != null) {

                                        int spinnerPosition = spinnermealArrayAdapter.getPosition(guestmeal);
                                        mealspinner.setSelection(spinnerPosition);
                                    }
                                    mealspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    spinnerFrameLayout.addView(mealspinner);

                                }
                            } else {

                                // The switch is left as it is; only the guest sections are hidden
                                // and the payload is emptied.
                                guest_arraylist.clear();
                                topLinearLayout.setVisibility(View.GONE);
                                addplusrelativelayout.setVisibility(View.GONE);
                                guest_name_layout.setVisibility(View.GONE);
                                guset_meal_layout.setVisibility(View.GONE);
                            }



                            // An empty date skips the time check and leaves the form open, with
                            // the member picker and guest switch following the attendance switch.
                            if (!event_date_new.equalsIgnoreCase("")) {

                                // event_date_new is day-month-year
                                String[] datearray = event_date_new.split("-");
                                String day = datearray[0];
                                String month = datearray[1];
                                String year = datearray[2];
                                System.out.println("day" + day + "month" + month + "year" + year);
                                // Calendar.getInstance starts at the current moment. Only year,
                                // month and day are replaced, so the event is taken at today's
                                // clock time on the event day.
                                Calendar pickcalender = Calendar.getInstance();
                                pickcalender.set(Calendar.YEAR, Integer.parseInt(year));
                                // Calendar months count from 0, so month "1" becomes
                                // Calendar.JANUARY.
                                pickcalender.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                                pickcalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                                Log.w(TAG, "onTimeSet: " + pickcalender.getTime());
                                // Created after pickcalender, so on the event day itself this
                                // moment is equal or a few milliseconds later. Same-day events
                                // land either in this branch or in the next check with a
                                // difference of 0, and both lock the form.
                                Calendar todayCalender = Calendar.getInstance();

                                Log.w(TAG, "today: " + todayCalender.getTime());
                                if (todayCalender.after(pickcalender)) {
                                    Log.w(TAG, "pick: " + pickcalender.getTimeInMillis());
                                    Log.w(TAG, "now: " + todayCalender.getTimeInMillis());
                                    // Locking hides save and makes the plus button invisible while
                                    // keeping its space. It also disables the first guest's fields
                                    // and stops both switches from being toggled.
                                    AlertDialogSingleton.alertDialogShow(mContext, "Unable to accept RSVP online, as the event is within 24 hours from now. Please email us your RSVP at info@rsvp-events.example");
                                    save_btn.setVisibility(View.GONE);
                                    addplusrelativelayout.setVisibility(View.INVISIBLE);
                                    et_guest_name.setEnabled(false);
                                    spinner_mealchoice.setEnabled(false);



                                    // When attending, the member meal picker stays visible but
                                    // disabled, so the saved choice can still be read.
                                    if(like_to_attend.isChecked())
                                    {
                                        have_guest.setClickable(false);
                                        like_to_attend.setClickable(false);
                                        spinner.setEnabled(false);
                                        user_spinnerlayout.setVisibility(View.VISIBLE);



                                    }
                                    else {

                                        have_guest.setClickable(false);
                                        like_to_attend.setClickable(false);
                                        spinner.setEnabled(false);
                                        user_spinnerlayout.setVisibility(View.GONE);
                                    }

                                } else {

                                    System.out.println("diff:"+(pickcalender.getTimeInMillis()-todayCalender.getTimeInMillis()));
                                    // Because both calendars share the same time of day, the
                                    // difference is whole days minus a few milliseconds. An event
                                    // on the next calendar day gives just under 86,400,000 and
                                    // locks; two days ahead gives about 172,800,000 and stays
                                    // open.
                                    if (pickcalender.getTimeInMillis()-todayCalender.getTimeInMillis()<=twentyfourhours)
                                    {
                                        AlertDialogSingleton.alertDialogShow(mContext,"Unable to accept RSVP online, as the event is within 24 hours from now. Please email us your RSVP at info@rsvp-events.example");
                                        save_btn.setVisibility(View.GONE);
                                        addplusrelativelayout.setVisibility(View.INVISIBLE);
                                        et_guest_name.setEnabled(false);
                                        spinner_mealchoice.setEnabled(false);

                                        if(like_to_attend.isChecked())
                                        {
                                            have_guest.setClickable(false);
                                            like_to_attend.setClickable(false);
                                            spinner.setEnabled(false);
                                            user_spinnerlayout.setVisibility(View.VISIBLE);



                                        }
                                        else {

                                            have_guest.setClickable(false);
                                            like_to_attend.setClickable(false);
                                            spinner.setEnabled(false);
                                            user_spinnerlayout.setVisibility(View.GONE);
                                        }
                                    }
                                    else {
                                        // Form stays open. The meal picker and guest switch follow
                                        // the attendance switch as restored above.
                                        save_btn.setVisibility(View.VISIBLE);
                                        if(like_to_attend.isChecked())
                                        {
                                           user_spinnerlayout.setVisibility(View.VISIBLE);
                                            have_guest.setEnabled(true);
                                        }
                                        else {

                                            user_spinnerlayout.setVisibility(View.GONE);
                                            have_guest.setEnabled(false);
                                        }
                                    }
                                }

                            }
                            else {

                                // With no event date, the form is treated as open and save is
                                // shown.
                                if(like_to_attend.isChecked())
                                {
                                    user_spinnerlayout.setVisibility(View.VISIBLE);
                                    have_guest.setEnabled(true);
                                }
                                else {

                                    user_spinnerlayout.setVisibility(View.GONE);
                                    have_guest.setEnabled(false);
                                }

                                save_btn.setVisibility(View.VISIBLE);
                            }



                            // An empty banner name falls back to the bundled image. Otherwise
                            // Picasso loads the response's image path joined directly to the
                            // banner file name.
                            if (response.body().getResponseData().getEvent_banner().equalsIgnoreCase("")){

                                banner_img.setImageResource(R.drawable.banner);
                            }
                            else {
                                Picasso.with(mContext).load(response.body().getEvent_img_path() + response.body().getResponseData().getEvent_banner()).into(banner_img);

                            }

                            String usermealvalue = response.body().getResponseData().getMember_meal_name();
                            // Rebuilt over memberlist so the saved meal name can be selected.
                            // Positions still match memberspinnerlist.
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ManageRsvpActivity.this, R.layout.spinner_item, memberlist);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(spinnerArrayAdapter);
                            if (usermealvalue != null) {
                                int spinnerPosition = spinnerArrayAdapter.getPosition(usermealvalue);
                                spinner.setSelection(spinnerPosition);
                            }

                            // Replaces the listener set by GetMealsDropdown. It stores the meal id
                            // and shows the comments box only while meal id "14" is selected, so
                            // save sends comments only then.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    member_meal_id = memberspinnerlist.get(position).getId().toString();
                                    System.out.println("spinneritem" + member_meal_id);
                                    // meal id 14 asks for free-text comments
                                    if(member_meal_id.equalsIgnoreCase("14"))
                                    {
                                        et_user_add_comments.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        et_user_add_comments.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Closes the dialog only on response code 1; other codes dismiss it in
                            // the else branch, and exceptions are printed.
                            pd.dismiss();


                        } else {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    pd.dismiss();
                    Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            // Transport failures only close the progress dialog and log, leaving switches and
            // guest sections in their initial state.
            @Override
            public void onFailure(Call<RsvpDetailsResponse> call, Throwable t) {
                pd.dismiss();
                t.printStackTrace();
            }
        });

    }
}
