/*
 * Runs one video job: it reads a source media item and encoding settings from the launching
 * Intent, lists the source's tracks with MediaExtractor, plans which tracks to keep or re-encode,
 * and hands LiTr track transforms to a MediaTransformer writing into storageDir. onCreate must run
 * first: it reads the extras and styles the screen, and onPostCreate then builds the source and
 * target info and starts the transform. The lazy transcoder, sessionId, sourceInfo, targetMedia
 * and outputFile are created once per activity and shared by both phases, the Back dialog and
 * TranscodeListener. TranscodeListener drives the progress bar and time label and returns the
 * output path as RESULT_OK. When an ad card is shown, a countdown returns the path instead.
 */
package com.elveren.videocompressor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.StickerView.StickerPropertyModel
import com.elveren.videocompressor.lib.imagepicker.model.Media
import kotlinx.android.synthetic.main.activity_progress.*
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import com.bumptech.glide.Glide
import com.elveren.videocompressor.model.OperationType
import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TrackTransform
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo
import com.linkedin.android.litr.codec.MediaCodecDecoder
import com.linkedin.android.litr.codec.MediaCodecEncoder
import com.linkedin.android.litr.exception.MediaTransformationException
import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.io.MediaExtractorMediaSource
import com.linkedin.android.litr.io.MediaMuxerMediaTarget
import com.linkedin.android.litr.render.GlVideoRenderer
import com.linkedin.android.litr.utils.TranscoderUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.AudioTrackInfo
import unnamed.BannerAdListener
import unnamed.FactAnimationListener
import unnamed.FactTextRunnable
import unnamed.GenericTrackInfo
import unnamed.ItemProcessNativeBinding
import unnamed.NativeAdAdapter
import unnamed.NativeAdClickListener
import unnamed.NativeAdLoadListener
import unnamed.OutputAudioTrack
import unnamed.OutputTrack
import unnamed.OutputVideoTrack
import unnamed.SourceInfo
import unnamed.TargetInfo
import unnamed.TrackInfo
import unnamed.VideoTrackInfo
import unnamed.ViewUtils
import unnamed.WatermarkOverlays
import unnamed.applyDefaults
import unnamed.loadWithPlaceholder
import unnamed.show

class ProgressActivity : BaseActivity() {

    /**
     * Initializer for the lazy transcoder, so the MediaTransformer is built with this activity as
     * its context on its first use: the transform call, the Back dialog's cancel, or onDestroy's
     * release.
     */
    private class TranscoderFactory(private val progressActivity: ProgressActivity) : () -> MediaTransformer {
        override fun invoke(): MediaTransformer {
            return MediaTransformer(progressActivity)
        }
    }

    /**
     * The name joins the result of ViewUtils.fileNameWithoutExt for videoPath, an underscore, the
     * current millisecond time and ".mp3" when extractMusic is set or ".mp4" otherwise, e.g.
     * "<name>_<millis>.mp4". Because outputFile is lazy, the name is fixed on first access, so the
     * path shown, written, deleted and returned is the same file.
     */
    private class OutputFileFactory(private val progressActivity: ProgressActivity) : () -> File {
        override fun invoke(): File {
            val filename =
                "${ViewUtils.fileNameWithoutExt(progressActivity.videoPath)}_${System.currentTimeMillis()}${if (progressActivity.extractMusic) ".mp3" else ".mp4"}"
            return File(progressActivity.storageDir, filename)
        }
    }

    /**
     * Receives MediaTransformer callbacks for this activity's session and turns them into screen
     * updates, the activity result and finishing.
     */
    private class TranscodeListener(private val progressActivity: ProgressActivity) : TransformationListener {
        @SuppressLint("SetTextI18n")
        override fun onCompleted(id: String, stats: List<TrackTransformationInfo>?) {
            progressActivity.apply {
                // The output is finished, so Back no longer offers to cancel and delete it.
                isRunning = false
                // sourceSize comes from the "size" extra; when it is zero or less the time label
                // is cleared instead of showing a total.
                if (sourceSize > 0) {
                    tvTime.text = "${ViewUtils.formatTime(sourceSize)}/${ViewUtils.formatTime(sourceSize)}"
                } else {
                    tvTime.text = ""
                }
                tvProgress.text = "100%"
                progressBar.progress = 100
                // A child in flNativeAd means an ad card was inflated in onCreate. In that case
                // the finish overlay shows and finishTimer opens the result after its countdown,
                // so the user sees the ad first. Otherwise the path is returned at once.
                if (flNativeAd.childCount > 0) {
                    llFinishLoading.show()
                    finishTimer.start()
                } else {
                    // Callers get the absolute path of the written file under the "data" extra.
                    setResult(Activity.RESULT_OK, Intent().putExtra("data", outputFile.absolutePath))
                    finish()
                }
            }
        }

