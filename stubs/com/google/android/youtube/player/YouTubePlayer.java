/* Stand-in for the YouTube Android Player API, which needs the YouTube app: see README.md. */
package com.google.android.youtube.player;

/**
 * Declares only three of the library's player methods.
 */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    void play();

    void setFullscreen(boolean fullscreen);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
