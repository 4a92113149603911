/* Stand-in for Google Mobile Ads' AdListener: apps subclass it; since no ad ever loads, nothing calls it here. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * This is the only callback the stub has, whereas the real class has several more.
     */
    public void onAdClosed() {
    }
}
