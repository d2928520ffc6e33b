/*
 * Shows the no-internet layout. It has no logic of its own.
 */
package com.caltato.d2d;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NoInternet extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
