/*
 * Stand-in for MPAndroidChart 2.x's Easing: the easing option the app passes to animateY.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
