/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** As tall as its ad size, as wide as it may be. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * Only logs, while the SDK requests an ad over the network.
     */
    public void loadAd() {
        Log.i("AudienceNetwork", (TextUtils.isEmpty(placementId) ? "banner failed to load " : "banner loaded ") + placementId);
    }

    public void destroy() {
        Log.i("AudienceNetwork", "banner destroyed " + placementId);
    }
}
