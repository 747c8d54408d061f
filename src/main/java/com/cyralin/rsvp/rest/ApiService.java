/*
 * Declares the app's server endpoints for Retrofit, which builds an implementation where each
 * method returns a Call that the caller runs with execute or enqueue. The paths are relative, so
 * they resolve against the base URL of the Retrofit instance that creates this service. Most
 * methods POST one request object, serialized by that instance's converter, and get back a typed
 * response. The event list is a GET with no body, and the image upload is a multipart POST.
 */
package com.cyralin.rsvp.rest;

import com.cyralin.rsvp.AddComment.AddCommentRequest;
import com.cyralin.rsvp.AddComment.AddCommentResponse;
import com.cyralin.rsvp.AttendingEventList.AttendingEventListRequest;
import com.cyralin.rsvp.AttendingEventList.AttendingEventListResponse;
import com.cyralin.rsvp.AttendingEventListDetails.AttendingEventDetailsResponse;
import com.cyralin.rsvp.AttendingEventListDetails.AttendingEventListDetailsRequest;
import com.cyralin.rsvp.ChangePassword.ChangePasswordRequest;
import com.cyralin.rsvp.ChangePassword.ChangePasswordResponse;
import com.cyralin.rsvp.Comments.CommentResponse;
import com.cyralin.rsvp.Comments.CommentsRequest;
import com.cyralin.rsvp.ContactUs.ContactUsRequest;
import com.cyralin.rsvp.ContactUs.ContactUsResponse;
import com.cyralin.rsvp.EditingRsvp.EdiitngRsvpResponse;
import com.cyralin.rsvp.EditingRsvp.EditingRsvpRequest;
import com.cyralin.rsvp.EventDetails.EventDetailsRequest;
import com.cyralin.rsvp.EventDetails.EventDetailsResposne;
import com.cyralin.rsvp.EventListing.EventListingResponse;
import com.cyralin.rsvp.ForgotPassword.ForgotPasswordRequest;
import com.cyralin.rsvp.ForgotPassword.ForgotPasswordResponse;
import com.cyralin.rsvp.GetProfile.GetProfileRequest;
import com.cyralin.rsvp.GetProfile.GetProfileResponse;
import com.cyralin.rsvp.Like.LikeRequest;
import com.cyralin.rsvp.Like.LikeResponse;
import com.cyralin.rsvp.Login.LoginRequest;
import com.cyralin.rsvp.Login.LoginResponse;
import com.cyralin.rsvp.MealList.MealListRequest;
import com.cyralin.rsvp.MealList.MealListResponse;
import com.cyralin.rsvp.MemberListing.GetMemberList;
import com.cyralin.rsvp.Notification.NotificationRequest;
import com.cyralin.rsvp.Notification.NotificationResponse;
import com.cyralin.rsvp.RsvpDetails.RsvpDetailsRequest;
import com.cyralin.rsvp.RsvpDetails.RsvpDetailsResponse;
import com.cyralin.rsvp.SearchMember.SearchMemberRequest;
import com.cyralin.rsvp.SearchMember.SearchMemberResponse;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileImageResponse;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileRequest;
import com.cyralin.rsvp.UpdateProfile.UpdateProfileResponse;
import com.cyralin.rsvp.eventImages.EventImagesRequest;
import com.cyralin.rsvp.eventImages.EventImagesResposne;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Interface class used for Retrofit calling
 */
public interface ApiService {

    /*
    * Login Call
    * */
    @POST("user/login")
    Call<LoginResponse> login(@Body LoginRequest request);

    @POST("user/forgot_password")
    Call<ForgotPasswordResponse> forgetpassword(@Body ForgotPasswordRequest request);

    @POST("user/update_password")
    Call<ChangePasswordResponse> changepassword(@Body ChangePasswordRequest request);

    @POST("RSVP/get_notification")
    Call<NotificationResponse> NOTIFICATION_RESPONSE_CALL(@Body NotificationRequest request);

    @POST("RSVP/get_meal_list_by_event")
    Call<MealListResponse> GetMealList(@Body MealListRequest request);

    /**
     * Path segments differ in case between methods (Event, event, RSVP, user, User), and each is
     * sent exactly as written, so a server that matches case strictly needs the casing shown here.
     */
    @POST("Event/comment_list_by_event")
    Call<CommentResponse> commentlist(@Body CommentsRequest request);

    @POST("User/saveUserLike")
    Call<LikeResponse> LIKE_RESPONSE_CALL(@Body LikeRequest request);

    /**
     * Uses the same path as getMemberList, but this method sends search criteria as a body and
     * parses a SearchMemberResponse.
     */
    @POST("user/get_member_list")
    Call<SearchMemberResponse> searchmember(@Body SearchMemberRequest request);

    /**
     * This is the only GET in the interface; it takes no arguments and sends no body.
     */
    @GET("event/get_event_list")
    Call<EventListingResponse> getEventList();

    @POST("event/event_details")
    Call<EventDetailsResposne> eventdetails(@Body EventDetailsRequest request);

    @POST("event/comment_add_by_event_id")
    Call<AddCommentResponse> addcomment(@Body AddCommentRequest request);

    @POST("RSVP/rsvp_details")
    Call<RsvpDetailsResponse> GetRsvpDetails(@Body RsvpDetailsRequest request);

    @POST("RSVP/edit_rsvp")
    Call<EdiitngRsvpResponse> CreateorModifyRsvp(@Body EditingRsvpRequest request);


    /**
     * Shares its path with ATTENDING_EVENT_DETAILS_RESPONSE_CALL, and the two differ only in their
     * request and response types, so the same server reply is parsed into whichever response class
     * the caller picked.
     */
    @POST("Event/attending_event_list")
    Call<AttendingEventListResponse> AttendingEventList(@Body AttendingEventListRequest request);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body to the same path that
     * searchmember uses.
     */
    @POST("user/get_member_list")
    Call<GetMemberList> getMemberList();

    @POST("user/get_member_profile")
    Call<GetProfileResponse> GetProfile(@Body GetProfileRequest request);

    @POST("user/update_member")
    Call<UpdateProfileResponse> UpdateMemberProfile(@Body UpdateProfileRequest request);

    @Multipart
    @POST("user/uploadImage")
    Call<UpdateProfileImageResponse> ProfileUpdateResponseCall(@Part("member_id") RequestBody fname_part,
                                                               @Part MultipartBody.Part file, @Part MultipartBody.Part profileimage);

    /**
     * Parsed as AttendingEventDetailsResponse; see AttendingEventList for the shared path.
     */
    @POST("Event/attending_event_list")
    Call<AttendingEventDetailsResponse> ATTENDING_EVENT_DETAILS_RESPONSE_CALL(@Body AttendingEventListDetailsRequest request);

    @POST("user/contact_us")
    Call<ContactUsResponse> ContactUs(@Body ContactUsRequest request);

    /**
     * The request carries current_page, so callers fetch further images by sending a new request
     * with another page number.
     */
    @POST("Event/getEventImages")
    Call<EventImagesResposne> geteventimages(@Body EventImagesRequest request);
}
