// Stand-in for Google Mobile Ads (not served here): a banner as a plain view that layouts can
// inflate. There is no ad server, so a loaded banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public static final String TAG = "GoogleAdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the SDK's loadAd fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "load requested");
    }
}
