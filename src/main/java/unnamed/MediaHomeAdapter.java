/*
 * Binds a mixed list of MediaItem rows for a list adapter. The constructor maps each item type
 * number to a layout, and convert switches on the item's type to fill that layout through data
 * binding. Types 1, 4, 8, 10 and 11 show home cards, resolution choices, media thumbnails, albums,
 * and media with duration and size. Types 2 and 3 fill an ad container, either from a NativeAd in
 * the item or from a custom ad picked from the app loader. Images load through the Glide
 * RequestManager given at construction. Clicks are exposed through the holder's addOnClickListener
 * ids or through NativeAdClickListener instances.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.elveren.videocompressor.R;
import com.elveren.videocompressor.activity.base.BaseActivity;
import com.elveren.videocompressor.lib.imagepicker.model.Media;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaHomeAdapter extends BaseRecyclerAdapter {

    /**
     * The activity is also passed to the superclass; convert reads the superclass's mContext
     * rather than this field.
     */
    public final BaseActivity activity;
    /**
     * Glide manager that every image load in convert goes through; the constructor rejects null.
     */
    public final RequestManager glideRequest;

    /**
     * super runs before the null checks, so a null activity or list reaches the base constructor
     * first. Each check then throws through Intrinsics.checkNotNullParameter, and the following
     * throw null is reached only if that call returns. The fragment argument is not stored.
     */
    public MediaHomeAdapter(BaseActivity baseActivity, List<MediaItem> list, RequestManager glideRequest, BaseMediaFragment fragment) {
        super(baseActivity, list);
        if (baseActivity == null) {
            Intrinsics.checkNotNullParameter(baseActivity, "baseActivity");
            throw null;
        }
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "data");
            throw null;
        }
        if (glideRequest == null) {
            Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
            throw null;
        }
        this.activity = baseActivity;
        this.glideRequest = glideRequest;
        ContextCompat.getDrawable(mContext, R.drawable.ic_placeholder);

        // Maps item type numbers to layouts. Types 2 and 3 share the native-ad layout and 8 and 11
        // share the select-media layout, and convert fills each pair differently. A type without
        // an entry here, such as 5, also falls to the default case in convert and binds nothing.
        addItemType(1, R.layout.item_home);
        addItemType(2, R.layout.item_home_native);
        addItemType(3, R.layout.item_home_native);
        addItemType(4, R.layout.item_compress_list);
        addItemType(8, R.layout.item_select_media);
        addItemType(11, R.layout.item_select_media);
        addItemType(10, R.layout.item_album);
        ContextCompat.getColor(activity, R.color.grey_500);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int position) {
        final MediaItem mediaItem = (MediaItem) obj;
        if (mediaItem != null) {
            RequestBuilder<Drawable> requestBuilder;
            switch (mediaItem.type) {
                case 1:
                    // If the binding is null or the data is not an OperationEntry, the row is left
                    // as it was and no click on pView is registered.
                    ViewDataBinding bind = DataBindingUtil.bind(baseViewHolder.itemView);
                    ItemHomeBinding itemHomeBinding = (ItemHomeBinding) bind;
                    Object data = mediaItem.data;
                    if (!(data instanceof OperationEntry)) {
                        data = null;
                    }
                    OperationEntry homeCardData = (OperationEntry) data;
                    if (itemHomeBinding != null && homeCardData != null) {
                        TextView textView = itemHomeBinding.txtText;
                        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.txtText");
                        // Title, background resource and icon resource all come straight from the
                        // OperationEntry. Intrinsics.checkExpressionValueIsNotNull throws
                        // IllegalStateException if a bound view is null, here and in every case
                        // below.
                        textView.setText(homeCardData.title);
                        itemHomeBinding.bgView.setBackgroundResource(homeCardData.backgroundRes);
                        itemHomeBinding.ivIcon.setImageResource(homeCardData.iconRes);
                        baseViewHolder.addOnClickListener(R.id.pView);
                    }
                    break;
                case 2:
                    ViewDataBinding bind2 = DataBindingUtil.bind(baseViewHolder.itemView);
                    // Case 2 needs the binding. A null binding throws NullPointerException through
                    // Intrinsics.throwNpe before any cast.
                    if (bind2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(bind2, "DataBindingUtil.bind<Ite\u2026nding>(helper.itemView)!!");
                    ItemHomeNativeBinding itemHomeNativeBinding = (ItemHomeNativeBinding) bind2;
                    Object data2 = mediaItem.data;
                    if (!(data2 instanceof NativeAd)) {
                        data2 = null;
                    }
                    NativeAd nativeAd = (NativeAd) data2;
                    if (nativeAd != null) {
                        FrameLayout frameLayout = itemHomeNativeBinding.flMain;
                        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "binding.flMain");
                        // Every visibility change in this method is wrapped in a try block that
                        // ignores exceptions, so a failure there does not stop the rest of the
                        // binding.
                        try {
                            frameLayout.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                        BaseActivity context = mContext;
                        Intrinsics.checkExpressionValueIsNotNull(context, "activity");
                        // Gives the ad and the flMain container to a NativeAdAdapter built for the
                        // activity, then calls load on it.
                        NativeAdAdapter.Builder nativeBuilder = new NativeAdAdapter.Builder(context);
                        nativeBuilder.nativeAd = nativeAd;
                        FrameLayout frameLayout2 = itemHomeNativeBinding.flMain;
                        Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "binding.flMain");
                        nativeBuilder.container = frameLayout2;
                        NativeAdAdapter nativeAdAdapter = nativeBuilder.build();
                        nativeAdAdapter.load();
                    } else {
                        // Without a NativeAd the container becomes INVISIBLE, so the row keeps its
                        // space in the layout.
                        FrameLayout frameLayout3 = itemHomeNativeBinding.flMain;
                        Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "binding.flMain");
                        try {
                            frameLayout3.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 3:
                    ViewDataBinding bindstix = DataBindingUtil.bind(baseViewHolder.itemView);
                    if (bindstix == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(bindstix, "DataBindingUtil.bind<Ite\u2026nding>(helper.itemView)!!");
                    ItemHomeNativeBinding binding = (ItemHomeNativeBinding) bindstix;
                    // Type 3 takes its ad from the app loader's customAdResponse, not from
                    // mediaItem.data. The container is hidden when the response is null, when its
                    // app list is empty, or when pickRandomAd returns null. Every exit here
                    // returns instead of breaking.
                    CustomeAdResponse resp = mContext.getAppLoader().customAdResponse;
                    if (resp != null) {
                        Intrinsics.checkExpressionValueIsNotNull(resp.app, "customeAdResponse.app");
                        if (!resp.app.isEmpty()) {
                            BaseActivity context = mContext;
                            Intrinsics.checkExpressionValueIsNotNull(context, "activity");
                            // A random pick means a rebind of the same row can show a different
                            // ad.
                            CustomeAd adData = ViewUtils.pickRandomAd(resp, context);
                            if (adData != null) {
                                FrameLayout frameLayout = binding.flMain;
                                Intrinsics.checkExpressionValueIsNotNull(frameLayout, "binding.flMain");
                                try {
                                    frameLayout.setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                }
                                // The icon and the media image both load through the shared Glide
                                // manager, with ic_placeholder as both placeholder and error
                                // image, and then get the GlideUtils defaults.
                                GlideUtils.applyDefaults(GlideUtils.loadWithPlaceholder(glideRequest, adData.iconUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into(binding.ivCustomeIcon);
                                GlideUtils.applyDefaults(GlideUtils.loadWithPlaceholder(glideRequest, adData.mediaUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into(binding.ivCustomeMedia);

                                TextView textView2 = binding.admobNativeHeadline;
                                Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.admobNativeHeadline");
                                textView2.setText(adData.headline);
                                TextView textView3 = binding.admobNativeBody;
                                Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.admobNativeBody");
                                textView3.setText(adData.body);
                                TextView textView4 = binding.admobNativePrice;
                                Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.admobNativePrice");
                                // Price, store and rating are fixed values ("Free", empty and 4.3
                                // stars) whatever ad was picked; only the headline, body, call to
                                // action and images come from the ad.
                                textView4.setText("Free");
                                TextView textView5 = binding.admobNativeStore;
                                Intrinsics.checkExpressionValueIsNotNull(textView5, "binding.admobNativeStore");
                                textView5.setText("");
                                Button button = binding.admobNativeCallToAction;
                                Intrinsics.checkExpressionValueIsNotNull(button, "binding.admobNativeCallToAction");
                                button.setText(adData.callToAction);
                                RatingBar ratingBar = binding.admobNativeStars;
                                Intrinsics.checkExpressionValueIsNotNull(ratingBar, "binding.admobNativeStars");
                                ratingBar.setRating(4.3f);
                                ImageView imageView = binding.ivCustomeMedia;
                                Intrinsics.checkExpressionValueIsNotNull(imageView, "binding.ivCustomeMedia");
                                try {

                                    imageView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {

                                }
                                // Three views get a NativeAdClickListener with codes 0, 1 and 2:
                                // the call-to-action button, the icon and the headline. Each
                                // listener carries the picked ad and this adapter.
                                binding.admobNativeCallToAction.setOnClickListener(new NativeAdClickListener(0, this, adData));
                                binding.ivCustomeIcon.setOnClickListener(new NativeAdClickListener(1, this, adData));
                                binding.admobNativeHeadline.setOnClickListener(new NativeAdClickListener(2, this, adData));
                                return;
                            }
                            // Reached only when pickRandomAd returned null for a response whose
                            // app list is not empty.
                            FrameLayout frameLayout2 = binding.flMain;
                            Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "binding.flMain");
                            try {
                                frameLayout2.setVisibility(View.INVISIBLE);
                                return;
                            } catch (Exception e) {

                            }
                            return;
                        } else {
                            FrameLayout frameLayout3 = binding.flMain;
                            Intrinsics.checkExpressionValueIsNotNull(frameLayout3, "binding.flMain");
                            try{
                            frameLayout3.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {

                            }
                            return;
                        }
                    } else {
                        FrameLayout frameLayout4 = binding.flMain;
                        Intrinsics.checkExpressionValueIsNotNull(frameLayout4, "binding.flMain");
                        try{
                        frameLayout4.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {

                        }
                        return;
                    }
                case 4:
                    // A null binding returns with no click listener. A binding without a
                    // ResolutionItem still registers the llMain click.
                    ItemCompressListBinding binding3 = (ItemCompressListBinding) DataBindingUtil.bind(baseViewHolder.itemView);
                    if (binding3 != null) {
                        Object data4 = mediaItem.data;
                        if (!(data4 instanceof ResolutionItem)) {
                            data4 = null;
                        }
                        ResolutionItem compressItemData = (ResolutionItem) data4;
                        if (compressItemData != null) {
                            TextView textView7 = binding3.tvResolution;
                            Intrinsics.checkExpressionValueIsNotNull(textView7, "binding.tvResolution");
                            textView7.setText(compressItemData.resolution);
                            TextView textView8 = binding3.tvDescription;
                            Intrinsics.checkExpressionValueIsNotNull(textView8, "binding.tvDescription");
                            textView8.setText(compressItemData.description);
                            TextView textView9 = binding3.tvDescription;
                            Intrinsics.checkExpressionValueIsNotNull(textView9, "binding.tvDescription");
                            CharSequence description = compressItemData.description;
                            // The description is hidden when it is null or empty. For example, an
                            // empty string gives z = true and setHidden hides the view, while any
                            // text keeps it shown.
                            boolean z = description == null || description.length() == 0;
                            ViewUtils.setHidden(textView9, z);
                        }
                        baseViewHolder.addOnClickListener(R.id.llMain);
                        break;
                    }
                    else {
                        return;
                    }
                // Shows a square thumbnail (aspect ratio 1.0) of the media URI with ic_placeholder
                // as placeholder and error image. The previewFrameLayout click is registered even
                // when the data is not a Media.
                case 8:
                    ItemSelectMediaBinding binding2 = (ItemSelectMediaBinding) DataBindingUtil.bind(baseViewHolder.itemView);
                    if (binding2 != null) {
                        Object data3 = mediaItem.data;
                        if (!(data3 instanceof Media)) {
                            data3 = null;
                        }
                        Media media = (Media) data3;
                        if (media != null) {
                            binding2.videoRatio.setAspectRatio(1.0d);
                            Uri uri = media.uri;
                            requestBuilder = glideRequest.load(uri).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);
                            GlideUtils.applyDefaults(requestBuilder).into(binding2.ivThumbnail);
                        }
                        baseViewHolder.addOnClickListener(R.id.previewFrameLayout);
                    }
                    else {
                        return;
                    }
                    break;
                case 10:
                    ItemAlbumBinding binding4 = (ItemAlbumBinding) DataBindingUtil.bind(baseViewHolder.itemView);
                    if (binding4 != null) {
                        Object data5 = mediaItem.data;
                        if (!(data5 instanceof Album)) {
                            data5 = null;
                        }
                        Album album = (Album) data5;
                        if (album != null) {
                            // Albums use plain grey ColorDrawables as placeholder and error image
                            // instead of ic_placeholder.
                            RequestBuilder<Drawable> requestBuilder2 = glideRequest.load(album.coverUri).placeholder(new ColorDrawable(Color.GRAY)).error(new ColorDrawable(Color.GRAY));
                            GlideUtils.applyDefaults(requestBuilder2).into(binding4.ivCover);
                            TextView textView10 = binding4.tvName;
                            Intrinsics.checkExpressionValueIsNotNull(textView10, "binding.tvName");
                            textView10.setText(album.albumName);
                            TextView textView11 = binding4.tvCount;
                            Intrinsics.checkExpressionValueIsNotNull(textView11, "binding.tvCount");
                            // The count is shown as plain decimal text, for example 12 becomes
                            // "12".
                            textView11.setText(String.valueOf(album.count));
                        }
                        // The flMain click is registered even when the data is not an Album.
                        baseViewHolder.addOnClickListener(R.id.flMain);
                        break;
                    }
                    else {
                        return;
                    }
                case 11:
                    // Uses the same layout as type 8 but also shows the bottom row with duration
                    // and size and, when the path qualifies, the music row.
                    ItemSelectMediaBinding binding5 = (ItemSelectMediaBinding) DataBindingUtil.bind(baseViewHolder.itemView);
                    if (binding5 != null) {
                        Object data6 = mediaItem.data;
                        if (!(data6 instanceof Media)) {
                            data6 = null;
                        }
                        Media media = (Media) data6;
                        if (media != null) {
                            LinearLayout linearLayout = binding5.llBottom;
                            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "binding.llBottom");
                            try {
                                linearLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e) {

                            }
                            // The thumbnail load matches type 8: a square frame with
                            // ic_placeholder as placeholder and error image.
                            binding5.videoRatio.setAspectRatio(1.0d);
                            Uri uri2 = media.uri;
                            requestBuilder = glideRequest.load(uri2).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);
                            GlideUtils.applyDefaults(requestBuilder).into(binding5.ivThumbnail);
                            // Paths ending in ".mp3" show the music row with the file name. Other
                            // paths hide it.
                            if (media.path.endsWith(".mp3")) {
                                LinearLayout linearLayout2 = binding5.llMusic;
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "binding.llMusic");
                                try{
                                    linearLayout2.setVisibility(View.VISIBLE);
                                } catch(Exception e) {

                                }
                                binding5.ivMusicIcon.setImageResource(R.drawable.ic_music_note_black_24dp);
                                TextView textView12 = binding5.txtFileName;
                                Intrinsics.checkExpressionValueIsNotNull(textView12, "binding.txtFileName");
                                // The music row shows the file name taken from the full path.
                                textView12.setText(ViewUtils.getFileName(media.path));
                            } else {
                                LinearLayout linearLayout3 = binding5.llMusic;
                                Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "binding.llMusic");
                                // GONE, unlike INVISIBLE elsewhere, so the music row takes no
                                // space for non-audio paths.
                                linearLayout3.setVisibility(View.GONE);
                            }
                            TextView durationView = binding5.ivVideoDur;
                            Intrinsics.checkExpressionValueIsNotNull(durationView, "binding.ivVideoDur");
                            // Dividing by 1000 treats duration as milliseconds and truncates to
                            // whole seconds. For example, 3725400 gives 3725 s, which splits into
                            // hours 1, minutes 2 (125 / 60) and seconds 5.
                            long totalSeconds = media.duration / 1000;
                            int hours = (int) (totalSeconds / 3600);
                            int secondsOfHour = (int) (totalSeconds % 3600);
                            int minutes = secondsOfHour / 60;
                            // Taking seconds from totalSeconds rather than from secondsOfHour
                            // gives the same value while totalSeconds fits in an int, since 3600
                            // is a multiple of 60.
                            int seconds = ((int) totalSeconds) % 60;
                            StringBuilder sb = new StringBuilder();
                            String str = "";
                            // With hours the text is H:MM:SS with unpadded hours, for example
                            // 1:02:05. Without hours it is MM:SS, so 125 s gives 02:05 and 45 s
                            // gives 00:45.
                            if (hours > 0) {
                                sb.append(hours);
                                sb.append(":");
                                if (minutes < 10) {
                                    sb.append("0");
                                    sb.append(minutes);
                                } else {
                                    sb.append(minutes);
                                }
                                sb.append(":");
                                if (seconds < 10) {
                                    sb.append("0");
                                }
                                sb.append(seconds);
                                str = sb.toString();
                            }
                            else {
                                if (minutes < 10) {
                                    sb.append("0");
                                }
                                sb.append(minutes);
                                sb.append(":");
                                if (seconds < 10) {
                                    sb.append("0");
                                }
                                sb.append(seconds);
                                str = sb.toString();
                            }
                            durationView.setText(str);
                            TextView sizeView = binding5.ivVideoSize;
                            Intrinsics.checkExpressionValueIsNotNull(sizeView, "binding.ivVideoSize");
                            long sizeBytes = media.size;
                            StringBuilder sizeText = new StringBuilder();
                            // The size thresholds are decimal counts of binary units. Under 1000
                            // bytes, the raw byte count is shown. Under 1024000 bytes, the size is
                            // shown in whole KB of 1024 bytes, so 1000 bytes gives 0.98, formatted
                            // as "1 KB".
                            if (sizeBytes < 1000) {
                                sizeText.append(sizeBytes);
                                sizeText.append(" B");
                            } else if (sizeBytes < 1024000) {
                                sizeText.append(new DecimalFormat("#").format(sizeBytes / 1024.0d));
                                sizeText.append(" KB");
                            } else if (sizeBytes >= 1048576000) {
                                sizeText.append(new DecimalFormat("0.00").format(sizeBytes / 1.073741824E9d));
                                sizeText.append(" GB");
                            } else {
                                sizeText.append(new DecimalFormat("#.0").format(sizeBytes / 1048576.0d));
                                sizeText.append(" MB");
                            }
                            sizeView.setText(sizeText.toString());
                        }
                        // The previewFrameLayout click is registered even when the data is not a
                        // Media.
                        baseViewHolder.addOnClickListener(R.id.previewFrameLayout);
                        break;
                    }
                    else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

}
