/* Small replacement for MPAndroidChart's ColorTemplate: one palette of five clearly different colours, chosen here. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 50, 47),   // red
            Color.rgb(38, 139, 210),  // blue
            Color.rgb(133, 193, 66),  // green
            Color.rgb(255, 176, 0),   // amber
            Color.rgb(142, 68, 173)   // purple
    };
}
