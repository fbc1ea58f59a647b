/*
 * View and intent helpers. The Kotlin extensions toggle visibility, and ViewUtils exposes them and
 * the rest as JvmStatic methods for Java. Beside visibility it formats file names, resolutions and
 * durations, opens links without crashing when no app handles them, and runs an action after the
 * house interstitial when one is available.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.colorpicker.ColorPickerView
import com.elveren.videocompressor.lib.colorpicker.WheelRenderer
import com.jaygoo.widget.RangeSeekBar
import com.pvc.model.VideoResolution
import java.io.File

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

/**
 * true hides with GONE and false shows; these helpers never set INVISIBLE.
 */
fun View.hideIf(hidden: Boolean) = if (hidden) hide() else show()

/** Adds the file to the media store, or drops it from there once it is deleted. */
fun Context.scanFile(path: String) {
    // No mime type and no completion callback are given, so the caller is not told when the scan
    // ends.
    MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
}

/** The alpha slider spans 0..100 while it is shown. */
fun RangeSeekBar.setVisibilityAndUpSeekRange() {
    // Only a shown bar gets its range reset; a hidden bar keeps its old range.
    if (visibility == View.VISIBLE) setRange(0f, 100f, 1f)
}

object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) = view.hideIf(hidden)

    @JvmStatic
    fun getFileName(path: String?): String = File(path ?: "").name

    @JvmStatic
    fun fileNameWithoutExt(path: String?): String = File(path ?: "").nameWithoutExtension

    @JvmStatic
    fun getResolutionText(resolution: VideoResolution) = "${resolution.width}x${resolution.height}"

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        // Whole seconds only, truncated: 3,725,000 ms is 3725 s with h = 1, giving 1:02:05, and
        // 65,000 ms gives 01:05.
        val seconds = millis / 1000
        val h = seconds / 3600
        return if (h > 0) String.format("%d:%02d:%02d", h, seconds % 3600 / 60, seconds % 60)
        else String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun pickRandomAd(response: CustomeAdResponse, context: Context): CustomeAd? = response.app.randomOrNull()

    @JvmStatic
    fun openCta(activity: Activity, cta: String) {
        try {
            // A cta that no installed app can open is dropped without an error.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cta)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    @JvmStatic
    fun openRating(activity: Activity) {
        val id = activity.packageName
        try {
            // The store app's scheme is tried first. Without an app for it, the web page is opened
            // through openCta, which also absorbs a second failure.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            openCta(activity, "https://play.google.com/store/apps/details?id=$id")
        }
    }

    /**
     * Shows the house interstitial when the stored config has an ad and runs the action once it
     * is dismissed; without one the action runs at once. The action learns whether an ad showed.
     */
    @JvmStatic
    fun runAfterAd(activity: BaseActivity, action: (Boolean) -> Unit) {
        if (AdState.isAvailable()) {
            // Shown through the fragment manager under a fixed tag, so this needs the activity in
            // a state that allows a fragment transaction.
            CustomInterstitialDialog(activity) { action(true) }
                .show(activity.supportFragmentManager, "CustomInterstitialDialog")
        } else {
            action(false)
        }
    }

    @JvmStatic
    fun createRenderer(type: ColorPickerView.WheelType): WheelRenderer = WheelRenderer(type)
}
