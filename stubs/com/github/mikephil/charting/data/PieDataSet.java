/* Small replacement for MPAndroidChart's PieDataSet: the slices, their colours and style values (style setters only keep values). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private final List<PieEntry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private int valueLineColor;
    private int valueTextColor;

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.values = yVals != null ? yVals : new ArrayList<PieEntry>();
        this.label = label;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        valueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
