/*
 * Click handler for the custom interstitial's views, created with a view index, the dialog and the
 * ad. Indexes 0, 1 and 2 all do the same thing: they cast dialog to CustomInterstitialDialog and
 * ad to CustomeAd, then open the ad's cta with the dialog's activity through ViewUtils.openCta.
 * Any other index throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.elveren.videocompressor.activity.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CtaClickListener implements View.OnClickListener {

  public CtaClickListener(int viewIndex, Object dialog, Object ad) {
    this.viewIndex = viewIndex;
    this.dialog = dialog;
    this.ad = ad;
  }

  @Override 
  public final void onClick(View view) {
    switch (viewIndex) {
      case 0: {
        BaseActivity activity = ((CustomInterstitialDialog) dialog).activity;
        String cta = ((CustomeAd) ad).cta;
        // Throws before openCta if the ad's cta is null.
        Intrinsics.checkNotNullExpressionValue(cta, "randomCustomeAd.cta");
        ViewUtils.openCta(activity, cta);
        break;
      }
      case 1: {
        BaseActivity activity = ((CustomInterstitialDialog) dialog).activity;
        String cta = ((CustomeAd) ad).cta;
        Intrinsics.checkNotNullExpressionValue(cta, "randomCustomeAd.cta");
        ViewUtils.openCta(activity, cta);
        break;
      }
      case 2: {
        BaseActivity activity = ((CustomInterstitialDialog) dialog).activity;
        String cta = ((CustomeAd) ad).cta;
        Intrinsics.checkNotNullExpressionValue(cta, "randomCustomeAd.cta");
        ViewUtils.openCta(activity, cta);
        break;
      }
      default:
        throw null;
    }
  }

  /**
   * CustomInterstitialDialog passes 0 for the call-to-action button, 1 for the icon and 2 for the
   * headline.
   */
  public final int viewIndex;

  public final Object dialog;

  public final Object ad;

}
