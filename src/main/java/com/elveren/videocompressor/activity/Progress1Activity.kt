/*
 * Runs one video transcoding job and hands the output file path back to the screen that started
 * it. onCreate reads the job's parameters from Intent extras, styles the screen by operation type
 * and fills a native ad slot. onPostCreate then builds the data sources and track strategies,
 * starts the transcode and keeps its Future in transcodeTask. The shared transcoderListener drives
 * the progress bar and, on success, returns mTranscodeOutputFile's path with RESULT_OK.
 * onBackPressed and onDestroy both check transcodeTask to cancel a running job and remove its
 * partial output.
 */
package com.elveren.videocompressor.activity

import android.app.Activity
import android.content.Intent
import android.content.res.TypedArray
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.htv.fade.FadeTextView
import com.elveren.videocompressor.lib.imagepicker.model.Media
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Future
import com.bumptech.glide.Glide
import com.elveren.videocompressor.model.OperationType
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.common.TrackStatus
import com.otaliastudios.transcoder.common.TrackType
import com.otaliastudios.transcoder.resize.ExactResizer
import com.otaliastudios.transcoder.resize.FractionResizer
import com.otaliastudios.transcoder.resize.PassThroughResizer
import com.otaliastudios.transcoder.sink.DefaultDataSink
import com.otaliastudios.transcoder.source.ClipDataSource
import com.otaliastudios.transcoder.source.TrimDataSource
import com.otaliastudios.transcoder.source.UriDataSource
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.strategy.RemoveTrackStrategy
import com.otaliastudios.transcoder.stretch.AudioStretcher
import com.otaliastudios.transcoder.time.SpeedTimeInterpolator
import com.otaliastudios.transcoder.validator.DefaultValidator
import unnamed.BannerAdListener
import unnamed.FactAnimationListener
import unnamed.ItemProcessNativeBinding
import unnamed.NativeAdAdapter
import unnamed.NativeAdLoadListener
import unnamed.ViewUtils
import unnamed.applyDefaults
import unnamed.loadWithPlaceholder

class Progress1Activity: BaseActivity() {
    /**
     * Set from the "data" extra in onCreate, which closes the screen when that extra is absent;
     * mediaUri reads it lazily.
     */
    private lateinit var media: Media
    /**
     * When non-empty, each entry's uri is added as a source in list order, so the outputs are
     * joined and the trim and audio-replacement paths are skipped.
     */
    private var mediaList: ArrayList<Media>? = null
    private var videoPath: String = ""
    private var videoUri: Uri = Uri.EMPTY
    /**
     * Target size from extras; a width of 0, the default when the extra is missing, selects
     * PassThroughResizer instead of ExactResizer.
     */
    private var resultWidth: Int = -1
    private var resultHeight: Int = -1
    /**
     * Zero or negative is turned into Long.MIN_VALUE when the video strategy is built.
     */
    private var bitRate: Int = -1
    /**
     * Trim bounds from extras, copied into trimStart and trimEnd with negatives raised to 0; both
     * 0 means the whole video is used.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Factor for SpeedTimeInterpolator; 1 keeps the original timing, 2 halves the output duration.
     */
    private var speed: Float = 1f
    /**
     * True drops the audio track through RemoveTrackStrategy; false re-encodes it, keeping its
     * channel count and sample rate.
     */
    private var deleteAudio: Boolean = false
    private var watermark: Media? = null
    /**
     * Replacement audio. When set, the video track comes from media and the audio track from this
     * uri.
     */
    private var audioUri: Uri? = null

    /**
     * Evaluated on first access, which must come after onCreate has assigned media, or the
     * lateinit read throws.
     */
    val mediaUri: Uri? by lazy {
        media.uri
    }

    /**
     * Created on first access, when onPostCreate shows the path: the name is videoPath without its
     * extension plus "_" and the current millis, and createTempFile appends its own digits before
     * ".mp4". Being lazy, every later use refers to this one file.
     */
    val mTranscodeOutputFile: File by lazy {
        val storage = storageDir
        return@lazy File.createTempFile(
            ViewUtils.fileNameWithoutExt(videoPath) + "_" + System.currentTimeMillis(),
            ".mp4",
            storage
        )
    }

