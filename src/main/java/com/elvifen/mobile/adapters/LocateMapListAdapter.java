/*
 * Binds a list of string maps to rows that show a site name, a site type, an icon chosen by type
 * and an optional distance, with alternating row backgrounds. The distance unit is read once from
 * the default shared preferences in the constructor, so a change to the "measurement" setting only
 * affects adapters built afterwards. getView reuses inflated rows through a Holder kept in each
 * row's tag, and calls distanceText to format the metre value stored under "diveShopDistance".
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvifen.mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocateMapListAdapter extends ArrayAdapter<HashMap<String, String>> {

	private Context mContext;
	private int mTextViewResourceId;
	private LayoutInflater mInflater;
	private List<HashMap<String, String>> objects;
	
	// Whether distances are shown in miles
	private boolean mImperial;
	
	public LocateMapListAdapter(Context context, int textViewResourceID, List<HashMap<String, String>> objects) {
		super(context, textViewResourceID, objects); // Calling ArrayAdapter constructor
		mContext = context;
		this.objects = objects;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTextViewResourceId = textViewResourceID;
		
		// Get shared preference
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		
        // When no "measurement" value is saved, the imperial string is the default, so the adapter
        // starts out in miles.
        String measurement = sp.getString("measurement", mContext.getString(R.string.imperial));
        
        if (measurement.equalsIgnoreCase(mContext.getString(R.string.imperial))) {
        	mImperial = true;
        } else {
        	mImperial = false;
        }
        
        
        
	}
	
	@Override
	public int getCount() {
		// Returns the size of the list reference given to the constructor, so changes to that same
		// list show up in the count.
		return objects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder;
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row its layout params
			// without adding it to the parent; the view lookups run only for new rows and are
			// cached in the Holder.
			convertView = mInflater.inflate(mTextViewResourceId, parent, false);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.locate_list_item_dive_shop_image);
			holder.siteName = (TextView) convertView.findViewById(R.id.locate_list_item_dive_shop_site_name);
			holder.siteType = (TextView) convertView.findViewById(R.id.locate_list_item_dive_shop_site_type);
			holder.distance = (TextView) convertView.findViewById(R.id.locate_list_item_dive_shop_distance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.siteName.setText(objects.get(position).get("diveShopSiteName"));
		holder.siteType.setText(objects.get(position).get("diveShopSiteType"));
		
		
		// A distance stored as the text "null" leaves the field blank instead of being parsed as a
		// number.
		if (!objects.get(position).get("diveShopDistance").equals("null")) {
			holder.distance.setText(distanceText(objects.get(position).get("diveShopDistance")));
		} else {
			holder.distance.setText("");
		}
		
		// The icon follows the text just set, so only the exact string "Dive Shop" picks the shop
		// icon and every other type gets the site icon.
		if (holder.siteType.getText().equals("Dive Shop")) {
			holder.imageView.setImageResource(R.drawable.table_diveshop);
		} else {
			holder.imageView.setImageResource(R.drawable.table_divesite);
		}
		
		// Even positions (0, 2, ...) get one colour and odd positions the other.
		if ((position & 1) == 0) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_odd_button));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.tools_even_button));
		}
		
		
		
		return convertView;
	}
	
	/** A distance in metres as text, in miles or km after the "measurement" setting. */
	public String distanceText(String metres) {
		if (mImperial) {
			// Example: "1609" metres gives 1609 × 0.000621371 ≈ 0.9998, which prints with one
			// decimal as "1.0" followed by the miles string; Locale.US keeps the decimal separator
			// a dot.
			double distance = Double.parseDouble(metres) * 0.000621371;
			return String.format(Locale.US, "%.1f %s", distance, mContext.getString(R.string.miles));
		} else {
			// Example: "2500" metres gives 2.5, which prints as "2.5" followed by the km string.
			double distance = Double.parseDouble(metres) / 1000;
			return String.format(Locale.US, "%.1f %s", distance, mContext.getString(R.string.km));
		}
	}

	/**
	 * Holds the four child views of a row so that recycled rows skip findViewById.
	 */
	private class Holder {
		public ImageView imageView;
		private TextView siteName;
		private TextView siteType;
		private TextView distance;
	}
	
}
