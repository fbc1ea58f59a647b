/*
 * Callback an HTextHelper calls with its view when a text animation finishes.
 */
package unnamed;

import com.elveren.videocompressor.lib.htv.base.HTextView;

public interface AnimationListener {
    void onAnimationEnd(HTextView view);
}
