/*
 * Shows a looping preview of the picked video, lets the user turn it in 90-degree steps, and
 * passes the media, the chosen angle and OperationType.ROTATE_VIDEO on to CompressActivity.
 * onCreate reads the media and operation type from the launching intent and styles the toolbar,
 * app bar and next button. initPlayer needs that media and wires up the player and buttons. The
 * rotation extension saves the view's original size and translation on first use, and every later
 * 0 or 180 degree call restores from that saved copy. A RESULT_OK from CompressActivity for this
 * activity's request code is passed back to the caller, and this activity then finishes.
 */
package com.elveren.videocompressor.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import kotlinx.android.synthetic.main.activity_rotate_video.*
import com.elveren.videocompressor.model.OperationType
import unnamed.hide
import unnamed.show

/**
 *  OperationType.ROTATE_VIDEO
 *  startActivityForResult and wait for CompressActivity done.
 */
class RotateVideoActivity : BasePlayerActivity() {
    /**
     * Rotates the player view to the given angle.
     * At 0 or 180 degrees the original size and translation are restored;
     * at 90 or 270 degrees width and height are swapped and the view is re-centred by translation.
     */
    private fun Float.rotatePlayerView() {
        // A zero size means nothing has been saved yet, so the saved values are filled on the
        // first rotation and never refreshed.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = playerView.width
            viewHeight = playerView.height
            viewTranslationX = playerView.translationX
            viewTranslationY = playerView.translationY
        }

        // Each click moves by 90 degrees, so a quarter turn is only ever entered from 0 or 180,
        // when the view still has its original size. For example, a 1080x600 view turned to 90
        // gets translationX (1080-600)/2 = 240, translationY -240, and layout 600x1080.
        val playerWidth = if (this == 180f || this == 0f) viewWidth else playerView.width
        val playerHeight = if (this == 180f || this == 0f) viewHeight else playerView.height

        playerView.rotation = this

        playerView.translationX =
            if (this == 180f || this == 0f) viewTranslationX else (playerWidth.toFloat() - playerHeight) / 2
        playerView.translationY =
            if (this == 180f || this == 0f) viewTranslationY else (playerHeight.toFloat() - playerWidth) / 2

        playerView.layoutParams.apply {
            // At 90 or 270 degrees the layout takes the swapped width and height
            width = if (this@rotatePlayerView == 180f || this@rotatePlayerView == 0f) viewWidth else playerHeight
            height = if (this@rotatePlayerView == 180f || this@rotatePlayerView == 0f) viewHeight else playerWidth
            playerView.requestLayout()
        }
    }
    var media: Media? = null
    /**
     * Zero means not yet saved; it is set by rotatePlayerView.
     */
    var viewWidth = 0
    var viewHeight = 0
    var viewTranslationX = 0f
    var viewTranslationY = 0f
    /**
     * Matched in onActivityResult so that only CompressActivity's reply is forwarded.
     */
    private val requestCode = 301
    var operationType = OperationType.NONE

    override fun initPlayer() {
        // REPEAT_MODE_ONE loops the clip so the rotation can be previewed for as long as needed.
        player = SimpleExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // Throws if the launching intent carried no "data" extra.
        val mediaSource: MediaSource = media!!.uri.toMediaSource()

        player?.apply {
            playWhenReady = this@RotateVideoActivity.playWhenReady
            // The position fields come from the base class; prepare with resetPosition false keeps
            // this seek.
            seekTo(currentWindow, playbackPosition)
            prepare(mediaSource, false, false)
            addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // The spinner is visible only while buffering and is hidden for every other
                    // state.
                    if (playbackState == Player.STATE_BUFFERING) {
                        progressBar.show()
                    } else {
                        progressBar.hide()
                    }
                }
            })
        }


        // Tapping the preview toggles play and pause and keeps the activity's flag in step with
        // the player.
        playerView.setOnClickListener {
            playWhenReady = !playWhenReady
            player?.playWhenReady = playWhenReady
        }



        ivLeft.setOnClickListener {
            // Adds 90 and wraps 360 back to 0, so the angle stays one of 0, 90, 180 or 270.
            val newRotation =
                if (playerView.rotation + 90f == 360f) 0f else playerView.rotation + 90f
            newRotation.rotatePlayerView()
        }
        ivRight.setOnClickListener {
            // Subtracts 90 and wraps below zero to 270.
            val newRotation =
                if (playerView.rotation - 90f < 0) 270f else playerView.rotation - 90f
            newRotation.rotatePlayerView()
        }
        mbtnNext.setOnClickListener {
            // The angle is sent as an Int, one of 0, 90, 180 or 270.
            val intent = Intent(this@RotateVideoActivity, CompressActivity::class.java)
                .putExtra("data", media)
                .putExtra("rotate", playerView.rotation.toInt())
                .putExtra("ot", OperationType.ROTATE_VIDEO)
            startActivityForResult(
                intent,
                requestCode
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result is ignored, and the user stays here to adjust the rotation again.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            setResult(RESULT_OK, data)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rotate_video)
        media = intent.getParcelableExtra("data")
        // The cast fails if the intent has no "ot" extra.
        operationType = intent.getSerializableExtra("ot") as OperationType
        findViewById<Toolbar>(R.id.toolbar).apply {
            val drawable = ContextCompat.getDrawable(this@RotateVideoActivity, R.drawable.ic_back_black)!!
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this@RotateVideoActivity, R.color.white))
            navigationIcon = drawable
        }
        findViewById<Toolbar>(R.id.toolbar).bringToFront()
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")
        findViewById<TextView>(R.id.txtTitle).apply {
            text = "Video Rotate"
        }

        // Both backgrounds follow the operation type, so the screen takes that operation's look.
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundResource(operationType.getOperationIconAb())
        findViewById<AppCompatButton>(R.id.mbtnNext).setBackgroundResource(operationType.getOperationIcon())

    }
}
