// Stand-in for a Google Mobile Ads signals provider; no ads SDK here, so create() builds none.
package unnamed;

import android.content.Context;

public abstract class PrimarySignalSource implements SignalSource {
    public static PrimarySignalSource create(String appId, Context context, boolean lite, int mode) {
        return null;
    }
}
