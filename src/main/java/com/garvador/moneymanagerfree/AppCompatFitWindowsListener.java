package com.garvador.moneymanagerfree;

import android.graphics.Rect;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.FitWindowsViewGroup;

public class AppCompatFitWindowsListener implements FitWindowsViewGroup.OnFitSystemWindowsListener {
    public final AppCompatDelegateImpl mDelegate;

    public AppCompatFitWindowsListener(AppCompatDelegateImpl delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onFitSystemWindows(Rect insets) {
        insets.top= mDelegate.g(insets.top);
    }
}
