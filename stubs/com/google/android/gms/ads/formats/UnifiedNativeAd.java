/* Stand-in for Google Mobile Ads' UnifiedNativeAd: only the type and its load-listener interface; no instance is ever made here. */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
