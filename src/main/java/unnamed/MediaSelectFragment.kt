/*
 * Queries MediaStore for images or videos on a background thread, groups them into albums and
 * shows one album in a three-column grid, with an album list in a side drawer. loadMedia builds
 * the album list, whose first entry holds every item, swaps it into albums on the main thread,
 * clears albumAdapter and calls showAlbum(0). showAlbum creates the grid adapter once and the
 * drawer adapter whenever it is null, then fills the grid from a background thread. The base class
 * decides when loadMedia runs, through pendingRefresh and initEmptyView.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.BaseViewAnimator
import com.daimajia.androidanimations.library.Techniques
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elveren.videocompressor.R
import com.elveren.videocompressor.lib.imagepicker.MediaType
import com.elveren.videocompressor.lib.imagepicker.model.Media
import com.elveren.videocompressor.select.MediaSelectCallback
import com.elveren.videocompressor.select.SelectMediaActivity

class MediaSelectFragment : BaseMediaFragment(){
    /**
     * This is the grid adapter, created on the first showAlbum; until then getItemCount reports 0.
     */
    var mediaAdapter: MediaHomeAdapter? = null
    /**
     * After each load this is reset to null, so showAlbum builds the drawer list again from the
     * new albums.
     */
    var albumAdapter: MediaHomeAdapter? = null
    private var pendingPosition = 0
    /**
     * After a successful query, index 0 holds the album of all media and the named albums follow
     * it.
     */
    private val albums = ArrayList<Album>()
    /**
     * Holds the media of the album shown last; whether it is empty decides the empty-state view.
     */
    private val selectedMedia = ArrayList<Media>()
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * This starts as View.GONE, which differs from 0, so the first call to show the button is not
     * skipped.
     */
    private var sttopState = View.GONE
    var callback: MediaSelectCallback? = null

    // animates the scroll-to-top button in (state 0) or out
    fun animateSttop(state: Int) {
        // The state is recorded before the view lookup, so a repeat call with the same state does
        // nothing even if the earlier call found no view.
        if (sttopState == state) return
        sttopState = state
        val view: View? = this.view?.findViewById(ViewIds.sttop)
        if (view != null) {
            // For mediaType 3 the button is never animated, though the requested state is still
            // recorded.
            if (mediaType == 3) return
            ViewUtils.show(view)
            val animationType =
                if (state == 0) Techniques.ZoomIn else Techniques.ZoomOut
            val listeners = ArrayList<Animator.AnimatorListener>()
            val animator: BaseViewAnimator
            try {
                // Any failure to build the animator is rethrown as an Error, which ordinary
                // Exception handlers do not catch.
                animator = animationType.animator
            } catch (e: Exception) {
                throw Error("Can not init animatorClazz instance")
            }
            val durationMs = 400L
            val delay = 0L
            val repeatCount: Int = 0
            // All transforms are reset so the zoom always starts from the view's neutral size and
            // position.
            ViewCompat.setAlpha(view, 1F)
            view.scaleX = 1F
            view.scaleY = 1F
            view.translationX = 0F
            view.translationY = 0F
            view.rotation = 0F
            view.rotationY = 0F
            view.rotationX = 0F
            animator.setTarget(view)
            // The view is scaled about its centre, using its measured size.
            view.pivotX = view.measuredWidth / 2.0f
            view.pivotY = view.measuredHeight / 2.0f
            animator.setDuration(durationMs)
            animator.setRepeatTimes(repeatCount)
            animator.setRepeatMode(ValueAnimator.RESTART)
            animator.animatorAgent.interpolator = null
            animator.animatorAgent.startDelay = delay
            if (listeners.size > 0) {
                for (animatorListener in listeners) {
                    animator.animatorAgent.addListener(animatorListener)
                }
            }
            // Each child animation gets the same repeat settings, so with repeatCount 0 it plays
            // once.
            for (animator1 in animator.animatorAgent.childAnimations) {
                if (animator1 is ValueAnimator) {
                    val valueAnimator = animator1 as ValueAnimator
                    valueAnimator.repeatCount = repeatCount
                    valueAnimator.repeatMode = ValueAnimator.RESTART
                }
            }
            // The set's own duration is taken from the animator, which here holds the 400 ms set
            // above.
            animator.animatorAgent.duration = animator.duration
            animator.animatorAgent.start()
        }
    }
    /**
     * Action 0 scrolls the grid back to the top and action 1 opens or closes the drawer at the
     * start edge; any other action does nothing.
     */
    private class ViewClickListener(private val action: Int, private val fragment: Any) : View.OnClickListener {
            override fun onClick(view: View) {
                when (action) {
                    0 -> {
                        val mf = fragment as MediaSelectFragment
                        val rv = mf.view?.findViewById<RecyclerView>(ViewIds.recyclerView)
                        rv?.scrollToPosition(0)
                    }
                    1 -> {
                        val mf = fragment as MediaSelectFragment
                        val drawer = mf.requireView().findViewById<DrawerLayout>(ViewIds.drawerLayout)
                        val isDrawerOpen = drawer.isDrawerOpen(Gravity.START)
                        if (isDrawerOpen) {
                            drawer.closeDrawer(Gravity.START)
                        } else {
                            drawer.openDrawer(Gravity.START)
                        }

                    }
                }
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // callback stays null when the host activity does not implement MediaSelectCallback.
        if (activity is MediaSelectCallback) {
            callback = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_media, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Tinting is wrapped in a try, so a failure here, such as a missing context, is only
            // logged and setup goes on.
            val sttop: FloatingActionButton? = requireView().findViewById(ViewIds.sttop)
            sttop?.run {
                val colorList = ContextCompat.getColorStateList(this@MediaSelectFragment.context!!, R.color.colorAccent)
                val tintedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTintList(tintedDrawable, colorList)
                setImageDrawable(tintedDrawable)

                backgroundTintList = ContextCompat.getColorStateList(this@MediaSelectFragment.context!!, R.color.white)
            }
        } catch (error: Exception){
            error.printStackTrace()
        }

        // Listeners are attached around super.onViewCreated, which may call initEmptyView and
        // start the first load.
        requireView().findViewById<View>(ViewIds.sttop).setOnClickListener(ViewClickListener(0, this))
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(ViewIds.llPhotoBucket).setOnClickListener(ViewClickListener(1, this))

        // The count label takes the colour for the activity's operation type; the cast throws
        // unless the host is a SelectMediaActivity.
        requireView().findViewById<TextView>(ViewIds.tvPhotoBuckCount).setTextColor(baseActivity.getOperationColor((baseActivity as SelectMediaActivity).operationType))

        // set button top
        val unwrappedDrawable = requireView().findViewById<ImageButton>(ViewIds.sttop).drawable
        var wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable)
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(baseActivity.getOperationColor((baseActivity as SelectMediaActivity).operationType)))
    }

    override fun getItemCount(): Int {
        return if (mediaAdapter == null) 0 else mediaAdapter!!.getDataCount()
    }

    override fun initEmptyView() {
        // Tapping the empty-state view runs a new load.
        requireView().findViewById<View>(ViewIds.rlNoVideos).setOnClickListener {
            loadMedia()
        }
        loadMedia()
    }

    /** Marks the media for a reload the next time the page shows. */
    fun reloadMedia(force: Boolean) {
        // This only sets the flag; the base class reloads on the next resume or visibility change,
        // once the view exists and items are present.
        pendingRefresh = force
    }

    fun loadMedia() {
        AsyncTask.execute {
            // A detached fragment has no context for the query, so the task stops.
            if (activity == null) return@execute
            val context: Context = activity!!
            // Only mediaType 31 selects images; every other value queries videos.
            val type = if (mediaType == 31) MediaType.IMAGE else MediaType.VIDEO
            val loadedAlbums: Collection<Album> =
                try {
                    val uri = when (type) {
                        MediaType.IMAGE -> {
                            // The shared bucket-name column is set to match the chosen media type
                            // before the cursor is read.
                            MediaColumns.bucketNameColumn = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }

                        MediaType.VIDEO -> {
                            MediaColumns.bucketNameColumn = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                    }


                    val projection = when (type) {
                        MediaType.IMAGE -> arrayOf(
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.SIZE
                        )
                        MediaType.VIDEO -> arrayOf(
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DURATION
                        )
                    }

                    // Newest items come first, so the first item of each group below is its most
                    // recently modified one.
                    val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"

                    // Entries with a size of zero are left out of the result.
                    val selection = MediaStore.MediaColumns.SIZE + " > 0"
                    val cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder)

                    val result: List<Album> = if (cursor != null) {
                        // Rows are read until the generator returns null, each is mapped by
                        // CursorMapper, and null mappings are dropped.
                        val allMedias = generateSequence(CursorIterable(cursor, context)).map(CursorMapper)
                            .filterNotNull().toList()

                        // Media are grouped by album name and the groups are ordered by
                        // Album.BucketNameComparator. Each album takes its id and cover from its
                        // first, newest item; for example, three items named Camera become one
                        // Camera album of three.
                        val albums: List<Album> = allMedias.groupBy(Media::albumName).toSortedMap(Album.BucketNameComparator)
                            .map { (name, videos) ->
                                Album(videos[0].bucketId, name, videos[0].uri, videos)
                            }

                        // The all-media album goes first with an empty id; its cover is the newest
                        // item, or Uri.EMPTY when the query found nothing.
                        listOf(
                            Album("", context.getString(R.string.all), allMedias.getOrElse(0) { Media("", context.getString(R.string.all), "", Uri.EMPTY, 0, 0, 0) }.uri, allMedias)
                        ) + albums
                    } else {
                        emptyList()
                    }

                    cursor?.close()

                    result
                } catch (e: Exception) {
                    // Any failure in the query yields no albums, so showAlbum changes nothing in
                    // the grid.
                    ArrayList<Album>()
                }
            // albums is replaced on the main thread, where showAlbum reads it, and the drawer's
            // album list is then built again from it.
            try {
                // Nothing is shown once the view is gone.
                activity?.runOnUiThread {
                    if (view != null) {
                        this.albums.clear()
                        this.albums.addAll(loadedAlbums)
                        albumAdapter = null
                        // After every load the page returns to the first album.
                        showAlbum(0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showAlbum(index: Int) {
        // The grid's layout manager, adapter, decoration, scroll and click listeners are set up
        // once, and not while the fragment is being removed.
        if (mediaAdapter == null && !isRemoving) {
            gridLayoutManager = GridLayoutManager(baseActivity, 3)
            val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
            rv.run {
                layoutManager = gridLayoutManager
            }
            mediaAdapter = MediaHomeAdapter(baseActivity, ArrayList<MediaItem>(), Glide.with(baseActivity), this)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = mediaAdapter

            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(GridSpacingDecoration(3, 8, true))
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(ScrollListener(this))
            mediaAdapter?.onItemClickListener = MediaClickListener(this)
        }

        // The drawer's album list is built from albums after each load; a tap on an album reuses
        // the existing adapter.
        if (albumAdapter == null && !isRemoving) {
            val layoutManager = LinearLayoutManager(baseActivity)
            val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerViewAlbum)
            rv.run {
                setLayoutManager(layoutManager)
            }
            val albumItems = ArrayList<MediaItem>().apply {
                // The drawer holds one entry per album, in the same order as albums, so an entry's
                // position is its index there.
                albums.forEach { this.add(MediaItem(10, 1, it)) }
            }
            albumAdapter = MediaHomeAdapter(baseActivity, albumItems, Glide.with(baseActivity), this)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewAlbum).adapter = albumAdapter
            albumAdapter?.onItemClickListener = AlbumClickListener(this)
        }

        // An index outside albums falls back to the first album; for example, index 5 with 3
        // albums shows album 0.
        val position = if (index < albums.size) index else 0
        if (albums.size > 0) {
            requireView().findViewById<ProgressBar>(ViewIds.pbProgress).run { ViewUtils.show(this) }

            // The grid is emptied and the progress bar shown at once, while the new items are
            // built in the background.
            mediaAdapter?.setItems(ArrayList<MediaItem>())

            val album = albums[position]

            requireView().findViewById<DrawerLayout>(ViewIds.drawerLayout).closeDrawer(Gravity.START)
            // The label shows the album's media count in parentheses.
            requireView().findViewById<TextView>(ViewIds.tvPhotoBuckCount).apply { text = "(${album.count})" }
            requireView().findViewById<TextView>(ViewIds.tvPhotoBuckname).apply { text = album.albumName }

            selectedMedia.clear()
            // selectedMedia is filled right away, so the empty-state check below sees the new
            // album before the grid is filled.
            selectedMedia.addAll(album.medias)
            AsyncTask.execute {
                val mediaItems = ArrayList<MediaItem>().apply {
                    album.medias.forEach { media ->
                        val type = if (mediaType == 31) 8 else 11
                        add(MediaItem(type, 1, media)) }
                }
                if (activity == null) return@execute
                baseActivity.runOnUiThread {
                    // The result is dropped if the activity is finishing or the view is gone.
                    if (baseActivity.isFinishing || view == null) return@runOnUiThread
                    mediaAdapter?.setItems(mediaItems)
                    requireView().findViewById<ProgressBar>(ViewIds.pbProgress).run { ViewUtils.hide(this) }
                }
            }
        }

        // The empty-state view is shown for an album with no media; the drawer icon is shown only
        // when there is media.
        if (selectedMedia.size == 0) {
            requireView().findViewById<RelativeLayout>(ViewIds.rlNoVideos).run { ViewUtils.show(this) }
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.rlNoVideos).run { ViewUtils.hide(this) }
            requireView().findViewById<AppCompatImageView>(ViewIds.ivDrawer).run { ViewUtils.show(this) }
        }
    }

}
