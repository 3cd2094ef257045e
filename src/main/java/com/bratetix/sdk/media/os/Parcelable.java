package com.bratetix.sdk.media.os;

/**
 * An object that writes itself to a {@link Parcel} and is rebuilt from one by its Creator.
 */
public interface Parcelable {
	int describeContents();

	void writeToParcel(Parcel dest, int flags);

	interface Creator<T> {
		T createFromParcel(Parcel source);

		T[] newArray(int size);
	}
}
