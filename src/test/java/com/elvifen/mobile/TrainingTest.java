/*
 * Robolectric tests that start MainActivity fresh and walk its training screens: the course list,
 * one course's detail page and the scuba-experience menu. Each test builds its own activity,
 * clicks views by id or performs list item clicks, then checks which fragment content(activity)
 * from AppTestSupport reports and what the views show. openCourse reaches a course's detail page
 * through the training list and leaves the activity in the shared field, so a test must call it
 * before looking up views. The first test instead builds a CourseData with Gson and hands it to
 * TrainingDetailFragment directly.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.mobile.fragments.LocateMapListFragment;
import com.elvifen.mobile.fragments.ScubaExperienceFragment;
import com.elvifen.mobile.fragments.TrainingDetailFragment;
import com.elvifen.mobile.fragments.TrainingFragment;
import com.elvifen.mobile.fragments.TravelFragment;
import com.elvifen.mobile.fragments.WebViewFragment;
import com.elvifen.mobile.model.CourseData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest extends AppTestSupport {
	private MainActivity activity;


	/** Opens the course at this position of the section's row. */
	private void openCourse(int section, int course) {
		// Each call replaces the shared activity, and the calling test then reads its views from
		// that field.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button8).performClick();
		assertTrue(content(activity) instanceof TrainingFragment);
		ViewGroup sections = (ViewGroup) activity.findViewById(R.id.training_sections);
		// The odd children of training_sections hold the course rows, and each row is the first
		// child inside them. For example, openCourse(0, 1) takes child 1, then its child 0, then
		// clicks course 1, which the second test expects to be "Advanced Open Water Diver".
		ViewGroup row = (ViewGroup) ((ViewGroup) sections.getChildAt(2 * section + 1)).getChildAt(0);
		row.getChildAt(course).performClick();
		assertTrue(content(activity) instanceof TrainingDetailFragment);
	}

	/** The shipped courses are none of them bought, so a bought one is handed in here. */
	@Test
	public void aCoursesDetailShowsItsSectionsOneOpenAtATimeAndItsELearningLink() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// crsTypeData and description are JSON arrays written inside strings, not real arrays.
		// Only the eLearning section is marked purchased and carries the deep link.
		CourseData course = new Gson().fromJson("{title: 'Open Water Diver', imageName: 'Open_Water_Diver@2x.png', crsTypeData:"
				+ " \"[{courseTypeSectionName: 'eLearning', deepLink: 'https://www.elvifen.com/elearning/open-water/', coursePurchased: 1},"
				+ " {courseTypeSectionName: 'Touch', coursePurchased: 0}]\", description:"
				+ " \"[{courseHdr: 'Overview', courseText: 'Learn to dive.'}, {courseHdr: 'Prerequisites', courseText: 'Age 10 and up.'}]\"}", CourseData.class);
		TrainingDetailFragment detail = new TrainingDetailFragment();
		Bundle args = new Bundle();
		// The course reaches the fragment through its arguments before switchContent shows it.
		args.putSerializable("course_data", course);
		detail.setArguments(args);
		activity.switchContent(detail);
		content(activity);
		assertEquals("Open Water Diver", ((TextView) activity.findViewById(R.id.core_courses_padi_txt)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.core_detail_image)).getDrawable());
		ExpandableListView sections = (ExpandableListView) activity.findViewById(R.id.tools_exp_check_list);
		assertEquals(2, sections.getExpandableListAdapter().getGroupCount());
		// The group title is the section's courseHdr in upper case, so "Overview" is shown as
		// "OVERVIEW".
		assertEquals("OVERVIEW", sections.getExpandableListAdapter().getGroup(0));
		// Opening group 1 while group 0 is open must leave only group 1 expanded.
		sections.expandGroup(0);
		sections.expandGroup(1);
		assertTrue(!sections.isGroupExpanded(0) && sections.isGroupExpanded(1));

		View eLearning = activity.findViewById(R.id.eLearning_image);
		assertEquals(View.VISIBLE, eLearning.getVisibility());
		eLearning.performClick();
		assertTrue(content(activity) instanceof WebViewFragment);
		// The link comes from the purchased section's deepLink and reaches WebViewFragment under
		// "url_key".
		assertEquals("https://www.elvifen.com/elearning/open-water/", content(activity).getArguments().getString("url_key"));

		// A course with its eLearning section alone opens the link as well.
		args.putSerializable("course_data", new Gson().fromJson("{title: 'Rescue Diver', imageName: 'Open_Water_Diver@2x.png', crsTypeData:"
				+ " \"[{courseTypeSectionName: 'eLearning', deepLink: 'https://www.elvifen.com/elearning/rescue/', coursePurchased: 1}]\", description: '[]'}", CourseData.class));
		// The bundle now holds the second course under the same key, and a new fragment is built
		// around it. Its empty description gives no sections.
		detail = new TrainingDetailFragment();
		detail.setArguments(args);
		activity.switchContent(detail);
		content(activity);
		activity.findViewById(R.id.eLearning_image).performClick();
		assertEquals("https://www.elvifen.com/elearning/rescue/", content(activity).getArguments().getString("url_key"));
	}

	@Test
	public void aCourseNotPurchasedKeepsItsELearningIconHidden() {
		// This is the second course of the first section. The shipped data marks it as not
		// purchased.
		openCourse(0, 1);
		assertEquals("Advanced Open Water Diver", ((TextView) activity.findViewById(R.id.core_courses_padi_txt)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.eLearning_image).getVisibility());
		activity.findViewById(R.id.btnArrow).performClick();
		assertTrue(content(activity) instanceof TrainingFragment && activity.findViewById(R.id.btnMenu).isShown());
	}

	@Test
	public void scubaExperienceOpensTheLocatorAndTopDestinations() {
		for (int row = 0; row < 2; row++) {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ListView menu = (ListView) activity.findViewById(R.id.main_frame).findViewById(android.R.id.list);
			// Position 1 of the side menu opens the scuba-experience list that the back arrow
			// returns to below.
			menu.performItemClick(null, 1, 1);
			content(activity);
			// Both the menu and the experience list use android.R.id.list. The search is limited
			// to content_frame so that it finds the experience list and not the menu.
			ListView experience = (ListView) activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);
			experience.performItemClick(experience.getChildAt(row), row, row);
			if (row == 0) {
				assertTrue(content(activity) instanceof LocateMapListFragment);
			} else {
				assertTrue(content(activity) instanceof TravelFragment);
				assertEquals("https://travel.elvifen.com", content(activity).getArguments().getString("url_key"));
				activity.findViewById(R.id.btnArrow).performClick();
				assertTrue(content(activity) instanceof ScubaExperienceFragment && activity.findViewById(R.id.btnMenu).isShown());
			}
		}
	}
}
