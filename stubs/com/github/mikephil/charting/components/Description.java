/* Small replacement for MPAndroidChart's Description: the chart draws no description, so its settings are only kept. */
package com.github.mikephil.charting.components;

public class Description {
    private int textColor;
    private boolean enabled = true;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
