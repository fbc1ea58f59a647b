/*
 * Runs an FFmpeg command passed in by the caller and shows its progress, elapsed time, rotating
 * fact text and ads until the command ends. onCreate reads the intent extras into fields and
 * builds the screen, and onPostCreate starts the command with a ProgressSubscriber attached. The
 * subscriber reaches the activity through a weak reference and updates the bar, text and result
 * state from FFmpeg callbacks. On success the output path is returned as the "data" result extra;
 * on error or a confirmed back press the output file is deleted. onDestroy stops the chronometer
 * and disposes the subscriber.
 */
package com.elveren.videocompressor.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.htv.fade.FadeTextView
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.model.OperationType

import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File
import java.lang.ref.WeakReference

import unnamed.BannerAdListener
import unnamed.FactAnimationListener
import unnamed.FactTextRunnable
import unnamed.ItemProcessNativeBinding
import unnamed.NativeAdAdapter
import unnamed.NativeAdLoadListener
import unnamed.ViewUtils
import unnamed.applyDefaults
import unnamed.loadWithPlaceholder

class Progress3Activity : BaseActivity() {
    companion object {
        @JvmStatic
        fun setupAd(activity: Progress3Activity) {
                val adView = AdView(activity)
            val parent :FrameLayout = activity.findViewById(R.id.ad_view_container)
            parent.addView(adView)

            adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                // Use the screen width while the container has not been laid out yet
                var adWidthPixels = parent.width.toFloat()
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                // Converts pixels to dp, e.g. a 1080 px width at density 2.75 gives 392 dp.
                val adWidth = (adWidthPixels / density).toInt()
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                adView.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
            adView.adListener = BannerAdListener(activity)
        }
    }

    /**
     * Set only by ProgressSubscriber.onFinish; once true, back navigation skips the cancel
     * confirmation.
     */
    private var finished: Boolean = false
    /**
     * Multiplier applied to each reported progress value; it comes from the "speed" extra and
     * defaults to 1.
     */
    private var speed : Float = 1f
    private val maxProgress = 100
    /**
     * Arguments of the FFmpeg command from the "cmd" extra, run once in onPostCreate.
     */
    private var commandArgs: Array<String>? = null
    private var outputPath: String? = null
    private var media: Media? = null
    private var audioUri: Uri? = null
    private var operationType: OperationType =
        OperationType.NONE
    /**
     * Created in onPostCreate; onBackPressed checks whether it is disposed, and onDestroy disposes
     * it.
     */
    private var subscriber: ProgressSubscriber? = null

