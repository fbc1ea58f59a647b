/*
 * Keeps a rotating fun fact on the progress screen. FactTextRunnable animates a new fact into the
 * stvFact view. FactAnimationListener, when it is that view's listener, posts another
 * FactTextRunnable 4 seconds after each animation ends, and the two together form a loop.
 */
package unnamed

import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.htv.base.HTextView

/** Shows a random fun fact in the progress screen's fact line. */
class FactTextRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        // A finishing activity stops the loop. A missing stvFact view also ends it, because no
        // animation starts and no end callback follows.
        if (activity.isFinishing) return
        activity.findViewById<HTextView>(R.id.stvFact)?.animateText(activity.appLoader.randomFact())
    }
}

/** Once a fact has faded in, the next one follows after a pause for reading. */
class FactAnimationListener(private val activity: BaseActivity) : AnimationListener {
    override fun onAnimationEnd(view: HTextView) {
        view.postDelayed(FactTextRunnable(activity), 4000)
    }
}
