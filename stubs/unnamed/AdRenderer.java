// Stand-in for a Google Mobile Ads internal (mediation adapter binder), called only by NativeAdLoader.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public interface AdRenderer {
    void setRequest(Object placement) throws RemoteException;

    void loadAd(String adUnitId, String adParams, Object requestParcel, ContextHolder<Context> context, AdCallback callback,
                Extras extras, Object slotParams) throws RemoteException;
}
