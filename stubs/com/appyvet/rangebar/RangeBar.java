/*
 * Stand-in for com.appyvet.rangebar.RangeBar, used by the app as a single-pin seek bar over the
 * 13 tick indices 0..12 that its callers label. It draws a line and the pin; setting the pin by
 * index or by touch tells the listener (left pin 0, right pin the index).
 */
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {
    private static final int LAST_INDEX = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinIndex;
    private OnRangeBarChangeListener listener;

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#7990A4"));
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setSeekPinByIndex(int index) {
        pinIndex = index;
        invalidate();
        if (listener != null)
            listener.onRangeChangeListener(this, 0, index, "0", String.valueOf(index));
    }

    private float pad() {
        return getHeight() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * pad();
        int index = width <= 0 ? pinIndex : Math.round((event.getX() - pad()) / width * LAST_INDEX);
        index = Math.max(0, Math.min(LAST_INDEX, index));
        if (index != pinIndex)
            setSeekPinByIndex(index);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = pad(), y = getHeight() / 2f;
        paint.setStrokeWidth(pad / 4f);
        canvas.drawLine(pad, y, getWidth() - pad, y, paint);
        canvas.drawCircle(pad + (getWidth() - 2 * pad) * pinIndex / LAST_INDEX, y, pad, paint);
    }
}
