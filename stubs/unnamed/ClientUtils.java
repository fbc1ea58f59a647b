// Stand-in for a Google Mobile Ads internal (client utilities), called only by GadSignalsProvider.
package unnamed;

import android.os.Looper;

public final class ClientUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
