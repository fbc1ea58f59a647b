/*
 * Plays a picked video on a loop and lets the user step its playback speed between 0.5x and 2.0x
 * before passing it to CompressActivity. onCreate reads the media and operation type from the
 * intent and tints the toolbar and buttons for that operation type. initPlayer, an override from
 * the base player activity, builds the player and wires every click handler. Each speed change
 * goes through setPlaybackSpeed, which updates both the label and the player. A RESULT_OK coming
 * back from CompressActivity is passed on to this activity's caller.
 */
package com.elveren.videocompressor.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.model.OperationType
import kotlinx.android.synthetic.main.activity_speed_video.*
import unnamed.gone
import unnamed.show

class SpeedVideoActivity : BasePlayerActivity(){
    val compressRequestCode = 602
    var operationType = OperationType.NONE
    var media: Media? = null
    // Kept across player restarts, as the label shows it. The value is sent to CompressActivity as
    // "speed".
    private var speed = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_video)
        media = intent.getParcelableExtra("data")
        // The caller must supply both "data" and "ot": a missing "ot" makes this cast throw, and
        // initPlayer dereferences media with !!.
        operationType = intent.getSerializableExtra("ot") as OperationType

        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_black)!!
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.white))
        toolbar.navigationIcon = drawable

        toolbar.bringToFront()
        setupToolbar(toolbar, "")
        txtTitle.text = "Speed Video"

        appBarLayout.setBackgroundResource(getOperationIconAb(operationType))

        mbtnSpeedMinus.strokeColor = ColorStateList.valueOf(getOperationColor(operationType))
        btnSpeed.strokeColor = ColorStateList.valueOf(getOperationColor(operationType))
        mbtnSpeedAdd.strokeColor = ColorStateList.valueOf(getOperationColor(operationType))

        mbtnSpeedMinus.setTextColor(getOperationColor(operationType))
        btnSpeed.setTextColor(getOperationColor(operationType))
        mbtnSpeedAdd.setTextColor(getOperationColor(operationType))

        mbtnNext.setBackgroundResource(getOperationIcon(operationType))
    }

    override fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        val mediaSource = buildMediaSource(media!!.uri)

        player?.playWhenReady = playWhenReady
        // Resumes at the window and position kept in the base class fields.
        player?.seekTo(currentWindow, playbackPosition)

        // Both reset flags are false, so the seek above survives preparation instead of restarting
        // at zero.
        player?.prepare(mediaSource, false, false)

        player?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.show()
                } else {
                    progressBar.gone()
                }
            }
        })

        // A tap toggles play and pause and keeps the field in step, so a rebuilt player starts in
        // the same state.
        playerView.setOnClickListener {
            playWhenReady = !playWhenReady
            player?.playWhenReady = playWhenReady
        }

        mbtnNext.setOnClickListener {
            val intent = Intent(this, CompressActivity::class.java).putExtra("data", media).putExtra("rotate", playerView.rotation.toInt()).putExtra("speed", speed).putExtra("method", 2)
            startActivityForResult(intent.putExtra("ot", operationType), compressRequestCode)
        }
        btnSpeed.setOnClickListener {

        }
        // Steps below 0.5 move by 0.1 up to 0.5, 0.5 jumps to 1.0, and anything else adds 0.5,
        // capped at 2.0. For example 1.0 goes to 1.5, then 2.0, and stays at 2.0 because 2.5 is
        // clamped. The exact float comparisons hold because every small value is assigned from the
        // same literals.
        mbtnSpeedAdd.setOnClickListener {
            speed = if (speed == 0.5f) {
                1.0f
            } else if (speed == 0.4f) {
                0.5f
            } else if (speed == 0.3f) {
                0.4f
            } else if (speed == 0.2f) {
                0.3f
            } else {
                speed + 0.5f
            }

            if (speed > 2.0f) {
                speed = 2.0f
            }
            setPlaybackSpeed(this, speed)
        }
        // 0.5 drops to 0.4 and larger values lose 0.5, with a floor of 0.5. For example 2.0 goes
        // to 1.5, 1.0, 0.5 and then 0.4.
        mbtnSpeedMinus.setOnClickListener {
            speed = if (speed == 0.5f) {
                0.4f
            } else {
                speed - 0.5f
            }
            if (speed < 0.5f) {
                speed = 0.5f
            }
            setPlaybackSpeed(this, speed)
        }
    }

    companion object {
        /**
         * Sets the label, for example "1.5x", and gives the player a new PlaybackParameters with
         * only speed set. If no player exists, only the label changes.
         */
        fun setPlaybackSpeed(activity: SpeedVideoActivity, speed: Float) {
            activity.btnSpeed.text = speed.toString() + "x"
            val playbackParameters = PlaybackParameters(speed)
            activity.player?.playbackParameters = playbackParameters
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Finishes only when the compress step succeeds and sends its data back, so a cancel
        // leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == compressRequestCode) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
