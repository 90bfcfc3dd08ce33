// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart), which can't be had here:
// no registry serves MPAndroidChart. A plain View that really draws the bars of its data (value on top of each,
// colours in turn, the description in the lower right corner), with the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Extends plain View, so the axes, legend, touch handling and highlighting that the library's
 * BarChart gets from BarLineChartBase do not exist here.
 */
public class BarChart extends View {
    private BarData data;
    private boolean fitBars;
    private final Description description = new Description();
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Keeps half a bar of room at both ends, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /** Grows the bars from the axis over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = 8 * density, right = getWidth() - 8 * density;
        float top = 24 * density, bottom = getHeight() - 20 * density;
        paint.setColor(Color.GRAY);
        // Only a baseline is drawn here, while the library draws grid lines and axis labels by
        // default.
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (data == null || data.getEntryCount() == 0) {
            paint.setTextSize(14 * density);
            canvas.drawText("No chart data available.", left, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY <= 0f) maxY = 1f;
        // The width is fixed at 0.85 x units. That matches the library's default BarData bar
        // width, but this stub never reads a width from the data.
        float barWidth = 0.85f;
        float from = minX - (fitBars ? barWidth / 2f : 0f), to = maxX + (fitBars ? barWidth / 2f : 0f);
        float xScale = (right - left) / Math.max(to - from, 1f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + (e.getX() - barWidth / 2f - from) * xScale;
                float x1 = left + (e.getX() + barWidth / 2f - from) * xScale;
                float y = bottom - (bottom - top) * (e.getY() / maxY) * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, y, x1, bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density * 0.6f);
                String value = String.valueOf(e.getY());
                canvas.drawText(value, (x0 + x1) / 2f - paint.measureText(value) / 2f, y - 4 * density, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * density);
        String text = description.getText();
        if (text != null) canvas.drawText(text, right - paint.measureText(text), getHeight() - 4 * density, paint);
    }
}
