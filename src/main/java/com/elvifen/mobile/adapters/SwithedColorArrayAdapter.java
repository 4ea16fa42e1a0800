/*
 * Keeps ArrayAdapter's text binding but gives each row a background that alternates between a blue
 * and a gray colour by position. Every constructor passes straight through to the matching
 * ArrayAdapter constructor, so item storage and text binding stay with the base class.
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elvifen.mobile.R;

import java.util.List;

public class SwithedColorArrayAdapter<T> extends ArrayAdapter<T> {

	public SwithedColorArrayAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	public SwithedColorArrayAdapter(Context context, int resource,
			int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}

	public SwithedColorArrayAdapter(Context context, int textViewResourceId,
			T[] objects) {
		super(context, textViewResourceId, objects);
	}

	public SwithedColorArrayAdapter(Context context, int resource,
			int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public SwithedColorArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
	}

	public SwithedColorArrayAdapter(Context context, int resource,
			int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class inflates or reuses the row and fills its text. The background is set on
		// every call so that a recycled row never keeps the colour of its old position.
		View listItem = super.getView(position, convertView, parent);
		
		if (position%2 == 0) {
			listItem.setBackgroundColor(getContext().getResources().getColor(R.color.list_item_blue_color));
		} else {
			listItem.setBackgroundColor(getContext().getResources().getColor(R.color.list_item_gray_color));
		}
		
		
		return listItem;
	}
	
	
}
