// Stand-in for the Facebook Audience Network SDK (not served here; no ad server): its start-up,
// which only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static final String TAG = "AudienceNetworkAds";

    public static void initialize(Context context) {
        Log.i(TAG, "initialized");
    }
}
