/*
 * Holds one folder of the picker's drawer. count is fixed from the media list's size when the
 * album is built.
 */
package unnamed;

import android.net.Uri;

import com.elveren.videocompressor.lib.imagepicker.model.Media;

import java.util.Comparator;
import java.util.List;

/** A media folder of the picker's drawer: its bucket, name, cover and media. */
public final class Album {
    /** Folder names in alphabetical order, ignoring case; names that differ only in case stay apart. */
    public static final Comparator<String> BucketNameComparator = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            // A case-insensitive tie falls back to case-sensitive order, so "photos" and "Photos"
            // compare unequal and both survive in a sorted set or map built with this comparator.
            int result = a.compareToIgnoreCase(b);
            return result != 0 ? result : a.compareTo(b);
        }
    };

    public final String bucketId;
    public final String albumName;
    public final Uri coverUri;
    public final List<Media> medias;
    public final int count;

    public Album(String bucketId, String albumName, Uri coverUri, List<Media> medias) {
        this.bucketId = bucketId;
        this.albumName = albumName;
        this.coverUri = coverUri;
        this.medias = medias;
        // The size is taken only once here, so adding to medias later does not change count.
        this.count = medias.size();
    }
}
