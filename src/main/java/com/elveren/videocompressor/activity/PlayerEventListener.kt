package com.elveren.videocompressor.activity

import com.google.android.exoplayer2.Player

/**
 * Registered in CutVideoActivity.initPlayer; state changes are received but ignored.
 */
class PlayerEventListener : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }
}
