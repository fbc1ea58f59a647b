/*
 * Shows the output-size choices for one video, or hands the video straight to a processing screen
 * when no size choice is needed. The launching intent supplies the media item, the operation type,
 * speed, rotation, watermarks and a trim window, which onCreate copies into fields. onPostCreate
 * then reads the source's dimensions and bitrates and picks one of three routes: an
 * audio-extraction command, a speed-change command, or a direct hand-off at the source size. If
 * none of these apply, it fills a list of candidate resolutions. Every processing screen is
 * started with the same request code, so onActivityResult can forward a successful result back to
 * the caller and close this screen.
 */
package com.elveren.videocompressor.activity

import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bumptech.glide.Glide
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BaseActivity
import com.elveren.videocompressor.lib.StickerView.StickerPropertyModel
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.model.OperationType
import com.pvc.model.VideoResolution
import androidx.appcompat.widget.Toolbar
import unnamed.CompressSize
import unnamed.CustomSizeItem
import unnamed.FixedSizeItem
import unnamed.MediaHomeAdapter
import unnamed.MediaItem
import unnamed.MediaItemListener
import unnamed.OriginalSizeItem
import unnamed.ResolutionItem
import unnamed.SizeCalculator
import unnamed.SizeComparator
import unnamed.ViewUtils
import java.io.File
import java.io.IOException

/**
 * Fields are filled once in onCreate and onPostCreate and are read again by startProgress when a
 * size is picked.
 */
class CompressActivity : BaseActivity() {
    /**
     * Starts as the container bitrate and may be replaced twice in onPostCreate: first by a video
     * track's own bitrate, then by the container total minus the audio bitrate.
     */
    private var videoBitRate = 0
    private var audioBitRate = 0
    var duration = 0L
    /**
     * Shared by every startActivityForResult call here, so one check in onActivityResult covers
     * all three processing screens.
     */
    private val requestCode = 986
    /**
     * These defaults stand only when neither the metadata retriever nor the extractor reports a
     * width or height.
     */
    private var videoWidth = 1280
    private var videoHeight = 720
    private var rotate = 0
    private var speed = 1f
    private var extractMusic = false
    private var media: Media? = null
    /**
     * onCreate replaces these lists with the intent's extras, so they become null when the caller
     * sends no watermark data.
     */
    private var watermarks: ArrayList<Media>? = ArrayList()
    private var watermarkPositions: ArrayList<StickerPropertyModel>? = ArrayList()
    private var operationType: OperationType = OperationType.NONE

