/*
 * Shows a two-entry list, Locator and TopDestinations, both using the system search icon.
 * onActivityCreated fills a BasicListAdapter with SampleItem rows in a fixed order.
 * onListItemClick maps the row position to a destination through MainActivity.switchContent. Only
 * the Locator entry also stores menu item 1 as the current selection. The adapter renders each row
 * from the basic_row layout with its icon and title.
 */
package com.elvifen.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.widgets.TypefacedTextView;

public class ScubaExperienceFragment extends ListFragment {
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.scuba_experience,
				container, false);
		
		// The action bar holder is static and shared, so the title is set here on every view
		// creation.
		MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.ScubaExperience));
		MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built here rather than in onCreateView because it needs the activity as
		// its context and a list view that already exists. The order of the add calls fixes the
		// positions that onListItemClick relies on.
		BasicListAdapter adapter = new BasicListAdapter(getActivity());
		// add items to the listview
		adapter.add(new SampleItem(getActivity().getString(R.string.Locator), android.R.drawable.ic_menu_search));
		adapter.add(new SampleItem(getActivity().getString(R.string.TopDestinations), android.R.drawable.ic_menu_search));
		
		setListAdapter(adapter);
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Positions follow the add order in onActivityCreated: 0 is Locator, 1 is TopDestinations.
		// Changing one place means changing the other. The cast requires a MainActivity host and
		// throws ClassCastException otherwise.
		if (position == 0) {
			
			((MainActivity) getActivity())
					.switchContent(new LocateMapListFragment());
			// Only the Locator branch records a menu selection; choosing TravelFragment leaves the
			// stored value unchanged.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
					.putInt("currentSelectedMenuItem", 1).commit();
		} else if (position == 1) {
			
			((MainActivity) getActivity())
					.switchContent(new TravelFragment());

		}
	}

	public class BasicListAdapter extends ArrayAdapter<SampleItem> {
		
		public BasicListAdapter(Context context) {
			// A layout resource id of 0 is passed because getView inflates and fills every row
			// itself and never uses ArrayAdapter's default row creation.
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; a new row is inflated without a parent, so the root
			// layout parameters of basic_row are ignored.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.basic_row, null);
			}
			
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconRes);
			TypefacedTextView title = (TypefacedTextView) convertView
					.findViewById(R.id.row_title);
			// The item's tag field holds the visible title text.
			title.setText(getItem(position).tag);
			title.setVisibility(View.VISIBLE);
			
			return convertView;
		}
		
	}


	private class SampleItem {
		
		public String tag;
		public int iconRes;
		
		public SampleItem(String tag, int iconRes) {
			this.tag = tag;
			this.iconRes = iconRes;
		}
	}
}
