// Stand-in for a Play Services binder base (renamed), extended only by BundleReceiverStub.
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder {
    public BinderStub(String descriptor) {
        super(descriptor);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransaction(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }
}
