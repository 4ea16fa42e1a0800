package com.elvifen.mobile;

import java.io.IOException;

/**
 * Decodes the Base64 text of the stored eCard images.
 */
public class Base64 {

	public static byte[] decode(String text) throws IOException {
		return decode(text, android.util.Base64.DEFAULT);
	}

	/** The options are android.util.Base64 flags. */
	public static byte[] decode(String text, int options) throws IOException {
		try {
			return android.util.Base64.decode(text, options);
		} catch (IllegalArgumentException e) {
			// Bad Base64 input surfaces as IOException, the checked exception both decode
			// overloads declare.
			throw new IOException(e);
		}
	}
}
