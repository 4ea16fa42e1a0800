/* Stand-in for the map library's BitmapDescriptorFactory (the map renderer is not to be had here). */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
