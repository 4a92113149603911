/* Stand-in for the native ad templates' TemplateView: an empty frame, since no native ad ever loads here it shows nothing. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Empty here, whereas the real view fills its child views from the ad's content.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
