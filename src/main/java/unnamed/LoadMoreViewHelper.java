package unnamed;

import com.elveren.videocompressor.R;

/**
 * Toggles the load-more footer views. state starts at 1, with loading off and an empty message.
 */
public final class LoadMoreViewHelper {


    public int state = 1;
    public boolean loading = false;
    public String message = "";

    /**
     * Shows or hides the loading view.
     *
     * @param visible Show or hide view.
     */
    public final void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        // Only changes visibility; state, loading and message stay as they are.
        holder.setVisible(R.id.load_more_loading_view, visible);
    }

    /**
     * Shows or hides the load end view.
     *
     * @param visible Show or hide view.
     */
    public final void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(R.id.load_more_load_end_view, visible);
    }

    /**
     * Shows or hides the load fail view.
     *
     * @param visible Show or hide view.
     */
    public final void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(R.id.load_more_load_fail_view, visible);
    }

}
