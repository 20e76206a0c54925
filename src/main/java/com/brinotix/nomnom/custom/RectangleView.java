/*
 * Each constructor sets the one Paint to white, and onDraw fills from the origin to the current
 * width and height, so the rectangle follows any resize.
 */
package com.brinotix.nomnom.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain white rectangle filling the view's bounds.
 */
public class RectangleView extends View {
    /**
     * Reused on every draw, so a colour set on it later changes what the next onDraw paints.
     */
    Paint paint = new Paint();

    public RectangleView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
