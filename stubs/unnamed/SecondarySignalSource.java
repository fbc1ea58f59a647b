// Stand-in for a Google Mobile Ads signals provider; no ads SDK here, so create() builds none.
package unnamed;

import android.content.Context;

public abstract class SecondarySignalSource implements SignalSource {
    public static SecondarySignalSource create(String appId, Context context, boolean lite) {
        return null;
    }
}
