/* Small replacement for MPAndroidChart's PieData: holds the one data set; the value text style is only kept. */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;
    private float valueTextSize;
    private int valueTextColor;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
