/*
 * Checks MainActivity's starting state and its slide-out menu: the dashboard under the title Home
 * with eight visible tiles, and a menu list under main_frame that the menu button opens. Choosing
 * a row switches the content, marks that row checked and closes the menu.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elvifen.mobile.AppTestSupport.content;

import android.view.View;
import android.widget.ListView;

import com.elvifen.mobile.fragments.DashboardFragment;
import com.elvifen.mobile.fragments.ScubaExperienceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {


	@Test
	public void startsOnTheDashboardWithItsTiles() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(content(activity) instanceof DashboardFragment);
		assertEquals("Home", MainActivity.actionBarHolder.title.getText().toString());
		int[] tiles = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
		for (int tile : tiles) {
			assertTrue(activity.findViewById(tile).isShown());
		}
	}

	@Test
	public void theMenuButtonOpensTheMenuAndARowSwitchesTheContent() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu's list is found under main_frame, apart from the content frame's lists.
		ListView menu = (ListView) activity.findViewById(R.id.main_frame).findViewById(android.R.id.list);
		assertFalse(menu.isShown());

		activity.findViewById(R.id.btnMenu).performClick();
		assertTrue(menu.isShown());
		// Row 0, the dashboard, is the checked row when the menu first opens.
		assertEquals(0, menu.getCheckedItemPosition());

		// Row 1 shows the experience screen, becomes the checked row and closes the menu.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertTrue(content(activity) instanceof ScubaExperienceFragment);
		assertEquals(1, menu.getCheckedItemPosition());
		assertFalse(menu.isShown());

		activity.findViewById(R.id.btnMenu).performClick();
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		assertTrue(content(activity) instanceof DashboardFragment);
		// Back on the dashboard the menu button is visible again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMenu).getVisibility());
	}
}
