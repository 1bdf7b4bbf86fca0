/*
 * Walks the setup screens under Robolectric as a user would. It launches the manifest's launcher
 * activity, checks a box in each picker dialog, taps continue, and then opens whatever activity
 * the previous screen started. The static helpers chain, networksScreen into phoneScreen into
 * bundleScreen, so other test classes reuse them to reach a screen with real saved state. Results
 * are read back from the app's private SharedPreferences file, from toasts, from the views of the
 * opened screen and from snackbar views in the content frame. A started screen is only recorded
 * until next() builds it, and the main looper must be idled after taps so that posted work runs.
 */
package com.belnebex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnebex.quiz.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 10 of the setup, each walked from the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    static final int[] ROWS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};
    static final int[] NAMES = {R.id.oneView, R.id.twoView, R.id.threeView, R.id.fourView, R.id.fiveView};
    /**
     * The arrays line up by index: entry i is row i's container, name text and checkbox in the
     * shared picker layout, so BOXES[2] is the third row's box.
     */
    static final int[] BOXES = {R.id.countryOneBox, R.id.countryTwoBox, R.id.countryThreeBox, R.id.countryFourBox, R.id.countryFiveBox};

    /** Together these two flags clear the task under the screen that is started. */
    static final int NEW_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Same file name and mode as the activities use, so the test sees what the screens committed.
     */
    static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getString(R.string.app_file_name), Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never written, which tests use to prove that a rejected continue saved
     * nothing.
     */
    static String stored(int key) {
        return prefs().getString(app().getString(key), null);
    }

    /**
     * Advances the main looper by one second, running posted work such as the fragment transaction
     * a dismiss() posts and the ad classes' callbacks, plus anything delayed within that second.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Online sets a connected Wi-Fi NetworkInfo as the active network; offline sets none, and
     * Utils.isNetworkAvailable reports that null as false.
     */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps the view with this id, then lets the main thread run. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The click listener has already run synchronously; idling runs whatever it posted.
        idle();
    }

    /** Opens the screen that the activity last started, as the system would. */
    static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity also removes the intent from the shadow's queue, so a second call
        // gives the one after it, or null.
        return LaunchTest.start(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the screen's row, which opens its picker dialog, and returns the dialog's view. */
    static View openPicker(Activity activity) {
        tap(activity, R.id.countrySelectLayout);
        // The dialog just shown is the last fragment the manager holds; a picker opened earlier
        // and still attached would come before it.
        List<Fragment> fragments = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /**
     * Opens the screen's picker and checks a 0-based row; for example, pick(country, 2) selects
     * the third country, Kenya.
     */
    static void pick(Activity activity, int row) {
        ((CheckBox) openPicker(activity).findViewById(BOXES[row])).setChecked(true);
        // Checking fires the picker's listener at once; idling lets its dismiss take effect before
        // the next tap.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * From launch, picks Kenya and continues; later tests rely on this when they expect +254 and
     * Kenya's three networks.
     */
    static Activity networksScreen() throws Exception {
        Activity country = LaunchTest.launch();
        pick(country, 2);
        tap(country, R.id.continueBtn);
        return next(country);
    }

    /**
     * Adds the first network in Kenya's list.
     */
    static Activity phoneScreen() throws Exception {
        Activity networks = networksScreen();
        pick(networks, 0);
        tap(networks, R.id.continueBtn);
        return next(networks);
    }

    /**
     * Fills both fields with valid values, so continue saves them and opens the bundle list; the
     * number is stored as +254 followed by the typed digits.
     */
    static Activity bundleScreen() throws Exception {
        Activity phone = phoneScreen();
        ((EditText) phone.findViewById(R.id.fullnameEdit)).setText("Amina Otieno");
        ((EditText) phone.findViewById(R.id.phoneNumberEdit)).setText("712345678");
        tap(phone, R.id.continueBtn);
        return next(phone);
    }

    /** The snackbars on screen, each as its message and action. */
    static List<String> snackbars(Activity activity) {
        List<String> shown = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame are scanned, so a snackbar attached deeper in
        // the layout would not be listed.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Snackbar.SnackbarLayout) {
                shown.add(((TextView) child.findViewById(android.support.design.R.id.snackbar_text)).getText()
                        + "|" + ((TextView) child.findViewById(android.support.design.R.id.snackbar_action)).getText());
            }
        }
        return shown;
    }

    static void tapRetry(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the newest snackbar is the content frame's last child, and clicks its action
        // button.
        content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
    }

    /** Offline, the no-internet snackbar stays through Retry; once online Retry dismisses it. */
    static void assertRetryKeepsSnackbarUntilOnline(Activity activity) {
        List<String> one = List.of("No internet connection|Retry");
        assertEquals(one, snackbars(activity));
        tapRetry(activity);
        assertEquals(one, snackbars(activity));
        // The second Retry only clears the snackbar because the device now reports a connection.
        setOnline(true);
        tapRetry(activity);
        assertEquals(List.of(), snackbars(activity));
    }

    @Test
    public void countryPickerListsTheFiveCountriesAndShowsTheCheckedOne() throws Exception {
        // The picker shows the countries in resource order; checking the third box copies Kenya to
        // the screen's row and, after idle, leaves no fragment attached.
        CountryActivity country = (CountryActivity) LaunchTest.launch();
        View dialog = openPicker(country);
        List<String> names = new ArrayList<>();
        for (int id : NAMES) {
            names.add(((TextView) dialog.findViewById(id)).getText().toString());
        }
        assertEquals(List.of("Tanzania", "Nigeria", "Kenya", "Philippines", "South Africa"), names);

        ((CheckBox) dialog.findViewById(R.id.countryThreeBox)).setChecked(true);
        idle();
        assertEquals("Kenya", text(country, R.id.countryView));
        assertTrue(country.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void continueFromCountryStoresItWithItsCodeOrAsksForOne() throws Exception {
        Activity country = LaunchTest.launch();
        tap(country, R.id.continueBtn);
        assertEquals("Please select your country", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(country).getNextStartedActivity());

        // Row 4 is South Africa, and its dialling code +27 is saved next to the name.
        pick(country, 4);
        tap(country, R.id.continueBtn);
        assertEquals("South Africa", stored(R.string.country));
        assertEquals("+27", stored(R.string.country_code));
        assertTrue(next(country) instanceof NetworksActivity);
    }

    @Test
    public void returningUserOnlineGoesStraightToTheMainScreen() throws Exception {
        // Being marked authenticated makes the launcher skip setup; without setOnline, this relies
        // on Robolectric's default active network being connected.
        prefs().edit().putBoolean(app().getString(R.string.is_authenticated), true).commit();
        Activity country = LaunchTest.launch();

        assertTrue(country.isFinishing());
        Intent intent = shadowOf(country).peekNextStartedActivity();
        assertEquals("default", intent.getStringExtra("type"));
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        assertEquals(NEW_CLEAR_TASK, intent.getFlags() & NEW_CLEAR_TASK);
        Activity main = next(country);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void returningUserOfflineGetsTheNoInternetSnackbar() throws Exception {
        prefs().edit().putBoolean(app().getString(R.string.is_authenticated), true).commit();
        setOnline(false);
        Activity country = LaunchTest.launch();

        // Offline, the returning user is held on the country screen instead of being sent on.
        assertFalse(country.isFinishing());
        assertNull(shadowOf(country).getNextStartedActivity());
        assertRetryKeepsSnackbarUntilOnline(country);
    }

    @Test
    public void networkPickerListsTheSavedCountrysNetworksOnly() throws Exception {
        Activity networks = networksScreen();
        View dialog = openPicker(networks);
        assertEquals("Safaricom", ((TextView) dialog.findViewById(R.id.oneView)).getText().toString());
        assertEquals("Telkom", ((TextView) dialog.findViewById(R.id.threeView)).getText().toString());
        // Kenya has three networks, so rows four and five of the shared layout are hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.three).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.four).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.five).getVisibility());

        ((CheckBox) dialog.findViewById(R.id.countryTwoBox)).setChecked(true);
        idle();
        assertEquals("Airtel", text(networks, R.id.countryView));
        assertTrue(((AppCompatActivity) networks).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void continueFromNetworkStoresItOrAsksForOne() throws Exception {
        Activity networks = networksScreen();
        tap(networks, R.id.continueBtn);
        assertEquals("Please select your network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(networks).getNextStartedActivity());

        pick(networks, 2);
        tap(networks, R.id.continueBtn);
        assertEquals("Telkom", stored(R.string.mobile_network));
        assertTrue(next(networks) instanceof PhoneActivity);

        // The back icon must finish this screen even after it has started the next one.
        tap(networks, R.id.icon);
        assertTrue(networks.isFinishing());
    }

    @Test
    public void phoneScreenStoresNameAndNumberWithTheCountryCode() throws Exception {
        Activity phone = phoneScreen();
        // The phone screen's row shows Kenya's saved code, +254, ahead of the number field.
        assertEquals("+254", text(phone, R.id.countryView));

        ((EditText) phone.findViewById(R.id.phoneNumberEdit)).setText("712345678");
        tap(phone, R.id.continueBtn);
        // A blank name rejects the form even when a number is given, and nothing is written.
        assertEquals("Please enter valid information", ShadowToast.getTextOfLatestToast());
        assertNull(stored(R.string.phone_no));

        ((EditText) phone.findViewById(R.id.fullnameEdit)).setText("Amina Otieno");
        tap(phone, R.id.continueBtn);
        assertEquals("Amina Otieno", stored(R.string.full_name));
        // The stored number is the country code followed by the typed digits: +254 and 712345678
        // give +254712345678.
        assertEquals("+254712345678", stored(R.string.phone_no));
        assertTrue(next(phone) instanceof ChooseBundleActivity);

        tap(phone, R.id.icon);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void eachPickedBundleIsStoredAndShownOnTheSummary() throws Exception {
        Activity bundles = bundleScreen();
        ListView list = bundles.findViewById(R.id.bundleList);
        // Picks the second bundle and then the first, going back from the summary each time, so
        // the last pick must overwrite the stored one; row 0 is Daily 1GB.
        for (int position : new int[] {1, 0}) {
            list.performItemClick(list.getChildAt(position), position, position);
            String bundle = list.getItemAtPosition(position).toString();
            assertEquals(bundle, stored(R.string.selected_bundle));
            Activity summary = next(bundles);
            assertEquals(bundle, text(summary, R.id.bundleView));
            tap(summary, R.id.icon);
        }
        assertEquals("Daily 1GB", stored(R.string.selected_bundle));
    }

    @Test
    public void summaryShowsTheSetupAndStartSignsInOnline() throws Exception {
        Activity bundles = bundleScreen();
        ListView list = bundles.findViewById(R.id.bundleList);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity summary = next(bundles);
        // The summary reads all five values from storage: the name, the code-prefixed number,
        // Kenya, the first network and the picked bundle.
        assertEquals(List.of("Amina Otieno", "+254712345678", "Kenya", "Safaricom", "Monthly 20GB"),
                List.of(text(summary, R.id.fullNameView), text(summary, R.id.phoneNumberView),
                        text(summary, R.id.countryView), text(summary, R.id.networkView), text(summary, R.id.bundleView)));

        // Continue while online marks the user authenticated, so a later launch skips setup, and
        // it finishes the summary.
        tap(summary, R.id.continueBtn);
        assertTrue(prefs().getBoolean(app().getString(R.string.is_authenticated), false));
        assertTrue(summary.isFinishing());
        Intent intent = shadowOf(summary).peekNextStartedActivity();
        assertEquals("default", intent.getStringExtra("type"));
        assertEquals(NEW_CLEAR_TASK, intent.getFlags() & NEW_CLEAR_TASK);
        assertTrue(next(summary) instanceof MainActivity);
    }

    @Test
    public void summaryWithoutSetupShowsPlaceholdersAndStartOfflineSavesNothing() throws Exception {
        setOnline(false);
        // Built directly with nothing stored, so each field falls back to its placeholder, Unknown
        // or +----.
        Activity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        assertEquals("Unknown", text(summary, R.id.fullNameView));
        assertEquals("+----", text(summary, R.id.phoneNumberView));
        assertEquals("Unknown", text(summary, R.id.bundleView));

        tap(summary, R.id.continueBtn);
        // Offline, continue leaves the authentication key absent rather than setting it to false.
        assertFalse(prefs().contains(app().getString(R.string.is_authenticated)));
        assertFalse(summary.isFinishing());
        assertNull(shadowOf(summary).getNextStartedActivity());
        assertRetryKeepsSnackbarUntilOnline(summary);
    }
}
