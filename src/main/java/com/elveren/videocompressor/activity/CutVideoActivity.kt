/*
 * Lets the user pick a start and end time of a video with a two-thumb range bar while the video
 * plays, then hands that range to CompressActivity. onCreate reads the media and operation type
 * from the intent and styles the views, and onPostCreate loads a thumbnail and sets up the bar
 * from the file's duration. The bar's listener writes startTimeMs and endTimeMs, which
 * updateRunnable reads to keep the looping playback inside the range. A RESULT_OK from
 * CompressActivity is passed back to this activity's caller.
 */
package com.elveren.videocompressor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.jaygoo.widget.RangeSeekBar
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.select.SelectMediaActivity
import com.elveren.videocompressor.model.OperationType
import kotlinx.android.synthetic.main.activity_cut_video.*
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jaygoo.widget.OnRangeChangedListener
import unnamed.ViewUtils

class CutVideoActivity : BasePlayerActivity() {
    private var media: Media? = null
    private var startTimeMs = 0L
    /**
     * Stays 0 until the user first moves the bar, because the listener is attached after the
     * initial setProgress; while it is 0, updateRunnable never seeks.
     */
    private var endTimeMs = 0L
    /**
     * Created in onCreate and nulled in onDestroy, so later runs of updateRunnable stop re-posting
     * themselves.
     */
    private var handler: Handler? = null
    private var operationType = OperationType.NONE

    // Jumps back to the range start once playback is outside the range (past its end, or before
    // its start after the player looped the file), re-checked every second.
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isFinishing) {
                return
            }
            try {
                val position = player?.currentPosition ?: 0L
                if (endTimeMs != 0L && (position > endTimeMs || position < startTimeMs)) {
                    player?.seekTo(startTimeMs)
                }
                handler?.postDelayed(this, 1000)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Needs media, from onCreate, and handler to be set already. currentWindow, playbackPosition
     * and playWhenReady come from the base class.
     */
    override fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        // The file loops, so after the end it restarts at 0. updateRunnable then sees a position
        // below startTimeMs and seeks back into the range.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        val mediaSource = buildMediaSource(media!!.uri)
        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare(mediaSource, false, false)
        player?.addListener(PlayerEventListener())
        // Starts the once-a-second range check.
        handler?.post(updateRunnable)
        // Tapping the video toggles play and pause, and the choice is kept in playWhenReady.
        playerView.setOnClickListener {
            playWhenReady = !playWhenReady
            player?.playWhenReady = playWhenReady
        }
    }

    /**
     * The app bar, the Next button and the bar's progress track all take their backgrounds from
     * the operation type.
     */
    private fun setUpViews(){
        setupToolbar(toolbar,"")
        txtTitle.text = "Cut Video"

        appBarLayout.setBackgroundResource(operationType.getOperationIconAb())
        btnNext.setBackgroundResource(operationType.getOperationIcon())
        rangeSeekBar?.progressDrawableId = operationType.getOperationIcon()
    }

    private fun setupImage(){
        Glide.with(this).load(media!!.uri).listener(object :
            RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The player is built only after the thumbnail loads, 500 ms later; if the load
                // fails, only the base starts the player.
                ivImageView.postDelayed({
                    initPlayer()
                }, 500)
                return false
            }
        }).into(ivImageView)
    }
    
    /**
     * Reads the duration through the URI when there is one and otherwise through the file path.
     * The retriever is released before the bar is built.
     */
    private fun setUpRangeSeekBar(media: Media){
        val retriever = MediaMetadataRetriever()
        if (media.uri != null) {
            retriever.setDataSource(this, media.uri)
        } else {
            retriever.setDataSource(media.path)
        }
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        val timeInMilliseconds = time.toLong()
        // Integer division drops the fractional second, so a 90500 ms video gives 90 s and an end
        // label of 90000 ms.
        val durationInSeconds = timeInMilliseconds / 1000
        tvStartTime.text = ViewUtils.formatTime(0)
        tvEndTime.text = ViewUtils.formatTime(durationInSeconds * 1000)

        // The bar works in seconds, and the minimum gap between the thumbs is one fiftieth of the
        // duration. For a 100 s video, that gap is 2 s.
        rangeSeekBar.setRange(0F,durationInSeconds.toFloat(), durationInSeconds.toFloat()/50)
        rangeSeekBar.setProgress(0F,durationInSeconds.toFloat())

        var lastLeft = false
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(seekBar: RangeSeekBar, isLeft: Boolean) {
                lastLeft = isLeft
            }
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                val previousStartMs = startTimeMs
                // Converts the bar's seconds to milliseconds, so 12.5 becomes 12500.
                startTimeMs = (leftValue * 1000).toLong()
                endTimeMs =(rightValue * 1000).toLong()

                tvStartTime.text = ViewUtils.formatTime(startTimeMs)
                tvEndTime.text = ViewUtils.formatTime(endTimeMs)

                // Only a change of the start makes playback jump. Moving just the end thumb leaves
                // the position alone, and updateRunnable wraps it later if it passes the new end.
                if(previousStartMs != startTimeMs){
                    player?.seekTo(currentWindow,startTimeMs)
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })

        // startTime and endTime are sent as the millisecond fields times 1000, so 2500 ms is sent
        // as 2500000.
        btnNext.setOnClickListener {
            val intent = Intent(this,CompressActivity::class.java)
                .putExtra("data",media)
                .putExtra("startTime",startTimeMs*1000)
                .putExtra("endTime",endTimeMs*1000)
                .putExtra("method",2)
            startActivityForResult(intent.putExtra(SelectMediaActivity.getExtraOperationType(),operationType),requestCode)
        }
    }

    private val requestCode = 401
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, keeps the user on this screen to pick the range
        // again.
        if(resultCode == RESULT_OK && requestCode == this.requestCode){
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Reads media and operationType before setUpViews, which uses the operation type. It also
     * creates handler before the player can be built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cut_video)
        media = intent.getParcelableExtra("data")
        handler = Handler()
        operationType  = intent.getSerializableExtra("ot") as OperationType
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!
        DrawableCompat.setTint(DrawableCompat.wrap(backIcon), ContextCompat.getColor(this, R.color.white))
        toolbar.navigationIcon = backIcon
        toolbar.bringToFront()
        setUpViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler = null
    }

    /**
     * Runs after onCreate, so the views, media and handler are ready. setupImage starts the
     * thumbnail load, whose success builds the player. setUpRangeSeekBar reads the duration right
     * away.
     */
    @SuppressLint("CheckResult")
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupImage()
        setUpRangeSeekBar(media!!)
    }
}
