/*
 * Plays a finished video on a loop and lets the user share or delete it. The file path arrives in
 * the "data" extra and is kept in videoPath, which playback, sharing and deletion all use.
 * scanFile runs on that path when the screen opens and again after deletion. initPlayer restores
 * playback from the playWhenReady, currentWindow and playbackPosition values kept by
 * BasePlayerActivity.
 */
package com.elveren.videocompressor.activity

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.model.OperationType

import java.io.File
import java.net.URLConnection

import unnamed.scanFile

class ResultActivity : BasePlayerActivity() {
    private var videoPath: String = ""
    private var operationType: OperationType =
        OperationType.NONE

    /**
     * Builds the player and binds it to the view. Because prepare is called with resetPosition
     * false, the earlier seekTo position is kept.
     */
    override fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        // Repeats the single video without end.
        player?.setRepeatMode(Player.REPEAT_MODE_ONE)

        findViewById<PlayerView>(R.id.playerView).player = player
        findViewById<PlayerView>(R.id.playerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        val uri: Uri = Uri.fromFile(File(videoPath))
        val mediaSource = buildMediaSource(uri)
        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare(mediaSource, false, false)
        player?.addListener(PlayerListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        // The cast needs the "ot" extra to be present; without it this line throws.
        operationType = intent.getSerializableExtra("ot") as OperationType
        val path : String? = intent.getStringExtra("data")
        // Without a path there is nothing to play, so the screen closes at once.
        if (path == null) {
            finish()
            return
        }
        videoPath = path

        scanFile(path)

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
        findViewById<TextView>(R.id.txtTitle).text = ""
        findViewById<AppBarLayout>(R.id.appBarLayout)
            .setBackgroundResource(drawableResId)
    }

    /**
     * Registered on the player, but its state callback does nothing.
     */
    class PlayerListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_result, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                val file = File(videoPath)
                // The authority, package name plus ".provider", has to match a FileProvider
                // declared for the app, or getUriForFile throws.
                val uri: Uri = FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".provider", file)
                val builder = ShareCompat.IntentBuilder.from(this)
                builder.setStream(uri)
                // The MIME type is guessed from the file extension and can be null for an unknown
                // one.
                builder.setType(URLConnection.guessContentTypeFromName(file.name))
                builder.startChooser()
            }
            R.id.menu_delete -> AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Are you sure want to delete?")
                .setPositiveButton(
                    "Yes"
                ) { dialog: DialogInterface?, which: Int ->
                    File(videoPath).delete()
                    // Scans the path again so the deleted file is no longer indexed, then leaves
                    // the screen.
                    scanFile(videoPath)
                    super.onBackPressed()
                }
                .setNegativeButton(
                    "No", null
                ).show()
        }
        // Both menu actions still pass on to the superclass result.
        return super.onOptionsItemSelected(item)
    }
}
