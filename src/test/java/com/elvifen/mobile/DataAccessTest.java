/*
 * Tests ScubaEarthDataAccess against the server that AppTestSupport starts. Cases cover logging in
 * through MainActivity's dialog, a wrong password, an unreachable server, saving a dive and
 * reading it back, an error reply and a buddy request from sending to acceptance. Each call
 * reports through a NetWorkRequestCallBack, and Result records whatever arrives. Tests poll done()
 * with await, which keeps the main looper running so replies can be delivered. Where a test does
 * not log in through the screen, it saves credentials straight into the app's storage before
 * calling the service.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.Buddy;
import com.elvifen.mobile.model.LoggedDive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class DataAccessTest extends AppTestSupport {

	/** Collects what a ScubaEarthDataAccess call hands its callback. */
	static class Result extends NetWorkRequestCallBack {
		ArrayList<Object> list;
		/**
		 * Both gotResponseObject and gotBoolResponse write here, so an object reply and a Boolean
		 * reply land in the same field.
		 */
		Object object;
		String error;

		@Override
		public void gotListOfObjects(ArrayList<Object> listOfObjects) {
			list = listOfObjects;
		}

		@Override
		public void gotResponseObject(Object responseObject) {
			object = responseObject;
		}

		@Override
		public void gotBoolResponse(Boolean response) {
			object = response;
		}

		@Override
		public void networkRequestFailedWithError(String message) {
			error = message;
		}

		/**
		 * Becomes true after the first callback of any kind, so await also stops on a failure.
		 * Tests then read the field that their expected callback fills.
		 */
		boolean done() {
			return list != null || object != null || error != null;
		}
	}

	/**
	 * Returns as soon as the positive button is clicked. The sign-in finishes later, so callers
	 * await its outcome.
	 */
	private static MainActivity logIn(String user, String password) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btnLoginText).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(R.id.usernameTxt)).setText(user);
		((EditText) login.findViewById(R.id.passwordTxt)).setText(password);
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return activity;
	}

	@Test
	public void loggingInWithTheRightPasswordSavesItAndHidesTheLoginText() throws Exception {
		final MainActivity activity = logIn("diver", "bubbles");
		// isAuthenticated turns true only after the reply arrives, which is why the stored
		// affiliate id and user name are checked after this wait.
		await(() -> ScubaEarthDataAccess.isAuthenticated(activity));
		assertEquals("1001", ScubaEarthDataAccess.getAffiliateID(activity));
		assertEquals("diver", ScubaEarthDataAccess.getUsername(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.btnLoginText).getVisibility());
	}

	@Test
	public void aWrongPasswordShowsTheInvalidUserDialog() throws Exception {
		final MainActivity activity = logIn("diver", "wrong");
		// The latest dialog's views are searched for the message, and only a shown view counts.
		await(() -> shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Invalid user name or password"));
		assertFalse(ScubaEarthDataAccess.isAuthenticated(activity));
	}

	@Test
	public void aServerThatCannotBeReachedShowsTheConnectionError() throws Exception {
		// With the server stopped before the login, the request cannot connect, and the app is
		// expected to report that in a toast.
		server.stop();
		logIn("diver", "bubbles");
		await(() -> "Connection error, please try again".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSavedDiveComesBackFromTheLogbookWithItsWeight() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Credentials and the affiliate id are saved directly, so the logbook calls go out as this
		// user without the login screen.
		ScubaEarthDataAccess.saveUserNameAndPassword(context, "diver", "bubbles");
		ScubaEarthDataAccess.saveAffiliateID(context, "1001");
		LoggedDive dive = new LoggedDive();
		dive.setDiveSiteID(501);
		dive.setDiveDate(new GregorianCalendar(2026, 5, 1, 9, 30).getTime());
		dive.setWeighUsed(6);
		Result saved = new Result();
		ScubaEarthDataAccess.saveLoggedDive(context, dive, false, saved);
		await(saved::done);
		// The save reply's list holds a view address at index 0 and the new dive's id at index 1,
		// and the address must end with that id.
		assertTrue(((String) saved.list.get(0)).endsWith("/DiveLog/View/" + saved.list.get(1)));

		Result logbook = new Result();
		ScubaEarthDataAccess.getAllLoggedDives(context, 1, logbook);
		await(logbook::done);
		LoggedDive back = (LoggedDive) logbook.list.get(0);
		// The dive read back must carry the id the save returned and the weight set before saving.
		// The site name is filled in from the server's data.
		assertEquals(saved.list.get(1), back.getLoggedDiveID().intValue());
		assertEquals("Molasses Reef", back.getSiteName());
		assertEquals(6, back.getWeighUsed().intValue());
		// Date equality compares milliseconds, so the time of day must survive the round trip as
		// well as the day.
		assertEquals(dive.getDiveDate(), back.getDiveDate());
	}

	@Test
	public void anErrorReplyReachesTheCallbackAsCodeAndDescription() throws Exception {
		Result result = new Result();
		// No credentials are saved in this test, so the server refuses the call. The reply reaches
		// networkRequestFailedWithError formatted as a code line and a description line.
		ScubaEarthDataAccess.getAllLoggedDives(RuntimeEnvironment.getApplication(), 1, result);
		await(result::done);
		assertEquals("Code: 401\nDescription: Invalid user name or password", result.error);
	}

	@Test
	public void aBuddyRequestIsPendingForTheBuddyUntilAccepted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The shop account sends the buddy request first, and saveBuddy reports success as
		// Boolean.TRUE.
		ScubaEarthDataAccess.saveUserNameAndPassword(context, "shop", "reef");
		Result saved = new Result();
		ScubaEarthDataAccess.saveBuddy(context, 1001, saved);
		await(saved::done);
		assertEquals(Boolean.TRUE, saved.object);

		// Switching the stored credentials makes the next calls run as the other account, which
		// must see exactly one pending request.
		ScubaEarthDataAccess.saveUserNameAndPassword(context, "diver", "bubbles");
		Result pending = new Result();
		ScubaEarthDataAccess.getBuddyRequests(context, pending);
		await(pending::done);
		assertEquals(1, pending.list.size());
		assertEquals("Sam Shop", ((Buddy) pending.list.get(0)).getDisplayName());
		Result accepted = new Result();
		ScubaEarthDataAccess.acceptRejectBuddy(context, 2002, true, accepted);
		await(accepted::done);
		assertEquals(Boolean.TRUE, accepted.object);
		Result after = new Result();
		// After the request is accepted, the same query returns an empty list, so accepted
		// requests are no longer pending.
		ScubaEarthDataAccess.getBuddyRequests(context, after);
		await(after::done);
		assertTrue(after.list.isEmpty());
	}
}
