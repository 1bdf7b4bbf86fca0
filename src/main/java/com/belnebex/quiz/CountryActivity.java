/*
 * Runs the country-selection step of setup and lets returning users skip it. onCreate starts the
 * OneSignal, AdMob and Audience Network SDKs, opens the app's SharedPreferences file and reads the
 * ad mode, which decides which interstitial is shown when continue is tapped. If the preferences
 * mark the user as authenticated and a network is reachable, it forwards to MainActivity at once;
 * if offline, it shows a retry snackbar and stays. Otherwise the user opens a CountriesFragment
 * dialog. Once selected_country is non-empty, continue stores the country and its code and opens
 * NetworksActivity, which reads that country back from the same file.
 */
package com.belnebex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.quiz.activity.MainActivity;
import com.belnebex.quiz.helper.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class CountryActivity extends AppCompatActivity{
    //views
    private RelativeLayout selectCountryBtn;
    private Button continueBtn;
    public TextView selectedCountryView;

    /**
     * Empty means no country has been chosen. Nothing in this class assigns it, and the public
     * selectedCountryView label is only looked up in onCreate, so both must be filled in from
     * outside this class before continue can proceed.
     */
    public String selected_country = "";

    //app file
    private SharedPreferences appFile;
    /**
     * A single editor is made in onCreate and reused by setCountryInfo, which commits after every
     * put.
     */
    private SharedPreferences.Editor appFileEditor;

    //frag manager
    private FragmentManager fm;

    public InterstitialAd fbInterstitialAd;
    /**
     * Created only when adMode is "google"; in any other mode it stays null, which is why the
     * continue handler null-checks it before showing.
     */
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    /**
     * Read from preferences, with a default from resources. Only "google" and "facebook" are
     * tested; with any other value no AdMob ad is created, and continue only logs that none was
     * loaded.
     */
    public String adMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Admob init
        MobileAds.initialize(this, getResources().getString(R.string.adAppId));

        // appFile initialization
        appFile = getSharedPreferences(getResources().getString(R.string.app_file_name), MODE_PRIVATE);
        appFileEditor = appFile.edit();

        //init views
        selectCountryBtn = findViewById(R.id.countrySelectLayout);
        continueBtn = findViewById(R.id.continueBtn);
        selectedCountryView = findViewById(R.id.countryView);

        //frag maneger
        fm = getSupportFragmentManager();

        // FB initialization
        AudienceNetworkAds.initialize(this);

        adMode = appFile.getString(getResources().getString(R.string.ads_mode),
                getResources().getString(R.string.ads_mode_default));

        // Check is authenticated
        if(appFile.getBoolean(getString(R.string.is_authenticated), false)){
            // Returning users go straight to the main screen only when online. NEW_TASK with
            // CLEAR_TASK makes MainActivity the root of a fresh task, so back cannot return here,
            // and finish() closes this screen as well.
            if(Utils.isNetworkAvailable(this)){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type", "default");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else{
                // When offline, the user stays here with a retry snackbar, and onCreate still goes
                // on to set up the ads and click handlers below.
                setSnackBar();
            }
        }

        // Preloads the AdMob interstitial during onCreate so it may already be loaded when
        // continue is tapped; isLoaded is checked before it is shown.
        if(adMode.equals("google")){
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            googleInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        //on click listener
        selectCountryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = fm.beginTransaction();
                // Each tap adds a new CountriesFragment under a timestamp tag.
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved, at the cost of the transaction possibly being lost on
                // restore.
                transaction.add(new CountriesFragment(), "ua_" + System.currentTimeMillis());
                transaction.commitAllowingStateLoss();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and stays on this screen. Any other value is saved
                // by setCountryInfo before NetworksActivity starts, so that screen can read it.
                if(selected_country.length() != 0){
                    setCountryInfo();

                    Intent intent = new Intent(CountryActivity.this, NetworksActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(CountryActivity.this, "Please select your country", Toast.LENGTH_SHORT).show();
                }

                // This step runs after the branch above, so it fires on every tap. In "facebook"
                // mode a new ad is requested and appears once it has loaded; otherwise the
                // preloaded AdMob ad shows only if it is ready.
                if(adMode.equals("facebook")){
                    showFacebookInterstial();
                }else{
                    if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                        googleInterstitialAd.show();
                    } else {
                        Log.d("UGASHO", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        });
    }

    /**
     * Saves the country name, then finds its dialing code by comparing the name with five
     * country-name resources, each paired with a code resource. For example, a name equal to
     * country_three stores country_code_three. A name that matches none of the five still saves
     * the country but leaves any earlier country_code value unchanged.
     */
    private void setCountryInfo() {
        appFileEditor.putString(getResources().getString(R.string.country), selected_country).commit();
        if(selected_country.equals(getResources().getString(R.string.country_one))){
            appFileEditor.putString(getResources().getString(R.string.country_code),
                    getResources().getString(R.string.country_code_one)).commit();
        }else if(selected_country.equals(getResources().getString(R.string.country_two))){
            appFileEditor.putString(getResources().getString(R.string.country_code),
                    getResources().getString(R.string.country_code_two)).commit();
        }else if(selected_country.equals(getResources().getString(R.string.country_three))){
            appFileEditor.putString(getResources().getString(R.string.country_code),
                    getResources().getString(R.string.country_code_three)).commit();
        }else if(selected_country.equals(getResources().getString(R.string.country_four))){
            appFileEditor.putString(getResources().getString(R.string.country_code),
                    getResources().getString(R.string.country_code_four)).commit();
        }else if(selected_country.equals(getResources().getString(R.string.country_five))){
            appFileEditor.putString(getResources().getString(R.string.country_code),
                    getResources().getString(R.string.country_code_five)).commit();
        }
    }

    /**
     * Builds a fresh Audience Network interstitial on each call and shows it from onAdLoaded, so
     * it appears only after the click handler has returned. Load failures are only logged.
     */
    public void showFacebookInterstial() {

        // Create the interstitial unit with a placement ID (generate your own on the Facebook app settings).
        // Use different ID for each ad placement in your app.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));

        // Set the listeners for callbacks.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            String TAG = "mautam";
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.d(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.d(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        fbInterstitialAd.setAdListener(interstitialAdListener);

        fbInterstitialAd.loadAd();
    }

    /**
     * The snackbar is indefinite. Retry dismisses it; while the network is still missing a fresh
     * one takes its place. It never navigates, so the user must reopen the screen to be
     * forwarded.
     */
    public void setSnackBar(){
        // Anchored to the window's content root, so it does not depend on any particular view in
        // the layout.
        final Snackbar snackbar = Snackbar.make(this
                .findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable(CountryActivity.this)) {
                    snackbar.dismiss();
                }else {
                    setSnackBar();
                }
            }
        });
        snackbar.show();
    }
}
