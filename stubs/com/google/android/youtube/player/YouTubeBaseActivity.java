/* Stand-in for the YouTube Android Player API, which needs the YouTube app: see README.md. */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the library's class manages its player views' lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
