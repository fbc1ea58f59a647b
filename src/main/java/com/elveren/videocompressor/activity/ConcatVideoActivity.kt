/*
 * Collects a list of videos, plays them back to back in one looping preview, and hands the list to
 * a processing screen. onCreate reads the operation type and first media from the intent and
 * passes that media to addVideo. Each later pick comes back through onActivityResult with request
 * 101 and goes into addVideo. Each add or remove rebuilds the player through initPlayer. The
 * process button starts Progress1Activity, and an OK result from it is passed back to this
 * activity's caller before it finishes.
 */
package com.elveren.videocompressor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.appbar.AppBarLayout
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.base.BasePlayerActivity
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.select.SelectMediaActivity

import unnamed.ItemVideoConcatBinding
import com.elveren.videocompressor.model.OperationType
import unnamed.ViewIds
import unnamed.ViewUtils
import unnamed.applyDefaults

import java.util.ArrayList
import java.util.HashMap

class ConcatVideoActivity : BasePlayerActivity() {
    /**
     * Filled lazily by getCachedView, so each id is looked up with findViewById at most once.
     */
    private val viewCache = HashMap<Int, View>()
    var operationType: OperationType = OperationType.NONE
    var initialMedia: Media? = null
    /**
     * onActivityResult uses this to tell a processing result apart from a pick, which returns with
     * request 101.
     */
    val concatRequestCode = 501
    /**
     * The element type allows null, but addVideo adds only non-null media, and initPlayer relies
     * on that when it uses media!!.
     */
    val mediaList = ArrayList<Media?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_concat_video)

        // The cast is to a non-null type, so it throws if the intent has no "ot" extra.
        operationType = intent.getSerializableExtra("ot") as OperationType
        initialMedia = intent.getParcelableExtra("data")

        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_black)
        val wrappedDrawable = DrawableCompat.wrap(backIcon!!)
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.white))
        (getCachedView(ViewIds.toolbar) as Toolbar).navigationIcon = backIcon
        (getCachedView(ViewIds.toolbar) as Toolbar).bringToFront()
        setupToolbar(getCachedView(ViewIds.toolbar) as Toolbar, "")
        (getCachedView(ViewIds.txtTitle) as TextView).text = "Concate Video"

        // With no "data" extra, addVideo does nothing and the list starts empty.
        addVideo(initialMedia)

        (getCachedView(ViewIds.btnAddVideo) as AppCompatButton).setOnClickListener(MediaClickListener(0, this))
        (getCachedView(ViewIds.btnProcess) as AppCompatButton).setOnClickListener(MediaClickListener(1, this))
        (getCachedView(ViewIds.appBarLayout) as AppBarLayout).setBackgroundResource(getOperationIconAb(operationType))
        (getCachedView(ViewIds.btnAddVideo) as AppCompatButton).setBackgroundResource(getOperationIcon(operationType))
        (getCachedView(ViewIds.btnProcess) as AppCompatButton).setBackgroundResource(getOperationIcon(operationType))
    }

    // action 0 picks another video, action 1 starts processing the selected videos
    class MediaClickListener(private val action: Int, private val activity: ConcatVideoActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    // The 101 passed here is the request code that onActivityResult checks to add
                    // the picked video.
                    SelectMediaActivity.Companion.start(
                        activity,
                        2,
                        101,
                        OperationType.CONCATE_VIDEO,
                        true
                    )
                }
                1 -> {
                    // This counts rows in llVideo rather than mediaList entries. The two stay in
                    // step because addVideo and its remove handler change both together.
                    if ((activity.getCachedView(ViewIds.llVideo) as LinearLayout).childCount > 1) {
                        activity.startActivityForResult(
                            Intent(
                                activity,
                                Progress1Activity::class.java
                            ).putExtra("data", activity.initialMedia)
                                .putParcelableArrayListExtra("dataList", activity.mediaList)
                                .putExtra("ot", activity.operationType), activity.concatRequestCode
                        )
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * A null argument is ignored. Otherwise the media is appended, the player is rebuilt, and a
     * row with a thumbnail and remove button is added. mediaList.remove drops the first equal
     * entry, so if a video is picked twice the count stays right even if a different row's entry
     * goes.
     */
    fun addVideo(d: Media?) {
        d?.let { media ->
            mediaList.add(media)
            initPlayer()

            ItemVideoConcatBinding.inflate(layoutInflater).apply {
                btnRemove.setOnClickListener {
                    (getCachedView(ViewIds.llVideo) as LinearLayout).removeView(root)
                    mediaList.remove(media)
                    initPlayer()
                }
                appLoader.glideRequests.value
                    .load(media.uri)
                    .applyDefaults()
                    .into(imgThumbnail)
                (getCachedView(ViewIds.llVideo) as LinearLayout).addView(root)
            }
        }
    }

    /**
     * If the id is not in the layout, findViewById gives null, the null is cached, and v!! throws.
     */
    fun getCachedView(i: Int): View {
        var v = viewCache.get(i)
        if (v == null) {
            v = findViewById(i)
            viewCache.put(i, v)
        }
        return v!!
    }

    /**
     * An empty list stops and releases the player and hides the view. Otherwise the process button
     * is enabled only for two or more videos: one video leaves it disabled at alpha 0.5, two
     * enable it at full alpha. The old player is then released and a new looping player is built
     * over every item in list order.
     */
    override fun initPlayer() {
        if (mediaList.isEmpty()) {
            player?.playWhenReady = false
            player?.release()
            ViewUtils.hide(getCachedView(ViewIds.playerView))
            return
        }
        ViewUtils.show(getCachedView(ViewIds.playerView))

        (getCachedView(ViewIds.btnProcess) as AppCompatButton).isEnabled = mediaList.size > 1
        (getCachedView(ViewIds.btnProcess) as AppCompatButton).alpha = if (mediaList.size > 1) 1.0f else 0.5f

        player?.release()
        player = SimpleExoPlayer.Builder(this).build()
        player?.repeatMode = Player.REPEAT_MODE_ALL

        (getCachedView(ViewIds.playerView) as PlayerView).player = player
        (getCachedView(ViewIds.playerView) as PlayerView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        val concatenatingMediaSource = ConcatenatingMediaSource()
        mediaList.forEach { media ->
            concatenatingMediaSource.addMediaSource(
                ProgressiveMediaSource.Factory(
                    DefaultDataSourceFactory(
                        this,
                        Util.getUserAgent(this, getString(R.string.app_name))
                    )
                ).createMediaSource(media!!.uri))
        }
        // playWhenReady, currentWindow and playbackPosition are inherited fields. Passing false
        // for resetPosition in prepare keeps this seek, so a rebuild resumes where playback was.
        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindow, playbackPosition)
        player?.prepare(concatenatingMediaSource, false, false)
        player?.addListener(PlayerEventListener())

        (getCachedView(ViewIds.playerView) as PlayerView).setOnClickListener {
            // The flag is stored as well as applied so the next rebuild keeps the same play or
            // pause state.
            playWhenReady = !playWhenReady
            player?.playWhenReady = playWhenReady
        }
    }

    /**
     * Its only callback is empty. initPlayer attaches a new instance to each player it builds.
     */
    class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from processing returns its data to this activity's caller. An OK result
        // from the picker with data adds the picked media, and any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == concatRequestCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            addVideo(data.getParcelableExtra("data"))
        }
    }
}
