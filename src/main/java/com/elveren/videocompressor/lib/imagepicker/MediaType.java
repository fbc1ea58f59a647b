/*
 * Enum of the two media kinds, made Parcelable by writing the constant's name and reading it back
 * with Enum.valueOf.
 */
package com.elveren.videocompressor.lib.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum MediaType implements Parcelable {
    IMAGE,VIDEO;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel!=null){
            parcel.writeString(name());
        } else {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator CREATOR = new MediaTypeCreator();

    public static final class MediaTypeCreator implements Creator {
        @Override
        public MediaType createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // Enum.valueOf throws on a string that names no constant or on a null string, so
                // this position must hold what writeToParcel wrote.
                return Enum.valueOf(MediaType.class, parcel.readString());
            } else {
                Intrinsics.checkNotNullParameter(parcel, "in");
                throw null;
            }
        }

        @Override
        public MediaType[] newArray(int size) {
            return new MediaType[size];
        }
    }
}
