/*
 * Lists apps that can open a page, one text row each with the app's icon and name.
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvifen.mobile.entities.BrowserData;

/**
 * Rows of the apps that can open a page: icon and name.
 */
public class BrowserAdapter extends ArrayAdapter<BrowserData> {

	public BrowserAdapter(Context context) {
		super(context, android.R.layout.select_dialog_item, android.R.id.text1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// In select_dialog_item the root view is the text1 TextView, so the row the superclass
		// returns can be cast directly.
		TextView row = (TextView) super.getView(position, convertView, parent);
		BrowserData item = getItem(position);
		row.setText(item.getName());
		// Puts the icon at the left of the row at its intrinsic size.
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		return row;
	}
}
