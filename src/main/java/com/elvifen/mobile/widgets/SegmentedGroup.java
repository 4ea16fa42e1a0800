package com.elvifen.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of radio buttons shown as joined segments.
 */
public class SegmentedGroup extends RadioGroup {
	/**
	 * Only the layout-inflation constructor exists, so code cannot build it from a Context alone.
	 */
	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
