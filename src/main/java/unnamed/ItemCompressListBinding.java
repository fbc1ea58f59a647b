/*
 * Holds the resolution and description texts of one quality-list row, looked up once from the
 * row's root view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.elveren.videocompressor.R;

public final class ItemCompressListBinding extends LayoutBinding {
    public final TextView tvResolution;
    public final TextView tvDescription;

    public ItemCompressListBinding(View root) {
        super(root);
        tvResolution = root.findViewById(R.id.tvResolution);
        tvDescription = root.findViewById(R.id.tvDescription);
    }
}
