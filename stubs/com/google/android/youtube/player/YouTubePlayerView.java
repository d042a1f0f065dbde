/* Stand-in for the YouTube Android Player API, which needs the YouTube app: see README.md. */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** initialize answers later: an empty key fails, any other gets a player that logs what it is asked. */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Answers on the main looper and fails only an empty key, whereas the library's initialize
        // binds to the YouTube app's service and checks the key there.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            listener.onInitializationSuccess(this, new YouTubePlayer() {
                @Override
                public void loadVideo(String videoId) {
                    Log.i("YouTubePlayer", "loadVideo " + videoId);
                }

                @Override
                public void play() {
                    Log.i("YouTubePlayer", "play");
                }

                @Override
                public void setFullscreen(boolean fullscreen) {
                    Log.i("YouTubePlayer", "setFullscreen " + fullscreen);
                }
            }, false);
        });
    }
}