        override fun onError(id: String, cause: Throwable?, stats: List<TrackTransformationInfo>?) {
            progressActivity.apply {
                isRunning = false
                // A failed transform can leave a partial file, so it is removed. The result stays
                // RESULT_CANCELED, as set in onCreate.
                outputFile.delete()
                Toast.makeText(
                    this,
                    "Something went wrong. Please try again later.",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }

        /**
         * The Back dialog's Ok handler already cancels the session, deletes the file and leaves
         * the screen, so nothing is done here.
         */
        override fun onCancelled(id: String, stats: List<TrackTransformationInfo>?) {
        }

        /**
         * Until the transformer reports a start, Back leaves without the confirmation dialog.
         */
        override fun onStarted(id: String) {
            progressActivity.isRunning = true
        }

        @SuppressLint("SetTextI18n")
        override fun onProgress(id: String, progress: Float) {
            // Updates for any id other than this activity's sessionId are ignored.
            if (TextUtils.equals(progressActivity.sessionId, id)) {
                progressActivity.apply {
                    // progress is read as a fraction: 0.42 gives a bar value of 42 and "42%". The
                    // elapsed value is progress*100*sourceSize/100, which equals
                    // progress*sourceSize. For example 0.25 with a sourceSize of 60000 passes
                    // 15000 to formatTime.
                    progressBar.progress = (progress * 100).toInt()
                    if (sourceSize > 0) {
                        tvTime.text = "${ViewUtils.formatTime((progress * 100 * sourceSize / 100).toLong())}/${ViewUtils.formatTime(sourceSize)}"
                    } else {
                        tvTime.text = ""
                    }
                    tvProgress.text = "${(progress * 100).toInt()}%"
                }
            }
        }
    }


    /**
     * sessionId is a random UUID made once. It is the id given to transform, matched in onProgress
     * and passed to cancel, so all three must read the same lazy value. sourceInfo and targetMedia
     * start empty and are filled in onPostCreate.
     */
    private val transcoder: MediaTransformer by lazy(TranscoderFactory(this))
    private val sourceInfo: SourceInfo by lazy(SourceInfoFactory)
    private val targetMedia: TargetInfo by lazy(TargetMediaFactory)
    private val sessionId: String by lazy(SessionIdFactory)

    private val outputFile: File by lazy(OutputFileFactory(this))
    /**
     * Besides the transformer's callbacks, onPostCreate calls onError on this listener directly
     * when reading the source or building transforms throws.
     */
    private val listener: TransformationListener = TranscodeListener(this)

    private var isRunning = false
    private var operationType: OperationType = OperationType.NONE

    /**
     * Total used for the elapsed/total time label, taken from the "size" extra.
     */
    var sourceSize:Long = 0
    private var videoUri: Uri = Uri.EMPTY
    private var videoPath: String = ""

    /**
     * The -1 values are replaced in onCreate by extras that default to 0. resultWidth,
     * resultHeight and bitRate become the video track's target size and bitrate.
     */
    private var resultWidth:Int = -1
    private var resultHeight:Int = -1
    private var bitRate:Int = -1
    /**
     * Degrees added to the rotation stored in the source video track.
     */
    private var rotation = 0
    /**
     * deleteAudio leaves audio tracks out of the output, and extractMusic leaves the video track
     * out.
     */
    private var deleteAudio = false
    private var extractMusic = false
    private lateinit var sourceMedia: Media

    /**
     * Parallel lists matched by index: watermarkPositions[i] places watermarks[i]. Either may
     * become null when onCreate reads the extras.
     */
    private var watermarks: ArrayList<Media?>? = ArrayList<Media?>()
    private var watermarkPositions: ArrayList<StickerPropertyModel?>? = ArrayList<StickerPropertyModel?>()

    /**
     * While a transform runs, Back asks first. Ok cancels the session, deletes the partial output
     * and then does the default back action, and the negative button leaves the job running.
     */
    override fun onBackPressed() {
        if (isRunning) {
            val builder = AlertDialog.Builder(this)
            builder
                .setTitle("Cancel?")
                .setMessage("Are you sure to cancel this task.")
                .setPositiveButton("Ok") { dialog: DialogInterface?, which: Int ->
                    transcoder.cancel(sessionId)
                    outputFile.delete()
                    super.onBackPressed()
                }
                .setNegativeButton("Cancel", null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)

        // Any early exit reports RESULT_CANCELED, for example missing media, Back, or an error.
        // Only the completion paths replace it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        // The "ot" extra picks the operation, which sets the screen's styling and whether ads are
        // shown.
        operationType = intent.getSerializableExtra("ot") as OperationType

        // sourceMedia is lateinit and is assigned only when the "data" extra holds a Media.
        // Without it the activity finishes straight away.
        val media = intent.getParcelableExtra<Media>("data")
        if (media == null) {
            finish()
            return
        } else {
            sourceMedia = media
        }
        // Absent extras fall back to empty values or 0.
        videoPath = intent.getStringExtra("videoPath") ?: ""
        videoUri = intent.getParcelableExtra("videoUri") ?: Uri.EMPTY
        resultWidth = intent.getIntExtra("resultWidth", 0)
        resultHeight = intent.getIntExtra("resultHeight", 0)
        bitRate = intent.getIntExtra("bitRate", 0)
        intent.getLongExtra("startTime", 0)
        intent.getLongExtra("endTime", 0)
        sourceSize = intent.getLongExtra("size", 0)
        deleteAudio = intent.getBooleanExtra("deleteAudio",false)
        extractMusic = intent.getBooleanExtra("extractMusic", false)
        rotation = intent.getIntExtra("rotate", 0)
        // The watermark bitmaps and their placements arrive as separate extras and are paired by
        // index in buildWatermarkOverlays.
        watermarks = intent.getParcelableArrayListExtra("watermark")
        watermarkPositions = intent.getSerializableExtra("watermarkPos") as ArrayList<StickerPropertyModel?>?

        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!
        // The back arrow is tinted white through a wrapped drawable and then used as the toolbar's
        // navigation icon.
        upArrow.let { drawable ->
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.white))
            toolbar.navigationIcon = drawable
        }
        toolbar.bringToFront()
        setupToolbar(toolbar, "")

        txtTitle.text = "Processing..."

        // The app bar, path label, progress drawable, open button and fact text all follow the
        // current operationType.
        appBarLayout.setBackgroundResource(getOperationIconAb(operationType))
        tvDestPath.setBackgroundResource(getOperationIcon(operationType))
        progressBar.progressDrawable = getOperationIconPb(operationType)
        btnOpenNow.setBackgroundResource(getOperationIcon(operationType))
        stvFact.setTextColor(getOperationColor(operationType))

        // Ads are skipped for EXTRACT_MUSIC jobs.
        if (operationType != OperationType.EXTRACT_MUSIC) {
            val adConfig = appLoader.customAdResponse
            // A custom ad is drawn into flNativeAd only when appLoader has a response with a
            // non-empty app list and pickRandomAd returns one. Whether flNativeAd ends up with a
            // child later decides how onCompleted finishes.
            if (adConfig != null && adConfig.app.isNotEmpty()) {
                val ad = ViewUtils.pickRandomAd(adConfig, this)
                if (ad != null) {
                    val requestManager = Glide.with(this)
                    val nativeAdsView = ItemProcessNativeBinding.inflate(layoutInflater)
                    flNativeAd.removeAllViews()
                    flNativeAd.addView(nativeAdsView.root)

                    requestManager.loadWithPlaceholder(ad.iconUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults()
                        .into(nativeAdsView.admobNativeIcon)

                    requestManager.loadWithPlaceholder(ad.mediaUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder).applyDefaults()
                        .into(nativeAdsView.ivCustomeMedia)

                    nativeAdsView.admobNativeHeadline.text = ad.headline
                    nativeAdsView.admobNativeBody.text = ad.body
                    // The price, store and star fields are filled with fixed values, not with
                    // anything from the ad.
                    nativeAdsView.admobNativePrice.text = "Free"
                    nativeAdsView.admobNativeStore.text = ""
                    nativeAdsView.admobNativeCallToAction.text = ad.callToAction
                    nativeAdsView.admobNativeStars.rating = 4.3f
                    try {
                        nativeAdsView.ivCustomeMedia.visibility = View.VISIBLE
                    } catch (e: Exception) {
                    }
                    nativeAdsView.admobNativeCallToAction.setOnClickListener(NativeAdClickListener(0, this, ad))

                    nativeAdsView.admobNativeIcon.setOnClickListener(NativeAdClickListener(1, this, ad))

                    nativeAdsView.admobNativeHeadline.setOnClickListener(NativeAdClickListener(2, this, ad))
                    nativeAdsView.nativeAdLayout.setBackgroundResource(getOperationIconAb(operationType))
                    nativeAdsView.admobNativeCallToAction.setTextColor(getOperationColor(operationType))
                }
            }
            NativeAdAdapter.Builder(this).build().load("YOUR_AD_UNIT_ID", listener = NativeAdLoadListener(this))
        }

        // Returns the output path as RESULT_OK. finishTimer's onFinish triggers this same handler
        // with performClick.
        btnOpenNow.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", outputFile.absolutePath))
            finish()
        }

    }

