/*
 * Holds one home grid cell's views, looked up once from the cell's root: its label, background
 * view, icon and a PView. findViewById returns null for an id that is absent from the inflated
 * layout, so that field is then null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.view.PView;

public final class ItemHomeBinding extends LayoutBinding {
    public final TextView txtText;
    public final View bgView;
    public final ImageView ivIcon;
    public final PView pView;

    public ItemHomeBinding(View root) {
        super(root);
        txtText = root.findViewById(R.id.txtText);
        bgView = root.findViewById(R.id.bgView);
        ivIcon = root.findViewById(R.id.ivIcon);
        pView = root.findViewById(R.id.pView);
    }
}
