/*
 * Stand-in for the map library's SupportMapFragment (a map renderer is not to be had here): a
 * support Fragment whose view is the stand-in GoogleMap's plain map area.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(inflater.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.rgb(170, 211, 223));
		mMap = new GoogleMap(view);
		return view;
	}

	/** Null until the fragment's view exists. */
	public GoogleMap getMap() {
		return mMap;
	}
}
