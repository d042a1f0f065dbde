/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/** Loads later, as the SDK does, and fails for an empty id. show() logs the ad, then closes it. */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // No request is made: the outcome is posted to the main looper, so callbacks arrive only
        // when that looper runs.
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError());
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AudienceNetwork", "interstitial shown " + placementId);
        listener.onInterstitialDisplayed(this);
        handler.post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        loaded = false;
    }
}
