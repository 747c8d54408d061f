/*
 * Drives EditProfileActivity against the test server as member 1: it opens the screen once the
 * first name has loaded, edits fields, picks dates and photos, presses update, and then reads the
 * profile back through the same ApiService to check what was stored. One test makes the update
 * calls fail first and checks the retry.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyralin.rsvp.GetProfile.GetProfileRequest;
import com.cyralin.rsvp.GetProfile.GetProfileResponse;
import com.cyralin.rsvp.rest.RestHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class EditProfileActivityTest extends AppTest {

    private EditProfileActivity open() throws Exception {
        logIn("1");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // A non-empty first name shows the profile reply has been applied, so edits start from the
        // loaded profile.
        waitFor(() -> activity.et_first_name.length() > 0);
        return activity;
    }

    private static GetProfileResponse profileOnServer() throws Exception {
        // Synchronous execute on the test thread, bypassing the screen, so checks see what the
        // server stored.
        return RestHandler.getApiService().GetProfile(new GetProfileRequest("1")).execute().body();
    }

    private static void pickDate(int year, int month, int day) {
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based: 11 is December, so (1990, 11, 25) shows as 25/12/1990.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void updateSavesFieldsDatesAndNewChild() throws Exception {
        EditProfileActivity activity = open();
        activity.et_occupation.setText("Engineer");
        activity.dob.performClick();
        pickDate(1990, 11, 25);
        assertEquals("25/12/1990", activity.dob.getText().toString());
        // Adds a third child row, index 2, after the two the profile already has.
        activity.plus_btn.performClick();
        activity.allEds.get(2).setText("Noah");
        activity.alleditdob.get(2).performClick();
        // Month 0 is January, so this child's date is saved as 05/01/2020.
        pickDate(2020, 0, 5);
        activity.update_btn.performClick();
        // An emptied child_data_arraylist is taken as the sign that the save finished.
        waitFor(() -> activity.child_data_arraylist.isEmpty());

        GetProfileResponse.ResponseDataBean saved = profileOnServer().getResponseData();
        assertEquals("Engineer", saved.getOccupation_title());
        assertEquals("25/12/1990", saved.getMember_dob());
        assertEquals(3, saved.getChildren_list().size());
        assertEquals("Noah", saved.getChildren_list().get(2).getChild_name());
        assertEquals("05/01/2020", saved.getChildren_list().get(2).getChild_dob());
    }

    private static void pick(EditProfileActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Camera-style result: the picture comes as an 8x8 Bitmap in the "data" extra, with no
        // Uri.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Delivers the result to the chooser request the click started, as if a photo had been
        // taken.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, photo);
    }

    @Test
    public void pickedMemberAndSpousePhotosAreUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity activity = open();
        pick(activity, R.id.profile_pic);
        pick(activity, R.id.camera_pic);
        activity.update_btn.performClick();
        GetProfileResponse[] profile = new GetProfileResponse[1];
        waitFor(() -> {
            try {
                profile[0] = profileOnServer();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Polls the server until the spouse picture name is set, since the uploads may finish
            // after the update reply.
            return !profile[0].getResponseData().getSpouse_pic().isEmpty();
        });
        for (String name : new String[]{profile[0].getResponseData().getMember_pic(), profile[0].getResponseData().getSpouse_pic()}) {
            assertNotEquals("", name);
            // Each name, joined to member_profile_pic_path, must fetch a non-empty file from the
            // server.
            assertNotEquals(0, new URL(profile[0].getMember_profile_pic_path() + name).openStream().readAllBytes().length);
        }
    }

    @Test
    public void failedUpdateSaysSoAndRetrySavesEachChildOnce() throws Exception {
        EditProfileActivity activity = open();
        // Both paths are expected to fail, and the test waits for two toasts before the failure
        // check.
        server.failing.add("/user/update_member");
        server.failing.add("/user/uploadImage");
        activity.update_btn.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        waitForFailure();
        // With failures cleared the retry must save; two children afterwards means the failed
        // attempt added none and the retry added none twice.
        server.failing.clear();
        activity.update_btn.performClick();
        waitFor(() -> activity.child_data_arraylist.isEmpty());
        assertEquals(2, profileOnServer().getResponseData().getChildren_list().size());
    }

    @Test
    public void childDateInAnotherFormOpensNoPicker() throws Exception {
        EditProfileActivity activity = open();
        // A date not in dd/MM/yyyy form must not open a picker when clicked.
        activity.alleditdob.get(0).setText("2008-09-03");
        activity.alleditdob.get(0).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
