/*
 * Stand-in for ShowcaseView (com.github.amlcurran.showcaseview), the variant with a skip button
 * that the app calls: a plain overlay added to the activity's decor view. It dims the screen
 * except a circle around the target, shows the title and text above or below the target, and
 * holds a next button (listener index 0) and a skip button (index 1). hide() removes it.
 */
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseView extends RelativeLayout {
    private final LinearLayout textLayout;
    private final TextView title, text;
    private Button endButton, skipButton;
    private ViewTarget target;
    /** 1 puts the text above the target and 3 below it, offset pixels away; -1 picks a side. */
    private int textPosition = -1, textOffset;
    private float scaleMultiplier = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    ShowcaseView(Activity activity) {
        super(activity);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0xB3000000);
        title = new TextView(activity);
        title.setTextSize(20);
        text = new TextView(activity);
        textLayout = new LinearLayout(activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        textLayout.setPadding(pad, pad, pad, pad);
        textLayout.addView(title);
        textLayout.addView(text);
        addView(textLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStyleColours(Color.WHITE);
        setContentTitle(null);
        setContentText(null);
        endButton = new Button(activity);
        endButton.setText("Next");
        skipButton = new Button(activity);
        skipButton.setText("Skip");
    }

    private void setStyleColours(int textColour) {
        title.setTextColor(textColour);
        text.setTextColor(textColour);
    }

    private static void show(TextView view, CharSequence value) {
        view.setText(value);
        view.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * The animate flag is ignored and the highlight jumps straight to the new target, whereas the
     * library can animate the move.
     */
    public void setShowcase(ViewTarget target, boolean animate) {
        this.target = target;
        requestLayout();
        invalidate();
    }

    public void setContentTitle(CharSequence value) {
        show(title, value);
    }

    public void setContentText(CharSequence value) {
        show(text, value);
    }

    public void forceTextPosition(int position, int offset) {
        textPosition = position;
        textOffset = offset;
        requestLayout();
    }

    public void setScaleMultiplier(float scaleMultiplier) {
        this.scaleMultiplier = scaleMultiplier;
        invalidate();
    }

    /**
     * Removal here is immediate, while the library fades the showcase out before hiding it.
     */
    public void hide() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    /** The target's bounds in this overlay's coordinates, or null without a target view. */
    private Rect targetRect() {
        if (target == null || target.view == null)
            return null;
        int[] t = new int[2], o = new int[2];
        target.view.getLocationInWindow(t);
        getLocationInWindow(o);
        int left = t[0] - o[0], top = t[1] - o[1];
        return new Rect(left, top, left + target.view.getWidth(), top + target.view.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Rect rect = targetRect();
        if (rect == null)
            return;
        // Only 1 and 3 are honoured; any other value, including the left and right positions the
        // library offers, falls back to the automatic above-or-below choice.
        boolean above = textPosition == 1 || (textPosition != 3 && rect.centerY() > getHeight() / 2);
        textLayout.setY(above ? rect.top - textOffset - textLayout.getHeight() : rect.bottom + textOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Rect rect = targetRect();
        if (rect != null)
            path.addCircle(rect.exactCenterX(), rect.exactCenterY(),
                    Math.max(rect.width(), rect.height()) / 2f * scaleMultiplier, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public static class Builder {
        private final Activity activity;
        private final ShowcaseView view;
        private LayoutParams endPosition, skipPosition;
        private View.OnClickListener next, skip;
        private boolean nextOnTouchOutside;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new ShowcaseView(activity);
        }

        /**
         * Does nothing here, while the library switches to its material-style showcase drawer.
         */
        public Builder withMaterialShowcase() {
            return this;
        }

        public Builder setTarget(ViewTarget target) {
            view.target = target;
            return this;
        }

        public Builder setContentTitle(CharSequence value) {
            view.setContentTitle(value);
            return this;
        }

        public Builder setContentText(CharSequence value) {
            view.setContentText(value);
            return this;
        }

        /** Takes the overlay colour from the style's android:background, the text's from textColor. */
        public Builder setStyle(int theme) {
            // The library reads its own showcase style attributes instead, such as its background
            // colour and its title and detail text appearances.
            TypedArray a = activity.obtainStyledAttributes(theme,
                    new int[]{android.R.attr.textColor, android.R.attr.background});
            view.setStyleColours(a.getColor(0, Color.WHITE));
            view.paint.setColor(a.getColor(1, view.paint.getColor()));
            a.recycle();
            return this;
        }

        public Builder forceTextPosition(int position, int offset) {
            view.forceTextPosition(position, offset);
            return this;
        }

        public Builder setScaleMultiplier(float scaleMultiplier) {
            view.scaleMultiplier = scaleMultiplier;
            return this;
        }

        public Builder setButtonPosition(LayoutParams position) {
            endPosition = position;
            return this;
        }

        public Builder setButtonSkipPosition(LayoutParams position) {
            skipPosition = position;
            return this;
        }

        public Builder replaceEndButton(Button button) {
            view.endButton = button;
            return this;
        }

        public Builder replaceSkipButton(Button button) {
            view.skipButton = button;
            return this;
        }

        public Builder nextOnTouchOutside() {
            nextOnTouchOutside = true;
            return this;
        }

        /** Index 0 is the next button's listener, 1 the skip button's. */
        public Builder setOnClickListener(View.OnClickListener listener, int index) {
            if (index == 0)
                next = listener;
            else
                skip = listener;
            return this;
        }

        private static LayoutParams corner(int side) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(side);
            return lp;
        }

        public ShowcaseView build() {
            view.endButton.setOnClickListener(next);
            view.skipButton.setOnClickListener(skip);
            view.addView(view.endButton, endPosition != null ? endPosition : corner(ALIGN_PARENT_RIGHT));
            view.addView(view.skipButton, skipPosition != null ? skipPosition : corner(ALIGN_PARENT_LEFT));
            if (nextOnTouchOutside)
                view.setOnClickListener(next);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
