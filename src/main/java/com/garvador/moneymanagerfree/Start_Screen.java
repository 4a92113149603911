/*
 * A splash screen that sets up OneSignal push notifications, shows a welcome GIF and requests an
 * interstitial ad, then after nine seconds moves on to Main_Activity. If the ad has loaded by
 * then, it is shown and the move happens when the ad closes. Otherwise Main_Activity starts
 * directly.
 */
package com.garvador.moneymanagerfree;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.roger.gifloadinglibrary.GifLoadingView;

public class Start_Screen extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.staring_screen);

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications. Unsubscribing follows when the user disables notifications.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        final GifLoadingView gifLoadingView = new GifLoadingView();
        gifLoadingView.setImageResource(R.drawable.welcome);
        gifLoadingView.show(getFragmentManager(), "");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(
                getString(R.string.full_video_ads));


        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                // A new ad is loaded before Main_Activity starts. This splash was already finished
                // by the delayed runnable.
                reloadAd();
                Intent intent = new Intent(Start_Screen.this, Main_Activity.class);
                startActivity(intent);
            }
        });

        AdRequest adRequest2=new AdRequest.Builder()
                .addTestDevice("C505AE3CB2E9182DEDCAE38C1A648032")
                .build();
        interstitialAd.loadAd(adRequest2);


        // The 9000 ms delay gives the interstitial time to load before the splash moves on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent=new Intent(Start_Screen.this,Main_Activity.class);

                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }else {
                    startActivity(intent);
                }
              // finish runs in both branches, so the splash leaves the back stack whether or not
              // the ad is shown.
              finish();
            }
        },9000);


    }
    @Override
    public void onDestroy() {
        // Leaving before the delay ends (back) cancels the pending move to Main_Activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a fresh request with the same test device and loads it into the same ad object.
     */
    public final void reloadAd(){
        AdRequest adRequest=new AdRequest.Builder()
                .addTestDevice("C505AE3CB2E9182DEDCAE38C1A648032")
                .build();
        interstitialAd.loadAd(adRequest);
    }
}