    private var operationType: OperationType = OperationType.NONE
    private var trimStart: Long = 0
    private var trimEnd: Long = 0
    /**
     * Scale of the progress bar: a 0..1 fraction maps onto 0..1000, so 0.4567 becomes 457.
     */
    private val maxProgress = 1000
    /**
     * Null until onPostCreate starts the job; onBackPressed and onDestroy use it to tell whether a
     * run is still going and to cancel it.
     */
    private var transcodeTask: Future<Void>? = null
    /**
     * Uptime at start, used only for the duration log on success.
     */
    private var transcodeStartTime: Long = 0

    private val transcoderListener: TranscoderListener = object : TranscoderListener {

        override fun onTranscodeCanceled() {
            // The bar is only emptied here; deleting the output is left to whoever cancelled, the
            // Back dialog or onDestroy.
            resetProgressBar(false, "Transcoder canceled.")
        }

        override fun onTranscodeFailed(exception: Throwable) {
            // Failure empties the bar, removes the partly written file and tells the user. The
            // screen then closes without setting a result, so the caller gets RESULT_CANCELED.
            resetProgressBar(false, """Transcoder error occurred. ${exception.message}""")
            mTranscodeOutputFile.delete()
            Toast.makeText(this@Progress1Activity, "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show()
            finish()
        }

        override fun onTranscodeCompleted(successCode: Int) {
            when (successCode) {
                // The caller receives the absolute output path under the "data" extra.
                Transcoder.SUCCESS_TRANSCODED -> {
                    Log.w("Tag", "Transcoding took " + (SystemClock.uptimeMillis() - transcodeStartTime) + "ms")
                    var intent = Intent()
                    intent.putExtra("data", mTranscodeOutputFile.absolutePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                // The bar is filled and the screen stays open. No result is set, and the temp file
                // stays as created.
                Transcoder.SUCCESS_NOT_NEEDED -> {
                    Log.i("Tag", "Transcoding was not needed.")
                    resetProgressBar(true, "Transcoding not needed, source file untouched.")
                }
            }
        }

        override fun onTranscodeProgress(progress: Double) {
            val progressView = findViewById<View>(R.id.progressBar) as ProgressBar
            // Negative values switch the bar to indeterminate mode; other values scale by
            // maxProgress, e.g. 0.25 gives 250 of 1000.
            if (progress < 0) {
                progressView.isIndeterminate = true
            } else {
                progressView.isIndeterminate = false
                progressView.progress = Math.round(maxProgress.toDouble() * progress).toInt()
            }
            val progressTextView = findViewById<View>(R.id.tvProgress) as TextView
            // The percentage is truncated, so 0.999 shows "99%".
            progressTextView.text = "${(progress * 100).toInt()}%"

        }

    }

    /**
     * The ad width is the container's laid-out width in dp, or the full screen width if the
     * container is not yet measured. For example, 1080 px at density 2.75 gives 392 dp for the
     * adaptive size.
     */
    fun loadBannerAd(){
        val adView = AdView(this)
        findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)
        adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = findViewById<FrameLayout>(R.id.ad_view_container).width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The toInt conversion truncates: 1080 / 2.75 = 392.7 gives 392.
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size for the ad view.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.adSize = adSize

        adView.loadAd(adRequest)
        adView.adListener = BannerAdListener(this)

    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_progress)

        // The translucent status flag is added only from KitKat on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // The cast throws if "ot" is missing, so callers must always supply the operation type.
        operationType = intent.getSerializableExtra("ot") as OperationType
        val argument: Media? = intent.getParcelableExtra("data")

        val mediaListArgument = intent.getParcelableArrayListExtra<Media>("dataList")
        // Only a real list replaces the null default; a missing extra leaves mediaList null, and
        // onPostCreate takes the single-media path.
        if(mediaListArgument is ArrayList<*>) {
            mediaList = mediaListArgument as ArrayList<Media>
        }

        // Without the main media there is nothing to transcode, so the screen closes before any
        // view setup.
        if (argument == null) {
            finish()
            return
        }
        media = argument

        videoPath = intent.getStringExtra("videoPath") ?: ""
        videoUri = intent.getParcelableExtra("videoUri") ?: Uri.EMPTY
        // Missing extras become 0. onPostCreate reads 0 as keep the size, unknown bitrate and no
        // trim.
        resultWidth = intent.getIntExtra("resultWidth", 0)
        resultHeight = intent.getIntExtra("resultHeight", 0)
        bitRate = intent.getIntExtra("bitRate", 0)
        startTime = intent.getLongExtra("startTime", 0)
        endTime = intent.getLongExtra("endTime", 0)
        intent.getLongExtra("size", 0)
        speed = intent.getFloatExtra("speed", 1f)
        deleteAudio = intent.getBooleanExtra("deleteAudio", false)
        intent.getBooleanExtra("extractMusic", false)
        watermark = intent.getParcelableExtra("watermark")
        audioUri = intent.getParcelableExtra("audio")

        // Must match maxProgress, so that a progress of 1.0 fills the bar exactly.
        findViewById<ProgressBar>(R.id.progressBar).max = maxProgress
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!
        val wrapped = DrawableCompat.wrap(backIcon)
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(this, R.color.white))
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = backIcon
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
        setupToolbar(findViewById(R.id.toolbar), "")
        findViewById<TextView>(R.id.txtTitle).text = "Processing..."

        // The header, path label, progress drawable and fact text colour all depend on the
        // operation type.
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundResource(operationType.getOperationIconAb())
        findViewById<TextView>(R.id.tvDestPath).setBackgroundResource(operationType.getOperationIcon())
        findViewById<ProgressBar>(R.id.progressBar).progressDrawable = operationType.getOperationIconPb()
        findViewById<FadeTextView>(R.id.stvFact).setTextColor(operationType.getOperationColor())

        // The ad slot is filled for every operation except music extraction.
        if(operationType != OperationType.EXTRACT_MUSIC) {
            // A random in-house ad is picked only when the config has entries; if pickRandomAd
            // returns null, the slot is left as laid out.
            appLoader.customAdResponse?.let { adConfig ->
                if(adConfig.app.isNotEmpty()){
                    val myNativeAd = ViewUtils.pickRandomAd(adConfig, this)
                    myNativeAd?.let { nativeAd ->
                        val glide = Glide.with(this)
                        val binding = ItemProcessNativeBinding.inflate(layoutInflater)
                        // Existing children are removed, so the slot holds only this ad.
                        findViewById<FrameLayout>(R.id.flNativeAd).removeAllViews()
                        findViewById<FrameLayout>(R.id.flNativeAd).addView(binding.root)

                        glide.loadWithPlaceholder(nativeAd.iconUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults().into(binding.admobNativeIcon)
                        glide.loadWithPlaceholder(nativeAd.mediaUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults().into(binding.ivCustomeMedia)
                        binding.admobNativeHeadline.text = nativeAd.headline
                        binding.admobNativeBody.text = nativeAd.body
                        // Price, store and rating are fixed values, not taken from the ad data.
                        binding.admobNativePrice.text = "Free"
                        binding.admobNativeStore.text = ""
                        binding.admobNativeCallToAction.text = nativeAd.callToAction
                        binding.admobNativeStars.rating = 4.3f
                        try {
                            binding.ivCustomeMedia.visibility = View.VISIBLE
                        } catch (e: Exception) {
                        }
                        // Native ad clicks open the advertised app, falling back to its site.
                        binding.admobNativeCallToAction.setOnClickListener {
                            try {
                                // The ad's own cta uri is tried first. If starting it throws, the
                                // store listing for packageName is opened instead, and a failure
                                // there is ignored.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.cta)))
                            } catch (e: Exception) {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAd.packageName)))
                                } catch (ex: Exception) {
                                }
                            }
                        }
                        // The icon and the headline open the same targets as the call-to-action
                        // button.
                        binding.admobNativeIcon.setOnClickListener {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.cta)))
                            } catch (e: Exception) {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAd.packageName)))
                                } catch (ex: Exception) {
                                }
                            }
                        }
                        binding.admobNativeHeadline.setOnClickListener {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.cta)))
                            } catch (e: Exception) {
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + nativeAd.packageName)))
                                } catch (ex: Exception) {
                                }
                            }
                        }
                        binding.nativeAdLayout.setBackgroundResource(operationType.getOperationIconAb())
                        binding.admobNativeCallToAction.setTextColor(operationType.getOperationColor())
                    }
                }
            }

            // A second native ad load is requested through NativeAdAdapter, and its result goes to
            // a NativeAdLoadListener bound to this screen.
            NativeAdAdapter.Builder(this).build().load("YOUR_AD_UNIT_ID", listener = NativeAdLoadListener(this))
        }
    }

    /**
     * Builds and starts the job once onCreate has filled the fields. Showing the path is the first
     * access to mTranscodeOutputFile, which creates the file the sink writes to.
     */
    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)

        findViewById<TextView>(R.id.tvDestPath).text = mTranscodeOutputFile.absolutePath
        val sink = DefaultDataSink(mTranscodeOutputFile.absolutePath)
        val dataSources = Transcoder.into(sink)

        try {
            // Negative bounds are raised to 0, so a negative start behaves like starting at the
            // beginning.
            trimStart = startTime
            if (trimStart < 0) {
                trimStart = 0
            }
        } catch (e: NumberFormatException) {
            trimStart = 0
            Log.w("TAG", "Failed to read trimStart value.")
        }
        try {
            trimEnd = endTime
            if (trimEnd < 0) {
                trimEnd = 0
            }
        } catch (e: NumberFormatException) {
            trimEnd = 0
            Log.w("TAG", "Failed to read trimEnd value.")
        }

        // The sources take one of three layouts: a list joined in order; media plus replacement
        // audio; or media alone, optionally clipped.
        if(!mediaList.isNullOrEmpty()){
            mediaList?.forEach {
                dataSources.addDataSource(UriDataSource(this, it.uri))
            }
        }
        else{
            if(this.audioUri != null){
                if(mediaUri != null){
                    val videoSource = UriDataSource(this, mediaUri!!)
                    // When both bounds are 0, the whole video track is used. Otherwise
                    // ClipDataSource keeps the span between them, read in microseconds.
                    if(trimStart == 0L && trimEnd == 0L){
                        dataSources.addDataSource(TrackType.VIDEO, videoSource)

                    }
                    else{
                        dataSources.addDataSource(TrackType.VIDEO, ClipDataSource(videoSource, trimStart, trimEnd))
                    }
                }
                // The replacement audio becomes the first audio segment.
                dataSources.addDataSource(TrackType.AUDIO, UriDataSource(this, audioUri!!))
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(this, audioUri)
                    // Durations are in milliseconds (the source takes microseconds). If either value
                    // is missing or unparsable, the catch leaves only the replacement audio in place.
                    val audioDur = java.lang.Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))

                    mediaMetadataRetriever.setDataSource(this, mediaUri)
                    val vidDur = java.lang.Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                    //if video duration is greater than audio duration
                    if (vidDur > audioDur) {
                        // When the video runs longer than the new audio, a second audio segment
                        // follows: the video's own sound with its first audioDur trimmed off. For
                        // a 60000 ms video and 20000 ms audio, 20,000,000 µs are cut, giving 20 s
                        // of new audio followed by 40 s of the original.
                        dataSources.addDataSource(TrackType.AUDIO, TrimDataSource(UriDataSource(this, mediaUri!!), audioDur * 1000, 0L))
                    }
                } catch (e: Exception) {
                } finally {
                    // Released in finally, so the retriever is freed even when reading metadata
                    // throws.
                    mediaMetadataRetriever.release()
                }
            }
            else{
                if(mediaUri != null){
                    val videoSource = UriDataSource(this, mediaUri!!)
                    if(trimStart == 0L && trimEnd == 0L){
                        // Added without a track type, so both its video and its audio are used.
                        dataSources.addDataSource(videoSource)
                    }
                    else{
                        dataSources.addDataSource(ClipDataSource(videoSource, trimStart, trimEnd))
                    }
                }
            }
        }
        if (!deleteAudio) {
            // -1 for channels and sample rate keeps the input values instead of converting them.
            dataSources.setAudioTrackStrategy(DefaultAudioStrategy.builder().channels(-1).sampleRate(-1).build())
        } else {
            dataSources.setAudioTrackStrategy(RemoveTrackStrategy())
        }

        // Resizers apply in order: ExactResizer to resultWidth × resultHeight, or pass-through,
        // then FractionResizer(1f), which leaves the size unchanged. The output is H.264 at 30 fps
        // with a key frame every 3 seconds.
        val videoStrategy: DefaultVideoStrategy = DefaultVideoStrategy.Builder()
            //set resolution
            .addResizer(if (resultWidth != 0) ExactResizer(resultWidth, resultHeight) else PassThroughResizer())
            .addResizer(FractionResizer(1f))
            // Long.MIN_VALUE marks an unknown bitrate
            .bitRate(if (bitRate.toLong() <= 0L) Long.MIN_VALUE else bitRate.toLong())
            .frameRate(30)
            .keyFrameInterval(3.0f)
            .mimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
            .build()
        // This local shadows the startTime field; its value is kept in transcodeStartTime for the
        // success log.
        val startTime = SystemClock.uptimeMillis()
        transcodeStartTime = startTime

        dataSources.setListener(transcoderListener)
        dataSources.setVideoTrackStrategy(videoStrategy)
        // Requests no extra rotation on the output.
        dataSources.setVideoRotation(0)
        dataSources.setValidator(object: DefaultValidator(){
            // Whether to transcode is left to DefaultValidator; when it declines,
            // onTranscodeCompleted receives SUCCESS_NOT_NEEDED.
            override fun validate(videoStatus: TrackStatus, audioStatus: TrackStatus): Boolean{
                videoStatus.isTranscoding()
                return super.validate(videoStatus, audioStatus)
            }

        })
        // A speed of 2 plays the video twice as fast, halving its output duration.
        dataSources.setTimeInterpolator(SpeedTimeInterpolator(speed))
        // insert samples when the output has more room, cut when the input is longer, else pass through
        dataSources.setAudioStretcher(AudioStretcher { input, output, channels ->
            if (input.remaining() < output.remaining()) {
                AudioStretcher.INSERT.stretch(input, output, channels)
            } else if (input.remaining() > output.remaining()) {
                AudioStretcher.CUT.stretch(input, output, channels)
            } else {
                AudioStretcher.PASSTHROUGH.stretch(input, output, channels)
            }
        })
        // transcode returns at once with a Future, and all further progress arrives through
        // transcoderListener.
        val transcoder = Transcoder.getInstance()
        val transcoderJob = dataSources.build()
        transcodeTask = transcoder.transcode(transcoderJob)

        // post defers the work until the view is attached, then loads the fun-facts array and
        // starts the fading sequence.
        findViewById<FadeTextView>(R.id.stvFact).post(Runnable {
            val typedArray: TypedArray = this.getResources().obtainTypedArray(R.array.array_fun_facts)
            findViewById<FadeTextView>(R.id.stvFact).setSequences(typedArray)
            findViewById<FadeTextView>(R.id.stvFact).startAnimation()
        })

        findViewById<FadeTextView>(R.id.stvFact).setAnimationListener(FactAnimationListener(this))
    }

    // A run still going when the screen goes away is cancelled, so it neither outlives the screen
    // nor runs beside the one a recreated screen starts; its partial output is removed, as on Back.
    override fun onDestroy() {
        super.onDestroy()
        // cancel returns true only when a still-running task was stopped, so a finished output
        // stays for the caller.
        if (transcodeTask?.cancel(true) == true) {
            mTranscodeOutputFile.delete()
        }
    }

    /**
     * Back closes at once only when a job exists and is done or cancelled. With no job, or a
     * running one, a confirmation dialog appears instead.
     */
    override fun onBackPressed() {

        if (transcodeTask != null) {
            if (transcodeTask!!.isDone || transcodeTask!!.isCancelled) {
                onBackPressedDispatcher.onBackPressed()
                return
            }
        }

        AlertDialog.Builder(this)
            .setTitle("Cancel?")
            .setMessage("Are you sure to cancel this task.")
            .setPositiveButton("Ok") { _, _ ->
                transcodeTask?.cancel(true)
                mTranscodeOutputFile.delete()
                onBackPressedDispatcher.onBackPressed()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun resetProgressBar(canGoBack: Boolean, message: String) {
        val progressView = findViewById<View>(R.id.progressBar) as ProgressBar
        progressView.isIndeterminate = false
        // canGoBack true fills the bar to maxProgress, and false empties it to 0.
        progressView.progress = if (canGoBack) maxProgress else 0
    }
}
