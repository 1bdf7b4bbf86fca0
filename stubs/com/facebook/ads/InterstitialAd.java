// Stand-in for the Facebook Audience Network SDK (not served here): a full-screen ad. There is no
// ad server, so loadAd() answers the listener with onError and the ad never shows.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    public static final String TAG = "FacebookInterstitial";

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread after the call returns, as a network request would. */
    public void loadAd() {
        Log.i(TAG, "load requested for " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No fill: no ad server for " + placementId));
                }
            }
        });
    }

    /**
     * Only logs here, unlike the SDK's show(), which puts a loaded ad on screen.
     */
    public void show() {
        Log.i(TAG, "show " + placementId);
    }
}
