// Stand-in for a Play Services measurement interface (IBundleReceiver), called only by BundleReceiverStub.
package unnamed;

import android.os.Bundle;

public interface BundleReceiver {
    void receiveBundle(Bundle bundle);
}
