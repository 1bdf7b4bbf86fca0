// Stand-in for Google Mobile Ads (not served here; no ad server): its start-up, which only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static final String TAG = "MobileAds";

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialized " + applicationId);
    }
}
