/*
 * Signs a user in by email and password and offers a password reset request from a dialog. The
 * submit button checks the email format and a non-empty password and shows a snackbar for either
 * problem, then callLogin posts the credentials with the device type and push token. A response
 * code of 1 stores the returned id under "userid", which HomeActivityDetails reads, and replaces
 * this screen with RsvpHome. Other codes show the server's text. The forgot-password dialog checks
 * its own email and posts it separately, with no progress dialog.
 */
package com.cyralin.rsvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.cyralin.rsvp.ForgotPassword.ForgotPasswordRequest;
import com.cyralin.rsvp.ForgotPassword.ForgotPasswordResponse;
import com.cyralin.rsvp.Login.LoginRequest;
import com.cyralin.rsvp.Login.LoginResponse;
import com.cyralin.rsvp.Utility.ConnectionDetector;
import com.cyralin.rsvp.Utility.SharedPrefHelper;
import com.cyralin.rsvp.rest.RestHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

	Button submit_bnt;
	EditText et_email, et_password;
	TextView forget_password;
	RelativeLayout login_layout;
	private Context mContext;
	private ProgressDialog pd;
	private ConnectionDetector cd;
	private String passw = "";
	private String email_id = "";
	/**
	 * Fixed device type code sent with every login request.
	 */
	private String deviceType = "A";
	/**
	 * Push token from Firebase; getToken() can return null before a token exists, and the value is
	 * sent as it is.
	 */
	private String deviceToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		pd = new ProgressDialog(mContext);
		pd.setCancelable(true);
		pd.setMessage("Loading...");
		cd = new ConnectionDetector(mContext);

		deviceToken = FirebaseInstanceId.getInstance().getToken();
		// Logs only whether a token exists, never its value.
		Log.d("App", "Token available [" + (deviceToken != null) + "]");

		submit_bnt = (Button) findViewById(R.id.submit_bnt);
		et_email = (EditText) findViewById(R.id.et_email);
		forget_password = (TextView) findViewById(R.id.forget_password);
		login_layout = (RelativeLayout) findViewById(R.id.login_layout);
		et_password = (EditText) findViewById(R.id.et_password);

		String fontPath = "Elsa-Regular.otf";

		// The font file must exist in assets, or createFromAsset throws.
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

		et_email.setTypeface(tf);
		et_password.setTypeface(tf);


		submit_bnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both checks use the trimmed text, and callLogin receives the trimmed values, so
				// surrounding spaces are ignored.
				if (!et_email.getText().toString().trim().equalsIgnoreCase("") && android.util.Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString().trim()).matches()) {

					if (et_password.getText().toString().trim().equals("")) {

						// The keyboard is hidden first so the snackbar at the bottom of
						// login_layout is not covered.
						InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						// The action has an empty label and a no-op listener, so the snackbar
						// shows only the message; its text colour is then set through the support
						// library's snackbar_text view.
						Snackbar snackbar = Snackbar
								.make(login_layout, "Enter Password!", Snackbar.LENGTH_LONG)
								.setAction("", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								});
						snackbar.setActionTextColor(Color.RED);
						View sbView = snackbar.getView();
						TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
						textView.setTextColor(Color.YELLOW);
						// Changing message text color
						snackbar.show();

					} else

						callLogin(et_email.getText().toString().trim(),
								et_password.getText().toString().trim(), deviceType,
								deviceToken);

				} else {

					InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Snackbar snackbar = Snackbar
							.make(login_layout, "Enter Email id!", Snackbar.LENGTH_LONG)
							.setAction("", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
								}
							});
					snackbar.setActionTextColor(Color.RED);
					View sbView = snackbar.getView();
					TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
					textView.setTextColor(Color.YELLOW);
					// Changing message text color
					snackbar.show();

				}

			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View alertLayout = getLayoutInflater().inflate(R.layout.forgot_pass_alertlayout, null);
				final EditText forgotEmail = (EditText) alertLayout.findViewById(R.id.et_email);
				AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogTheme);
				builder.setTitle("Forgot Password?");
				builder.setView(alertLayout);
				builder.setMessage("Provide your email id");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty entry does nothing, and the dialog closes as positive buttons
						// do by default.
						if (!forgotEmail.getText().toString().equalsIgnoreCase("")) {
							// A non-empty but malformed address gets a toast instead of a request.
							if (Patterns.EMAIL_ADDRESS.matcher(forgotEmail.getText().toString()).matches()) {

								// Connectivity is checked with a new detector here rather than the
								// activity's cd field.
								ConnectionDetector netavailable = new ConnectionDetector(LoginActivity.this);
								if (netavailable.isConnectingToInternet()) {


									final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(forgotEmail.getText().toString());
									final Call<ForgotPasswordResponse> call = RestHandler.getApiService().forgetpassword(forgotPasswordRequest);
									call.enqueue(new Callback<ForgotPasswordResponse>() {
										@Override
										public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {

											if (response.isSuccessful()) {
												// Both response codes show the server's responseText
												// in the same kind of dialog; only HTTP errors and
												// network failures get the generic toast.
												if (response.body().getResponseCode() == 1) {
													AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
													builder.setTitle("Forgot Password");
													builder.setMessage(response.body().getResponseText());
													builder.setPositiveButton("OK", null);
													builder.show();
												} else {
													AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
													builder.setTitle("Forgot Password");
													builder.setMessage(response.body().getResponseText());
													builder.setPositiveButton("OK", null);
													builder.show();
												}
											} else {
												try {
													Log.e("--> onResponse", "error -> " + response.errorBody().string());
												} catch (Exception e) {
													Log.e("--> Exception", e.getStackTrace().toString());
												}
												Toast.makeText(LoginActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
											}
										}

										@Override
										public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
											t.printStackTrace();
											Toast.makeText(LoginActivity.this, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
										}
									});

								} else {
									Toast.makeText(LoginActivity.this, "Please connect to the Internet", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(LoginActivity.this, "Please provide correct email id", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
				builder.show();
			}
		});
	}


	/**
	 * Builds the login request and enqueues it. The progress dialog is shown only when connected,
	 * but the call is enqueued in either case, so an offline attempt ends in onFailure with the
	 * generic toast.
	 */
	private void callLogin(String email, String passwd, final String deviceType, final String deviceToken) {
		LoginRequest loginrequest = new LoginRequest(email, passwd, deviceType, deviceToken);
		Call<LoginResponse> loginresponsecall = RestHandler.getApiService().login(loginrequest);
		if (cd.isConnectingToInternet()) {
			pd.setMessage("Please Wait...");
			pd.show();
		} else {
			Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
		loginresponsecall.enqueue(new Callback<LoginResponse>() {
			@Override
			public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
				if (response.isSuccessful()) {
					try {
						if (response.body().getResponseCode() == 1) {

							// The id is saved before RsvpHome starts, so later screens can read it
							// from shared preferences under "userid".
							SharedPrefHelper.putSharedPreferencesString(getApplicationContext(), "userid", response.body().getResponseData().getId());


							pd.dismiss();
							Intent notificationIntent = new Intent(mContext, RsvpHome.class);
							startActivity(notificationIntent);
							// finish() removes the login screen from the back stack, so Back from
							// RsvpHome does not return here.
							finish();
						} else {
							pd.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
							builder.setTitle("Login");
							builder.setMessage(response.body().getResponseText());
							builder.setPositiveButton("OK", null);
							builder.show();
						}
					} catch (Exception e) {
						// Exceptions raised while reading the body are only printed.
						e.printStackTrace();
					}

				} else {
					pd.dismiss();
					Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(Call<LoginResponse> call, Throwable t) {
				t.printStackTrace();
				pd.dismiss();
				Toast.makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
			}
		});
	}
}
