/*
 * Shows the user's training records fetched through WebLogic, with a spinner while the request
 * runs. Tapping a record fetches the dives for that training and opens them in a
 * TrainingDiveListFragment on the back stack. The header arrow goes back to the
 * recreational-or-training choice. A "dives" list is kept across state saves in a static field.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.SwithedColorArrayAdapter;
import com.elvifen.mobile.dataaccess.WebLogic;
import com.elvifen.mobile.model.DiveLogModel;
import com.elvifen.mobile.model.TrainingLogModel;

import java.util.ArrayList;

public class LogBookAfterTraining extends LogBookBaseHeaderListFragment {

    private static final String BUNDLE_DIVES = "dives";
    
	/**
	 * Static, so every instance shares this list; onCreate replaces it with the saved copy when
	 * state is restored.
	 */
	private static ArrayList<DiveLogModel> diveModels = new ArrayList<DiveLogModel>();
	private SwithedColorArrayAdapter<TrainingLogModel> adapter;
	private ProgressBar progress;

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

	public static LogBookAfterTraining instance() {
		return new LogBookAfterTraining();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_divelog_after_training, container, false);
		// Must run here because the base class throws in onViewCreated if it did not.
		initHeaderView(rootView);

		((View)getActivity().findViewById(R.id.btnArrow)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(getActivity() == null){
					return;
				}
				
				switchFragment(new LogBookSecondFragment());

			}
		});

		// Starts empty; trainingBenefitVerifyingListener fills it once the request returns.
		adapter = new SwithedColorArrayAdapter<TrainingLogModel>(getActivity(), R.layout.list_item_switched, new ArrayList<TrainingLogModel>());
		setListAdapter(adapter);

		progress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		progress.setVisibility(View.VISIBLE);

		WebLogic.getInstance().diveLogTrainingBenefitGetByAffiliate(trainingBenefitVerifyingListener);
		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		progress.setVisibility(View.VISIBLE);

		// The clicked item comes from the adapter, which holds only TrainingLogModel rows.
		TrainingLogModel model = (TrainingLogModel) l.getItemAtPosition(position);
		WebLogic.getInstance().diveLogTrainingDives(model, new WebLogic.OnResponseListener<ArrayList<DiveLogModel>>() {

			@Override
			public void onResponse(ArrayList<DiveLogModel> response) {

				// getFragmentManager() is null once the fragment has detached, so a late response
				// is dropped.
				if (!isAdded()) {
					return;
				}
				progress.setVisibility(View.GONE);
				TrainingDiveListFragment fragment=  TrainingDiveListFragment.instance(response);
				FragmentManager fragmentManager = getFragmentManager();
				// Replacing the content and adding to the back stack lets Back return to this
				// list.
				fragmentManager.beginTransaction()
						.replace(R.id.content_frame, fragment)
						.addToBackStack(null)
						.commit();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the spinner is hidden; no message is shown.
				progress.setVisibility(View.GONE);
			}
		});
	}



	/**
	 * A field rather than an inline listener; the isAdded() checks drop replies that arrive after
	 * the fragment has detached, when getActivity() would be null.
	 */
	private WebLogic.OnResponseListener<ArrayList<TrainingLogModel>> trainingBenefitVerifyingListener = new WebLogic.OnResponseListener<ArrayList<TrainingLogModel>>() {


		@Override
		public void onResponse(ArrayList<TrainingLogModel> response) {
			if (!isAdded()) {
				return;
			}

			// Clears before adding, so a repeated reply replaces the rows instead of appending to
			// them.
			adapter.clear();
			for (TrainingLogModel model : response) {
				adapter.add(model);
			}

			adapter.notifyDataSetChanged();
			progress.setVisibility(View.GONE);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if (!isAdded()) {
				return;
			}

			Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
			progress.setVisibility(View.GONE);
		}
	};


}
