/* Stand-in for Google Mobile Ads' InterstitialAd: no ad server exists here, so no ad ever loads and the listener is never called. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /* Lets tests see which listener was installed. */
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Fixed at false, so callers always take their no-ad path.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
