/*
 * Fills a dialog with five country names from string resources and reports the first box the user
 * checks to CountryActivity. Each name goes into a TextView of the reused layout, and a CheckBox
 * listener captures that name. When its box is checked, the listener sets the activity's
 * selected_country field and the text of its selectedCountryView, then dismisses the dialog.
 */
package com.belnebex.quiz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Dialog listing the five countries, in NetworkFragment's layout. It casts getActivity() to
 * CountryActivity, so it must only be added by that activity.
 */
public class CountriesFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_network, container, false);

        String[] countriesArray = {getString(R.string.country_one), getString(R.string.country_two),
                getString(R.string.country_three), getString(R.string.country_four), getString(R.string.country_five)};
        // The three arrays are matched by index, so a sixth country needs an entry in each, and
        // the inflated layout must contain every id.
        int[] viewIds = {R.id.oneView, R.id.twoView, R.id.threeView, R.id.fourView, R.id.fiveView};
        int[] boxIds = {R.id.countryOneBox, R.id.countryTwoBox, R.id.countryThreeBox, R.id.countryFourBox, R.id.countryFiveBox};

        // Checking a box hands the country to the activity, which saves it on continue, and
        // closes the dialog. Unchecking does nothing.
        for(int i=0;i<countriesArray.length;i++){
            // A final copy lets the anonymous listener capture this iteration's name rather than
            // the loop variable.
            final String country = countriesArray[i];
            ((TextView) view.findViewById(viewIds[i])).setText(country);
            ((CheckBox) view.findViewById(boxIds[i])).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        ((CountryActivity)getActivity()).selected_country = country;
                        ((CountryActivity)getActivity()).selectedCountryView.setText(country);

                        dismiss();
                    }
                }
            });
        }

        return view;
    }
}
