/*
 * Reads the video id from the launching intent, then starts the YouTube player with the developer
 * key; the player reports back through the success or failure callback.
 */
package com.cyralin.rsvp;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id comes in the "YOUTUBE_VIDEO_CODE" extra.
 */
public class YoutubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView youTubeView;
    String video_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);
        // Precondition: the intent carries extras; the id is kept in a field until the player is
        // ready.
        video_code = getIntent().getExtras().getString("YOUTUBE_VIDEO_CODE");
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(Config.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored means the player kept its earlier state, so the id is loaded only on a fresh
        // start.
        if (!wasRestored) {
            player.loadVideo(video_code);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Toast.makeText(this, "Error initializing YouTube player: " + errorReason, Toast.LENGTH_LONG).show();
    }
}
