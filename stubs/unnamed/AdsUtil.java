// Stand-in for a Google Mobile Ads internal (checks and logging), called only by ContextReferenceProvider and GadSignalsProvider.
package unnamed;

import android.util.Log;

public final class AdsUtil {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void logError(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
