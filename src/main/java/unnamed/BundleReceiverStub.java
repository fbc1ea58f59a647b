/*
 * Binder stub for the bundle-receiver interface descriptor that turns transaction code 1 into a
 * receiveBundle call on the subclass.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleReceiverStub extends BinderStub implements BundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code is left unhandled here and reported back as false.
        if (code != 1) {
            return false;
        }
        receiveBundle(ParcelUtil.readTyped(data, Bundle.CREATOR));
        reply.writeNoException();
        return true;
    }
}
