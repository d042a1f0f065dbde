/* Stand-in for the YouTube Android Player API, which needs the YouTube app: see README.md. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * One value only; the library's enum has many, such as SUCCESS.
     */
    DEVELOPER_KEY_INVALID
}
