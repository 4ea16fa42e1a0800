/*
 * Shows the address of a saved dive and offers it to any app that accepts shared plain text.
 */
package com.elvifen.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Last step of logging a dive: shows the saved dive's address and lets the diver send it on.
 */
public class LogADiveStep3Activity extends BaseOtherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_dive_step3);
		actionBarHolder.title.setText(R.string.log_dive);
		actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// May be null when the starting intent has no url extra; the same value is both displayed
		// and shared.
		final String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.step3Url)).setText(url);
		findViewById(R.id.step3Send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, url);
				// The chooser lets the diver pick a target app on every send.
				startActivity(Intent.createChooser(send, getString(R.string.send_dive)));
			}
		});
	}
}
