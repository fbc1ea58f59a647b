/*
 * Copies each animated value onto both scale axes of one view, then invalidates its parent so the
 * redraw reaches the shrunk area.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.elveren.videocompressor.view.PView;

/** Applies each animated scale to both axes and redraws the parent, which shows the shrunk view. */
public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public ScaleUpdateListener(PView pView, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does; an int animator throws
        // ClassCastException here.
        float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).invalidate();
        }
    }
}
