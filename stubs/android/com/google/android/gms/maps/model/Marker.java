/* Stand-in for the map library's Marker (the map renderer is not to be had here). */
package com.google.android.gms.maps.model;


import android.view.View;
import android.view.ViewGroup;

public class Marker {
	private final MarkerOptions options;
	private final View label;

	/** The label is the view that shows this marker on the stand-in map. */
	public Marker(MarkerOptions options, View label) {
		this.options = options;
		this.label = label;
	}

	public void remove() {
		if (label.getParent() != null) {
			((ViewGroup) label.getParent()).removeView(label);
		}
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}
}
