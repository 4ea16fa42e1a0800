package com.elvifen.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class Util {

	/**
	 * The one setting that points the services at another server: when the system property
	 * "elvifen.server" is set (e.g. http://127.0.0.1:8080), it replaces the address's scheme and
	 * host and the path stays; unset, the address is returned as it is.
	 */
	public static String serviceUrl(String url) {
		String server = System.getProperty("elvifen.server");
		return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}

	public static void goToGitHub(Context context) {
		Uri uri = Uri.parse("http://www.google.com");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	
	
	/**
	 * The argument is in dp. Adding 0.5 before truncating rounds to the nearest pixel for
	 * non-negative input: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
	 */
	public static int GetPixelFromDips(float pixels) { 

	    // Get the screen's density scale

	    final float scale = PadiApplication.getInstance().getResources().getDisplayMetrics().density;

	    // Convert the dps to pixels, based on density scale

	    return (int) (pixels * scale + 0.5f);

	}
	
	public static SpannableString spanString(String contents, int color, float sizeMultiplier) {
		SpannableString spanString = new SpannableString(contents);
		spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
		spanString.setSpan(new RelativeSizeSpan(sizeMultiplier), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}
	
	public static SpannableStringBuilder getChildString(String text) {
		SpannableStringBuilder qualifcation = new SpannableStringBuilder();
		qualifcation.append(spanString(text, Color.BLACK, 1.0f));
		return qualifcation;
	}
	
	
	
}
