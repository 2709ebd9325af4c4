package b.b.b.a.f.e;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads a nullable Parcelable as a presence flag (1 or 0) followed by its contents.
 */
public final class f {
	public static void a(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}

	public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
		return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
	}
}
