/*
 * Holds the views of one picker cell, looked up once from its root: a preview frame with its
 * thumbnail, a bottom bar, a music block with its icon, and texts for file name, duration and
 * size. The videoRatio field holds the view with id previewFrameLayout, and ivVideoDur and
 * ivVideoSize are TextViews. An id absent from the inflated layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.view.PreviewFrameLayout;

public final class ItemSelectMediaBinding extends LayoutBinding {
    public final PreviewFrameLayout videoRatio;
    public final ImageView ivThumbnail;
    public final LinearLayout llBottom;
    public final LinearLayout llMusic;
    public final ImageView ivMusicIcon;
    public final TextView txtFileName;
    public final TextView ivVideoDur;
    public final TextView ivVideoSize;

    public ItemSelectMediaBinding(View root) {
        super(root);
        videoRatio = root.findViewById(R.id.previewFrameLayout);
        ivThumbnail = root.findViewById(R.id.ivThumbnail);
        llBottom = root.findViewById(R.id.llBottom);
        llMusic = root.findViewById(R.id.llMusic);
        ivMusicIcon = root.findViewById(R.id.ivMusicIcon);
        txtFileName = root.findViewById(R.id.txtFileName);
        ivVideoDur = root.findViewById(R.id.ivVideoDur);
        ivVideoSize = root.findViewById(R.id.ivVideoSize);
    }
}
