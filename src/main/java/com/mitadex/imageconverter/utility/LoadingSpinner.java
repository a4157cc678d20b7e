/*
 * Spins its image endlessly while it is attached to a window. Each attach builds and starts a
 * fresh rotation, and each detach clears it.
 */
package com.mitadex.imageconverter.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that turns round its centre, once a second, while it is on screen.
 */
public class LoadingSpinner extends AppCompatImageView {

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turns from 0 to 360 degrees about a pivot at half the view's own width and height, so
        // the image turns on its centre.
        RotateAnimation rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed even, so the repeats join with no visible pause.
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detach, so the repeating animation does not outlive the
        // window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
