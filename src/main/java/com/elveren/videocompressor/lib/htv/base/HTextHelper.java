/*
 * Drives a text view's reveal animation. After init registers it as a text watcher, every text
 * change restarts a 0-to-1 ValueAnimator, feeds each animated value to the view's setProgress, and
 * tells the listener when a run ends. The view's drawing goes through draw, which prepares the
 * paint and canvas offset and then hands the layout to a subclass's drawText. FadeHelper, for one,
 * reads the progress field there to decide how much of the text shows.
 */
package com.elveren.videocompressor.lib.htv.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;

import unnamed.AnimationListener;

/**
 * Runs progress 0 to 1 whenever the view's text changes, then tells the listener; draws the
 * view's text layout through drawText.
 */
public abstract class HTextHelper implements TextWatcher, ValueAnimator.AnimatorUpdateListener {
    public HTextView view;
    public AnimationListener listener;
    /**
     * Starts at 1, the fully shown end of the range, so a subclass that reads it draws complete
     * text until something lowers it.
     */
    public float progress = 1f;
    /**
     * Run length in milliseconds. It is read only when a run starts, so a change takes effect from
     * the next text change.
     */
    public int duration = 1000;
    private ValueAnimator animator;

    public void init(HTextView view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        view.addTextChangedListener(this);
    }

    public void draw(Canvas canvas) {
        Layout layout = view.getLayout();
        // A view that has not been laid out yet has no layout, so nothing is drawn.
        if (layout == null) {
            return;
        }
        TextPaint paint = view.getPaint();
        // The colour is reset on every frame, which also restores its full alpha. A subclass that
        // scales alpha therefore starts from the text colour each time instead of compounding the
        // previous frame's value.
        paint.setColor(view.getCurrentTextColor());
        canvas.save();
        // Layout draws from 0,0, so the origin moves to where the text area begins inside the
        // padding and compound drawables.
        canvas.translate(view.getCompoundPaddingLeft(), view.getExtendedPaddingTop());
        drawText(canvas, layout, paint);
        // Restoring drops the translation, so later drawing on this canvas is not shifted.
        canvas.restore();
    }

    protected abstract void drawText(Canvas canvas, Layout layout, TextPaint paint);

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise report an end for text that has already been replaced.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(view);
                }
            }
        });
        // Puts the view at the start of the range before the animator's first frame arrives.
        view.setProgress(0f);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a Float because the animator was built with ofFloat.
        view.setProgress((Float) animation.getAnimatedValue());
    }

    /**
     * Only onTextChanged starts a run; this callback and afterTextChanged exist only to satisfy
     * TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
