/*
 * Checks MemberDetailsActivity, opened with a Member_Id extra while logged in as a different
 * member. The profile fields fill from the server. The phone and mobile buttons start dial
 * intents, and the e-mail button starts a chooser, all built from the loaded data. A second case
 * marks the profile path failing and expects the failure report.
 */
package com.cyralin.rsvp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberDetailsActivityTest extends AppTest {

    @Test
    public void detailsFillAndButtonsDialAndMail() throws Exception {
        logIn("2");
        MemberDetailsActivity activity = Robolectric.buildActivity(MemberDetailsActivity.class,
                new Intent().putExtra("Member_Id", "1")).setup().get();
        // A non-empty first name marks the profile reply as applied, so the button checks below
        // use loaded numbers and addresses.
        waitFor(() -> activity.et_first_name.length() > 0);
        assertEquals("Alice", activity.et_first_name.getText().toString());
        assertEquals(1, activity.nested_scollview.getChildCount());

        activity.phone_btn.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0201234567", dial.getData().toString());
        activity.mobile_btn.performClick();
        assertEquals("tel:07700900101", shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.email_btns.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT, so the address list is read from that
        // inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"alice@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        server.failing.add("/user/get_member_profile");
        logIn("2");
        Robolectric.buildActivity(MemberDetailsActivity.class, new Intent().putExtra("Member_Id", "1")).setup();
        waitForFailure();
    }
}
