/*
 * Finds the launcher activity the way a home screen does, by resolving a MAIN/LAUNCHER intent
 * limited to this package. That class is then built with Robolectric from the intent's component
 * name. start() is the shared way every test opens a screen, whether from the launcher or from an
 * intent another screen recorded. It idles the main looper before returning.
 */
package com.belnebex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone does: the manifest's MAIN/LAUNCHER activity, printing what its
 * screen shows. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The launcher activity that the manifest declares, started as the home screen would. */
    static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // resolveActivity only returns the matched activity's info, so the component must be set
        // on the intent for start() to read the class name from it.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(intent);
    }

    /** Opens the screen that the intent names, as the system would, and lets it settle. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Class.forName needs the full class name from the component; asSubclass throws
        // ClassCastException if the manifest names something that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible, as
        // when the system shows it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensTheCountryScreenAndStartsPushAndAds() throws Exception {
        CountryActivity activity = (CountryActivity) launch();

        assertFalse(activity.isFinishing());
        // Each library start-up logs one line under its own tag, so one entry each means the
        // launcher started push and both ad networks exactly once; the ad mode defaults to google.
        assertEquals("google", activity.adMode);
        assertEquals(1, ShadowLog.getLogsForTag(OneSignal.TAG).size());
        assertEquals(1, ShadowLog.getLogsForTag(MobileAds.TAG).size());
        assertEquals(1, ShadowLog.getLogsForTag(AudienceNetworkAds.TAG).size());

        System.out.println("Started " + activity.getLocalClassName() + ", showing:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their children; a text view with empty
        // text also prints its hint, so an empty name field shows its hint in parentheses.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getText().length() == 0 && text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
