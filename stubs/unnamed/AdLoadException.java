// Stand-in for a Google Mobile Ads internal exception, thrown only by NativeAdLoader.
package unnamed;

import android.os.RemoteException;

public class AdLoadException extends Exception {
    public AdLoadException(RemoteException cause) {
        super(cause);
    }
}
