/* Stand-in for Google Mobile Ads: see README.md. */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** As tall as its ad size, as wide as it may be. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * Only logs; the SDK fetches an ad, and throws if the unit id or size is unset.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("MobileAds", (TextUtils.isEmpty(adUnitId) ? "banner failed to load " : "banner loaded ") + adUnitId);
    }

    public void destroy() {
        Log.i("MobileAds", "banner destroyed " + adUnitId);
    }
}
