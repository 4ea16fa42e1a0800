package com.elvifen.mobile;

import android.os.Bundle;

import com.elvifen.mobile.fragments.WebViewFragment;

/**
 * Shows the page named by the "url_key" extra in the in-app browser.
 */
public class WebActivity extends BaseOtherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		// On recreation the fragment manager already holds the fragment; replacing it again would
		// reload the page.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, WebViewFragment.instance(getIntent().getStringExtra("url_key"))).commit();
		}
	}

	/** The fragment's view exists by now, and with it its own arrow listener, which this replaces. */
	@Override
	protected void onStart() {
		super.onStart();
		// The arrow leaves the activity instead of acting inside the fragment.
		actionBarHolder.btnArror.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				finish();
			}
		});
	}
}
