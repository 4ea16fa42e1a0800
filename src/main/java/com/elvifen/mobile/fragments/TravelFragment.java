package com.elvifen.mobile.fragments;

import android.os.Bundle;

/**
 * Top Destinations: the travel page, as the dashboard's Travel tile shows it.
 */
public class TravelFragment extends WebViewFragment {
	public TravelFragment() {
		// Set in the constructor, so WebViewFragment finds its page under "url_key".
		Bundle args = new Bundle();
		args.putString("url_key", "https://travel.elvifen.com");
		setArguments(args);
	}
}
