/*
 * Lets DataBindingUtil turn an inflated row into its binding. getLayoutId resolves a root's tag to
 * a layout id, and getDataBinder wraps the view in the matching binding class. Only seven row
 * layouts are known; anything else falls through to null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.elveren.videocompressor.R;

import unnamed.ItemAlbumBinding;
import unnamed.ItemCompressListBinding;
import unnamed.ItemHomeBinding;
import unnamed.ItemHomeNativeBinding;
import unnamed.ItemProcessNativeBinding;
import unnamed.ItemSelectMediaBinding;
import unnamed.ItemVideoConcatBinding;

/**
 * The mapper DataBindingUtil loads by this name (the Android build generates it): a bound row's
 * root carries the tag "layout/<layout>_0", which picks its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.item_home) return new ItemHomeBinding(view);
        if (layoutId == R.layout.item_home_native) return new ItemHomeNativeBinding(view);
        if (layoutId == R.layout.item_compress_list) return new ItemCompressListBinding(view);
        if (layoutId == R.layout.item_select_media) return new ItemSelectMediaBinding(view);
        if (layoutId == R.layout.item_album) return new ItemAlbumBinding(view);
        if (layoutId == R.layout.item_process_native) return new ItemProcessNativeBinding(view);
        if (layoutId == R.layout.item_video_concat) return new ItemVideoConcatBinding(view);
        // A layout not listed has no binding, so null is returned.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here binds more than one root view, so this overload has nothing to return.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            case "layout/item_home_0": return R.layout.item_home;
            case "layout/item_home_native_0": return R.layout.item_home_native;
            case "layout/item_compress_list_0": return R.layout.item_compress_list;
            case "layout/item_select_media_0": return R.layout.item_select_media;
            case "layout/item_album_0": return R.layout.item_album;
            case "layout/item_process_native_0": return R.layout.item_process_native;
            case "layout/item_video_concat_0": return R.layout.item_video_concat;
            // 0 marks a tag with no known layout.
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding variables are declared, so no BR id has a name.
        return null;
    }
}
