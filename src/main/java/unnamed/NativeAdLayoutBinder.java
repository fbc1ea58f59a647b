/*
 * Hides the native ad container of a Progress3Activity when bindLayout runs.
 */
package unnamed;

import android.widget.FrameLayout;

import com.elveren.videocompressor.activity.Progress3Activity;

import kotlin.jvm.internal.Lambda;

public final class NativeAdLayoutBinder extends Lambda {
  public final Progress3Activity activity;

  public NativeAdLayoutBinder(Progress3Activity activity) {
    super(0);
    this.activity = activity;
  }

  public void bindLayout() {
    FrameLayout frameLayout = (FrameLayout) this.activity.findCachedViewById(ViewIds.flNativeAd);
    // Throws with the name flNativeAd if the activity returns no cached view for that id, so hide
    // never gets null.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "flNativeAd");
    ViewUtils.hide(frameLayout);
  }
}
