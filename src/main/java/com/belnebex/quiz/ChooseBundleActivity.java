/*
 * Shows the bundle list and handles two taps. The back icon acts like the system back key. A
 * tapped row's text is written under the selected-bundle key of the app's private preferences
 * file, and then SummaryActivity is started on top. This activity never finishes itself, so going
 * back from the summary returns here, and a second pick overwrites the first.
 */
package com.belnebex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Lists the bundles of @array/bundles. Picking one saves it and opens SummaryActivity.
 */
public class ChooseBundleActivity extends AppCompatActivity {
    private ImageView backBtn;
    private ListView bundleList;

    public SharedPreferences appFile;
    public SharedPreferences.Editor appFileEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bundle);

        appFile = getSharedPreferences(getResources().getString(R.string.app_file_name), MODE_PRIVATE);
        appFileEditor = appFile.edit();

        backBtn = findViewById(R.id.icon);
        bundleList = findViewById(R.id.bundleList);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bundleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit() blocks until the value is written, and the row item's toString() is the
                // text stored, so that text is what the summary shows.
                appFileEditor.putString(getResources().getString(R.string.selected_bundle),
                        parent.getItemAtPosition(position).toString()).commit();
                Intent intent = new Intent(ChooseBundleActivity.this, SummaryActivity.class);
                startActivity(intent);
            }
        });
    }
}
