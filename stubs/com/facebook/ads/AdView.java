// Stand-in for the Facebook Audience Network SDK (not served here): a banner as a plain view.
// There is no ad server, so loadAd() answers the listener with onError.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * adSize is ignored here, unlike the SDK, whose banner is sized by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread after the call returns, as a network request would. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, new AdError("No fill: no ad server for " + placementId));
                }
            }
        });
    }
}
