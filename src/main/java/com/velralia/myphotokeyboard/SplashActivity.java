/*
 * Full-screen splash screen that starts loading an interstitial ad and waits seven seconds. It
 * then opens HomeStartActivity, finishes itself, and shows the ad only if it has loaded by then.
 * Pressing back sets a static flag that cancels the navigation and ends the process.
 */
package com.velralia.myphotokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends AppCompatActivity {
    private InterstitialAd iad;
    AdRequest adRequest;
    /**
     * Static, so every instance in the process shares it; the delayed navigation checks it before
     * doing anything.
     */
    static boolean backPressed;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(SplashActivity.this, "ca-app-pub-0000000000000000~0000000000");
        iad = new InterstitialAd(SplashActivity.this);
        iad.setAdUnitId(getString(R.string.admobentry));
        adRequest = new AdRequest.Builder().build();
        Log.d("===df","kjhdjf");
        iad.loadAd(adRequest);
        // The runnable fires on the main thread 7 * 1000 = 7000 ms after onCreate, which is all
        // the time the ad gets to load.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(!backPressed) {
                    // This method will be executed once the timer is over
                    Intent i = new Intent(getApplicationContext(), HomeStartActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                    // The ad is shown after HomeStartActivity is started, so it appears over it.
                    // An ad still loading after seven seconds is never shown.
                    if (iad.isLoaded()) {
                        iad.show();
                    }
                }
            }
        }, 7*1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen created again (after a rotation) starts its own timer.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        backPressed=true;
        super.onBackPressed();
        finish();
        // Ends the whole process, so static state such as backPressed is lost and the pending
        // runnable never runs.
        System.exit(0);
    }
}
