/*
 * Forwards all four animator events to the PView's animatorListener. The field is read again on
 * each event, so a listener that is set or cleared mid-animation takes effect from the next event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elveren.videocompressor.view.PView;

/** Passes the scale animation's events to the PView's animatorListener, when one is set. */
public class ScaleAnimatorListener extends AnimatorListenerAdapter {
    private final PView pView;

    public ScaleAnimatorListener(PView pView) {
        this.pView = pView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A null listener is allowed; the event is then dropped.
        if (pView.animatorListener != null) {
            pView.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (pView.animatorListener != null) {
            pView.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (pView.animatorListener != null) {
            pView.animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (pView.animatorListener != null) {
            pView.animatorListener.onAnimationRepeat(animation);
        }
    }
}
