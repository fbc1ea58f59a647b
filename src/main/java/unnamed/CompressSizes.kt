/*
 * Builds the compress screen's output sizes and handles taps on them. SizeCalculator makes sizes
 * for a short side in the video's aspect ratio and checks whether a list already holds one.
 * SizeComparator orders sizes by area, and each ResolutionItem subclass labels a size as original,
 * fixed or custom. MediaItemListener maps a tapped row back to its ResolutionItem and passes that
 * size to CompressActivity.startProgress.
 */
package unnamed

import android.content.Context
import android.view.View
import com.elveren.videocompressor.R
import com.elveren.videocompressor.activity.CompressActivity
import com.pvc.model.VideoResolution

/** A candidate output size. */
class CompressSize {
    var width = 0
    var height = 0
}

/** Standard sizes by their short side, keeping the video's aspect ratio. */
class SizeCalculator(val context: Context) {
    /**
     * Checks height for a landscape video and width otherwise, the side on which createSize puts
     * the short side. A square video counts as portrait.
     */
    fun containsSize(sizes: List<CompressSize>, width: Int, height: Int, shortSide: Int) =
        sizes.any { (if (width > height) it.height else it.width) == shortSide }

    /** The short side as given, the long side in the video's ratio, both even. */
    fun createSize(shortSide: Int, width: Int, height: Int): CompressSize {
        // The long side is rounded from the aspect ratio, and an odd result is raised by one. For
        // example, 1920x1080 at short side 480 gives 480 * 1920 / 1080 = 853.33, which rounds to
        // 853 and becomes 854.
        val longSide = Math.round(shortSide.toFloat() * maxOf(width, height) / minOf(width, height)).let { it + it % 2 }
        return CompressSize().apply {
            // A landscape source keeps landscape output, while a square or portrait source gets
            // the short side as its width, so 1920x1080 at 480 becomes 854x480.
            this.width = if (width > height) longSide else shortSide
            this.height = if (width > height) shortSide else longSide
        }
    }
}

/** Largest size first. */
class SizeComparator : Comparator<CompressSize> {
    /**
     * Sorts by pixel count, largest first, so 1280x720 comes before 854x480.
     */
    override fun compare(a: CompressSize, b: CompressSize) = (b.width * b.height).compareTo(a.width * a.height)
}

/** One row of the quality list: the output size, its text and an optional description. */
open class ResolutionItem(@JvmField val size: VideoResolution, @JvmField val resolution: String, @JvmField val description: String? = null)

/**
 * The three row kinds share a size and its text from ViewUtils.getResolutionText, and differ only
 * in the description string.
 */
class OriginalSizeItem(context: Context, size: VideoResolution) :
    ResolutionItem(size, ViewUtils.getResolutionText(size), context.getString(R.string.original_size))

class FixedSizeItem(context: Context, size: VideoResolution) :
    ResolutionItem(size, ViewUtils.getResolutionText(size), context.getString(R.string.fixed_size))

class CustomSizeItem(context: Context, size: VideoResolution) :
    ResolutionItem(size, ViewUtils.getResolutionText(size), context.getString(R.string.custom_size))

/** A tap on a quality row starts the progress screen at that row's size. */
class MediaItemListener(private val activity: CompressActivity, private val medias: ArrayList<MediaItem>) :
    BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseRecyclerAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The row is looked up in this list, not in the adapter, so the list has to match the
        // adapter's rows. A position outside the list, a row without data, or data that is not a
        // ResolutionItem ends the tap without doing anything.
        val item = medias.getOrNull(position)?.data as? ResolutionItem ?: return
        activity.startProgress(item.size.width, item.size.height)
    }
}
