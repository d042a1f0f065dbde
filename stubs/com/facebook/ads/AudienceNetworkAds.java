/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // Only logs; the SDK starts its initialisation here.
        Log.i("AudienceNetwork", "initialized");
    }
}
