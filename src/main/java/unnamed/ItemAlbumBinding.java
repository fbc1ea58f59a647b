/*
 * Looks up an album row's cover, name and count views once from the row's root, so binding code
 * reads fields instead of calling findViewById on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveren.videocompressor.R;

public final class ItemAlbumBinding extends LayoutBinding {
    public final ImageView ivCover;
    public final TextView tvName;
    public final TextView tvCount;

    public ItemAlbumBinding(View root) {
        super(root);
        ivCover = root.findViewById(R.id.ivCover);
        tvName = root.findViewById(R.id.tv_name);
        tvCount = root.findViewById(R.id.tv_count);
    }
}
