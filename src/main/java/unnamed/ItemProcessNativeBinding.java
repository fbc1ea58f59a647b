/*
 * Holds the native-ad views of the processing screen, looked up once from their root: the ad
 * layout, icon and media images, headline, body, price and store texts, the call-to-action button
 * and the star rating. Apart from the outer layout, the ids are the same ones
 * ItemHomeNativeBinding reads. An id absent from the layout leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elveren.videocompressor.R;

public final class ItemProcessNativeBinding extends LayoutBinding {
    public final View nativeAdLayout;
    public final ImageView admobNativeIcon;
    public final ImageView ivCustomeMedia;
    public final TextView admobNativeHeadline;
    public final TextView admobNativeBody;
    public final TextView admobNativePrice;
    public final TextView admobNativeStore;
    public final Button admobNativeCallToAction;
    public final RatingBar admobNativeStars;

    public ItemProcessNativeBinding(View root) {
        super(root);
        nativeAdLayout = root.findViewById(R.id.nativeAdLayout);
        admobNativeIcon = root.findViewById(R.id.admob_native_icon);
        ivCustomeMedia = root.findViewById(R.id.ivCustomeMedia);
        admobNativeHeadline = root.findViewById(R.id.admob_native_headline);
        admobNativeBody = root.findViewById(R.id.admob_native_body);
        admobNativePrice = root.findViewById(R.id.admob_native_price);
        admobNativeStore = root.findViewById(R.id.admob_native_store);
        admobNativeCallToAction = root.findViewById(R.id.admob_native_call_to_action);
        admobNativeStars = root.findViewById(R.id.admob_native_stars);
    }

    /**
     * Inflating with a null parent drops the layout parameters set on the XML root, so the
     * container decides the size when the view is added to it.
     */
    public static ItemProcessNativeBinding inflate(LayoutInflater inflater) {
        return new ItemProcessNativeBinding(inflater.inflate(R.layout.item_process_native, null, false));
    }
}
