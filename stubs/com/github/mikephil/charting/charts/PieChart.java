/*
 * Stand-in for MPAndroidChart 2.x's PieChart: a plain View that draws the data set's slices in
 * its colours (a ring when the hole is on) and the centre text. Touch, highlight, animation and
 * the other look settings the app passes are accepted and not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText;
    private boolean drawHole = true, drawCenterText = true;
    private float holeRadius = 50f, rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setCenterTextSize(12f);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        textPaint.setColor(color);
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) { }
    public void setDescription(String description) { }
    public void setExtraOffsets(float left, float top, float right, float bottom) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setHoleColor(int color) { }
    public void setTransparentCircleColor(int color) { }
    public void setTransparentCircleAlpha(int alpha) { }
    public void setTransparentCircleRadius(float percent) { }
    public void setDrawSliceText(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setRotationEnabled(boolean enabled) { }
    public void setHighlightPerTapEnabled(boolean enabled) { }
    public void highlightValues(Object[] highs) { }
    public void animateY(int durationMillis, Easing.EasingOption easing) { }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Without data the pie stays blank here, whereas the library shows its no-data text.
        if (data != null && radius > 0) {
            PieDataSet set = data.getDataSet();
            List<Entry> values = set.getValues();
            List<Integer> colors = set.getColors();
            float total = 0, angle = rotationAngle;
            for (Entry e : values)
                total += e.getVal();
            // A ring is a thick arc stroke centred between the hole and the outer edge.
            float ring = radius * (100f - holeRadius) / 100f, r = drawHole ? radius - ring / 2f : radius;
            paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(ring);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int i = 0; i < values.size() && total > 0; i++) {
                float sweep = 360f * values.get(i).getVal() / total;
                paint.setColor(colors == null || colors.isEmpty() ? 0xFF888888 : colors.get(i % colors.size()));
                canvas.drawArc(oval, angle, sweep, !drawHole, paint);
                angle += sweep;
            }
        }
        if (drawCenterText && centerText != null)
            canvas.drawText(centerText.toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