    public override fun onBackPressed() {
        // Asks for confirmation while the command can still be running: not finished, and the
        // subscriber either does not exist yet or is not disposed.
        if (!finished && (subscriber == null || !subscriber!!.isDisposed)) {
            AlertDialog.Builder(this)
                .setTitle("Cancel?")
                .setMessage("Are you sure to cancel this task.")
                .setPositiveButton("Ok") { dialog: DialogInterface?, which: Int ->
                    val outputFile = File(outputPath ?: "")
                    // Removes the partly written output before leaving, so a cancelled run leaves
                    // no file behind.
                    if (outputFile.exists()) {
                        outputFile.delete()
                    }
                    super.onBackPressed()
                }
                .setNegativeButton(
                    "Cancel", null
                ).show()
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // The cast needs the "ot" extra to be present; without it this line throws.
        operationType = intent.getSerializableExtra("ot") as OperationType
        val data: Media? = intent.getParcelableExtra("data")
        // Without media the screen closes before any view is set up.
        if (data == null) {
            finish()
            return
        }
        this.media = data
        this.audioUri = intent.getParcelableExtra("audio")
        this.commandArgs = intent.getStringArrayExtra("cmd")
        this.outputPath = intent.getStringExtra("output")
        this.speed = intent.getFloatExtra("speed", 1f)
        findViewById<ProgressBar>(R.id.progressBar).max = maxProgress

        var backDrawable =
            ContextCompat.getDrawable(this, R.drawable.ic_back_black)
        DrawableCompat.setTint(
            DrawableCompat.wrap(backDrawable!!),
            ContextCompat.getColor(this, R.color.white)
        )
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = backDrawable
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
        setupToolbar(findViewById(R.id.toolbar), "")
        val drawableResId: Int = getOperationIconAb(operationType)

        findViewById<TextView>(R.id.txtTitle).text = "Processing..."
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .setBackgroundResource(drawableResId)
        findViewById<TextView>(R.id.tvDestPath).setBackgroundResource(getOperationIcon(operationType))

        findViewById<ProgressBar>(R.id.progressBar).progressDrawable = getOperationIconPb(operationType)
        findViewById<FadeTextView>(R.id.stvFact).setTextColor(getOperationColor(operationType))

        // The custom ad card and the native ad load are both skipped for music extraction.
        if (operationType != OperationType.EXTRACT_MUSIC) {
            val adConfig = appLoader.customAdResponse
            adConfig?.let {
                // The custom card is shown only when the config lists apps and pickRandomAd
                // returns an ad.
                if (it.app.isNotEmpty()) {
                    val ad = ViewUtils.pickRandomAd(it, this)
                    ad?.let {

                        val requestManager : RequestManager = Glide.with(this)
                        val adBinder : ItemProcessNativeBinding = ItemProcessNativeBinding.inflate(getLayoutInflater())
                        // Clears the container first, so at most one custom card is shown.
                        findViewById<FrameLayout>(R.id.flNativeAd).removeAllViews()
                        findViewById<FrameLayout>(R.id.flNativeAd).addView(adBinder.root)
                        requestManager.loadWithPlaceholder(ad.iconUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults().into(adBinder.admobNativeIcon)
                        requestManager.loadWithPlaceholder(ad.mediaUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults().into(adBinder.ivCustomeMedia)
                        adBinder.admobNativeHeadline.text = ad.headline
                        adBinder.admobNativeBody.text = ad.body
                        adBinder.admobNativePrice.text = "Free"
                        adBinder.admobNativeStore.text = ""
                        adBinder.admobNativeCallToAction.text = ad.callToAction
                        adBinder.admobNativeStars.rating =4.3f
                        try {
                            adBinder.ivCustomeMedia.visibility = View.VISIBLE
                        } catch (ignored: Exception) {
                        }
                        // The button, icon and headline all open the same ad target.
                        adBinder.admobNativeCallToAction.setOnClickListener { ViewUtils.openCta(this, ad.cta) }
                        adBinder.admobNativeIcon.setOnClickListener { ViewUtils.openCta(this, ad.cta) }
                        adBinder.admobNativeHeadline.setOnClickListener { ViewUtils.openCta(this, ad.cta) }

                        adBinder.nativeAdLayout.setBackgroundResource(getOperationIconAb(operationType))
                        adBinder.admobNativeCallToAction.setTextColor(getOperationColor(operationType))


                    }
                }
            }
            // Inside this branch the native ad load runs whether or not a custom card was shown.
            val nativeAdAdapterBuilder = NativeAdAdapter.Builder(this)
            val nativeAdAdapter = nativeAdAdapterBuilder.build()
            nativeAdAdapter.load("YOUR_PROCESS_AD_UNIT_ID", null, false, NativeAdLoadListener(this), null)
        }
    }

    /**
     * Calls findViewById on every use; no view is stored.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onDestroy() {
        super.onDestroy()
        findViewById<Chronometer>(R.id.chronometer).stop()
        // Disposing stops further FFmpeg callbacks for this screen.
        if (subscriber != null) subscriber!!.dispose()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<ProgressBar>(R.id.progressBar).max = maxProgress
        findViewById<TextView>(R.id.tvDestPath).text = outputPath ?: ""
        // The subscriber is assigned before subscribing, so onBackPressed and onDestroy can see it
        // while the command runs.
        subscriber = ProgressSubscriber(this)
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandArgs).subscribe(
            subscriber
        )
        // Resets the chronometer base to now, so the shown time counts from the start of the
        // command.
        findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(R.id.chronometer).start()
        // Posting to the view delays the first fact until the view is attached.
        findViewById<FadeTextView>(R.id.stvFact).post(FactTextRunnable(this))
        findViewById<FadeTextView>(R.id.stvFact).setAnimationListener(FactAnimationListener(this))
    }

    /**
     * Holds the activity weakly, so pending FFmpeg callbacks do not keep a destroyed screen alive;
     * every callback does nothing to the UI when the activity is gone.
     */
    class ProgressSubscriber(activity: Progress3Activity) : RxFFmpegSubscriber() {
        private val activityRef: WeakReference<Progress3Activity> = WeakReference<Progress3Activity>(activity)
        override fun onFinish() {
            val activity = activityRef.get()
            activity?.finished = true
            // Returns the output path under "data" so the caller can open the result.
            activity?.setResult(RESULT_OK, Intent().putExtra("data", activity?.outputPath))
            activity?.finish()
        }

        override fun onProgress(progress: Int, progressTime: Long) {
            val activity = activityRef.get()
            // Progress is scaled by the speed factor; a negative value means it is unknown
            val pg = (progress * (activity?.speed ?: 1f)).toInt()
            val isInDeterminate = pg < 0
            if (isInDeterminate) {
                activity?.findViewById<ProgressBar>(R.id.progressBar)?.isIndeterminate = true
            } else {
                activity?.findViewById<ProgressBar>(R.id.progressBar)?.isIndeterminate = false
                activity?.findViewById<ProgressBar>(R.id.progressBar)?.progress = pg
                activity?.findViewById<TextView>(R.id.tvProgress)?.text = pg.toString() + "%"
            }
        }

        override fun onCancel() {
            val activity = activityRef.get()
            activity?.findViewById<ProgressBar>(R.id.progressBar)?.isIndeterminate = false
            // A cancelled run resets the bar to an empty, determinate state.
            activity?.findViewById<ProgressBar>(R.id.progressBar)?.progress = 0
        }

        override fun onError(message: String) {
            val activity = activityRef.get()
            val outputFile = File(activity?.outputPath ?: "")
            // Deletes the failed output before showing the message and closing.
            if (outputFile.exists()) {
                outputFile.delete()
            }
            Toast.makeText(activity, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show()
            activity?.finish()
        }
    }
}
