/* Stand-in for an internal Google Mobile Ads callback interface that the app refers to; nothing here implements or calls it. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzbuv {
    void zza(boolean flag, Context context);
}
