/*
 * Builds the menu list from the menu_items array and maps each row position to the fragment it
 * opens. It stores the chosen position in shared preferences and highlights that row, so
 * MainActivity.refreshMenu and the list agree.
 */
package com.elvifen.mobile;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import com.elvifen.mobile.fragments.DashboardFragment;
import com.elvifen.mobile.fragments.ScubaExperienceFragment;
import com.elvifen.mobile.fragments.SettingsFragment;
import com.elvifen.mobile.fragments.ToolsFragment;
import com.elvifen.mobile.fragments.WebViewFragment;

/**
 * The sliding menu. Row positions are the values stored as "currentSelectedMenuItem".
 */
public class SampleListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1,
				getResources().getStringArray(R.array.menu_items)));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		refresh();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Fragment next;
		// Position 0 and any position not listed open the dashboard.
		switch (position) {
			case 1: next = new ScubaExperienceFragment(); break;
			case 2: next = new ToolsFragment(); break;
			case 3: next = WebViewFragment.instance("https://www.elvifen.com/mypadi/"); break;
			case 4: next = new SettingsFragment(); break;
			default: next = new DashboardFragment();
		}
		// Stored before refresh so that refresh highlights the new row; commit writes
		// synchronously.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", position).commit();
		refresh();
		((MainActivity) getActivity()).switchContent(next);
	}

	/** Highlights the stored row. */
	public void refresh() {
		// getListView throws until the fragment's view exists, so refresh does nothing before
		// then.
		if (getView() != null) {
			getListView().setItemChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("currentSelectedMenuItem", 0), true);
		}
	}
}
