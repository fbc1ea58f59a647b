/*
 * A Parcelable record of one media item: its bucket, album name, path, Uri, modification time,
 * size and duration, plus fields that are not parcelled. writeToParcel and MediaCreator move the
 * seven constructor values in the same order. equals and hashCode use exactly those seven values,
 * so a copy made through a Parcel compares equal only when no string or Uri was null.
 */
package com.elveren.videocompressor.lib.imagepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Media implements Parcelable {
    /**
     * The marker-argument constructor ignores its argument.
     */
    public static final MediaCreator CREATOR = new MediaCreator(null);
    /**
     * backet ID
     */
    public String bucketId;
    public String albumName;
    public String path;
    public Uri uri;
    public long dateModified;
    public long size;
    public long duration;
    public int type;
    public String displayName;
    /**
     * The constructor sets this to -1 and nothing here changes it; it is not part of equals or
     * hashCode.
     */
    public int index;
    public boolean selected;
    /** A text sticker's text; like type, displayName, index and selected it is not parcelled. */
    public String text;


    public Media(String bucketId, String albumName, String path, Uri uri, long dateModified, long size, long duration) {
        // albumName must be non-null, and a null ends in an exception from Kotlin's parameter
        // check; the other strings and the Uri may be null.
        if (albumName == null) {
            Intrinsics.checkNotNullParameter(albumName, "albumName");
            throw null;
        }
        this.bucketId = bucketId;
        this.albumName = albumName;
        this.path = path;
        this.uri = uri;
        this.dateModified = dateModified;
        this.size = size;
        this.duration = duration;
        this.displayName = "";
        this.index = -1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            // createFromParcel reads the values back in this write order, so changing one means
            // changing the other.
            parcel.writeString(this.bucketId);
            parcel.writeString(this.albumName);
            parcel.writeString(this.path);
            parcel.writeParcelable(this.uri, i);
            parcel.writeLong(this.dateModified);
            parcel.writeLong(this.size);
            parcel.writeLong(this.duration);
        } else {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Media) {
                Media media = (Media) obj;
                // Fields outside the parcel, such as index, selected or text, play no part, so two
                // items that differ only there are equal.
                if (Intrinsics.areEqual(this.bucketId, media.bucketId) && Intrinsics.areEqual(this.albumName, media.albumName) && Intrinsics.areEqual(this.path, media.path) && Intrinsics.areEqual(this.uri, media.uri)) {
                    if (this.dateModified == media.dateModified) {
                        if (this.size == media.size) {
                            if (this.duration == media.duration) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String str = this.bucketId;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.albumName;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.path;
        result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
        Uri uri = this.uri;
        result = (result + (uri != null ? uri.hashCode() : 0)) * 31;
        long dateModified = this.dateModified;
        // Each long is folded as its high 32 bits XOR its low 32 bits, as Long.hashCode does: a
        // dateModified of 0x100000002 gives 0x100000003, whose int cast is 3.
        result = (((result + (int) (dateModified ^ (dateModified >>> 32))) * 31) + ((int) (this.size ^ (this.size >>> 32)))) * 31;
        long duration = this.duration;
        result = (result + (int) (duration ^ (duration >>> 32)));
        return result;
    }

    @Override
    public String toString() {
        return "Media(backetID=" + this.bucketId + ", albumName=" + this.albumName + ", path=" + this.path + ", uri=" + this.uri + ", dateModfied=" + this.dateModified + ", size=" + this.size + ", duration=" + this.duration + ")";
    }

    public static final class MediaCreator implements Parcelable.Creator<Media> {
        public MediaCreator() {
        }

        public MediaCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Media createFromParcel(Parcel parcel) {
            if (parcel != null) {
                String bucketId = parcel.readString();
                // Null strings come back as empty strings and a null Uri as Uri.EMPTY, so an item
                // written with a null bucketId reads back unequal to the original.
                String bucketIdOrEmpty = bucketId != null ? bucketId : "";
                String albumName = parcel.readString();
                String albumNameOrEmpty = albumName != null ? albumName : "";
                String path = parcel.readString();
                String pathOrEmpty = path != null ? path : "";
                Uri uri = parcel.readParcelable(Uri.class.getClassLoader());
                if (uri == null) {
                    uri = Uri.EMPTY;
                    Intrinsics.checkNotNullExpressionValue(uri, "Uri.EMPTY");
                }
                long dateModified = parcel.readLong();
                long size = parcel.readLong();
                long duration = parcel.readLong();
                // The constructor gives the copy a displayName of "" and an index of -1, while
                // type, selected and text keep their Java defaults, whatever the written item
                // held.
                return new Media(bucketIdOrEmpty, albumNameOrEmpty, pathOrEmpty, uri, dateModified, size, duration);
            } else {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                throw null;
            }
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    }
}
