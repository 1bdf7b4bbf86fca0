// Stand-in for Google Mobile Ads (not served here): a full-screen ad. There is no ad server, so
// it stays not loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "GoogleInterstitial";

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "load requested for " + adUnitId);
    }

    /**
     * Always false here; the SDK gives true once a load succeeds.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "show " + adUnitId);
    }
}
