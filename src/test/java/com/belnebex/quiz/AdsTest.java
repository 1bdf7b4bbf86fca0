/*
 * Checks under Robolectric which ad network each screen uses, by counting the log lines the ad
 * classes write under their TAGs and by reading the visibility of the two banner slots. Each test
 * reaches its screen through JobsTest's helpers, which walk the real setup screens from the
 * launcher. The log counts therefore include every screen opened along the way.
 */
package com.belnebex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 11: the stored ad mode picks AdMob or Facebook banners and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * In Google mode the AdMob view is visible and the Facebook container is gone and empty.
     * Otherwise the container is visible and holds exactly one Facebook AdView added at runtime.
     * The last assert short-circuits on google, so it never reads a missing child.
     */
    static void assertBanner(Activity activity, boolean google) {
        ViewGroup facebook = activity.findViewById(R.id.banner_container);
        assertEquals(google ? View.VISIBLE : View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(google ? View.GONE : View.VISIBLE, facebook.getVisibility());
        assertEquals(google ? 0 : 1, facebook.getChildCount());
        assertTrue(google || facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    /** Walks the setup in this ad mode, from the launcher to the summary with the first bundle. */
    static Activity summaryIn(String adMode) throws Exception {
        // Written before the walk starts, so the mode is already in the file when the first screen
        // opens.
        JobsTest.prefs().edit().putString(JobsTest.app().getString(R.string.ads_mode), adMode).commit();
        Activity bundles = JobsTest.bundleScreen();
        ((ListView) bundles.findViewById(R.id.bundleList)).performItemClick(null, 0, 0);
        return JobsTest.next(bundles);
    }

    @Test
    public void googleModeLoadsAdMobBannersAndPreloadsAnInterstitialOnEveryScreen() throws Exception {
        Activity phone = JobsTest.phoneScreen();
        assertBanner(phone, true);
        String load = "load requested for " + phone.getString(R.string.admob_interstitial_id);
        // phoneScreen opens three screens (country, networks and phone), and each logs one
        // interstitial load request for the same unit id.
        assertEquals(List.of(load, load, load), logs(com.google.android.gms.ads.InterstitialAd.TAG));
        assertEquals(2, logs(com.google.android.gms.ads.AdView.TAG).size());

        JobsTest.tap(phone, R.id.continueBtn);
        assertEquals(2, logs("UGASHO").size());
    }

    @Test
    public void facebookModeFillsTheBannerSlotAndLoadsAnInterstitialOnContinue() throws Exception {
        Activity summary = summaryIn("facebook");
        assertBanner(summary, false);

        JobsTest.tap(summary, R.id.continueBtn);
        String load = "load requested for " + summary.getString(R.string.facebook_interstitial);
        assertEquals(List.of(load, load, load), logs(com.facebook.ads.InterstitialAd.TAG));
        assertEquals(3, logs("mautam").size());
        // In Facebook mode no AdMob interstitial is requested anywhere in the walk.
        assertEquals(List.of(), logs(com.google.android.gms.ads.InterstitialAd.TAG));
    }

    @Test
    public void anotherModeShowsTheFacebookBannerAndContinueAndStartSkipTheInterstitial() throws Exception {
        Activity summary = summaryIn("none");
        assertBanner(summary, false);

        JobsTest.tap(summary, R.id.continueBtn);
        // The summary finishing right away shows that continue went on without an interstitial,
        // and none was requested from Facebook.
        assertTrue(summary.isFinishing());
        assertEquals(3, logs("UGASHO").size());
        assertEquals(List.of(), logs(com.facebook.ads.InterstitialAd.TAG));
    }
}
