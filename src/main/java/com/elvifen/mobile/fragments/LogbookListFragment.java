/*
 * Lists the diver's logged dives and opens a tapped dive for editing. Two lists grow side by side
 * from the service answer: dives holds the model objects and adapter holds their display text, so
 * list position i in the adapter refers to dives at index i. The arrow goes back to the tools
 * screen.
 */
package com.elvifen.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.elvifen.mobile.EditLogDiveActivity;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.SwithedColorArrayAdapter;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.LoggedDive;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * The diver's logged dives; a dive opens for editing, and the header's right button logs a new
 * one.
 */
public class LogbookListFragment extends LogBookBaseHeaderListFragment {
	/**
	 * Kept index-aligned with the adapter's rows; onListItemClick depends on that alignment.
	 */
	private final ArrayList<LoggedDive> dives = new ArrayList<LoggedDive>();
	private SwithedColorArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_divelog_second, container, false);
		initHeaderView(rootView);
		MainActivity.actionBarHolder.title.setText(R.string.logbook);
		// This replaces whatever arrow listener the activity had set before.
		getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new ToolsFragment());
			}
		});

		adapter = new SwithedColorArrayAdapter<String>(getActivity(), R.layout.list_item_switched, new ArrayList<String>());
		setListAdapter(adapter);

		ScubaEarthDataAccess.getAllLoggedDives(getActivity(), 1, new NetWorkRequestCallBack() {
			@Override
			public void gotListOfObjects(ArrayList<Object> listOfObjects) {
				// Late answers are ignored once the fragment has been detached.
				if (!isAdded()) {
					return;
				}
				// Both lists are cleared together so a reload never leaves them out of step.
				dives.clear();
				adapter.clear();
				for (Object object : listOfObjects) {
					LoggedDive dive = (LoggedDive) object;
					dives.add(dive);
					// The row text is the site name, followed by " - " and the date in the
					// device's default date format when there is a date, or the bare site name
					// when there is none.
					adapter.add(dive.getSiteName() + (dive.getDiveDate() == null ? ""
							: " - " + DateFormat.getDateInstance().format(dive.getDiveDate())));
				}
			}

			@Override
			public void networkRequestFailedWithError(String error) {
				if (isAdded()) {
					Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		return rootView;
	}

	/** Logs a new dive. */
	@Override
	public void onClick(View v) {
		switchFragment(new LogBookSecondFragment());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Works because the position indexes dives in the same order the rows were added.
		LoggedDive dive = dives.get(position);
		Intent intent = new Intent(getActivity(), EditLogDiveActivity.class);
		intent.putExtra(EditLogDiveActivity.BUNDLE_PICKED_OBJECT, dive);
		intent.putExtra("name", dive.getSiteName());
		// A dive counts as training only when its type id is 2; a null type id gives false.
		intent.putExtra(EditLogDiveActivity.BUNDLE_IS_TRAINING_DIVE, dive.getDiveLogTypeID() != null && dive.getDiveLogTypeID().intValue() == 2);
		startActivity(intent);
	}
}
