/*
 * Full-screen splash that starts crash reporting and, on API 23 and up, asks for network
 * permissions if INTERNET is not granted. After a 3000 ms delay it sends the user to NoInternet or
 * LoginMaterial depending on connectivity. Every path to that delay posts to one shared Handler,
 * whose pending callbacks are cleared in onDestroy, so a destroyed splash does not launch the next
 * screen.
 */
package com.caltato.d2d;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.wang.avi.AVLoadingIndicatorView;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {
    AVLoadingIndicatorView loadingIndicator;

    Boolean isInternetPresent = false;

    ConnectionDetector cd;

    /**
     * A single handler for all delayed navigation, so onDestroy can cancel whatever is pending
     * with one call.
     */
    Handler handler = new Handler();


    /**
     * Called when the activity is first created.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Crashlytics is registered through Fabric first, before the window is set up.
        Fabric.with(this, new Crashlytics());

        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        checkpermission();

    }


    public void checkpermission() {
        // Runtime permission checks only apply from API 23; on older versions permissions are
        // granted at install, so the delay starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(SplashScreen.this,
                    Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {


                // The request code 160 comes back in onRequestPermissionsResult and has to match
                // the case handled there.
                ActivityCompat.requestPermissions(SplashScreen.this,
                        new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.ACCESS_NETWORK_STATE,

                        }
                        , 160);


            } else {
                Log.i("hello", "garnted");

                handler.postDelayed(new Runnable() {

                    /*
                     * Showing splash screen with a timer.
                     */

                    @Override

                    public void run() {
                        internet();

                    }
                }, 3000);
            }
        } else {
            Log.i("hello", "garnted");

            handler.postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer.
                 */

                @Override

                public void run() {
                    internet();

                }
            }, 3000);

        }
    }


    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions,

                                           int[] grantResults) {

        switch (requestCode) {

            case 160: {
                // Only the first requested permission's result is checked; if it is denied or the
                // result array is empty, no delay is posted and the splash stays on screen.
                if (grantResults.length > 0

                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    handler.postDelayed(new Runnable() {

                        /*
                         * Showing splash screen with a timer.
                         */

                        @Override

                        public void run() {
                            internet();

                        }
                    }, 3000);

                }

            }

        }

    }

    /**
     * Chooses the next screen from the connectivity check, then finishes the splash so Back does
     * not return to it.
     */
    private void internet() {

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        if (!isInternetPresent) {
            Intent mainIntent = new Intent(getApplicationContext(),
                    NoInternet.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            Intent mainIntent = new Intent(getApplicationContext(),
                    LoginMaterial.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();

        }

    }

    @Override

    protected void onDestroy() {

        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

    }


}
