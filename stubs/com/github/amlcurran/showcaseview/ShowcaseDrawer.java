/*
 * Stand-in for ShowcaseView's ShowcaseDrawer interface: the members the app's own drawer
 * implements. The stand-in ShowcaseView draws its own highlight and does not call a drawer.
 */
package com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface ShowcaseDrawer {
    void setShowcaseColour(int color);
    void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier);
    int getShowcaseWidth();
    int getShowcaseHeight();
    float getBlockedRadius();
    void setBackgroundColour(int backgroundColor);
    void erase(Bitmap bitmapBuffer);
    void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer);
}
