/* Stand-in for the map library's CameraUpdateFactory (the map renderer is not to be had here). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(current.target, zoom);
			}
		};
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return newCameraPosition(new CameraPosition(target, zoom));
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition current, int width, int height) {
				return position;
			}
		};
	}

	/** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition current, int width, int height) {
				if (width == 0 || height == 0) {
					throw new IllegalStateException("Map size can't be 0");
				}
				// Latitude is scaled linearly here, like longitude. The real map uses a Mercator
				// projection, so the zoom fitted to the same bounds can differ away from the
				// equator.
				double lonSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
				double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
				double zoom = Math.min(GoogleMap.zoomFor(lonSpan, width - 2 * padding), GoogleMap.zoomFor(latSpan, height - 2 * padding));
				LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
						(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
				return new CameraPosition(centre, (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom)));
			}
		};
	}
}
