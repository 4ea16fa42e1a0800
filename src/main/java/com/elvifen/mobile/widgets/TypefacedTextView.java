package com.elvifen.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view in its layouts.
 */
public class TypefacedTextView extends TextView {
	/**
	 * Only the layout-inflation constructor exists, and it adds nothing to TextView.
	 */
	public TypefacedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
