/*
 * Pie-chart selection callback bound to a Dashboard, which supplies both the context for the toast
 * and the numberFormat used to print the amount.
 */
package com.garvador.moneymanagerfree;

import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Touching a slice of the Dashboard's pie shows that slice's type and amount, e.g. "Food: 40".
 */
public class ChartValueSelectedListener implements OnChartValueSelectedListener {
    public Dashboard dashboard;

    public ChartValueSelectedListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The cast assumes every entry in this chart is a PieEntry; any other Entry type would
        // throw ClassCastException here.
        PieEntry entry = (PieEntry) e;
        Toast.makeText(dashboard.getActivity(), entry.getLabel() + ": " + dashboard.numberFormat.format(entry.getValue()),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * A touch that hits no slice lands here and shows nothing.
     */
    @Override
    public void onNothingSelected() {
    }
}
