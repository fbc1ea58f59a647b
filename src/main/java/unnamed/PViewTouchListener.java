/*
 * Adds a press animation to a PView's touch handling. Down scales the target to pressedScale over
 * pressDuration. Up, cancel or outside scales it back to originalScale with the release timing.
 * Every event then still reaches the wrapped listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elveren.videocompressor.view.PView;

/** Shrinks the PView's target on press and restores it on release, then passes the event on. */
public class PViewTouchListener implements View.OnTouchListener {
    private final PView pView;
    private final View.OnTouchListener wrapped;

    public PViewTouchListener(PView pView, View.OnTouchListener wrapped) {
        this.pView = pView;
        this.wrapped = wrapped;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                PView.animateScale(pView, pView.targetView, pView.pressedScale, pView.pressDuration, pView.interpolator);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores as well, so a gesture a parent takes over does not leave the view
            // shrunk.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                PView.animateScale(pView, pView.targetView, pView.originalScale, pView.releaseDuration, pView.releaseInterpolator);
                break;
        }
        // Without a wrapped listener the event is reported unconsumed, so the view's own
        // onTouchEvent and click handling still run.
        return wrapped != null && wrapped.onTouch(v, event);
    }
}
