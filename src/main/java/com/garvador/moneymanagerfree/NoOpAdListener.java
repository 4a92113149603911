/*
 * A listener whose only callback ignores its arguments; NO_OP is one shared instance.
 */
package com.garvador.moneymanagerfree;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbuv;

public final class NoOpAdListener implements zzbuv {
  public static final zzbuv NO_OP = new NoOpAdListener();
  
  @Override
  public final void zza(boolean flag, Context context) {}
}
