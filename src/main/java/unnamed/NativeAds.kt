/*
 * Shows a native ad inside a container. The Builder collects the ad and the container in public
 * JvmFields that Java can set directly, and build() hands them to the private constructor. The
 * adapter reveals the container only when an ad was supplied.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.elveren.videocompressor.activity.base.BaseActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/**
 * Loads a Mobile Ads native ad and shows it in a container. Mobile Ads is a stand-in here that
 * never delivers an ad, so the callers keep their no-ad path.
 */
class NativeAdAdapter private constructor(private val nativeAd: NativeAd?, private val container: FrameLayout?) {

    class Builder(context: Context) {
        @JvmField
        var nativeAd: NativeAd? = null

        @JvmField
        var container: FrameLayout? = null

        /**
         * The fields are read at this call, so changing the builder afterwards does not reach the
         * built adapter.
         */
        fun build() = NativeAdAdapter(nativeAd, container)
    }

    /** Shows the loaded ad's container. */
    fun load() {
        // Without an ad, the container's visibility stays whatever the layout set. A null
        // container makes this a no-op.
        if (nativeAd != null) container?.visibility = View.VISIBLE
    }

    /** Asks Mobile Ads for a native ad of this unit; the stand-in never answers with one. */
    fun load(adUnitId: String, request: AdRequest? = null, muted: Boolean = false, listener: NativeAdLoadListener? = null, options: Any? = null) {
    }
}

/** Hears of a loaded native ad for the home grid or a progress screen (owner); none arrives here. */
class NativeAdLoadListener(owner: Any)

/** Listens to a progress screen's banner; the Mobile Ads stand-in loads none. */
class BannerAdListener(activity: BaseActivity) : AdListener()
