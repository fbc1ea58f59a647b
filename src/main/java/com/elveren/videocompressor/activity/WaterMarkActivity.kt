/*
 * Lets the user place image and text stickers over a video and then passes their placement on for
 * compression. onCreate reads the operation type and source media from the intent and themes the
 * controls, and onPostCreate wires the buttons, the opacity seek bar and the still preview.
 * Stickers arrive from the media picker (request 702) or from the text dialog, and both routes end
 * in addStickerView. That method sizes the sticker area to the fitted video frame and appends to
 * two index-aligned lists. Next turns each sticker's matrix into a StickerPropertyModel and starts
 * CompressActivity, whose OK result is passed back before this screen closes.
 */
package com.elveren.videocompressor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.jaygoo.widget.RangeSeekBar
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.StickerView.StickerPropertyModel
import com.elveren.videocompressor.lib.StickerView.StickerView
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.select.SelectMediaActivity
import com.elveren.videocompressor.model.OperationType
import java.io.IOException
import kotlin.math.sqrt
import kotlinx.android.synthetic.main.activity_water_mark.*
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaygoo.widget.OnRangeChangedListener
import unnamed.DialogCallback
import unnamed.FadeInRunnable
import unnamed.TextStickerDialog
import unnamed.hide
import unnamed.hideIf
import unnamed.setVisibilityAndUpSeekRange
import unnamed.show

/**
 * Must be started with an OperationType under "ot", or the cast in onCreate throws. initPlayer and
 * the Glide load dereference the Media under "data" with !!.
 */
class WaterMarkActivity : BasePlayerActivity() {

