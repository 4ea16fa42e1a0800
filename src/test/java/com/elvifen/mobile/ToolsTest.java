/*
 * Covers the tools hub reached from dashboard tile button4 and the screens its tiles open. The hub
 * holds two tile rows, each the first child of its list view. tapTile clicks a tile by index, and
 * pageOf reads the url_key argument that page-showing fragments carry. Most taps replace the
 * content fragment, so tests reopen the hub with openTools before the next tap. Checklist ticks,
 * reminder pages and the ProChek member lookup are checked through views found by their text.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvifen.mobile.fragments.LogbookListFragment;
import com.elvifen.mobile.fragments.ProChekFragment;
import com.elvifen.mobile.fragments.ProChekResultsFragment;
import com.elvifen.mobile.fragments.RemindersFragment;
import com.elvifen.mobile.fragments.ToolsCheckListDetailFragment;
import com.elvifen.mobile.fragments.ToolsCheckListFragment;
import com.elvifen.mobile.fragments.ToolsDetailFragment;
import com.elvifen.mobile.fragments.ToolsFragment;
import com.elvifen.mobile.fragments.WebViewFragment;
import com.elvifen.mobile.model.UserResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestSupport {
	private MainActivity activity;


	private void openTools() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button4).performClick();
		assertTrue(content(activity) instanceof ToolsFragment);
	}

	private void tapTile(int list, int position) {
		// The row is the list view's first child and each tile a child of that row, so position
		// indexes tiles within the row.
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(list)).getChildAt(0);
		row.getChildAt(position).performClick();
	}

	private String pageOf(Fragment fragment) {
		// A fragment given no arguments returns null from getArguments and this call throws.
		return fragment.getArguments().getString("url_key");
	}

	@Test
	public void theHubsTilesOpenTheirScreens() {
		openTools();
		// The first row holds four tiles and the second three.
		assertEquals(4, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolsListview1)).getChildAt(0)).getChildCount());
		assertEquals(3, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolsListview2)).getChildAt(0)).getChildCount());
		tapTile(R.id.toolsListview1, 0);
		assertEquals(activity.getString(R.string.url_knots), pageOf(content(activity)));
		openTools();
		tapTile(R.id.toolsListview1, 1);
		assertEquals(activity.getString(R.string.url_hand_signals), pageOf(content(activity)));
		openTools();
		tapTile(R.id.toolsListview1, 2);
		assertTrue(content(activity) instanceof ProChekFragment);
		openTools();
		tapTile(R.id.toolsListview1, 3);
		assertTrue(content(activity) instanceof ToolsCheckListFragment);
		openTools();
		tapTile(R.id.toolsListview2, 0);
		// The eCard tile starts an activity instead of replacing the content, so the next tile can
		// be tapped without reopening the hub.
		assertEquals(ECardListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		tapTile(R.id.toolsListview2, 1);
		assertTrue(content(activity) instanceof LogbookListFragment);
		// The logbook opened from tools hides the action bar's login text.
		assertEquals(View.GONE, activity.findViewById(R.id.btnLoginText).getVisibility());
		openTools();
		tapTile(R.id.toolsListview2, 2);
		assertTrue(content(activity) instanceof RemindersFragment);

		// The detail screen, kept for entries beyond the four: its app button, with the app
		// missing, opens that app's store page.
		activity.switchContent(new ToolsDetailFragment());
		content(activity);
		activity.findViewById(R.id.tools_detail_button4).performClick();
		assertEquals("market://details?id=com.elvifen.training", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	private void openChecklist(String title) {
		openTools();
		tapTile(R.id.toolsListview1, 3);
		content(activity);
		// The checklist row is found by its title text and clicked to open that list's items.
		find(activity.findViewById(R.id.tools_exp_check_list), title).performClick();
		assertTrue(content(activity) instanceof ToolsCheckListDetailFragment);
	}

	private CheckBox tick(String item) {
		// The checkbox is taken from the parent of the matching text, so it belongs to the same
		// row.
		return (CheckBox) ((View) find(activity.findViewById(R.id.tools_detail_list), item).getParent()).findViewById(R.id.tools_checkbox);
	}

	@Test
	public void checklistTicksArePerRowAndPerListAndSurviveReopeningUntilReset() {
		openChecklist("Dive Day");
		tick("Logbook").performClick();
		content(activity);
		assertTrue(tick("Logbook").isChecked());
		assertFalse(tick("Fins").isChecked());
		tick("Mask and snorkel").performClick();
		content(activity);
		tick("Certification card").performClick();
		tick("Fins").performClick();
		content(activity);
		assertTrue(tick("Fins").isChecked());
		tick("Fins").performClick();
		content(activity);
		assertFalse(tick("Fins").isChecked());

		openChecklist("Dive Vacation");
		// Ticks are kept per list: Certification card ticked on Dive Day stays unticked on Dive
		// Vacation, and Dive Day keeps Logbook ticked when reopened.
		assertFalse(tick("Certification card").isChecked());
		openChecklist("Dive Day");
		assertTrue(tick("Logbook").isChecked());

		((View) find(activity.findViewById(R.id.tools_detail_list), "Dive Day").getParent()).findViewById(R.id.image_tools_item).performClick();
		content(activity);
		assertFalse(tick("Logbook").isChecked());
		openChecklist("Dive Day");
		assertFalse(tick("Logbook").isChecked());
	}

	@Test
	public void theRemindersOpenTheirPages() {
		int[] buttons = {R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD};
		// Buttons and pages are paired by index, so both arrays must keep the same order and
		// length.
		int[] pages = {R.string.url_reminders_perfect, R.string.url_reminders_safety, R.string.url_reminders_tips, R.string.url_reminders_aware};
		for (int i = 0; i < buttons.length; i++) {
			// The hub is reopened for every button because each tap replaces the reminders screen
			// with a web page.
			openTools();
			tapTile(R.id.toolsListview2, 2);
			content(activity);
			activity.findViewById(buttons[i]).performClick();
			assertTrue(content(activity) instanceof WebViewFragment);
			assertEquals(activity.getString(pages[i]), pageOf(content(activity)));
		}
	}

	@Test
	public void proChekShowsAMembersCredentialsAndStaysOnTheLookupForAnUnknownOne() throws Exception {
		openTools();
		tapTile(R.id.toolsListview1, 2);
		content(activity);
		((EditText) activity.findViewById(R.id.prochek_member_number)).setText("99999");
		activity.findViewById(R.id.prochek_search).performClick();
		// An unknown member number gives a toast and leaves the lookup screen in place.
		await(() -> "Member not found".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(content(activity) instanceof ProChekFragment);

		((EditText) activity.findViewById(R.id.prochek_member_number)).setText("55501");
		activity.findViewById(R.id.prochek_search).performClick();
		// A known number opens the results, showing the member's name and a rating ending in the
		// instructor level.
		await(() -> content(activity) instanceof ProChekResultsFragment);
		assertTrue(((TextView) activity.findViewById(R.id.nameTxt)).getText().toString().contains("Ian Instructor"));
		assertTrue(((TextView) activity.findViewById(R.id.ratingTxt)).getText().toString().endsWith(": Open Water Scuba Instructor"));

		// A renew year without a member status shows the year alone.
		ProChekResultsFragment results = new ProChekResultsFragment();
		Bundle args = new Bundle();
		// Gson reads this lenient JSON with unquoted keys, setting only the name and renew year
		// and no member status.
		args.putSerializable("userResponse", new Gson().fromJson("{FullName: 'Ina Other', RenewYear: '2027'}", UserResponse.class));
		results.setArguments(args);
		activity.switchContent(results);
		content(activity);
		// With no status, the renew text shows ": " followed by the year alone.
		assertTrue(((TextView) activity.findViewById(R.id.renewTxt)).getText().toString().contains(": 2027"));
	}
}
