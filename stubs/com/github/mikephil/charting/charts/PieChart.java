/* Small replacement for MPAndroidChart's PieChart: draws the slices clockwise from the top (12 o'clock),
   a white centre circle with the centre text, and reports which slice a tap lands on. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private static final float START_ANGLE = 270f; // top; canvas angles run clockwise

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private PieData data;
    private CharSequence centerText;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    /**
     * Ignored, because this stub draws no slice labels at all, while MPAndroidChart draws each
     * entry's label at this size.
     */
    public void setEntryLabelTextSize(float size) {
    }

    /**
     * Also ignored, whereas MPAndroidChart colours the slice labels with this value.
     */
    public void setEntryLabelColor(int color) {
    }

    public Description getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void animateY(int durationMillis) {
        invalidate(); // no animation: just draw the final state
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    private List<PieEntry> entries() {
        return data == null || data.getDataSet() == null ? null : data.getDataSet().getValues();
    }

    private float total(List<PieEntry> list) {
        float sum = 0f;
        for (PieEntry e : list) {
            sum += e.getValue();
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        if (r <= 0f) {
            return;
        }
        List<PieEntry> list = entries();
        float sum = list == null ? 0f : total(list);
        if (sum > 0f) {
            List<Integer> colors = data.getDataSet().getColors();
            // The slice space is taken as pixels of arc at radius r, not converted from dp as in
            // MPAndroidChart. For example, a space of 2 with r of 100 gives 0.02 rad, about 1.15°,
            // cut from each slice, half at each end.
            float gap = (float) Math.toDegrees(data.getDataSet().getSliceSpace() / r);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float angle = START_ANGLE;
            for (int i = 0; i < list.size(); i++) {
                float sweep = 360f * list.get(i).getValue() / sum;
                slicePaint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                float g = list.size() > 1 && sweep > gap ? gap : 0f;
                canvas.drawArc(oval, angle + g / 2f, sweep - g, true, slicePaint);
                angle += sweep;
            }
        }
        canvas.drawCircle(cx, cy, r * 0.5f, holePaint);
        if (centerText != null) {
            String[] lines = centerText.toString().split("\n");
            textPaint.setTextSize(Math.max(12f, r * 0.12f));
            float lineHeight = textPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, textPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (listener == null) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        List<PieEntry> list = entries();
        float sum = list == null ? 0f : total(list);
        if (sum <= 0f || Math.hypot(dx, dy) > radius()) {
            listener.onNothingSelected();
            return true;
        }
        // Screen y points down, so atan2 gives degrees clockwise from 3 o'clock, as the canvas does.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720.0) % 360.0;
        float end = 0f;
        int index = list.size() - 1;
        for (int i = 0; i < list.size(); i++) {
            end += 360f * list.get(i).getValue() / sum;
            if (angle < end) {
                index = i;
                break;
            }
        }
        // Every tap on a slice reports that slice, and nothing is drawn to mark it. In
        // MPAndroidChart a tap also highlights the slice, and tapping the highlighted slice again
        // reports that nothing is selected.
        PieEntry entry = list.get(index);
        listener.onValueSelected(entry, new Highlight(index, entry.getY(), 0));
        return true;
    }
}
