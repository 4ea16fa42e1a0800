/* Stand-in for the map library's GoogleMapOptions: carries no options (the map renderer is not to be had here). */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleMapOptions implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, unlike the library's, which parcels its options.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
		public GoogleMapOptions createFromParcel(Parcel in) {
			return new GoogleMapOptions();
		}

		public GoogleMapOptions[] newArray(int size) {
			return new GoogleMapOptions[size];
		}
	};
}
