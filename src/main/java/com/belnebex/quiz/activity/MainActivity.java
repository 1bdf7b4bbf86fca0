/*
 * Only inflates activity_main; nothing is read from the intent, so the type extra it is started
 * with has no effect here.
 */
package com.belnebex.quiz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belnebex.quiz.R;

/**
 * The main screen that the setup ends on, opened with the extra type=default.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
