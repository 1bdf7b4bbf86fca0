/*
 * Collects the user's full name and phone number, saves both to the app's private preferences
 * file, and moves on to ChooseBundleActivity. onCreate reads the stored country code and ad mode
 * from that file. It then shows one banner provider and, in google mode only, preloads a Google
 * interstitial. The continue handler checks the fields, saves them and navigates, then tries an
 * interstitial. showFacebookInterstial builds and loads a fresh Facebook interstitial that
 * displays itself once it has loaded.
 */
package com.belnebex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class PhoneActivity extends AppCompatActivity {
    private ImageView backBtn;

    /**
     * Prefix read from preferences in onCreate. It is shown beside the phone field and prepended
     * on save, so a code of "+44" and an entry of "7700900" are stored as "+447700900".
     */
    String countryCode;
    public TextView countryCodeView;
    public EditText phoneEdit, fullNameEdit;
    private Button continueBtn;
    public SharedPreferences appFile;
    /**
     * One editor is shared by the continue handler. Each put is followed by commit(), which writes
     * synchronously before the next screen is started.
     */
    public SharedPreferences.Editor appFileEditor;

    //Facebook Ads
    public AdView fbAdView;
    public InterstitialAd fbInterstitialAd;

    //GoogleAds
    public com.google.android.gms.ads.AdView googleBannerAdView;
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    public LinearLayout facebookBannerAdView;

    private FragmentManager fm;

    /**
     * Read once in onCreate. "google" selects the AdMob banner and interstitial, and any other
     * value selects the Facebook banner.
     */
    public String adMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        appFile = getSharedPreferences(getResources().getString(R.string.app_file_name), MODE_PRIVATE);
        appFileEditor = appFile.edit();

        // Falls back to "+--" when no country code has been stored, and that placeholder is then
        // prepended to the saved number.
        countryCode = appFile.getString(getResources().getString(R.string.country_code), "+--");
        backBtn = findViewById(R.id.icon);

        countryCodeView = findViewById(R.id.countryView);
        countryCodeView.setText(countryCode);

        phoneEdit = findViewById(R.id.phoneNumberEdit);
        fullNameEdit = findViewById(R.id.fullnameEdit);
        continueBtn = findViewById(R.id.continueBtn);
        fm = getSupportFragmentManager();

        adMode = appFile.getString(
                getResources().getString(R.string.ads_mode),
                getResources().getString(R.string.ads_mode_default)
        );

        //Admob Banner AdView
        googleBannerAdView = findViewById(R.id.adView);
        //Facebook banner adView
        facebookBannerAdView = findViewById(R.id.banner_container);

        //Load Banner Ad
        if (adMode.equals("google")) {
            // Only one banner container is visible at a time; the other is set to GONE so it takes
            // no layout space.
            googleBannerAdView.setVisibility(View.VISIBLE);
            facebookBannerAdView.setVisibility(View.GONE);

            googleBannerAdView.loadAd(new AdRequest.Builder().build());
        } else {
            googleBannerAdView.setVisibility(View.GONE);
            facebookBannerAdView.setVisibility(View.VISIBLE);

            showFacebookBannerAd();
        }

        // Preloading here gives the ad time to finish loading before continue is tapped. In other
        // modes the field stays null, which the click handler checks for.
        if (adMode.equals("google")) {
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            googleInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so a single space in either field passes.
                if (phoneEdit.getText().toString().length() != 0 && fullNameEdit.getText().toString().length() != 0) {
                    appFileEditor.putString(getResources().getString(R.string.full_name), fullNameEdit.getText().toString()).commit();
                    // Saved under the phone_no key with the country prefix already attached, which
                    // is the combined string SummaryActivity displays.
                    appFileEditor.putString(getResources().getString(R.string.phone_no), countryCode + phoneEdit.getText().toString()).commit();
                    Intent intent = new Intent(PhoneActivity.this, ChooseBundleActivity.class);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(PhoneActivity.this, "Please enter valid information", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches, so an ad attempt follows an accepted form and a
                // rejected one alike. "facebook" requests a new Facebook ad, and any other mode
                // shows the Google ad only if it has finished loading.
                if(adMode.equals("facebook")){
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



    //Facebook adView
    private void showFacebookBannerAd() {
        // Instantiate an AdView object.
        fbAdView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        facebookBannerAdView.addView(fbAdView);

        // Request an ad
        fbAdView.loadAd();
        // Every callback is empty, so banner load errors are silently ignored.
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
        // A new ad object is created on each call and replaces the previous one in the field.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_interstitial));
        // The listener is attached before the load request below so that onAdLoaded is received.
        // That callback is what actually displays the ad.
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
                // Display happens here, not right after loadAd, because loading completes
                // asynchronously.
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

        fbInterstitialAd.loadAd();
    }
}
