/*
 * Shows a dialog listing up to five mobile networks for the country saved during setup, and hands
 * the chosen network back to NetworksActivity. onCreateView binds five rows, each made of a
 * layout, a checkbox and a label. It reads the saved country from the host activity's preferences
 * and loads that country's network string array. Rows beyond the array's length are hidden, and
 * the rest are labelled in order. Checking a box writes the network into the host's public fields
 * and editor and closes the dialog, so this fragment must be added by NetworksActivity, which it
 * casts its host to.
 */
package com.belnebex.quiz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NetworkFragment extends DialogFragment {

    /**
     * Row containers for positions 0 to 4 of networksArray, in order one to five; the checkboxes
     * and labels below follow the same order.
     */
    private RelativeLayout one, two, three, four, five;
    private CheckBox oneBox, twoBox, threeBox, fourBox, fiveBox;
    private TextView oneView, twoView, threeView, fourView, fiveView;

    /**
     * The saved country's networks, taken from whichever of the five country network arrays
     * matches that country. Each checkbox reads its own entry by index.
     */
    private String[] networksArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        final View view = inflater.inflate(R.layout.fragment_network, container, false);

        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        five = view.findViewById(R.id.five);
        oneBox = view.findViewById(R.id.countryOneBox);
        twoBox = view.findViewById(R.id.countryTwoBox);
        threeBox = view.findViewById(R.id.countryThreeBox);
        fourBox = view.findViewById(R.id.countryFourBox);
        fiveBox = view.findViewById(R.id.countryFiveBox);
        oneView = view.findViewById(R.id.oneView);
        twoView = view.findViewById(R.id.twoView);
        threeView = view.findViewById(R.id.threeView);
        fourView = view.findViewById(R.id.fourView);
        fiveView = view.findViewById(R.id.fiveView);

        // Casting getActivity() requires NetworksActivity as the host. The key is the one
        // CountryActivity.setCountryInfo commits to the same preferences file, and "none" is
        // returned when nothing has been saved.
        String savedCountry = ((NetworksActivity)getActivity()).appFile.getString(getString(R.string.country), "none");
        // The saved country is compared with five country-name resources in turn, and the first
        // match picks the array.
        if(savedCountry.equals(getActivity().getResources().getString(R.string.country_one))){
            networksArray = getActivity().getResources().getStringArray(R.array.country_one_networks);
        }else if(savedCountry.equals(getActivity().getResources().getString(R.string.country_two))){
            networksArray = getActivity().getResources().getStringArray(R.array.country_two_networks);
        }else if(savedCountry.equals(getActivity().getResources().getString(R.string.country_three))){
            networksArray = getActivity().getResources().getStringArray(R.array.country_three_networks);
        }else if(savedCountry.equals(getActivity().getResources().getString(R.string.country_four))){
            networksArray = getActivity().getResources().getStringArray(R.array.country_four_networks);
        }else if(savedCountry.equals(getActivity().getResources().getString(R.string.country_five))){
            networksArray = getActivity().getResources().getStringArray(R.array.country_five_networks);
        }

        // Hides the rows that have no network. For example, a three-entry array hides rows four
        // and five, while five or more entries hide nothing.
        if(networksArray.length == 1){
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
        }else if(networksArray.length == 2){
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
        }else if(networksArray.length == 3){
            four.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
        }else if(networksArray.length == 4){
            five.setVisibility(View.GONE);
        }

        // Copies entries into labels by position. With two entries only oneView and twoView are
        // set, and any entry from index 5 on has no label and is never shown.
        for(int i=0;i<networksArray.length;i++){
            if(i == 0){
                oneView.setText(networksArray[0]);
            }else if(i == 1){
                twoView.setText(networksArray[1]);
            }else if(i == 2){
                threeView.setText(networksArray[2]);
            }else if(i == 3){
                fourView.setText(networksArray[3]);
            }else if(i == 4){
                fiveView.setText(networksArray[4]);
            }
        }

        // Only checking a box acts; unchecking does nothing. The network is staged on the
        // activity's shared editor without commit, so it reaches disk only when that editor is
        // next committed. The activity's selected_network receives the network name, which
        // unblocks its continue button.
        oneBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ((NetworksActivity)getActivity()).appFileEditor.putString(
                            getActivity().getResources().getString(R.string.mobile_network), networksArray[0]);
                    ((NetworksActivity)getActivity()).selected_network = networksArray[0];
                    ((NetworksActivity)getActivity()).selectedNetworkView.setText(networksArray[0]);

                    // Closing the dialog right after a pick means at most one box is checked each
                    // time the dialog is shown.
                    dismiss();
                }
            }
        });
        // Handled the same way as oneBox, for entry 1; the three listeners below cover entries 2
        // to 4.
        twoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ((NetworksActivity)getActivity()).appFileEditor.putString(
                            getActivity().getResources().getString(R.string.mobile_network), networksArray[1]);
                    ((NetworksActivity)getActivity()).selected_network = networksArray[1];
                    ((NetworksActivity)getActivity()).selectedNetworkView.setText(networksArray[1]);

                    dismiss();
                }
            }
        });
        threeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ((NetworksActivity)getActivity()).appFileEditor.putString(
                            getActivity().getResources().getString(R.string.mobile_network), networksArray[2]);
                    ((NetworksActivity)getActivity()).selected_network = networksArray[2];
                    ((NetworksActivity)getActivity()).selectedNetworkView.setText(networksArray[2]);

                    dismiss();
                }
            }
        });
        fourBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ((NetworksActivity)getActivity()).appFileEditor.putString(
                            getActivity().getResources().getString(R.string.mobile_network), networksArray[3]);
                    ((NetworksActivity)getActivity()).selected_network = networksArray[3];
                    ((NetworksActivity)getActivity()).selectedNetworkView.setText(networksArray[3]);

                    dismiss();
                }
            }
        });
        fiveBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ((NetworksActivity)getActivity()).appFileEditor.putString(
                            getActivity().getResources().getString(R.string.mobile_network), networksArray[4]);
                    ((NetworksActivity)getActivity()).selected_network = networksArray[4];
                    ((NetworksActivity)getActivity()).selectedNetworkView.setText(networksArray[4]);

                    dismiss();
                }
            }
        });

        return view;
    }
}
