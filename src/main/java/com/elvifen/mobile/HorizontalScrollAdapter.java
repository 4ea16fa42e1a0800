/*
 * Fills each tile of a horizontal strip from a HorizontalScrollModel, setting the tile's image
 * from the model's drawable resource and its title from the label.
 */
package com.elvifen.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvifen.mobile.model.HorizontalScrollModel;

import java.util.List;

/**
 * The tiles of a horizontal list: each an icon over its label.
 */
public class HorizontalScrollAdapter extends ArrayAdapter<HorizontalScrollModel> {
	/**
	 * The layout is kept here because getView inflates it itself; it must contain views with the
	 * ids image and title.
	 */
	private final int mLayout;

	public HorizontalScrollAdapter(Context context, int layout, List<HorizontalScrollModel> objects) {
		super(context, layout, objects);
		mLayout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the list gives no recycled tile, so scrolled-off tiles are
			// reused.
			convertView = LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
		}
		HorizontalScrollModel item = getItem(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(item.getDrawableResId());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getLabel());
		return convertView;
	}
}
