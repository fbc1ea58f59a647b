/*
 * Holds a concat list row's remove button and thumbnail, looked up once from the row's root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.elveren.videocompressor.R;

public final class ItemVideoConcatBinding extends LayoutBinding {
    public final View btnRemove;
    public final ImageView imgThumbnail;

    public ItemVideoConcatBinding(View root) {
        super(root);
        btnRemove = root.findViewById(R.id.btnRemove);
        imgThumbnail = root.findViewById(R.id.imgThumbnail);
    }

    /**
     * Inflating with no parent drops the root's XML layout parameters, so the container the view
     * is added to supplies its own.
     */
    public static ItemVideoConcatBinding inflate(LayoutInflater inflater) {
        return new ItemVideoConcatBinding(inflater.inflate(R.layout.item_video_concat, null, false));
    }
}