    /**
     * Parallel to stickerMedia: entry i of one belongs to entry i of the other. onEdit, onRemove
     * and onMoveToTop find a sticker's media by calling indexOf on this list.
     */
    private var stickerViews: ArrayList<View> = arrayListOf()
    private var stickerMedia: ArrayList<Media> = arrayListOf()
    private val resultRequestCode = 202
    private var operationType: OperationType = OperationType.NONE
    private var sourceMedia: Media? = null
    /**
     * The one sticker in edit mode and the target of opacity changes. It stays null until the
     * first sticker is added.
     */
    private var selectedSticker: StickerView? = null
    /**
     * Loops the source video, resumes from currentWindow and playbackPosition, and toggles play or
     * pause on each tap of the player view.
     */
    override fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        val mediaSource = buildMediaSource(sourceMedia!!.uri)
        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare(mediaSource, false, false)
        player?.addListener(PlayerEventListener())
        playerView.setOnClickListener {
            playWhenReady = !playWhenReady
            player?.playWhenReady = playWhenReady
        }

    }


    /**
     * Code 702 is the media picker started by ActionClickListener mode 1, and its Media becomes a
     * new sticker. resultRequestCode is CompressActivity, whose data is forwarded before
     * finishing. Cancelled results fall through both branches and are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 702) {
            val media = data.getParcelableExtra<Media>("data")
            if (media != null) {
                btnNext.show()

                rangeSeekBar.show()

                addStickerView(media)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == resultRequestCode) {
            this.setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun addStickerView(media: Media) {
        val stickerView = StickerView(this)
        stickerView.setOperationListener(object : StickerView.OperationListener {
            // Acts only when the entry's selected flag is set. The callback copies every field of
            // the returned Media into the existing entry, so stickerMedia keeps the same object at
            // the same index. It then decodes the new image into the same view, and a null decode
            // leaves the old bitmap.
            override fun onEdit(view: StickerView) {
                stickerMedia.get(stickerViews.indexOf(view))?.apply {
                    if (selected) {
                        showFullScreenDialog(
                            this@WaterMarkActivity,
                            text, index, type
                        ) { media ->
                            displayName = media.displayName
                            albumName = media.albumName
                            path = media.path
                            uri = media.uri
                            dateModified = media.dateModified
                            size = media.size
                            duration = media.duration
                            selected = media.selected
                            text = media.text
                            index = media.index
                            type = media.type
                            val bitmap = contentResolver.openInputStream(
                                media.uri
                            ).use { BitmapFactory.decodeStream(it) }
                            if (bitmap != null) {
                                view.setBitmap(bitmap)
                            }
                        }
                    }
                }

            }

            // The media index has to be read before the view leaves stickerViews, because
            // afterwards indexOf would return -1. Next is hidden once the sticker area has no
            // children left.
            override fun onRemove() {
                stickerMedia.removeAt(stickerViews.indexOf(stickerView))
                stickerViews.remove(stickerView)
                mContentRootView.removeView(stickerView)
                btnNext.hideIf(mContentRootView.childCount < 1)
                if (mContentRootView.childCount < 1) {
                    rangeSeekBar.hide()
                } else {
                    rangeSeekBar.show()
                }
                rangeSeekBar.setVisibilityAndUpSeekRange()
            }

            // Switches edit mode off on the previous sticker so at most one is in edit. The seek
            // bar is then moved to this sticker's stickerAlpha.
            override fun onSelect(view: StickerView) {
                selectedSticker?.setInEdit(false)
                selectedSticker = view
                view.setInEdit(true)
                rangeSeekBar?.setProgress(selectedSticker!!.stickerAlpha.toFloat())
                rangeSeekBar.show()
            }

            // Moves the view to the end of stickerViews and its media to the same place, keeping
            // both aligned. For example, [A,B,C] with A moved becomes [B,C,A] in both lists. This
            // order is the order sent to CompressActivity.
            override fun onMoveToTop(view: StickerView) {
                val position = stickerViews.indexOf(view)
                if (position == stickerViews.size - 1) {
                    return
                }
                val sticker: View = stickerViews.removeAt(position)
                stickerViews.add(stickerViews.size, sticker)

                // Keep the media list in the same order as the sticker views
                val media: Media = stickerMedia.get(position)
                stickerMedia.removeAt(position)
                stickerMedia.add(stickerMedia.size, media)
            }

        })

        try {
            // A null decode adds nothing. The video size and rotation are read from the source uri
            // when present, otherwise from its path.
            contentResolver.openInputStream(media.uri).use { BitmapFactory.decodeStream(it) }.apply {
                if (this != null) {
                    val retriever = MediaMetadataRetriever()
                    if (sourceMedia?.uri != null) {
                        retriever.setDataSource(
                            this@WaterMarkActivity,
                            sourceMedia?.uri
                        )
                    } else {
                        retriever.setDataSource(sourceMedia?.path)
                    }
                    // Falls back to 0 when the metadata key is absent, and the same applies to the
                    // height.
                    val videoWidth =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            ?.toInt() ?: 0

                    val videoHeight =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            ?.toInt() ?: 0
                    // The sticker area is the video as the player fits it (turned 90 or 270 shows it
                    // on its side), so positions and sizes are fractions of the frame.
                    val turned = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()?.rem(180) == 90
                    retriever.release()
                    val shownWidth = if (turned) videoHeight else videoWidth
                    val shownHeight = if (turned) videoWidth else videoHeight
                    // Scales the shown frame to fit flStickerView without distortion. For example,
                    // 1920x1080 rotated 90 is shown as 1080x1920, and in a 1080x1440 area fit is
                    // min(1.0, 0.75) = 0.75. That gives an 810x1440 sticker area.
                    val fit = minOf(flStickerView.width / shownWidth.toFloat(), flStickerView.height / shownHeight.toFloat())
                    mContentRootView.layoutParams.apply { width = (shownWidth * fit).toInt(); height = (shownHeight * fit).toInt() }

                    var ratio = 0.56f * videoWidth * height / width / videoHeight.toFloat()

                    var point1 = PointF(
                        0.6f, 0.4f
                    )
                    var point2 = PointF(
                        0.56f, ratio
                    )
                    // Width and height above belong to the decoded bitmap, because this block runs
                    // in the bitmap's apply.
                    stickerView.setBitmap(this)

                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT
                    )
                    // The sticker view fills the fitted area, so its own width and height equal
                    // the frame's. ActionClickListener relies on this when it turns centres into
                    // fractions.
                    mContentRootView.addView(
                        stickerView, params
                    )
                    // Both lists are appended together to keep them index-aligned. The new sticker
                    // becomes the selected one and the bar restarts at 100.
                    stickerViews.add(stickerView)
                    stickerMedia.add(media)
                    selectedSticker?.setInEdit(false)
                    selectedSticker = stickerView
                    stickerView.setInEdit(true)
                    rangeSeekBar.hideIf(selectedSticker == null)
                    rangeSeekBar?.setProgress(100F)
                    btnNext.show()
                }
            }
        } catch (e: IOException) {
            Log.e("TAG", "Failed to extract audio track metadata: $e")

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_mark)

        // Throws when "ot" is missing, because the cast target is non-null.
        operationType = intent.getSerializableExtra("ot") as OperationType
        sourceMedia = intent.getParcelableExtra("data")

        appBarLayout.setBackgroundResource(operationType.getOperationIconAb())

        btnSelectWatermark.setBackgroundResource(operationType.getOperationIcon())
        btnAddText.setBackgroundResource(operationType.getOperationIcon())

        btnNext.setBackgroundResource(operationType.getOperationIcon())

        // The indicator shows whole numbers only.
        rangeSeekBar?.setIndicatorTextDecimalFormat("0")
        rangeSeekBar?.leftSeekBar?.setIndicatorBackgroundColor(operationType.getOperationColor())

        rangeSeekBar?.setProgressDrawableId(operationType.getOperationIcon())
    }

    /**
     * Gives a view a click listener that does nothing.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)


        // Setting a listener makes the frame clickable, so its taps are consumed even though
        // nothing happens.
        flStickerView.setOnClickListener(NoOpClickListener)

        // Tints the back arrow white before setting it as the toolbar's navigation icon.
        ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!.apply {
            DrawableCompat.setTint(
                DrawableCompat.wrap(this),
                ContextCompat.getColor(this@WaterMarkActivity, R.color.white)
            )
            toolbar.setNavigationIcon(this)
            toolbar.bringToFront()
        }

        setupToolbar(toolbar, "")
        txtTitle.text = "Add Watermark"


        // Loads the source as a still preview. On success a FadeInRunnable is posted after 500 ms,
        // and returning false lets Glide update the target normally in both callbacks.
        Glide.with(this).load(sourceMedia!!.uri).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                ivImageView.postDelayed(FadeInRunnable(this@WaterMarkActivity), 500)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

        }).into(ivImageView)

        btnNext.setOnClickListener(
            ActionClickListener(
                0, this
            )
        )

        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Applies the left thumb's progress as opacity of the selected sticker, and does
                // nothing while none is selected.
                selectedSticker?.setBitmapAlpha(rangeSeekBar.leftSeekBar.progress.toInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })
        rangeSeekBar.setProgress(100F)

        btnSelectWatermark.setOnClickListener(
            ActionClickListener(
                1, this
            )
        )

        // Empty text, index -1 and type 0 open the dialog for a new text sticker, whose result is
        // added like a picked image.
        btnAddText.setOnClickListener {
            showFullScreenDialog(this@WaterMarkActivity, "", -1, 0) { media ->
                addStickerFromMedia(this@WaterMarkActivity, media)
            }
        }

    }

    /**
     * Mode 0 is Next and mode 1 opens the picker, while any other mode does nothing.
     */
    class ActionClickListener(private val mode: Int, private val activity: WaterMarkActivity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (mode) {
                0 -> {
                    // One model per entry of stickerViews, in list order. A non-StickerView entry
                    // still adds a default model, so positions stay aligned with stickerMedia.
                    val stickerPositions: ArrayList<StickerPropertyModel> = arrayListOf()
                    for (stickerView in activity.stickerViews) {
                        val stickerPositionModel = StickerPropertyModel()
                        if (stickerView is StickerView) {
                            val matrixValues = FloatArray(9)
                            stickerView.stickerMatrix.getValues(matrixValues)
                            Log.d("StickerView", "tx : " + matrixValues[2] + " ty : " + matrixValues[5])
                            // Length of the matrix's first column, values[0] and values[3], which
                            // is the scale whatever the rotation. A sticker scaled 2 and rotated
                            // 30 degrees gives sqrt(1.732² + 1²) = 2.
                            val scale = sqrt(matrixValues[0] * matrixValues[0] + matrixValues[3] * matrixValues[3])
                            Log.d("StickerView", "rScale : $scale")
                            // Rotation of the sticker matrix in whole degrees
                            val angle =
                                Math.round(
                                    Math.atan2(matrixValues[1].toDouble(), matrixValues[0].toDouble()) * (180 / Math.PI)
                                )
                            Log.d("StickerView", "rAngle : ${angle.toFloat()}")

                            val mappedCenter = PointF()
                            stickerView.getCenterPoint(mappedCenter)
                            Log.d("StickerView", " width  : " + stickerView.bitmap.width * scale + " height " + stickerView.bitmap.height * scale)
                            val midX = mappedCenter.x
                            val midY = mappedCenter.y
                            Log.d("StickerView", "midX : " + midX + " midY : " + midY)

                            stickerPositionModel.degree = angle.toFloat()
                            // Shown width over baseWidth. For example, a 200 px bitmap at scale
                            // 1.5 is 300 px, and a baseWidth of 150 gives 2.0.
                            stickerPositionModel.scaling = (stickerView.bitmap.width * scale) / stickerView.baseWidth
                            // The centre as a fraction of the frame-sized view, so 405,720 in
                            // 810x1440 gives 0.5,0.5.
                            stickerPositionModel.xLocation = midX / stickerView.getWidth()
                            stickerPositionModel.yLocation = midY / stickerView.getHeight()
                            stickerPositionModel.stickerId = stickerView.stickerId
                            // 1 marks a flipped sticker and 2 an unflipped one.
                            stickerPositionModel.flipType = if (stickerView.isFlipped) 1 else 2
                            // Paint alpha uses the 0–255 scale.
                            stickerPositionModel.alpha = stickerView.paint.alpha
                        }
                        stickerPositions.add(stickerPositionModel)
                    }
                    // "watermark" and "watermarkPos" are in the same order, so entry i of each
                    // describes the same sticker. The result returns under resultRequestCode.
                    activity.startActivityForResult(
                        Intent(
                            activity, CompressActivity::class.java
                        ).putExtra(
                            "data", activity.sourceMedia
                        ).putParcelableArrayListExtra(
                            "watermark",
                            activity.stickerMedia
                        ).putExtra(
                            "watermarkPos",
                            stickerPositions
                        ).putExtra("ot", activity.operationType),
                        activity.resultRequestCode
                    )

                }
                1 -> {
                    // Uses request code 702, which onActivityResult recognises as a picked sticker
                    // image.
                    SelectMediaActivity.start(
                        activity,
                        1,
                        702,
                        OperationType.ADD_WATERMARK,
                        true
                    )
                }
            }
        }

    }

    companion object {
        /**
         * Lets the static dialog callback reach the private addStickerView.
         */
        fun addStickerFromMedia(activity: WaterMarkActivity, media: Media) {
            activity.addStickerView(media)
        }

        /**
         * Wraps the callback in a DialogCallback tied to the activity and shows the
         * TextStickerDialog through the activity's fragment manager.
         */
        fun showFullScreenDialog(
            activity: WaterMarkActivity,
            displayName: String,
            index: Int,
            type: Int,
            addStickerFromMedia: (media: Media) -> Unit
        ) {
            val fullScreenDialog = TextStickerDialog(
                displayName,
                index, type, DialogCallback(activity, addStickerFromMedia)
            )

            val ft = activity.supportFragmentManager.beginTransaction()
            fullScreenDialog.show(ft, "FullScreenDialog")
        }
    }

    class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }
    }
}
