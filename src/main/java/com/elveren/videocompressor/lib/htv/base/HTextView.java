/*
 * Base for animated text views. Subclasses supply the listener and progress hooks, and every new
 * text goes through setText. The view can also cycle through texts copied from a resource array.
 * startAnimation shows the next text and posts itself again, so a single call keeps the texts
 * repeating in order.
 */
package com.elveren.videocompressor.lib.htv.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AnimationListener;

/**
 * Text view whose helper animates each new text from progress 0 to 1.
 */
public abstract class HTextView extends AppCompatTextView {
    /**
     * Five seconds between texts of the sequence, in milliseconds as postDelayed expects.
     */
    private static final long SEQUENCE_INTERVAL = 5000;

    private CharSequence[] sequences;
    private int index;
    /**
     * One shared instance, so removeCallbacks in startAnimation can find and drop a pending
     * repeat.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            startAnimation();
        }
    };

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setAnimationListener(AnimationListener listener);

    public abstract void setProgress(float progress);

    /** The helper sees the text change and runs progress 0 to 1. */
    public void animateText(CharSequence text) {
        setText(text);
    }

    public void setSequences(TypedArray array) {
        // The texts are copied out before recycle, because a recycled TypedArray must not be read
        // again. The cycle restarts at the first text.
        sequences = new CharSequence[array.length()];
        for (int i = 0; i < sequences.length; i++) {
            sequences[i] = array.getText(i);
        }
        array.recycle();
        index = 0;
    }

    /** Shows the next text of the sequences and repeats every few seconds. */
    public void startAnimation() {
        // Dropping a pending repeat first keeps a single loop running even when startAnimation is
        // called again directly.
        removeCallbacks(next);
        if (sequences == null || sequences.length == 0) {
            return;
        }
        // index keeps growing and the modulo wraps it: with 3 texts, successive calls show 0, 1,
        // 2, 0 and so on.
        animateText(sequences[index++ % sequences.length]);
        postDelayed(next, SEQUENCE_INTERVAL);
    }
}
