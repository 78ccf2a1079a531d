/*
 * Gives a nullable value a one-int flag ahead of its data: 0 when absent, 1 when present.
 */
package play.referrer.binder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads a nullable value as a presence flag followed by the value.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Reads the flag writeBundle wrote: 0 returns null without calling the creator, and any
        // other value reads the value.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }
}
