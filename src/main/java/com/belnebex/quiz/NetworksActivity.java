/*
 * Runs the network-selection step of setup, between the country screen and PhoneActivity. onCreate
 * opens the shared preferences file and reads the ad mode, which chooses between an AdMob banner
 * and an Audience Network banner; in google mode it also preloads an AdMob interstitial. Tapping
 * the selector adds a NetworkFragment, which writes the chosen network into this activity's public
 * selected_network, label and editor. Continue then commits the network through setCountryInfo and
 * opens PhoneActivity; if nothing has been chosen, it only shows a toast.
 */
package com.belnebex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class NetworksActivity extends AppCompatActivity{
    //views
    private RelativeLayout signInButtonsLayout;
    private RelativeLayout selectNetworkBtn;
    private Button continueBtn;
    /**
     * Public; NetworkFragment writes the chosen network's name here and into selected_network,
     * which gates the continue button.
     */
    public TextView selectedNetworkView;
    private ImageView backBtn;

    public String selected_network = "";

    //app file
    public SharedPreferences appFile;
    /**
     * NetworkFragment stages the network on this same editor without committing. The commit in
     * setCountryInfo writes out those staged values too, because one editor holds all pending
     * changes.
     */
    public SharedPreferences.Editor appFileEditor;

    //frag manager
    private FragmentManager fm;

    public InterstitialAd fbInterstitialAd;
    /**
     * Null unless adMode is "google".
     */
    public com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    private RelativeLayout signUpButtonsLayout;

    public com.google.android.gms.ads.AdView googleBannerAdView;
    /**
     * Created by showFacebookBannerAd and placed inside facebookBannerAdView, the container that
     * holds the Audience Network banner.
     */
    public AdView fbAdView;

    public LinearLayout facebookBannerAdView;
    /**
     * Uses the same preference key and default as CountryActivity. Only "google" selects AdMob;
     * any other value, including "facebook" or an unknown one, gets the Audience Network banner.
     */
    public String adMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networks);

        // appFile initialization
        appFile = getSharedPreferences(getResources().getString(R.string.app_file_name), MODE_PRIVATE);
        appFileEditor = appFile.edit();

        //init views
        selectNetworkBtn = findViewById(R.id.countrySelectLayout);
        signInButtonsLayout = findViewById(R.id.signInButtonLayout);
        backBtn = findViewById(R.id.icon);
        continueBtn = findViewById(R.id.continueBtn);
        selectedNetworkView = findViewById(R.id.countryView);

        //frag maneger
        fm = getSupportFragmentManager();

        adMode = appFile.getString(getResources().getString(R.string.ads_mode),
                getResources().getString(R.string.ads_mode_default));

        googleBannerAdView = findViewById(R.id.adView);
        facebookBannerAdView = findViewById(R.id.banner_container);

        // Exactly one banner is visible; the other is set to GONE so it takes no layout space.
        if(adMode.equals("google")){
            googleBannerAdView.setVisibility(View.VISIBLE);
            facebookBannerAdView.setVisibility(View.GONE);

            googleBannerAdView.loadAd(new AdRequest.Builder().build());
        }else{
            googleBannerAdView.setVisibility(View.GONE);
            facebookBannerAdView.setVisibility(View.VISIBLE);

            showFacebookBannerAd();
        }

        // The AdMob interstitial is requested only in google mode, and it is created and loaded
        // once in onCreate rather than on each tap.
        if(adMode.equals("google")){
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            googleInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        //on click listener
        selectNetworkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = fm.beginTransaction();
                // Each tap adds a new NetworkFragment under a timestamp tag.
                // commitAllowingStateLoss permits the commit after the activity's state has been
                // saved, though the dialog may then be lost on restore.
                transaction.add(new NetworkFragment(), "ua_" + System.currentTimeMillis());
                transaction.commitAllowingStateLoss();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the default back handling, so the arrow behaves exactly like the
                // system back key.
                onBackPressed();
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected_network is empty until a network has been picked in the dialog.
                if(selected_network.length() != 0){
                    // Commits before starting PhoneActivity, so the saved network is on disk by
                    // the time the next screen opens.
                    setCountryInfo();

                    Intent intent = new Intent(NetworksActivity.this, PhoneActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(NetworksActivity.this, "Please select your network", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes selected_network under the mobile_network key and commits, which also flushes
     * anything NetworkFragment staged. It then compares the network with five fixed names and
     * stores the matching dialing code under country_code; for example, "kenya" stores "+254". Any
     * other network leaves country_code as CountryActivity last saved it.
     */
    private void setCountryInfo() {
        appFileEditor.putString(getResources().getString(R.string.mobile_network), selected_network).commit();
        if(selected_network.equals("tanzania")){
            appFileEditor.putString(getResources().getString(R.string.country_code), "+255").commit();
        }else if(selected_network.equals("nigeria")){
            appFileEditor.putString(getResources().getString(R.string.country_code), "+234").commit();
        }else if(selected_network.equals("kenya")){
            appFileEditor.putString(getResources().getString(R.string.country_code), "+254").commit();
        }else if(selected_network.equals("philippines")){
            appFileEditor.putString(getResources().getString(R.string.country_code), "+63").commit();
        }else if(selected_network.equals("south_africa")){
            appFileEditor.putString(getResources().getString(R.string.country_code), "+27").commit();
        }
    }

    /**
     * Each call builds a new 50-dp-high banner, adds it to the container and requests an ad. All
     * of the listener's callbacks are empty, so load errors pass silently.
     */
    private void showFacebookBannerAd(){
        // Instantiate an AdView view

        fbAdView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        facebookBannerAdView.addView(fbAdView);

        // Request an ad
        fbAdView.loadAd();
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Builds a fresh Audience Network interstitial on each call and shows it from onAdLoaded once
     * the ad arrives; load errors are only logged.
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
}
