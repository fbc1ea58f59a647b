/*
 * Reads the house-ad config held by the application object. It returns true only when that config
 * exists and lists at least one ad, and false when there is no application object or no config.
 */
package unnamed;

import com.elveren.videocompressor.ApplicationLoader;

/** Whether an interstitial can show now: only the house ads of the stored config can. */
public final class AdState {
    public static boolean isAvailable() {
        ApplicationLoader app = (ApplicationLoader) ApplicationLoader.appContext;
        CustomeAdResponse response = app == null ? null : app.customAdResponse;
        return response != null && !response.app.isEmpty();
    }
}
