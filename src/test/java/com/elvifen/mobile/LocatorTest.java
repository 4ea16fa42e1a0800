/*
 * Drives the dive locator inside MainActivity under Robolectric. Each test opens the locator from
 * the dashboard tile, moves the map camera and waits until the result list under R.id.list reaches
 * an expected row count. It then checks the rows, map markers, filter segments, name search,
 * detail and weather screens and the list screen's sorting. openLocator must come first in every
 * test: it builds the activity, empties the static point list and writes the measurement
 * preference that chooses km or miles. Rows are read as HashMap<String, String> items keyed by
 * names such as diveShopSiteType and diveShopSiteName.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvifen.mobile.fragments.DiveShopDetailFragment;
import com.elvifen.mobile.fragments.LocateListFragment;
import com.elvifen.mobile.fragments.LocateMapListFragment;
import com.elvifen.mobile.fragments.WeatherFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LocatorTest extends AppTestSupport {
	/**
	 * Kept so the rotation step can recreate the same activity; activity is reassigned from it
	 * afterwards.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;


	/**
	 * Looked up on every call because openLocator and recreate replace the activity and with it
	 * every view.
	 */
	private ListView rows() {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** Opens the locator from the dashboard and lets its first camera move settle. */
	private GoogleMap openLocator(String units) throws Exception {
		// The point list is static and outlives activities within a run, so it is emptied before
		// each build to keep earlier points out of the row counts.
		MainActivity.locationPointsList.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// commit() writes synchronously, so the unit is stored before the tile click opens the
		// locator that shows distances in it.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("measurement", units).commit();
		activity.findViewById(R.id.button1).performClick();
		settle(activity, activity.getApplicationContext());
		assertTrue(content(activity) instanceof LocateMapListFragment);
		return ((SupportMapFragment) content(activity).getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** Moves the map over Key Largo, where the stand-in holds two sites and a shop. */
	private void browseKeyLargo(GoogleMap map, final int expected) throws Exception {
		// The three-result counts in these tests hold for this centre at zoom 10; another centre
		// or zoom changes what the awaited count must be.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.06, -80.38), 10));
		// The count is awaited rather than asserted at once, because the rows are rebuilt after
		// the camera move and not during it.
		await(() -> rows().getAdapter().getCount() == expected);
	}

	@SuppressWarnings("unchecked")
	private String row(int position, String key) {
		// The unchecked cast assumes every adapter item is a string map; a key the row lacks
		// yields null.
		return ((HashMap<String, String>) rows().getAdapter().getItem(position)).get(key);
	}

	private int markers(GoogleMap map) {
		// The map fragment's view is a ViewGroup whose children are counted as markers; the first
		// test expects three, one per row.
		return ((ViewGroup) content(activity).getChildFragmentManager().findFragmentById(R.id.map).getView()).getChildCount();
	}

	@Test
	public void aCameraMoveShowsTheSitesAndShopsInViewWithDistancesInTheUnitSet() throws Exception {
		GoogleMap map = openLocator("Metric");
		browseKeyLargo(map, 3);
		assertEquals(3, markers(map));
		// A null convertView makes the adapter inflate a fresh row, so its distance text can be
		// read without laying the list out.
		View row = rows().getAdapter().getView(0, null, rows());
		assertTrue(((TextView) row.findViewById(R.id.locate_list_item_dive_shop_distance)).getText().toString().endsWith(" km"));

		// Reopening builds a new activity, so the Imperial setting is read anew and the same first
		// row now ends in " miles".
		map = openLocator("Imperial");
		browseKeyLargo(map, 3);
		row = rows().getAdapter().getView(0, null, rows());
		assertTrue(((TextView) row.findViewById(R.id.locate_list_item_dive_shop_distance)).getText().toString().endsWith(" miles"));

		// Turned, the screen's new map answers camera moves as well.
		controller.recreate();
		// get() returns the recreated instance; the old field would still point at the destroyed
		// activity.
		activity = controller.get();
		settle(activity, activity.getApplicationContext());
		map = ((SupportMapFragment) content(activity).getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		// Latitude 0, longitude 0 at zoom 10 holds no points, so awaiting an empty list shows the
		// recreated map's camera listener is wired.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 10));
		await(() -> rows().getAdapter().getCount() == 0);
	}

	@Test
	public void theFilterBarOpensOnAllAndItsSegmentsLimitTheResults() throws Exception {
		GoogleMap map = openLocator("Metric");
		browseKeyLargo(map, 3);
		activity.findViewById(R.id.filter_button).performClick();
		RadioGroup segments = (RadioGroup) activity.findViewById(R.id.segmented2);
		// R.id.button23 is the segment checked when the bar first opens, which the test name calls
		// All.
		assertEquals(R.id.button23, segments.getCheckedRadioButtonId());

		// R.id.button21 leaves the two dive sites and R.id.button22 the one shop; each count is
		// awaited because the list is refiltered after the click.
		activity.findViewById(R.id.button21).performClick();
		await(() -> rows().getAdapter().getCount() == 2);
		assertEquals("Dive Site", row(0, "diveShopSiteType"));
		activity.findViewById(R.id.button22).performClick();
		await(() -> rows().getAdapter().getCount() == 1);
		assertEquals("Blue Reef Divers", row(0, "diveShopSiteName"));
	}

	@Test
	public void aNameSearchShowsOnlyMatchesAndAMissLeavesTheScreenUsable() throws Exception {
		openLocator("Metric");
		EditText search = (EditText) activity.findViewById(R.id.search_text);
		search.setText("blue");
		search.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> rows().getAdapter().getCount() == 2);
		// Only the first four characters are compared, lowercased, so any casing of a name
		// starting with the query passes.
		assertEquals("blue", row(0, "diveShopSiteName").substring(0, 4).toLowerCase());

		search.setText("no such reef");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// After a query that matches nothing, the two earlier rows stay and the search field stays
		// enabled.
		settle(activity);
		assertEquals(2, rows().getAdapter().getCount());
		assertTrue(search.isEnabled());
	}

	@Test
	public void aShopRowOpensItsDetailsAndASiteMarkerItsMarineWeather() throws Exception {
		GoogleMap map = openLocator("Metric");
		browseKeyLargo(map, 3);
		// Picks the shop's row among the first three by its type, falling back to 2; for types
		// site, shop, site the result is 1.
		int shop = "Dive Shop".equals(row(0, "diveShopSiteType")) ? 0 : "Dive Shop".equals(row(1, "diveShopSiteType")) ? 1 : 2;
		// The distance is read from the list row before the click, so the detail text can be
		// checked to carry the same value on its own line.
		String distance = ((TextView) rows().getAdapter().getView(shop, null, rows()).findViewById(R.id.locate_list_item_dive_shop_distance)).getText().toString();
		// With a null view, position and id are both the row index.
		rows().performItemClick(null, shop, shop);
		await(() -> content(activity) instanceof DiveShopDetailFragment
				&& ((TextView) activity.findViewById(R.id.locate_detail_text)).getText().toString().contains("Blue Reef Divers"));
		assertTrue(distance.endsWith(" km") && ((TextView) activity.findViewById(R.id.locate_detail_text)).getText().toString().contains("\n" + distance));

		map = openLocator("Metric");
		browseKeyLargo(map, 3);
		ViewGroup mapView = (ViewGroup) content(activity).getChildFragmentManager().findFragmentById(R.id.map).getView();
		// Markers are told apart by their text; only the one titled Molasses Reef is clicked.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if ("Molasses Reef".equals(((TextView) mapView.getChildAt(i)).getText().toString())) {
				mapView.getChildAt(i).performClick();
			}
		}
		await(() -> content(activity) instanceof WeatherFragment
				&& "27".equals(((TextView) activity.findViewById(R.id.tempValueText)).getText().toString()));
		assertEquals("Humidity: 70%", ((TextView) activity.findViewById(R.id.cloudHumidityValueText)).getText().toString());
		// The latest dialog must already be dismissed once the weather values are shown.
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
		assertEquals("0.6", ((TextView) activity.findViewById(R.id.surfValueText)).getText().toString());
		// Lowercased before comparing, so the casing of "am" and of "High" does not matter.
		assertEquals("high : 6:12 am 0.7m", ((TextView) activity.findViewById(R.id.tideValueAText)).getText().toString().toLowerCase());
	}

	@Test
	public void theListScreenSearchesByNameSwitchesTabsSortsAndOpensARow() throws Exception {
		GoogleMap map = openLocator("Metric");
		browseKeyLargo(map, 3);
		// switchContent swaps in the list screen; idling the main looper runs the pending
		// transaction before the list is looked up under android.R.id.list.
		activity.switchContent(new LocateListFragment());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView listRows = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(3, listRows.getAdapter().getCount());

		TextView name = (TextView) activity.findViewById(R.id.name_preference);
		TextView location = (TextView) activity.findViewById(R.id.location_preference);
		// The name tab starts with a white background; after the click the location tab has it.
		assertEquals(activity.getResources().getColor(android.R.color.white), ((android.graphics.drawable.ColorDrawable) name.getBackground()).getColor());
		location.performClick();
		assertEquals(activity.getResources().getColor(android.R.color.white), ((android.graphics.drawable.ColorDrawable) location.getBackground()).getColor());
		name.performClick();

		TextView sortButton = MainActivity.actionBarHolder.btnLeftText;
		assertTrue(sortButton.isShown() && "Sort by".equals(sortButton.getText().toString()));
		sortButton.performClick();
		// Sort item 0 puts a shop first and item 1 a site.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Dive Shop", ((HashMap<?, ?>) listRows.getAdapter().getItem(0)).get("diveShopSiteType"));
		sortButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Dive Site", ((HashMap<?, ?>) listRows.getAdapter().getItem(0)).get("diveShopSiteType"));

		// Rows refreshed from the points sort as well.
		LocateListFragment shown = (LocateListFragment) content(activity);
		// refresh rebuilds the rows from the shared points, after which sorting by item 0 must
		// still put the shop first.
		shown.refresh(MainActivity.locationPointsList);
		sortButton.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Dive Shop", ((HashMap<?, ?>) listRows.getAdapter().getItem(0)).get("diveShopSiteType"));

		EditText search = (EditText) activity.findViewById(R.id.search_text);
		search.setText("molasses");
		search.onEditorAction(EditorInfo.IME_NULL);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> listRows.getAdapter().getCount() == 1);
		listRows.performItemClick(null, 0, 0);
		// getNextStartedActivity takes the intent started by the row click; id 501 and isDiveSite
		// true identify the clicked site.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocateDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(501, detail.getIntExtra("id", 0));
		assertTrue(detail.getBooleanExtra("isDiveSite", false));

		// Building the detail activity from that intent alone shows its extras suffice to load the
		// site's text.
		LocateDetailActivity site = Robolectric.buildActivity(LocateDetailActivity.class, detail).setup().get();
		await(() -> ((TextView) site.findViewById(R.id.locate_detail_text)).getText().toString().contains("Molasses Reef"));
	}
}
