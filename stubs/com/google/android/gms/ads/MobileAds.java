/* Stand-in for Google Mobile Ads' MobileAds: there is no ad server here, so initializing does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
