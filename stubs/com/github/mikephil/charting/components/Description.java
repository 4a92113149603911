/* Small replacement for MPAndroidChart's Description: the chart draws no description, so its settings are ignored. */
package com.github.mikephil.charting.components;

public class Description {
    public void setTextColor(int color) {
    }

    public void setEnabled(boolean enabled) {
    }
}
