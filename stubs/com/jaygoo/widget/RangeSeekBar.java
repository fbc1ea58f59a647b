// Stand-in for RangeSeekBar (com.jaygoo.widget, v3): a bar with two thumbs, or one after setProgress(float).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private final SeekBar left = new SeekBar();
    private final SeekBar right = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private float min = 0, max = 100, minInterval;
    private boolean single;
    private int progressDrawableId;
    private Drawable progressDrawable;
    private DecimalFormat format = new DecimalFormat("0.00");
    private OnRangeChangedListener listener;
    private SeekBar touched;

    /**
     * Unlike the library, the bar's own XML attributes (mode, range, colours) are not read here,
     * so every bar starts with two thumbs over 0 to 100.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        right.progress = max;
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * dp);
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) throw new IllegalArgumentException("max must be greater than min");
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setValues(left.progress, right.progress, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        single = false;
        setValues(leftValue, rightValue, false);
    }

    /**
     * Switches to one thumb, unlike the library, where setProgress(float) only sets the left value
     * with the right at max, and the thumb count comes from the seek bar mode.
     */
    public void setProgress(float value) {
        single = true;
        setValues(value, max, false);
    }

    public int getProgressDrawableId() {
        return progressDrawableId;
    }

    public void setProgressDrawableId(int id) {
        progressDrawableId = id;
        progressDrawable = getContext().getDrawable(id);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private void setValues(float l, float r, boolean fromUser) {
        float gap = single ? 0 : minInterval;
        l = Math.max(min, Math.min(max - gap, l));
        r = Math.max(min + gap, Math.min(max, r));
        if (r - l < gap) {
            if (touched == right) r = l + gap;
            else l = r - gap;
        }
        left.progress = l;
        right.progress = r;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, l, r, fromUser);
    }

    private float xOf(float value) {
        float pad = 16 * dp;
        return pad + (getWidth() - 2 * pad) * (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (64 * dp), heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float pad = 16 * dp;
        float value = min + (max - min) * (e.getX() - pad) / Math.max(1, getWidth() - 2 * pad);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = single || Math.abs(e.getX() - xOf(left.progress)) <= Math.abs(e.getX() - xOf(right.progress)) ? left : right;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touched == left);
                // the thumb jumps to the touch, as on a move
            case MotionEvent.ACTION_MOVE:
                if (touched == left) setValues(value, right.progress, true);
                else if (touched == right) setValues(left.progress, value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && listener != null) listener.onStopTrackingTouch(this, touched == left);
                touched = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - 20 * dp, h = 2 * dp, r = 10 * dp;
        float from = single ? xOf(min) : xOf(left.progress), to = single ? xOf(left.progress) : xOf(right.progress);
        paint.setColor(0xFFD7D7D7);
        canvas.drawRoundRect(new RectF(xOf(min), y - h, xOf(max), y + h), h, h, paint);
        paint.setColor(left.indicatorBackgroundColor);
        if (progressDrawable != null) {
            progressDrawable.setBounds((int) from, (int) (y - h), (int) to, (int) (y + h));
            progressDrawable.draw(canvas);
        } else {
            canvas.drawRect(from, y - h, to, y + h, paint);
        }
        for (SeekBar s : single ? new SeekBar[]{left} : new SeekBar[]{left, right}) {
            float x = xOf(s.progress);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, y, r, paint);
            paint.setColor(s.indicatorBackgroundColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x, y, r, paint);
            paint.setStyle(Paint.Style.FILL);
            if (s == touched) {
                String text = format.format(s.progress);
                float w = paint.measureText(text) / 2 + 6 * dp;
                canvas.drawRoundRect(new RectF(x - w, y - r - 26 * dp, x + w, y - r - 6 * dp), 4 * dp, 4 * dp, paint);
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(text, x, y - r - 11 * dp, paint);
            }
        }
    }
}