    /**
     * A successful result is passed on unchanged to this screen's caller. A failed or cancelled
     * run also closes this screen for the operations that never show the size list. Because the
     * extractMusic test sits outside the request-code check, a non-OK result of any request closes
     * the screen in that mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            setResult(RESULT_OK, data)
            finish()
        } else if ((requestCode == this.requestCode &&
                    (operationType == OperationType.SPEED_VIDEO
                            || operationType == OperationType.ROTATE_VIDEO
                            || operationType == OperationType.ADD_WATERMARK || operationType == OperationType.CUT_VIDEO)) || extractMusic
        )
            finish()
    }

    /**
     * A value of 1 sends the size choice to ProgressActivity, and any other value sends it to
     * Progress1Activity.
     */
    private var method = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compress)
        // Sets a cancelled result up front, so leaving this screen without a finished job reports
        // cancellation.
        setResult(RESULT_CANCELED)
        // The cast is to a non-null type, so the caller must always supply the "ot" extra or the
        // screen fails here.
        operationType = intent.getSerializableExtra("ot") as OperationType
        media = intent.getParcelableExtra("data")
        extractMusic = intent.getBooleanExtra("extractMusic", false)
        watermarks = intent.getParcelableArrayListExtra("watermark")
        watermarkPositions = intent.getSerializableExtra("watermarkPos") as ArrayList<StickerPropertyModel>?
        method = intent.getIntExtra("method", 1)
        rotate = intent.getIntExtra("rotate", 0)
        speed = intent.getFloatExtra("speed", 1.0f)

        // The back icon is tinted white before it is set on the toolbar.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.white))
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = drawable
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")

        setResult(RESULT_CANCELED)

        findViewById<TextView>(R.id.txtTitle).text = "Select Quality"
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundResource(
            getOperationIconAb(operationType)
        )
    }

    /**
     * The media is probed here rather than in onCreate, and the probe decides whether this screen
     * shows its list at all.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        var check = false

        val mediaMetadataRetriever = MediaMetadataRetriever()
        // A content uri, when present, takes priority over a file path.
        if (media?.uri != null) {
            mediaMetadataRetriever.setDataSource(this, media?.uri)
        } else {
            mediaMetadataRetriever.setDataSource(media?.path)
        }
        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            ?.let {
                videoWidth = it.toInt()
            }
        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            ?.let {
                videoHeight = it.toInt()
            }

        // The double-bang operator means a source without bitrate or duration metadata throws
        // here.
        videoBitRate =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!
                .toInt()
        duration =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                .toLong()

        // The container total is kept apart because videoBitRate is overwritten inside the track
        // loop below.
        val bitrate =
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!
                .toInt()
        mediaMetadataRetriever.release()
        val mediaExtractor = MediaExtractor()
        try {
            if (media?.uri != null) {
                mediaExtractor.setDataSource(this, media?.uri!!, null)
            } else {
                mediaExtractor.setDataSource(media?.path!!)
            }
            // Begin looking through tracks
            var trackIndex = 0
            // Every track is visited in order. If several video tracks carry a bitrate, the last
            // one's values remain.
            while (trackIndex < mediaExtractor.trackCount) {
                val format =
                    mediaExtractor.getTrackFormat(trackIndex)
                val mime = format.getString(MediaFormat.KEY_MIME)
                // Check for the video codec
                if (mime.startsWith("video/")) {
                    // Width and height from the track are read only when that track also declares
                    // a bitrate.
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        videoBitRate =
                            format.getInteger(MediaFormat.KEY_BIT_RATE)
                        if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                            videoWidth = format.getInteger(MediaFormat.KEY_WIDTH)
                        }
                        if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
                            videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
                        }
                    }
                } else if (mime.startsWith("audio/")) {
                    // An audio track that declares no bitrate gets the fixed fallback constant
                    // instead.
                    audioBitRate =
                        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            format.getInteger(MediaFormat.KEY_BIT_RATE)
                        } else {
                            0x17700
                        }
                }
                trackIndex++
            }
            // This is reached only when the extractor opened and scanned every track without an
            // IOException.
            check = true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            mediaExtractor.release()
        }
        if (check) {
            // For example, a container bitrate of 2,000,000 with a 128,000 audio track gives
            // 1,872,000, discarding the per-track video bitrate read above. With no audio track,
            // audioBitRate stays 0 and the full total is used.
            videoBitRate = bitrate - audioBitRate
        }

        val inBundle = Bundle()
        inBundle.also {
            it.putParcelable("videoUri", media?.uri)
            it.putString("videoPath", media?.path)
            it.putInt("videoWidth", videoWidth)
            it.putInt("videoHeight", videoHeight)
            it.putInt("videoBitRate", videoBitRate)
            it.putInt("audioBitRate", audioBitRate)
            it.putLong("duration", duration)
            it.putFloat("speed", speed)
            it.putInt("rotate", rotate)
            it.putLong("startTime", intent.getLongExtra("startTime", 0))
            it.putLong("endTime", intent.getLongExtra("endTime", 0))
            it.putBoolean("isLowQuality", false)
            it.putBoolean("extractMusic", extractMusic)
        }

        // The ffmpeg arguments drop the video stream and write stereo 44100 Hz mp3 at 256k.
        // Because extractMusic is true here, the ternary always picks ".mp3".
        if (extractMusic) {
            val inputPath = media!!.path
            // The output name is the input's base name plus "_" and the current time in
            // milliseconds, so repeated runs do not collide.
            val outputPath = File(
                storageDir,
                ViewUtils.fileNameWithoutExt(inputPath) + "_" + System.currentTimeMillis()
                        + (if (!extractMusic) ".mp4" else ".mp3")
            ).absolutePath
            val commands =
                arrayOf(
                    "ffmpeg", "-y", "-i", media!!.path, "-vn", "-ar", "44100", "-ac", "2", "-b:a",
                    "256k", "-f", "mp3", outputPath
                )
            startActivityForResult(
                Intent(this, Progress3Activity::class.java)
                    .putExtra("data", media)
                    .putExtra("cmd", commands)
                    .putExtra("output", outputPath)
                    .putExtra("ot", operationType),
                requestCode
            )
        } else {
            if (operationType == OperationType.SPEED_VIDEO) {
                val inputPath = media!!.path
                val outputPath = File(
                    storageDir,
                    ViewUtils.fileNameWithoutExt(inputPath) + "_" + System.currentTimeMillis()
                            + if (!extractMusic) ".mp4" else ".mp3"
                ).absolutePath
                // pt scales video timestamps by the inverse of the speed and tempo speeds audio up
                // by the speed. For example, 2x gives setpts=0.5*PTS and atempo=2.0. The
                // comparisons are exact float matches, so any speed other than 2, 1.5 or 0.5
                // leaves both at 1.0.
                var pt = 1.0
                var tempo = 1.0
                if (speed == 2f) {
                    pt = 0.5
                    tempo = 2.0
                } else if (speed == 1.5f) {
                    pt = 1 / 1.5
                    tempo = 1.5
                } else if (speed == 0.5f) {
                    pt = 2.0
                    tempo = 0.5
                }

                startActivityForResult(
                    Intent(this, Progress3Activity::class.java)
                        .putExtra("data", media)
                        .putExtra(
                            "cmd",
                            arrayOf(
                                "-y",
                                "-i",
                                media!!.path,
                                "-filter_complex",
                                "[0:v]setpts=$pt*PTS[v];[0:a]atempo=$tempo[a]",
                                "-map",
                                "[v]",
                                "-map",
                                "[a]",
                                outputPath
                            )
                        )
                        .putExtra("output", outputPath)
                        .putExtra("speed", speed)
                        .putExtra("ot", operationType),
                    requestCode
                )
            } else if (!watermarks.isNullOrEmpty() || operationType == OperationType.SPEED_VIDEO
                || operationType == OperationType.ROTATE_VIDEO || operationType == OperationType.CUT_VIDEO
            ) {
                // These operations go straight to processing at the source dimensions, and the
                // return skips building the size list.
                startProgress(videoWidth, videoHeight)
                return
            }
        }

        //RecyclerView
        val sizeCalculator = SizeCalculator(this)
        val res = VideoResolution(videoWidth, videoHeight)
        val resolutionList = ArrayList<ResolutionItem>()
        // The three special entries always head the list, ahead of every computed size.
        resolutionList.add(OriginalSizeItem(sizeCalculator.context, res))
        resolutionList.add(FixedSizeItem(sizeCalculator.context, res))
        resolutionList.add(CustomSizeItem(sizeCalculator.context, res))

        val sizeList = ArrayList<CompressSize>()
        val width = res.width
        val height = res.height
        var firstShortSide = -1
        var lastShortSide = -1
        // Scaled sizes from 95% down to 20% in steps of 5%
        var percent = 95
        // This runs for 95, 90 and so on down to 20 percent, giving 16 sizes. The products are
        // truncated by toInt, and an odd result is bumped up by one. For example, 1366 at 95%
        // gives 1297, which becomes 1298.
        while (percent > 15) {
            val size = CompressSize()
            size.width = (width * percent / 100f).toInt()
            size.height = (height * percent / 100f).toInt()
            // Keep dimensions even
            if (size.width % 2 != 0) {
                size.width++
            }
            if (size.height % 2 != 0) {
                size.height++
            }
            // The short side is taken from the 95% step first and from the 20% step last. When
            // width equals height, the width is used.
            if (firstShortSide == -1) {
                firstShortSide = if (width > height) size.height else size.width
            }
            lastShortSide = if (width > height) size.height else size.width
            sizeList.add(size)
            percent -= 5
        }
        // Add standard sizes that fall inside the scaled range
        if (!sizeCalculator.containsSize(sizeList, width, height, 720) && firstShortSide > 720 && lastShortSide < 720) {
            sizeList.add(sizeCalculator.createSize(720, width, height))
        }
        if (!sizeCalculator.containsSize(sizeList, width, height, 480) && firstShortSide > 480 && lastShortSide < 480) {
            sizeList.add(sizeCalculator.createSize(480, width, height))
        }
        if (!sizeCalculator.containsSize(sizeList, width, height, 360) && firstShortSide > 360 && lastShortSide < 360) {
            sizeList.add(sizeCalculator.createSize(360, width, height))
        }
        if (!sizeCalculator.containsSize(sizeList, width, height, 240) && firstShortSide > 240 && lastShortSide < 240) {
            sizeList.add(sizeCalculator.createSize(240, width, height))
        }
        // Appended standard sizes end up among the scaled ones according to SizeComparator's
        // ordering.
        if (sizeList.size > 1) {
            sizeList.sortWith(SizeComparator())
        }
        // Each computed size becomes a row whose label comes from ViewUtils.getResolutionText.
        for (size in sizeList) {
            val resolution = VideoResolution(size.width, size.height)
            resolutionList.add(ResolutionItem(resolution, ViewUtils.getResolutionText(resolution)))
        }

        val medias = ArrayList<MediaItem>()
        (resolutionList).asSequence().forEach {
            medias.add(MediaItem(4, 1, it))
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        val glideRequests = Glide.with(this)
        // The adapter and the click listener share the same medias list, so their positions line
        // up.
        val resolutionAdapter = MediaHomeAdapter(this, medias, glideRequests, null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = resolutionAdapter
        resolutionAdapter.onItemClickListener = MediaItemListener(this, medias)
    }

    /** Starts the processing screen for the chosen output size, or for the source size. */
    fun startProgress(resultWidth: Int, resultHeight: Int) {
        // Chooses the processing screen from the method extra read in onCreate.
        val newIntent = if (method == 1) {
            Intent(this@CompressActivity, ProgressActivity::class.java)
        } else {
            Intent(this@CompressActivity, Progress1Activity::class.java)
        }
        newIntent.putExtra("data", media)
        newIntent.putParcelableArrayListExtra("watermark", watermarks)
        newIntent.putExtra("videoPath", media!!.path)
        newIntent.putExtra("videoUri", media!!.uri)
        newIntent.putExtra("resultWidth", resultWidth)
        newIntent.putExtra("resultHeight", resultHeight)
        newIntent.putExtra("bitRate", videoBitRate)
        // The trim window is re-read from this screen's own launching intent, with 0 when it is
        // absent.
        newIntent.putExtra("startTime", this@CompressActivity.intent.getLongExtra("startTime", 0))
        newIntent.putExtra("endTime", this@CompressActivity.intent.getLongExtra("endTime", 0))
        // The key "size" carries the duration in the unit returned by the metadata retriever.
        newIntent.putExtra("size", duration)
        newIntent.putExtra("rotate", rotate)
        newIntent.putExtra("speed", speed)
        // The audio checkbox is read at the moment of the call, so its current state is what gets
        // sent.
        newIntent.putExtra("deleteAudio", findViewById<CheckBox>(R.id.cbDisableAudio).isChecked)
        newIntent.putExtra("extractMusic", extractMusic)
        newIntent.putExtra("watermarkPos", watermarkPositions)
        newIntent.putExtra("ot", operationType)
        // The shared request code lets onActivityResult forward this screen's result to the
        // caller.
        startActivityForResult(newIntent, requestCode)
    }
}
