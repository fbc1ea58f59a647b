/*
 * Screen for swapping a video's soundtrack. onCreate reads the picked video and operation type,
 * colours the app bar and button for that type, and makes the button open the system audio picker.
 * initPlayer loops the video in the player the base manages. A picked audio URI goes on to
 * Progress1Activity together with the video, its path and the type. That screen's OK result
 * becomes this screen's own result unchanged, and then this screen closes.
 */
package com.elveren.videocompressor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.model.OperationType
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout

/**
 * OperationType.CHANGE_AUDIO: previews the picked video; the music picked from the system's
 * picker replaces its sound in Progress1Activity, whose result goes back to the caller.
 */
class ChangeMusicActivity : BasePlayerActivity() {
    private var media: Media? = null
    private var operationType = OperationType.NONE
    /**
     * The two request codes tell the results apart in onActivityResult.
     */
    private val pickMusicRequestCode = 801
    private val processRequestCode = 802

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_music)
        media = intent.getParcelableExtra("data")
        // The caller must supply "ot"; a missing value fails the cast.
        operationType = intent.getSerializableExtra("ot") as OperationType
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "")
        findViewById<TextView>(R.id.txtTitle).text = "Change Music"
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundResource(getOperationIconAb(operationType))
        val btnSelectMusic = findViewById<TextView>(R.id.btnSelectMusic)
        btnSelectMusic.setBackgroundResource(getOperationIcon(operationType))
        btnSelectMusic.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), pickMusicRequestCode)
        }
    }

    override fun initPlayer() {
        // Without a video URI no player is built and the preview stays empty.
        val uri = media?.uri ?: return
        player = SimpleExoPlayer.Builder(this).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        findViewById<PlayerView>(R.id.playerView).player = player
        findViewById<PlayerView>(R.id.playerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        player?.playWhenReady = playWhenReady
        // Restores the window and position saved when the base last released a player, for example
        // while the audio picker covered this screen.
        player?.seekTo(currentWindow, playbackPosition)
        // resetPosition false keeps the seek made above.
        player?.prepare(buildMediaSource(uri), false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or process leaves this screen as it is.
        if (resultCode != Activity.RESULT_OK) return
        // A pick result without a URI matches neither branch and is ignored.
        if (requestCode == pickMusicRequestCode && data?.data != null) {
            startActivityForResult(
                Intent(this, Progress1Activity::class.java)
                    .putExtra("data", media)
                    .putExtra("audio", data.data)
                    .putExtra("videoPath", media?.path)
                    .putExtra("ot", operationType), processRequestCode
            )
        } else if (requestCode == processRequestCode) {
            // Progress1Activity's result intent is passed back as it came.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
