// Stand-in for a Play Services parcel helper (renamed), called only by BundleReceiverStub.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
