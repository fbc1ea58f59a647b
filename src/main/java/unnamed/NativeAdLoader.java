/*
 * Loads a native ad through the renderer held in the ad signals, then binds the result by creating
 * an ad through the bridge around the stored view.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

public final class NativeAdLoader implements AdLoader {
  public View view;
  public final Context context;
  public final AdBridge bridge;

  public NativeAdLoader(Context context, AdBridge bridge) {
    this.context = context;
    this.bridge = bridge;
  }

  @Override
  public final void load(RequestContext requestContext, AdRequestData adRequestData, AdSignals adSignals) throws AdLoadException {
    try {
      ((AdRenderer) adSignals.renderer).setRequest(adRequestData.placement);
      // The renderer gets the ad unit, the serialized params, the request parcel and slot params,
      // and reports back through an AdCallback tied to this loader and the signals.
      final Context context = this.context;
      ((AdRenderer) adSignals.renderer).loadAd(adRequestData.adUnitId, adRequestData.adParams.toString(), requestContext.request.targeting.requestParcel, new ContextHolder<>(context), new AdCallback(this, adSignals, null), (Extras) adSignals.holder, requestContext.request.targeting.slotParams);
    } catch (RemoteException e) {
      // A RemoteException from either renderer call is rethrown as AdLoadException.
      throw new AdLoadException(e);
    }
  }

  @Override
  public final Object bind(RequestContext requestConfig, AdRequestData adRequestData, AdSignals adSignals) throws AdLoadException, AdSignalException {
    // The view field is passed to the bridge and attached to the feature as it stands at this
    // call, and only the first entry of slots is used.
    AdResult adResult = this.bridge.create(
            new AdRequestParams(requestConfig, adRequestData, adSignals.params),
            new AdRequestConfig(this.view, null, new SignalsWrapper(adSignals), adRequestData.slots.get(0))
    );
    AdBinding adBinding = (AdBinding) adResult;
    adBinding.feature.get().attachView(this.view);
    AdSlotHolder holder = (AdSlotHolder) adSignals.holder;
    SlotData slot = adResult.slot();
    // The slot is written under the holder's lock, so code synchronizing on the same holder sees
    // it fully set.
    synchronized (holder) {
      holder.slot = slot;
    }
    return adResult.value();
  }
}
