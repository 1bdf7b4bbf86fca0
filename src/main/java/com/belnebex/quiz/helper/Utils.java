/*
 * Two static helpers with no shared state: a connectivity check through the system
 * ConnectivityManager, and a press effect that plays the btn_click animation on a view.
 */
package com.belnebex.quiz.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belnebex.quiz.R;

public class Utils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, so the null check comes first and the
        // result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Click feedback: the tapped view shrinks a little and springs back.
     */
    public static void btnClick(View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.btn_click));
    }
}
