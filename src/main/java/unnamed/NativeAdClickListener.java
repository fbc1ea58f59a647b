/*
 * Opens a house ad's cta link on click, taking the Activity from whichever owner it was given.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** A click on a house ad's button, icon or headline opens its cta. */
public final class NativeAdClickListener implements View.OnClickListener {
    public final int viewIndex;
    public final Object owner;
    public final CustomeAd ad;

    public NativeAdClickListener(int viewIndex, Object owner, CustomeAd ad) {
        this.viewIndex = viewIndex;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // owner must be either the home adapter, whose activity is used, or an Activity; any other
        // type throws ClassCastException here.
        Activity activity = owner instanceof MediaHomeAdapter ? ((MediaHomeAdapter) owner).activity : (Activity) owner;
        ViewUtils.openCta(activity, ad.cta);
    }
}
