/*
 * Exercises the dive logbook against the test server whose address is read from server. Before
 * each test the saved user name, password and affiliate id make the logbook calls act as a
 * logged-in diver, and the static point list is emptied. Tests reach the logbook by committing a
 * LogbookListFragment into MainActivity's content frame, create dives through the step-2 form or
 * saveLoggedDive, and read the stored dives back with getAllLoggedDives into a
 * DataAccessTest.Result whose list the assertions inspect. To log a dive, the map step always
 * centres on the same reef area and takes the first of its rows.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.dataaccess.WebLogic;
import com.elvifen.mobile.fragments.LocateMapListFragment;
import com.elvifen.mobile.fragments.LogBookAfterTraining;
import com.elvifen.mobile.fragments.LogBookSecondFragment;
import com.elvifen.mobile.fragments.LogbookListFragment;
import com.elvifen.mobile.fragments.TrainingDiveListFragment;
import com.elvifen.mobile.model.DiveLogModel;
import com.elvifen.mobile.model.LoggedDive;
import com.elvifen.mobile.model.TrainingLogModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LogbookTest extends AppTestSupport {
	private MainActivity activity;

	@Before
	public void logIn() {
		Context context = RuntimeEnvironment.getApplication();
		ScubaEarthDataAccess.saveUserNameAndPassword(context, "diver", "bubbles");
		ScubaEarthDataAccess.saveAffiliateID(context, "1001");
		MainActivity.locationPointsList.clear();
	}


	private ListView list() {
		// The search is limited to content_frame, so this is the content fragment's list and not
		// the menu list that lives under main_frame.
		return (ListView) activity.findViewById(R.id.content_frame).findViewById(android.R.id.list);
	}

	private void openLogbook() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new LogbookListFragment()).commit();
		assertTrue(content(activity) instanceof LogbookListFragment);
	}

	private ArrayList<Object> logbook() throws Exception {
		DataAccessTest.Result result = new DataAccessTest.Result();
		// Requests page 1 of the logged dives; done reports the answer has come, and list then
		// holds the dives, newest checked as index 0.
		ScubaEarthDataAccess.getAllLoggedDives(activity, 1, result);
		await(result::done);
		return result.list;
	}

	/** From the logbook, "log a dive" and the row of the dive's kind. */
	private void logADive(int kindRow) {
		openLogbook();
		// The bottom-right tool button opens the dive-kind chooser, where the tests use row 0 for
		// a recreational and row 1 for a training dive.
		activity.findViewById(R.id.button_tools_rightBottom).performClick();
		assertTrue(content(activity) instanceof LogBookSecondFragment);
		assertArrowInPlaceOfMenu();
		list().performItemClick(null, kindRow, kindRow);
	}

	private void assertArrowInPlaceOfMenu() {
		// On these screens the back arrow takes the menu button's place.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnArrow).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnMenu).getVisibility());
	}

	/** Picks Molasses Reef on the map; step 2 is started for it. */
	private Intent siteOnTheMap() throws Exception {
		assertTrue(content(activity) instanceof LocateMapListFragment);
		settle(activity, activity.getApplicationContext());
		((SupportMapFragment) content(activity).getChildFragmentManager().findFragmentById(R.id.map)).getMap()
				.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.06, -80.38), 10));
		final ListView rows = (ListView) activity.findViewById(R.id.list);
		// Two rows are expected where the locator shows three for the same view, so the logging
		// map lists fewer points.
		await(() -> rows.getAdapter().getCount() == 2);
		// Row 0 is the site; the step-2 header checked later confirms it is Molasses Reef.
		rows.performItemClick(null, 0, 0);
		Intent step2 = shadowOf(activity).getNextStartedActivity();
		assertEquals(LogADiveStep2Activity.class.getName(), step2.getComponent().getClassName());
		return step2;
	}

	@Test
	public void theLogbookListsTheDivesTheServerHoldsAndOpensOneForEditing() throws Exception {
		LoggedDive dive = new LoggedDive();
		dive.setDiveSiteID(502);
		// The date is now, so the dive is not rejected as being in the future.
		dive.setDiveDate(Calendar.getInstance().getTime());
		DataAccessTest.Result saved = new DataAccessTest.Result();
		ScubaEarthDataAccess.saveLoggedDive(RuntimeEnvironment.getApplication(), dive, false, saved);
		await(saved::done);

		openLogbook();
		await(() -> list().getAdapter().getCount() == 1);
		// The row text is the site name, then " - " and more; site 502 is listed as Christ of the
		// Abyss.
		assertTrue(((String) list().getAdapter().getItem(0)).startsWith("Christ of the Abyss - "));
		list().performItemClick(null, 0, 0);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditLogDiveActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Christ of the Abyss", edit.getStringExtra("name"));
	}

	@Test
	public void aRecreationalDiveIsSavedShownAtStepThreeAndThenListed() throws Exception {
		logADive(0);
		Intent step2 = siteOnTheMap();
		LogADiveStep2Activity form = Robolectric.buildActivity(LogADiveStep2Activity.class, step2).setup().get();
		assertEquals("Dive Site: Molasses Reef", ((TextView) form.findViewById(R.id.section1Header)).getText().toString());

		String today = ((TextView) form.findViewById(R.id.diveDateValue)).getText().toString();
		form.findViewById(R.id.diveDateValue).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// January 1 of next year is in the future, so the form shows a toast and keeps the date it
		// had.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Date cannot be in the future.", ShadowToast.getTextOfLatestToast());
		assertEquals(today, ((TextView) form.findViewById(R.id.diveDateValue)).getText().toString());

		((EditText) form.findViewById(R.id.maxDepthValue)).setText("18");
		((EditText) form.findViewById(R.id.weightUsedValue)).setText("");
		((android.widget.Spinner) form.findViewById(R.id.rateThisDiveValue)).setSelection(4);
		// The action bar's right text button submits the form and starts step 3.
		form.actionBarHolder.btnLoginText.performClick();
		// peekNextStartedActivity does not consume the intent, so getNextStartedActivity can still
		// take it on the next line.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent step3 = shadowOf(form).getNextStartedActivity();
		LogADiveStep3Activity last = Robolectric.buildActivity(LogADiveStep3Activity.class, step3).setup().get();
		String address = ((TextView) last.findViewById(R.id.step3Url)).getText().toString();
		assertTrue(address.startsWith(server.address()));

		LoggedDive saved = (LoggedDive) logbook().get(0);
		// The step-3 address ends with the id of the newest logged dive, which ties it to this
		// save.
		assertTrue(address.endsWith("/" + saved.getLoggedDiveID()));
		assertEquals(18, saved.getMaximumDiveDepth().intValue());
		assertEquals(-1, saved.getWeighUsed().intValue());
		assertEquals(4, saved.getRateThisDive().intValue());
		// A recreational dive is stored with type 1; the training test expects 2.
		assertEquals(1, saved.getDiveLogTypeID().intValue());
		openLogbook();
		await(() -> list().getAdapter().getCount() == 1);
	}

	@Test
	public void aTrainingDiveIsCheckedAgainstItsInstructorSavedAndLinked() throws Exception {
		logADive(1);
		assertTrue(content(activity) instanceof LogBookAfterTraining);
		await(() -> list().getAdapter().getCount() == 1);
		assertEquals("Advanced Open Water Diver", list().getAdapter().getItem(0).toString());
		// Leaving before the training's dives arrive: the late answer is dropped.
		final int[] answered = {0};
		// The counter sits in an array so the lambda can change it; it counts every request the
		// app's queue finishes.
		PadiApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered[0]++);
		list().performItemClick(null, 0, 0);
		activity.onBackPressed();
		// Waiting for one finished request proves the training-dives answer came after the screen
		// was left.
		await(() -> answered[0] == 1);
		list().performItemClick(null, 1, 1);
		await(() -> list().getAdapter().getCount() == 1);
		list().performItemClick(null, 0, 0);
		await(() -> content(activity) instanceof TrainingDiveListFragment);
		assertArrowInPlaceOfMenu();
		list().performItemClick(null, 0, 0);
		Intent step2 = siteOnTheMap();
		assertTrue(step2.getBooleanExtra("isTrainingDive", false));

		LogADiveStep2Activity form = Robolectric.buildActivity(LogADiveStep2Activity.class, step2).setup().get();
		EditText instructor = (EditText) form.findViewById(R.id.instructorValue);
		instructor.setText("55501");
		// IME_ACTION_NEXT triggers the instructor lookup, which replaces the typed number with the
		// instructor's name.
		instructor.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		await(() -> "Ian Instructor".equals(instructor.getText().toString()));
		// A number typed again and sent with the action bar's Next, the field still focused
		instructor.performClick();
		instructor.setText("55502");

		form.actionBarHolder.btnLoginText.performClick();
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		// The newest logged dive is the one just saved through the form.
		final int diveLogId = ((LoggedDive) logbook().get(0)).getLoggedDiveID().intValue();
		assertEquals(2, ((LoggedDive) logbook().get(0)).getDiveLogTypeID().intValue());

		final ArrayList<DiveLogModel> dives = new ArrayList<DiveLogModel>();
		// Retried as a whole: each pass clears the list, asks for the dives of training benefit 7,
		// waits for a non-empty answer and succeeds once the first dive is the one just saved.
		await(() -> {
			dives.clear();
			// Built from JSON so that only TrainingBenefitID is set on the model.
			TrainingLogModel benefit = new com.google.gson.Gson().fromJson("{\"TrainingBenefitID\":7}", TrainingLogModel.class);
			WebLogic.getInstance().diveLogTrainingDives(benefit, new WebLogic.OnResponseListener<ArrayList<DiveLogModel>>() {
				@Override
				public void onResponse(ArrayList<DiveLogModel> response) {
					dives.addAll(response);
				}

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
			await(() -> !dives.isEmpty());
			return dives.get(0).getDiveLogID() == diveLogId;
		});
		assertEquals(2, dives.get(0).getTrainingDiveStatusID());
		// The saved instructor is 55502, the number typed second and never looked up, so the save
		// reads the field's current text.
		assertEquals(55502, dives.get(0).getInstructorId());
	}

	@Test
	public void anEditedDiveOpensFilledAndIsSavedUnderTheSameId() throws Exception {
		LoggedDive dive = new LoggedDive();
		dive.setDiveSiteID(501);
		Calendar in = Calendar.getInstance();
		in.set(2025, 4, 3, 9, 15, 0);
		dive.setDiveDate(in.getTime());
		dive.setTimeIn(in.getTime());
		// Time out is 50 minutes after time in, 10:05.
		in.add(Calendar.MINUTE, 50);
		dive.setTimeOut(in.getTime());
		dive.setMaximumDiveDepth(12);
		dive.setDiveLogTypeID(2);
		dive.setSurfaceWaterTemperatureID(6);
		dive.setAirTemperatureID(8);
		DataAccessTest.Result saved = new DataAccessTest.Result();
		ScubaEarthDataAccess.saveLoggedDive(RuntimeEnvironment.getApplication(), dive, false, saved);
		await(saved::done);

		openLogbook();
		await(() -> list().getAdapter().getCount() == 1);
		list().performItemClick(null, 0, 0);
		// The intent started by the row click builds the edit form for that dive.
		EditLogDiveActivity form = Robolectric.buildActivity(EditLogDiveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		EditText depth = (EditText) form.findViewById(R.id.maxDepthValue);
		assertEquals("12", depth.getText().toString());
		assertEquals("09:15", ((TextView) form.findViewById(R.id.timeInValue)).getText().toString());
		form.findViewById(R.id.timeInValue).performClick();
		android.app.TimePickerDialog timeIn = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time picker opens at the stored time in, 9:15.
		assertEquals(9, shadowOf(timeIn).getHourOfDay());
		assertEquals(15, shadowOf(timeIn).getMinute());

		depth.setText("21");
		form.actionBarHolder.btnLoginText.performClick();
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		ArrayList<Object> dives = logbook();
		assertEquals(1, dives.size());
		// The second entry of the save result is the new dive's id; the edit keeps that id and the
		// list size stays 1.
		assertEquals(saved.list.get(1), ((LoggedDive) dives.get(0)).getLoggedDiveID().intValue());
		assertEquals(21, ((LoggedDive) dives.get(0)).getMaximumDiveDepth().intValue());
		// The type and temperature ids set at creation come back unchanged after the edit.
		assertEquals(2, ((LoggedDive) dives.get(0)).getDiveLogTypeID().intValue());
		assertEquals(6, ((LoggedDive) dives.get(0)).getSurfaceWaterTemperatureID().intValue());
		assertEquals(8, ((LoggedDive) dives.get(0)).getAirTemperatureID().intValue());
	}
}
