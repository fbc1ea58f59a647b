/*
 * Turns MediaStore query rows into Media and passes the picker grid's events to
 * MediaSelectFragment. CursorIterable feeds generateSequence one position at a time, and
 * CursorMapper turns each position into a Media or null. The same Cursor object travels through
 * every step, so each row must be mapped before the sequence advances it. The three listeners pass
 * scrolls, media taps and folder taps to the fragment.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elveren.videocompressor.lib.imagepicker.model.Media
import java.io.File

/** The bucket-name column of the table being queried. */
object MediaColumns {
    /**
     * It is mutable, and CursorMapper looks the column up by whatever name is set when each row is
     * mapped; getColumnIndexOrThrow fails if the query did not project that name.
     */
    var bucketNameColumn: String = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME
}

/** Hands out the cursor once per row, then null, for generateSequence. */
class CursorIterable(private val cursor: Cursor, context: Context) : () -> Cursor? {
    /**
     * moveToNext returns false past the last row, and the null return ends the sequence; every
     * other call returns the same Cursor, moved to the next row.
     */
    override fun invoke(): Cursor? = if (cursor.moveToNext()) cursor else null
}

/** A MediaStore row as Media; a row without a path is dropped. */
object CursorMapper : (Cursor) -> Media? {
    override fun invoke(cursor: Cursor): Media? {
        // DATA can be null for a row, and such a row maps to null, so the results must be
        // null-filtered.
        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) ?: return null
        // getColumnIndex gives -1 when DURATION is not in the projection, so duration falls back
        // to 0 below instead of throwing.
        val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
        // The arguments are bucket id, bucket name (empty when null), path, a file Uri of the
        // path, DATE_MODIFIED (MediaStore stores it in seconds), size and duration.
        return Media(
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)),
            cursor.getString(cursor.getColumnIndexOrThrow(MediaColumns.bucketNameColumn)) ?: "",
            path,
            Uri.fromFile(File(path)),
            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)),
            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
            if (durationColumn >= 0) cursor.getLong(durationColumn) else 0
        )
    }
}

/** Shows the scroll-to-top button away from the top of the grid, hides it at the top. */
class ScrollListener(private val fragment: MediaSelectFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) stays true while the grid can still move up, which means it is
        // not at its top; this is rechecked on every scroll callback.
        fragment.animateSttop(if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE)
    }
}

/** A tap on a media cell hands that media to the picker's host. */
class MediaClickListener(private val fragment: MediaSelectFragment) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseRecyclerAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // A cell that is not a MediaItem holding a Media is ignored.
        val media = (adapter.getItem(position) as? MediaItem)?.data as? Media ?: return
        // A null callback turns the tap into a no-op.
        fragment.callback?.onMediaSelected(media, false)
    }
}

/** A tap on a folder of the drawer shows that folder. */
class AlbumClickListener(private val fragment: MediaSelectFragment) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseRecyclerAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        fragment.showAlbum(position)
    }
}
