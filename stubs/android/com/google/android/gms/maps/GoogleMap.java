/*
 * Stand-in for the map library's GoogleMap (a map renderer is not to be had here). It keeps a
 * camera, a flat projection of 256 px world tiles over the map view's size, and the markers, which
 * it shows as a list of labels over a plain background; tapping a label is tapping that marker's
 * info window. Every camera move reaches the camera-change listener on the next frame.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

public class GoogleMap {
	static final float MIN_ZOOM = 2f;
	static final float MAX_ZOOM = 21f;

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public static class UiSettings {
		/**
		 * Ignored here; the library turns zoom gestures or buttons on and off.
		 */
		public void setZoomGesturesEnabled(boolean enabled) {
		}

		public void setZoomControlsEnabled(boolean enabled) {
		}
	}

	public class Projection {
		public VisibleRegion getVisibleRegion() {
			// A flat region, unlike the library's Mercator projection.
			double halfLon = degreesPerPixel() * mView.getWidth() / 2;
			double halfLat = degreesPerPixel() * mView.getHeight() / 2;
			LatLng t = mCamera.target;
			return new VisibleRegion(new LatLngBounds(new LatLng(t.latitude - halfLat, t.longitude - halfLon),
					new LatLng(t.latitude + halfLat, t.longitude + halfLon)));
		}
	}

	private final LinearLayout mView;
	private final UiSettings mUiSettings = new UiSettings();
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
	private boolean mMyLocationEnabled;
	private OnCameraChangeListener mOnCameraChangeListener;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;

	GoogleMap(LinearLayout view) {
		mView = view;
	}

	/** The zoom at which a span of degrees fills the given pixels. */
	static double zoomFor(double degrees, int pixels) {
		return Math.log(360.0 * pixels / (256.0 * degrees)) / Math.log(2);
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, mCamera.zoom));
	}

	/** Moves the camera now; as on a device, the camera-change listener hears of it on the next frame. */
	public void moveCamera(CameraUpdate update) {
		mCamera = update.apply(mCamera, mView.getWidth(), mView.getHeight());
		final CameraPosition moved = mCamera;
		mView.post(new Runnable() {
			@Override
			public void run() {
				if (mOnCameraChangeListener != null) {
					mOnCameraChangeListener.onCameraChange(moved);
				}
			}
		});
	}

	public void animateCamera(CameraUpdate update) {
		// Jumps at once, where the library animates the camera over time.
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public Projection getProjection() {
		return new Projection();
	}

	/**
	 * Fixed here; the library's maximum varies with place and map type.
	 */
	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	/** There is no device location here. */
	public Location getMyLocation() {
		return null;
	}

	public Marker addMarker(final MarkerOptions options) {
		TextView label = new TextView(mView.getContext());
		final Marker marker = new Marker(options, label);
		label.setText(options.getTitle());
		label.setCompoundDrawablesWithIntrinsicBounds(options.getIconResource(), 0, 0, 0);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnInfoWindowClickListener != null) {
					mOnInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		mView.addView(label);
		return marker;
	}

	public void clear() {
		mView.removeAllViews();
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		mView.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}
}
