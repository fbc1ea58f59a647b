/*
 * A text view that keeps its drawing and animation state in a FadeHelper, which the constructor
 * creates and initialises. The duration, listener and progress setters write straight into that
 * helper's fields. onDraw hands the canvas to the helper.
 */
package com.elveren.videocompressor.lib.htv.fade;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.elveren.videocompressor.lib.htv.base.HTextView;

import unnamed.AnimationListener;
import unnamed.FadeHelper;

public class FadeTextView extends HTextView {

    public FadeHelper fadeHelper;

    public FadeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fadeHelper = new FadeHelper();
        fadeHelper.init(this, attrs, defStyleAttr);
    }

    public int getAnimationDuration() {
        return fadeHelper.duration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draw is not called, so whatever the helper draws is all that appears.
        fadeHelper.draw(canvas);
    }

    public void setAnimationDuration(int millis) {
        fadeHelper.duration = millis;
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        fadeHelper.listener = listener;
    }

    @Override
    public void setProgress(float progress) {
        fadeHelper.progress = progress;
        // Requests a redraw through the helper's view, so the next draw pass sees the new progress
        // value.
        fadeHelper.view.invalidate();
    }
}
