/*
 * Abstract base of a player activity: a subclass supplies its player provider and implements both
 * initialisation callbacks, which this class leaves abstract.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: the activity is the listener that its player view is initialised
 * with.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
