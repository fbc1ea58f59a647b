/*
 * A frame that makes itself clickable and hands its touches to a PViewTouchListener, with press
 * scale and press and release durations taken from XML attributes or from the same defaults as the
 * field initializers. animateScale cancels whatever scale animation is running on the view and in
 * this frame's stored set. It then scales X and Y together to the requested value, keeping the new
 * set in animatorSet so the next call can cancel it.
 */
package com.elveren.videocompressor.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.elveren.videocompressor.R;

import unnamed.PViewTouchListener;
import unnamed.ScaleAnimatorListener;
import unnamed.ScaleUpdateListener;

public class PView extends FrameLayout {
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public AnimatorSet animatorSet;
    public AccelerateDecelerateInterpolator interpolator;
    public float originalScale;
    public AnimatorListenerAdapter animatorListener;
    public View targetView;
    public float pressedScale = 0.97f;
    public int pressDuration = 50;
    public int releaseDuration = 125;
    /**
     * The chained assignment points both the press and release interpolators at the one shared
     * static instance.
     */
    public AccelerateDecelerateInterpolator releaseInterpolator = interpolator = DEFAULT_INTERPOLATOR;

    public PView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(this, attrs);
    }

    public final void initialize(View target, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.PView);
            pressedScale = attributes.getFloat(R.styleable.PView_pressedScale, 0.97f);
            pressDuration = attributes.getInt(R.styleable.PView_pressDuration, 50);
            releaseDuration = attributes.getInt(R.styleable.PView_releaseDuration, 125);
            attributes.recycle();
        }

        targetView = target;
        targetView.setClickable(true);
        // Recorded once here, before any animation has run, as the scale the view has at rest.
        originalScale = targetView.getScaleX();
        View targetView = this.targetView;
        if (targetView != null) {
            targetView.setOnTouchListener(new PViewTouchListener(this, null));
        }
    }

    public static void animateScale(PView pView, View view, float scale, long duration, TimeInterpolator interpolator) {
        view.animate().cancel();
        if (pView.animatorSet != null) {
            AnimatorSet set = pView.animatorSet;
            set.cancel();
        }

        // With only one value given, each animator runs from the view's current scale, so a
        // release that interrupts a press starts from wherever the shrink stopped.
        ObjectAnimator objShrinkAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", scale);

        ObjectAnimator objShrinkAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", scale);

        objShrinkAnimatorX.setInterpolator(interpolator);
        objShrinkAnimatorX.setDuration(duration);

        objShrinkAnimatorY.setInterpolator(interpolator);
        objShrinkAnimatorY.setDuration(duration);

        pView.animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = pView.animatorSet.play(objShrinkAnimatorX);
        builder.with(objShrinkAnimatorY);

        // Listeners are added only to the X animator; both animators share duration and
        // interpolator, so X stands for the pair.
        objShrinkAnimatorX.addListener(new ScaleAnimatorListener(pView));

        objShrinkAnimatorX.addUpdateListener(new ScaleUpdateListener(pView, view));

        pView.animatorSet.start();
    }

    public PView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(this, attrs);
    }
}
