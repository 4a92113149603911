/* Stand-in for the native ad templates' NativeTemplateStyle: the template shows nothing here, so the style holds no settings. */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public static class Builder {
        public Builder() {
        }

        /**
         * Ignored here, whereas the real builder stores this background for the template.
         */
        public Builder withMainBackgroundColor(ColorDrawable background) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
