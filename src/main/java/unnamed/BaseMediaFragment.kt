/*
 * Reads a media type from the fragment arguments or saved state and decides when the page loads
 * its media. When the page becomes visible through setUserVisibleHint, or resumes with
 * pendingRefresh set, it calls initEmptyView if the subclass reports no items. Otherwise it casts
 * itself to MediaSelectFragment, clears pendingRefresh, unpauses that fragment's adapter and
 * reloads. Subclasses supply getItemCount and initEmptyView.
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.elveren.videocompressor.activity.base.BaseActivity

abstract class BaseMediaFragment : Fragment() {


    /**
     * The cast runs on first access, not at construction, and throws ClassCastException if the
     * host activity is not a BaseActivity.
     */
    val baseActivity: BaseActivity by lazy { activity as BaseActivity }

    var mediaType = 0
    var pendingRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on a fresh creation; after a restore, mediaType comes back in
        // onViewCreated instead.
        if (savedInstanceState == null) {
            try {
                arguments?.let {
                    mediaType = it.getInt("type", 0)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val view = view
        if (pendingRefresh && view != null) {
            val itemCount = getItemCount()
            if (itemCount < 1) {
                initEmptyView()
                return
            }
            // This cast throws for any subclass other than MediaSelectFragment.
            val mediaFragment = this as MediaSelectFragment
            mediaFragment.pendingRefresh = false
            mediaFragment.mediaAdapter?.setPause(false)
            mediaFragment.loadMedia()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This flag makes onViewCreated skip the initial load when the fragment is rebuilt from
        // this state.
        outState.putBoolean("recreate", true)
        outState.putInt("type", mediaType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mediaType = savedInstanceState.getInt("type", 0)
            val recreate = savedInstanceState.getBoolean("recreate")
            // A restored fragment skips initEmptyView here, so its first load depends on onResume
            // or setUserVisibleHint.
            if (recreate) {
                return
            }
        }
        if (userVisibleHint) {
            initEmptyView()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val view = view
        if (isVisibleToUser) {
            val itemCount = getItemCount()
            when {
                // An empty list takes precedence over a pending refresh, so an empty page always
                // goes through initEmptyView.
                itemCount < 1 -> when {
                    view != null -> {
                        initEmptyView()
                    }
                }
                // This branch runs only when at least one item is already present.
                pendingRefresh -> when {
                    view != null -> {
                        if (itemCount < 1) {
                            initEmptyView()
                            return
                        }
                        val mediaFragment = this as MediaSelectFragment
                        mediaFragment.pendingRefresh = false
                        mediaFragment.mediaAdapter?.setPause(false)
                        mediaFragment.loadMedia()
                        return
                    }
                }
            }
        }
    }

    abstract fun getItemCount(): Int

    abstract fun initEmptyView()
}
