/*
 * A text view that hands its drawing to a ScaleHelper built in the constructor. The listener and
 * progress are written straight into the helper's fields, and each progress change requests a
 * redraw through the helper's view.
 */
package com.elveren.videocompressor.lib.htv.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elveren.videocompressor.lib.htv.base.HTextView;

import unnamed.AnimationListener;
import unnamed.ScaleHelper;

public class ScaleTextView extends HTextView {

    public ScaleHelper scaleHelper;

    public ScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scaleHelper = new ScaleHelper();
        scaleHelper.init(this, attrs, defStyleAttr);

        // Runs after the helper's init and keeps the text on one line, cut with an ellipsis at its
        // end when it is too long.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onDraw(Canvas canvas) {
        scaleHelper.draw(canvas);
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        scaleHelper.listener = listener;
    }

    @Override
    public void setProgress(float progress) {
        scaleHelper.progress = progress;
        scaleHelper.view.invalidate();
    }
}
