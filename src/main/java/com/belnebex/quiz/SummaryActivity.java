/*
 * Shows the details gathered on earlier screens (name, phone number, country, network and chosen
 * bundle), read from the app's private preferences file, and completes setup when the user starts.
 * onCreate binds the views, fills each one with its stored value or a placeholder, shows one
 * banner provider by ad mode and, in google mode, preloads a Google interstitial. The start
 * handler requires a network connection. With one, it marks the user authenticated, opens
 * MainActivity in a fresh task and finishes. Without one, it shows a retry snackbar through
 * setSnackBar. An interstitial attempt follows in both cases.
 */
package com.belnebex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.quiz.activity.MainActivity;
import com.belnebex.quiz.helper.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class SummaryActivity extends AppCompatActivity {

    private ImageView backBtn;
    private Button startBtn;
    /**
     * Display-only fields filled once in onCreate. Preference changes made later are not reflected
     * until the activity is recreated.
     */
    private TextView nameView, phoneView, countryView, networkView, bundleView;
    /**
     * Bound to the same view id as countryView, so both fields reference one TextView, which ends
     * up showing the stored country.
     */
    public TextView selectedCountryView;
    public SharedPreferences appFile;
    public SharedPreferences.Editor appFileEditor;

    //Facebook Ads
    public AdView fbAdView;
    public LinearLayout facebookBannerAdView;
    public InterstitialAd fbInterstitialAd;

    //googleAds
    public com.google.android.gms.ads.AdView googleBannerAdView;
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    //others
    public String adMode;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        appFile = getSharedPreferences(getResources().getString(R.string.app_file_name), MODE_PRIVATE);
        appFileEditor = appFile.edit();

        backBtn = findViewById(R.id.icon);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        selectedCountryView = findViewById(R.id.countryView);
        fm = getSupportFragmentManager();
        // Uses the ads_mode_default resource when no mode has been stored. "google" picks AdMob;
        // any other value picks the Facebook banner.
        adMode = appFile.getString(
                getResources().getString(R.string.ads_mode),
                getResources().getString(R.string.ads_mode_default)
        );

        //Set Banner Ad
        googleBannerAdView = findViewById(R.id.adView);
        facebookBannerAdView = findViewById(R.id.banner_container);

        nameView = findViewById(R.id.fullNameView);
        // Each lookup supplies a placeholder ("Unknown", or "+----" for the phone) so the screen
        // still renders if an earlier step never saved its value. The name and phone keys are the
        // ones PhoneActivity writes.
        nameView.setText(appFile.getString(getResources().getString(R.string.full_name), "Unknown"));

        phoneView = findViewById(R.id.phoneNumberView);
        phoneView.setText(appFile.getString(getResources().getString(R.string.phone_no), "+----"));

        countryView = findViewById(R.id.countryView);
        countryView.setText(appFile.getString(getResources().getString(R.string.country), "Unknown"));

        networkView = findViewById(R.id.networkView);
        networkView.setText(appFile.getString(getResources().getString(R.string.mobile_network), "Unknown"));

        bundleView = findViewById(R.id.bundleView);
        bundleView.setText(appFile.getString(getResources().getString(R.string.selected_bundle), "Unknown"));

        //Load Banner Ad
        if (adMode.equals("google")) {
            // Only one banner container is shown; the other is GONE so it takes no space.
            googleBannerAdView.setVisibility(View.VISIBLE);
            facebookBannerAdView.setVisibility(View.GONE);
            googleBannerAdView.loadAd(new AdRequest.Builder().build());
        } else {
            googleBannerAdView.setVisibility(View.GONE);
            facebookBannerAdView.setVisibility(View.VISIBLE);
            showFacebookBannerAd();
        }
        //LoadInterestitial Ad
        if (adMode.equals("google")) {
            // Preloaded so it may be ready when start is tapped. It stays null in other modes,
            // which the click handler checks for.
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            googleInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        startBtn = findViewById(R.id.continueBtn);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation depends on Utils.isNetworkAvailable. When it reports no network,
                // nothing is saved and the user stays on this screen.
                if (Utils.isNetworkAvailable(SummaryActivity.this)) {
                    Utils.btnClick(view, SummaryActivity.this);
                    // commit() writes synchronously, so the authenticated flag is persisted before
                    // the task is cleared.
                    appFileEditor.putBoolean(getResources().getString(R.string.is_authenticated), true).commit();
                    Intent intent = new Intent(SummaryActivity.this, MainActivity.class);
                    intent.putExtra("type", "default");
                    // NEW_TASK with CLEAR_TASK discards the existing task, so pressing back from
                    // MainActivity cannot return to these setup screens. finish() also ends this
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    setSnackBar();
                }
                // Still runs after finish() has been called, because finish only schedules
                // destruction. The ad attempt therefore happens whether or not navigation
                // occurred.
                if (adMode.equals("facebook")) {
                    showFacebookInterstial();
                } else {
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
     * The snackbar stays until dismissed. Tapping Retry dismisses it, so when the network is still
     * missing a fresh one is shown in its place. Retry does not repeat the start action, so the
     * button must be tapped again.
     */
    public void setSnackBar() {
        // Anchored to the content root view. It is final so that the Retry listener can dismiss
        // this same instance.
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_no_internet), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(SummaryActivity.this))
                    snackbar.dismiss();
                else
                    setSnackBar();
            }
        });
        snackbar.show();
    }

    //Facebook adView
    private void showFacebookBannerAd() {
        // Instantiate an AdView object.
        fbAdView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        facebookBannerAdView.addView(fbAdView);

        // Request an ad
        fbAdView.loadAd();

        // Every callback is empty, and the listener is set only after the load request.
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    //Facebook Interstitial
    public void showFacebookInterstial() {
        // A new ad object is created on each call and replaces any previous one held in the field.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));
        // Attached before the load request below so that onAdLoaded, which performs the display,
        // is received.
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            String TAG = "mautam";

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as loading finishes. If loading fails, onError only logs
                // and nothing is displayed.
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // Returns immediately; loading continues asynchronously, and display happens in
        // onAdLoaded.
        fbInterstitialAd.loadAd();
    }
}
