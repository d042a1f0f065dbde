/*
 * Plays one YouTube video full screen. onCreate reads the video reference from the "url" Intent
 * extra and starts initializing the player view with SplashActivity.random_key.
 * onInitializationSuccess then loads and plays that video.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YTPlayer extends YouTubeFailureRecoveryActivity {

    YouTubePlayerView youTubePlayerView;
    YouTubePlayer player;

    String url;
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytplayer);

        //get the video url
        url = getIntent().getExtras().getString("url");
        // The same key that VideoActivity sends with its search request.
        key = SplashActivity.random_key;

        youTubePlayerView = findViewById(R.id.playtube);
        youTubePlayerView.initialize(key, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its previous state, so the video is loaded and played only on a
        // fresh initialization.
        if (!wasRestored) {
            player = youTubePlayer;
            player.loadVideo(url);
            player.play();
            player.setFullscreen(true);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Shows the failure reason as a long toast; the activity stays open with no video.
        Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {

        return youTubePlayerView;
    }
}