    /**
     * Stops the animation, the transformer and the countdown, so no callback touches the screen
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        animation_view.cancelAnimation()

        // release stops running transforms so they do not keep writing after the activity is gone.
        transcoder.release()

        // Without this cancel, a running countdown could click btnOpenNow on a destroyed activity.
        finishTimer.cancel()
    }

    /**
     * Runs in three steps in a fixed order: describe the source tracks, plan the output tracks,
     * then start the transform. Each step reads what the step before it filled in.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        //**********************************************************//
        //Set source INFO
        val uri: Uri = sourceMedia.uri

        // sourceInfo takes its uri and size from sourceMedia's uri, the size coming from
        // TranscoderUtils.getSize.
        sourceInfo.uri = uri
        sourceInfo.size = TranscoderUtils.getSize(this, uri)

        val extractor: MediaExtractor = MediaExtractor()
        try {

            extractor.setDataSource(this, uri, null)
            val source = sourceInfo
            // Tracks are sorted by their MIME string. One containing "video" becomes
            // VideoTrackInfo, one containing "audio" becomes AudioTrackInfo, and any other becomes
            // GenericTrackInfo. A track with no MIME is not added. Each info keeps the extractor's
            // track index.
            source.tracks = ArrayList<TrackInfo>(extractor.trackCount)
            var track = 0
            while (track < extractor.trackCount) {
                val trackFormat = extractor.getTrackFormat(track)
                val mimeType: String? = trackFormat.getString(MediaFormat.KEY_MIME)
                if (mimeType != null) {
                    if (mimeType.contains("video")) {
                        val videoTrack = VideoTrackInfo(track, mimeType)
                        // The target width, height and bitrate are the requested values, not the
                        // source's. Duration, frame rate and key-frame interval come from the
                        // source, or -1 when absent. For rotation, a source at 90 with a requested
                        // 270 gives (90+270)%360 = 0.
                        videoTrack.width = resultWidth
                        videoTrack.height = resultHeight
                        videoTrack.duration = if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) trackFormat.getLong(
                            MediaFormat.KEY_DURATION
                        ) else -1
                        videoTrack.frameRate = getIntOrDefault(trackFormat, MediaFormat.KEY_FRAME_RATE)
                        videoTrack.keyFrameInterval = getIntOrDefault(trackFormat, MediaFormat.KEY_I_FRAME_INTERVAL)
                        // A requested rotation turns the video further from the rotation stored in
                        // the source track
                        videoTrack.rotation = ((if (trackFormat.containsKey(MediaFormat.KEY_ROTATION)
                        ) trackFormat.getInteger(
                            MediaFormat.KEY_ROTATION
                        ) else 0) + this.rotation) % 360
                        videoTrack.bitrate = bitRate
                        sourceInfo.tracks.add(videoTrack)
                    } else {
                        if (mimeType.contains("audio")) {
                            val audioTrack = AudioTrackInfo(track, mimeType)
                            audioTrack.channelCount = getIntOrDefault(trackFormat, MediaFormat.KEY_CHANNEL_COUNT)
                            audioTrack.samplingRate = getIntOrDefault(trackFormat, MediaFormat.KEY_SAMPLE_RATE)
                            audioTrack.duration = if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) trackFormat.getLong(
                                MediaFormat.KEY_DURATION
                            ) else -1
                            audioTrack.bitrate = getIntOrDefault(trackFormat, MediaFormat.KEY_BIT_RATE)
                            sourceInfo.tracks.add(audioTrack)
                            // Audio tracks advance the index and skip the GenericTrackInfo add
                            // below.
                            ++track
                            continue
                        }
                        sourceInfo.tracks.add(GenericTrackInfo(track, mimeType))
                    }
                }
                ++track
            }

        } catch (e: IOException) {
            // The error goes through the listener, which deletes the output and finishes. The
            // finally block releases the extractor on success and on failure.
            Log.e("TAG", "Failed to extract sourceMedia", e)
            listener.onError(sessionId, e, null)
        } finally {
            extractor.release()
        }

        // This first use of outputFile fixes the file name shown here and used below.
        tvDestPath.text = outputFile.absolutePath

        //**********************************************************//
        //Build Target INFO
        targetMedia.targetFile = outputFile
        // Builds one output track per source track, keeping the source track index so each
        // transform can read from the right source track.
        val tracks = sourceInfo.tracks
        targetMedia.tracks = ArrayList(tracks.size)
        for (track in tracks) {
            var outputTrack: OutputTrack
            if (track is VideoTrackInfo) {
                val videoFormat = VideoTrackInfo(track)
                outputTrack = OutputVideoTrack(track.index, true, false, videoFormat)
            } else if (track is AudioTrackInfo) {
                var audioFormat = AudioTrackInfo(track)
                outputTrack = OutputAudioTrack(track.index, true, false, audioFormat)
            } else {
                outputTrack = OutputTrack(track.index, true, false, TrackInfo(track))
            }
            targetMedia.tracks.add(outputTrack)
        }
        // Video is dropped when extractMusic is set and otherwise always re-encoded. Audio is
        // dropped when deleteAudio is set. Other tracks keep the flags they were built with.
        for (track in targetMedia.tracks) {
            if (track is OutputVideoTrack) {
                track.shouldInclude = !extractMusic
                track.shouldTranscode = true
            } else {
                if (track is OutputAudioTrack) {
                    track.shouldInclude = !deleteAudio
                }
            }
        }

        //**********************************************************//
        //Start Operation
        if (targetMedia.includedTrackCount() >= 1) {
            // Any existing file at the target path is removed before the muxer opens it.
            if (targetMedia.targetFile.exists()) {
                targetMedia.targetFile.delete()
            }
            try {
                // The muxer is given the first video track's combined rotation, or 0 when there is
                // no video track.
                var degrees = 0
                for (track in sourceInfo.tracks) {
                    if (track.mimeType.contains("video")) {
                        degrees = (track as VideoTrackInfo).rotation
                        break
                    }
                }
                val outputFormat = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                // The muxer expects exactly as many tracks as are included, and the loop below
                // adds one transform per included track.
                val muxer = MediaMuxerMediaTarget(targetMedia.targetFile.path, targetMedia.includedTrackCount(), degrees, outputFormat)
                var trackTransforms = ArrayList<TrackTransform>(targetMedia.tracks.size)
                val mediaSource = MediaExtractorMediaSource(
                    this,
                    sourceInfo.uri
                )
                for (targetTrack in targetMedia.tracks) {
                    if (!targetTrack.shouldInclude) {
                        continue
                    }
                    val sourceTrack = targetTrack.sourceTrack
                    // The output track number is the count of transforms added so far, so included
                    // tracks are numbered 0, 1, ... in order. With video dropped, the audio track
                    // becomes output track 0.
                    val size = trackTransforms.size
                    // Tracks not marked for transcoding get a null target format.
                    var trackFormat = if (targetTrack.shouldTranscode) createTrackFormat(targetTrack) else null
                    var decoder = MediaCodecDecoder()
                    var encoder = MediaCodecEncoder()

                    // Only video gets a GL renderer, carrying the watermark filters.
                    // buildWatermarkOverlays returns null when there are none.
                    val renderer = if (targetTrack.format is VideoTrackInfo) GlVideoRenderer(
                        buildWatermarkOverlays(sourceInfo, targetTrack as OutputVideoTrack)
                    ) else null
                    val trackTransform = TrackTransform.Builder(mediaSource, sourceTrack, muxer)
                        .setTargetTrack(size).setTargetFormat(trackFormat).setDecoder(decoder)
                        .setEncoder(encoder).setRenderer(renderer).build()
                    trackTransforms.add(trackTransform)
                }
                // Starts the job under sessionId, with 100 as the progress-update granularity.
                // Callbacks arrive on listener.
                transcoder.transform(sessionId, trackTransforms, listener, 100)
            } catch (e: MediaTransformationException) {
                Log.e("TAG", "Exception when trying to perform track operation", e)
                listener.onError(sessionId, e, null)
            }
        }

        // The fact text starts after the view is laid out, and its animation listener takes over
        // from there.
        stvFact.post(FactTextRunnable(this))
        stvFact.setAnimationListener(FactAnimationListener(this))

    }

    /**
     * Builds the encoder format for one output track and returns null when the track has no
     * format. Video gets video/avc at the planned size and bitrate. A missing frame rate (-1)
     * becomes 30, and a missing key-frame interval becomes DEFAULT_KEY_FRAME_INTERVAL. Audio keeps
     * its source MIME, channel count, sample rate and bitrate as read, including any -1. Any other
     * MIME gets an empty MediaFormat.
     */
    fun createTrackFormat(target: OutputTrack): MediaFormat? {
        val trackFormat = target.format ?: return null
        val mediaFormat = MediaFormat()
        if (trackFormat.mimeType.contains("video", false)) {
            val videoFormat = trackFormat as VideoTrackInfo
            // Video is always encoded as H.264 (video/avc), whatever the source codec; a frame rate
            // or key-frame interval missing from the source (-1) gets the usual default.
            mediaFormat.setString(MediaFormat.KEY_MIME, "video/avc")
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, videoFormat.width)
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, videoFormat.height)
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoFormat.bitrate)
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, if (videoFormat.keyFrameInterval > 0) videoFormat.keyFrameInterval else MediaTransformer.DEFAULT_KEY_FRAME_INTERVAL)
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, if (videoFormat.frameRate > 0) videoFormat.frameRate else 30)
        } else if (trackFormat.mimeType.contains("audio", false)) {
            val audioFormat = trackFormat as AudioTrackInfo
            mediaFormat.setString(MediaFormat.KEY_MIME, audioFormat.mimeType)
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, audioFormat.channelCount)
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioFormat.samplingRate)
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioFormat.bitrate)
        }
        return mediaFormat
    }

    /**
     * -1 marks a key missing from the source format. createTrackFormat replaces it only for video
     * frame rate and key-frame interval.
     */
    fun getIntOrDefault(format: MediaFormat, key: String): Int {
        return if (format.containsKey(key)) format.getInteger(key) else -1
    }

    /**
     * Counts down 6000 ms with a tick every 1000 ms. Integer division truncates the seconds shown,
     * so 5999 ms left reads as 5. When it ends it clicks btnOpenNow, which returns the result the
     * same way a user tap does.
     */
    private val finishTimer: CountDownTimer = object : CountDownTimer(6000, 1000) {

        override fun onFinish() {
            findViewById<AppCompatButton>(R.id.btnOpenNow).performClick()
        }

        override fun onTick(millisUntilFinished: Long) {
            val timeouts = (millisUntilFinished / 1000).toInt()
            findViewById<AppCompatTextView>(R.id.txtxFinishTimer).text = "Result open automatically in ${timeouts} sec. \n\n or \n"
        }
    }

    /**
     * Turns each watermark into a GL filter placed by the position at the same index. The width
     * fraction is the position's scaling. The height fraction is chosen so the bitmap keeps its
     * aspect ratio on the frame, with width and height swapped for 90 or 270 rotation. For a
     * 1920x1080 frame at rotation 0, scale 0.2 and a 200x100 bitmap: 1920*0.2*100/200/1080 ≈
     * 0.178, i.e. 384x192 px. The result is null when no filter was built.
     */
    fun buildWatermarkOverlays(source: SourceInfo, videoTrack: OutputVideoTrack): List<GlFilter>? {
        var result:ArrayList<GlFilter>? = null
        val wms = watermarks
        if (!wms.isNullOrEmpty()) {
            for ((idx, wm: Media?) in wms.withIndex()) {
                try {
                    // A stream that does not decode skips that watermark.
                    val bmWatermark = contentResolver.openInputStream(wm!!.uri).use { BitmapFactory.decodeStream(it) }
                    if (bmWatermark == null){
                        continue
                    }
                    // The position list must have a non-null entry at the same index as each
                    // decodable watermark.
                    val position = watermarkPositions!![idx]!!
                    val scale = position.scaling
                    // The track is looked up by its source track index, so this assumes the index
                    // matches its position in source.tracks.
                    val trackInfo = source.tracks[videoTrack.sourceTrack] as VideoTrackInfo
                    val mediaRatio = if (trackInfo.rotation == 90 || trackInfo.rotation == 270) {
                        trackInfo.height * scale * bmWatermark.height / bmWatermark.width / trackInfo.width
                    } else {
                        trackInfo.width * scale * bmWatermark.height / bmWatermark.width / trackInfo.height
                    }

                    val positionPoint = PointF(position.xLocation, position.yLocation)
                    val sizePoint = PointF(scale, mediaRatio)
                    val watermark: GlFilter? = WatermarkOverlays.create(bmWatermark, sizePoint, positionPoint, position.degree, position.flipType, position.alpha)
                    if (watermark != null) {
                        if (result == null) {
                            result = ArrayList<GlFilter>()
                        }
                        result.add(watermark)
                    }
                } catch (e: IOException) {
                    Log.e("TAG", "Failed to extract audio track metadata: $e")
                }
            }
        }

        return result
    }

    /**
     * Initializers for the lazy properties. Each lazy calls its initializer once, so every
     * activity instance gets its own session id and track infos.
     */
    companion object{
        private object SessionIdFactory : () -> String {
            override fun invoke(): String {
                return UUID.randomUUID().toString()
            }
        }
        private object SourceInfoFactory : () -> SourceInfo {
            override fun invoke(): SourceInfo {
                return SourceInfo()
            }
        }

        private object TargetMediaFactory : () -> TargetInfo {
            override fun invoke(): TargetInfo {
                return TargetInfo()
            }
        }

        /**
         * Adds a banner AdView to ad_view_container and sizes it as an anchored adaptive banner
         * for the container's width in dp. For example, a container with no width yet on a 1080 px
         * screen at density 2.75 gives 1080/2.75 = 392.7, truncated to 392 dp.
         */
        fun setupAdView(progressActivity: ProgressActivity) {
            val adView = AdView(progressActivity)
            progressActivity.findViewById<FrameLayout>(R.id.ad_view_container).addView(adView)
            adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"

            //Calculate size
            val display: Display = progressActivity.windowManager.defaultDisplay
            val outMetrics: DisplayMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density: Float = outMetrics.density
            val view = progressActivity.findViewById<FrameLayout>(R.id.ad_view_container)
            var adWidthPixels = view.width.toFloat()
            // fall back to the screen width while the container has no width yet
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            val adSize: AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(progressActivity, adWidth)
            adView.setAdSize(adSize)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            // BannerAdListener receives the banner's load events.
            adView.adListener = BannerAdListener(progressActivity)
        }
    }
}
