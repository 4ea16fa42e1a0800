/*
 * Stand-in for the HListView library's horizontal list (not served by any registry reachable
 * here); the work is in the AdapterView stand-in.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
