/*
 * Sets up the home activity: installs the toolbar, wires the five tabs and the toolbar event icon
 * to page switches, and shows the first page. Every switch goes through showPage, which swaps the
 * fragment inside frame_container, so one page is shown at a time.
 */
package com.cyralin.rsvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.cyralin.rsvp.Fragments.EventsFragment;
import com.cyralin.rsvp.Fragments.HomeFragment;
import com.cyralin.rsvp.Fragments.MembersFragment;
import com.cyralin.rsvp.Fragments.NotificationFragment;
import com.cyralin.rsvp.Fragments.ViewProfileFragment;

/**
 * Home screen after login. Its toolbar holds the title and the event and edit icons that the
 * pages set up; the bar at the bottom swaps the five pages. Opened from a push message
 * ("PushRecived" = "2") it starts on Notifications, otherwise on Home.
 */
public class RsvpHome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsvp_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so the toolbar shows no activity label.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // One listener shared by the toolbar icon and the Events tab, so both open the same page.
        View.OnClickListener showEvents = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment on each click, so the page does not reuse an earlier instance.
                showPage(new EventsFragment());
            }
        };
        ImageView event_icon = (ImageView) findViewById(R.id.event_icon);
        event_icon.setOnClickListener(showEvents);
        findViewById(R.id.home_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new HomeFragment());
            }
        });
        findViewById(R.id.events_tab).setOnClickListener(showEvents);
        findViewById(R.id.members_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new MembersFragment());
            }
        });
        findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new NotificationFragment());
            }
        });
        findViewById(R.id.profile_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new ViewProfileFragment());
            }
        });

        // The constant comes first in equals, so a missing extra (null) falls through to Home
        // instead of throwing; any value but "2" also gives Home.
        if ("2".equals(getIntent().getStringExtra("PushRecived"))) {
            showPage(new NotificationFragment());
        } else {
            showPage(new HomeFragment());
        }
    }

    /**
     * Replaces rather than adds, so the previous page is removed; with no addToBackStack, Back
     * leaves the activity instead of returning to the last page.
     */
    void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, page).commit();
    }
}
