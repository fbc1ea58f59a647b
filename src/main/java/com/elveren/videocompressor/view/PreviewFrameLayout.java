/*
 * A relative layout that measures itself so the area inside its padding keeps aspectRatio (width
 * divided by height), or measures normally when the ratio is zero. The ratio starts from a static
 * default read at construction. Changing the ratio or the parentLimit flag requests a new layout,
 * and each size change is passed on to an optional listener.
 */
package com.elveren.videocompressor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 预览布局
 */
public class PreviewFrameLayout extends RelativeLayout {
    /**
     * Shared by every instance but read only in the constructor, so setDefaultAspectRatio affects
     * only layouts created afterwards.
     */
    public static double defaultAspectRatio = 0.75;

    public double aspectRatio;
    public SizeChangedListener sizeChangedListener;
    public boolean parentLimit;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize the aspect ratio with the default one (3:4 unless changed).
        setAspectRatio(defaultAspectRatio);
    }

    public static void setDefaultAspectRatio(double ratio) {
        defaultAspectRatio = ratio;
    }

    /**
     * Sets the aspect ratio for this layout.
     *
     * @param ratio aspect ratio (width / height)
     * @return whether the aspect ratio has changed.
     */
    public boolean setAspectRatio(double ratio) {
        // Negative ratios and the ratio already set are ignored and return false; zero is accepted
        // and turns off the ratio in onMeasure.
        if (ratio >= 0 && aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
            int parentHeight = 0;
            if (getParent() != null) {
                // Taken from the parent's last layout, so it is 0 until the parent has been laid
                // out once.
                parentHeight = ((View) getParent()).getHeight();
            }
            int paddingWidth = getPaddingLeft() + getPaddingRight();
            int paddingHeight = getPaddingTop() + getPaddingBottom();
            measuredWidth -= paddingWidth;
            measureHeight -= paddingHeight;
            int previewHeight;
            // Example with ratio 0.75 after padding: offered 1000 by 600 gives widestWidth 450, so
            // the width shrinks to 450 and the height stays 600; offered 400 by 600 keeps width
            // 400 and the height becomes 533.
            if (measureHeight > 0) {
                int widestWidth = (int) ((double) measureHeight * aspectRatio + 0.5);
                if (measuredWidth > widestWidth) {
                    // Width too large.
                    measuredWidth = widestWidth;
                    // With parentLimit, a ratio of 1 or more widens back to the full offered width
                    // and derives the height from it, which can exceed the offered height. A ratio
                    // under 1 grows to the parent's height when that is taller than the offered
                    // height.
                    if (parentLimit) {
                        // With a landscape ratio, the full offered width inside the padding is kept
                        // and the height is derived from it.
                        if (aspectRatio >= 1 && measuredWidth < MeasureSpec.getSize(widthMeasureSpec)) {
                            measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
                            previewHeight = (int) ((double) measuredWidth / aspectRatio);
                        } else if (aspectRatio < 1 && measuredWidth <= MeasureSpec.getSize(widthMeasureSpec) && measureHeight < parentHeight) {
                            measuredWidth = (int) (((double) parentHeight * aspectRatio) + 0.5);
                            previewHeight = parentHeight;
                        } else {
                            previewHeight = measureHeight;
                        }
                    } else {
                        previewHeight = measureHeight;
                    }
                } else {
                    // Height too large.
                    previewHeight = (int) (((double) measuredWidth / aspectRatio) + 0.5);
                }
            } else {
                // With no height offered, the height follows from the width alone.
                previewHeight = (int) ((double) measuredWidth / aspectRatio);
            }
            // Padding is added back and both sizes are forced exact, so the superclass lays out
            // its children in the computed box.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth + paddingWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(previewHeight + paddingHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        SizeChangedListener listener = sizeChangedListener;
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setParentLimit(boolean limit) {
        if (limit != parentLimit) {
            parentLimit = limit;
            requestLayout();
        }
    }


    public interface SizeChangedListener {
        void onSizeChanged(int w, int h);
    }
}
