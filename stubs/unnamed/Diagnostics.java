// Stand-in for a Google Mobile Ads internal (checks and logging), called only by ConstantStringProvider and HeightMessageHandler.
package unnamed;

import android.util.Log;

public final class Diagnostics {
    public static void checkNotNull(Object value, String message) {
        AdsUtil.checkNotNull(value, message);
    }

    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
