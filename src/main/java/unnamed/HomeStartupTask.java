/*
 * Forces the app loader's facts value to be fetched on whichever thread runs this task. The result
 * is discarded, because the call is made only for its effect.
 */
package unnamed;

import com.elveren.videocompressor.activity.HomeActivity;

/** Reads the fun facts off the main thread at start-up, so progress screens show them at once. */
public final class HomeStartupTask implements Runnable {
    private final HomeActivity activity;

    public HomeStartupTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getAppLoader().facts.getValue();
    }
}
