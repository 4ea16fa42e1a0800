/*
 * Offers the choice between logging a recreational dive and a training dive, each opened as a new
 * content fragment on the back stack. The header arrow returns to LogbookListFragment. A dive list
 * passed to the factory is stored both in the fragment's arguments and in a static field that is
 * saved and restored with the instance state.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.SwithedColorArrayAdapter;
import com.elvifen.mobile.model.DiveLogModel;

import java.util.ArrayList;

public class LogBookSecondFragment extends LogBookBaseHeaderListFragment{

    private static final String BUNDLE_DIVES = "dives";
    
	/**
	 * Static, so it is shared by all instances; the factory and state restore both overwrite it.
	 */
	private static ArrayList<DiveLogModel> diveModels = new ArrayList<DiveLogModel>();

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(BUNDLE_DIVES, diveModels);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			diveModels = savedInstanceState.getParcelableArrayList(BUNDLE_DIVES);
		}
	}

	/**
	 * Puts the list into the arguments and also into the static field, so the last call wins for
	 * every instance.
	 */
	public static LogBookSecondFragment instanse(ArrayList<DiveLogModel> list) {
		LogBookSecondFragment fragment = new LogBookSecondFragment();

		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList(BUNDLE_DIVES, list);

		LogBookSecondFragment secondFragment = fragment;
		secondFragment.setArguments(arguments);
		diveModels = list;
		return secondFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_divelog_second, container, false);

		initHeaderView(rootView);

		((View)getActivity().findViewById(R.id.btnArrow)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if(getActivity() == null){
					return;
				}

				switchFragment(new LogbookListFragment());				

			}
		});

		// Row order sets the positions used in onListItemClick: 0 is recreational and 1 is
		// training.
		setListAdapter(new SwithedColorArrayAdapter<String>(getActivity(), R.layout.list_item_switched, 
				new String[]{
						getString(R.string.recreational_dive),
						getString(R.string.training_dive)
				}));	

		return rootView;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		switch (position) {
		case 0:

			// The recreational path opens the map and list locator with true passed to its
			// factory.
			LocateMapListFragment fragment=  LocateMapListFragment.instance(true);
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
			.replace(R.id.content_frame, fragment)
			.addToBackStack(null)
			.commit();

			break;
		case 1:

			// The training path opens the training records list; both paths add to the back stack
			// so Back returns here.
			LogBookAfterTraining afterTrainingFragment = LogBookAfterTraining.instance();

			FragmentManager fragmentManager2 = getFragmentManager();
			fragmentManager2.beginTransaction()
			.replace(R.id.content_frame, afterTrainingFragment)
			.addToBackStack(null)
			.commit();

			break;
		default:
			break;
		}
	}

}
