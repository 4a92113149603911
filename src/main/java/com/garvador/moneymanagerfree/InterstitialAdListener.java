/*
 * Ad-library callback tied to one Add_Income: when a shown interstitial is dismissed, it requests
 * a new ad through that activity's interstitialAd field, which must already be set.
 */
package com.garvador.moneymanagerfree;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Add_Income's interstitial listener: closing the ad loads the next one.
 */
public class InterstitialAdListener extends AdListener {
    public Add_Income activity;

    public InterstitialAdListener(Add_Income activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
