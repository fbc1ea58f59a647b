package com.elveren.videocompressor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可滚动 ViewPager
 */
public class ExtViewPagerNoScroll extends ViewPager {
    /**
     * Defaults to false, so no touch is intercepted or handled and page swipes never start until
     * this is set to true.
     */
    public boolean swipeEnabled = false;

    public ExtViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Swiping between pages is only intercepted when it has been enabled
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no page view took is not turned into a swipe either
        return swipeEnabled && super.onTouchEvent(event);
    }
}
