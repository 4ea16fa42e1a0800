/*
 * Builds the training screen from the courses.json asset. loadSections parses the asset with Gson
 * into CourseSection objects. For each section, in file order, onCreateView adds a header text
 * view and then a horizontal HListView of that section's courses to the training_sections layout.
 * Tapping a course puts that CourseData into a Bundle under "course_data" and passes a new
 * TrainingDetailFragment to switchFragment. The action bar is reached through MainActivity's
 * static actionBarHolder, so every call to onCreateView sets its title and hides its right button.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.TrainingHorizontalScrollAdapter;
import com.elvifen.mobile.model.CourseSection;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * The courses, a horizontal row per course section; a course opens TrainingDetailFragment.
 */
public class TrainingFragment extends BaseNewFragment {
	/** The course data that ships with the app. */
	private static final String COURSES_ASSET = "courses.json";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.training, container, false);
		MainActivity.actionBarHolder.title.setText(R.string.Training);
		MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);

		LinearLayout sections = (LinearLayout) rootView.findViewById(R.id.training_sections);
		for (final CourseSection section : loadSections()) {
			// Passing sections as the parent with attachToRoot false gives the header the parent's
			// layout params without attaching it. The addView call then places it directly before
			// this section's row.
			TextView header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, sections, false);
			header.setText(section.getCourseSectionName());
			sections.addView(header);

			HListView row = new HListView(getActivity(), null);
			row.setAdapter(new TrainingHorizontalScrollAdapter(getActivity(), R.layout.tools_scroll_list_item, section.getCourseDataList()));
			row.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					TrainingDetailFragment detail = new TrainingDetailFragment();
					Bundle args = new Bundle();
					// section is final and declared per iteration, so each row's listener reads
					// from its own section. position indexes that section's course list, the same
					// list handed to the row's adapter.
					args.putSerializable("course_data", section.getFromCourseDataList(position));
					detail.setArguments(args);
					switchFragment(detail);
				}
			});
			sections.addView(row);
		}
		return rootView;
	}

	private CourseSection[] loadSections() {
		// try-with-resources closes the reader whether Gson returns or throws, and the asset is
		// decoded as UTF-8.
		try (Reader reader = new InputStreamReader(getActivity().getAssets().open(COURSES_ASSET), "UTF-8")) {
			return new Gson().fromJson(reader, CourseSection[].class);
		} catch (IOException e) {
			// An I/O failure opening or reading the asset becomes an unchecked exception, so
			// onCreateView returns no view.
			throw new IllegalStateException(e);
		}
	}
}
