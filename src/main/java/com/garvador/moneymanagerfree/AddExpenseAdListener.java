/*
 * Ad-library callback tied to one Add_Expense: when a shown interstitial is dismissed, it requests
 * a new ad through that activity's interstitialAd field, which must already be set.
 */
package com.garvador.moneymanagerfree;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Add_Expense's interstitial listener: closing the ad loads the next one.
 */
public class AddExpenseAdListener extends AdListener {
    public Add_Expense activity;

    public AddExpenseAdListener(Add_Expense activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
