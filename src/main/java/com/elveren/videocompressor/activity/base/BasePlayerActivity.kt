/*
 * Gives subclasses one managed SimpleExoPlayer and helpers that wrap a URI in a progressive media
 * source. The lifecycle pair that creates and releases the player depends on the Android version.
 * releasePlayer stores the playback state in the public fields that initPlayer reads back.
 */
package com.elveren.videocompressor.activity.base

import android.net.Uri
import android.os.Build
import com.elveren.videocompressor.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * A screen with one video player. The base calls initPlayer when the screen starts and releases
 * the player when it stops, keeping the window, position and play state for the next start.
 */
open class BasePlayerActivity : BaseActivity() {

    /** Setting a new player releases the one before, so a screen never holds two. */
    var player: SimpleExoPlayer? = null
        set(value) {
            if (field !== value) field?.release()
            field = value
        }
    var playWhenReady = true
    var currentWindow = 0
    var playbackPosition = 0L

    /**
     * Subclasses build the player here, assigning player and seeking to the saved fields; the base
     * does nothing.
     */
    open fun initPlayer() {
    }

    fun buildMediaSource(uri: Uri): MediaSource =
        ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name))))
            .createMediaSource(uri)

    fun Uri.toMediaSource(): MediaSource = buildMediaSource(this)

    override fun onStart() {
        super.onStart()
        // From API 24 a screen can be visible while paused in multi-window, so there the player
        // lives from start to stop; older versions use resume and pause.
        if (Build.VERSION.SDK_INT > 23) initPlayer()
    }

    override fun onResume() {
        super.onResume()
        // On newer versions this also retries when onStart left no player.
        if (Build.VERSION.SDK_INT <= 23 || player == null) initPlayer()
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT <= 23) releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT > 23) releasePlayer()
    }

    private fun releasePlayer() {
        player?.let {
            playWhenReady = it.playWhenReady
            currentWindow = it.currentWindowIndex
            playbackPosition = it.currentPosition
            // Setting null releases the old player through the setter, after its state has been
            // read.
            player = null
        }
    }
}
