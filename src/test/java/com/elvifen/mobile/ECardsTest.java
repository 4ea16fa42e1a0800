/*
 * Tests the eCard screens. They cover ECardListActivity downloading cards into DatabaseHelper's
 * database, ECardDetailsActivity showing a card and its buttons, UpdateECardActivity retrieving
 * cards with typed credentials, and reading ECardModel from XML with Simple XML's Persister. Tests
 * build the activities with Robolectric, wait for server replies through await, and read the
 * database back through storedTitles to check what was kept. Some tests write card rows into the
 * database first, so a screen starts from stored data. errorShown tells the eCard error alert
 * apart from other dialogs by its title.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.ECardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ECardsTest extends AppTestSupport {

	/**
	 * Reads the card titles as stored, whatever the list shows, and closes the helper afterwards.
	 */
	private static String[] storedTitles() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.openDataBase();
		String[] titles = db.selectCardListTitle();
		db.close();
		return titles;
	}

	private static ListView cards(ECardListActivity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	private static boolean errorShown() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Only a showing alert with the eCard error title matches, so the login dialog and other
		// dialogs do not count.
		return alert != null && alert.isShowing() && "Error Retrieving eCard".equals(shadowOf(alert).getTitle().toString());
	}

	@Test
	public void loggedInTheCardsAreDownloadedStoredAndListed() throws Exception {
		ScubaEarthDataAccess.saveUserNameAndPassword(RuntimeEnvironment.getApplication(), "diver", "bubbles");
		ECardListActivity activity = Robolectric.buildActivity(ECardListActivity.class).setup().get();
		// The adapter can be null until the list is filled, so the wait checks for null before
		// counting.
		await(() -> cards(activity).getAdapter() != null && cards(activity).getAdapter().getCount() == 1);
		assertEquals("Open Water Diver", cards(activity).getAdapter().getItem(0));
		// The same single title must also be in the database, which shows the download was stored
		// and not only displayed.
		assertArrayEquals(new String[] {"Open Water Diver"}, storedTitles());
	}

	@Test
	public void anUnknownUserGetsTheErrorAndALoginThenUpdateDownloadsTheCards() throws Exception {
		// No credentials are saved, so the first download is rejected with the invalid-login
		// message.
		ECardListActivity activity = Robolectric.buildActivity(ECardListActivity.class).setup().get();
		await(ECardsTest::errorShown);
		assertEquals("Invalid user name or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		activity.actionBarHolder.btnLoginText.performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(R.id.usernameTxt)).setText("diver");
		((EditText) login.findViewById(R.id.passwordTxt)).setText("bubbles");
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the login succeeds, the action bar button's label changes to Update, and the next
		// click on it starts the download.
		await(() -> "Update".equals(activity.actionBarHolder.btnLoginText.getText().toString()));
		activity.actionBarHolder.btnLoginText.performClick();
		await(() -> cards(activity).getAdapter() != null && cards(activity).getAdapter().getCount() == 1);
	}

	@Test
	public void aCardShowsItsDiverImagesAndInformationAndItsButtonsOpenTheirAddresses() throws Exception {
		ScubaEarthDataAccess.saveUserNameAndPassword(RuntimeEnvironment.getApplication(), "diver", "bubbles");
		ECardListActivity list = Robolectric.buildActivity(ECardListActivity.class).setup().get();
		await(() -> cards(list).getAdapter() != null && cards(list).getAdapter().getCount() == 1);
		// Robolectric only records the started intent, so the details activity is built by hand
		// from that intent.
		cards(list).performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		ECardDetailsActivity card = Robolectric.buildActivity(ECardDetailsActivity.class, opened).setup().get();
		// The header shows the card title in upper case once the card has loaded.
		await(() -> "OPEN WATER DIVER".equals(((TextView) card.findViewById(R.id.textView_header)).getText().toString()));

		assertEquals("Dana Diver", ((TextView) card.findViewById(R.id.textView_diver_name)).getText().toString());
		// The stand-in's photo and QR code are 8 x 8 images, the layout's placeholders larger.
		assertEquals(8, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imageView_photo)).getDrawable()).getBitmap().getWidth());
		ExpandableListView info = (ExpandableListView) card.findViewById(R.id.tools_exp_check_list);
		assertEquals(3, info.getExpandableListAdapter().getGroupCount());
		// getChildView is called on the adapter directly with no view to reuse, so the child is
		// built even though its group was never expanded.
		View mine = info.getExpandableListAdapter().getChildView(0, 0, false, null, info);
		assertEquals(8, ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qr_image)).getDrawable()).getBitmap().getWidth());
		assertTrue(((TextView) mine.findViewById(R.id.textView_diver_info)).getText().toString().contains("Birthdate 1990-04-02"));

		// The intent started by button1 must carry the course page as its data.
		card.findViewById(R.id.button1).performClick();
		assertEquals("https://www.elvifen.com/courses/advanced/", shadowOf(card).getNextStartedActivity().getDataString());
	}

	@Test
	public void aCardExpiringWithinAMonthCountsDownAndItsRenewLabelOpensThePromotion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelper db = new DatabaseHelper(context);
		// createDataBase runs before openDataBase. The rows are then written directly, so the
		// details screen starts from stored data without any download.
		db.createDataBase();
		db.openDataBase();
		ECardModel model = new ECardModel();
		model.levelID = "20";
		model.cardTitle = "Rescue Diver";
		Calendar expiry = Calendar.getInstance();
		// Expiry is set ten days ahead. By the time the screen counts down, slightly less than ten
		// full days remain, so the label is expected to start with "9d ".
		expiry.add(Calendar.DAY_OF_YEAR, 10);
		// The expiry is stored as text in the dd-MMM-yyyy pattern with English month names.
		model.cardExpDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(expiry.getTime());
		db.insertECardCardInfo(model);
		// The last argument is the renew address, which the countdown label is expected to open in
		// WebActivity.
		db.insertECardButtons("Rescue Diver", "promoUrl", "promoUrl", "https://www.elvifen.com/renew/");
		db.insertECardDiverInfo("3", "1001", "Dana Diver", "1990-04-02", "");
		db.close();

		// certName and certId select the stored card, matching the title and level id written
		// above.
		Intent intent = new Intent(context, ECardDetailsActivity.class).putExtra("certName", "Rescue Diver").putExtra("certId", "20");
		ECardDetailsActivity card = Robolectric.buildActivity(ECardDetailsActivity.class, intent).setup().get();
		TextView countdown = (TextView) card.findViewById(R.id.textView_right);
		await(() -> countdown.getText().toString().startsWith("eCard Expires\n9d "));
		countdown.performClick();
		Intent renew = shadowOf(card).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), renew.getComponent().getClassName());
		assertEquals("https://www.elvifen.com/renew/", renew.getStringExtra("url_key"));
	}

	@Test
	public void updateCardsDownloadsWithTheTypedCredentialsListsThemAndShowsAnErrorReply() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		ECardModel stored = new ECardModel();
		stored.cardTitle = "Rescue Diver";
		// A card and a diver row are stored before the list opens without credentials, so the test
		// can show that the error reply leaves them in place.
		db.insertECardCardInfo(stored);
		db.insertECardDiverInfo("1", "1001", "Dana Diver", "1990-04-02", "");
		db.close();
		ECardListActivity list = Robolectric.buildActivity(ECardListActivity.class).setup().get();
		await(ECardsTest::errorShown);
		// An error reply keeps the cards and the diver stored before.
		assertArrayEquals(new String[] {"Rescue Diver"}, storedTitles());
		db.openDataBase();
		assertEquals("Dana Diver", db.selectDiverInfo()[2]);
		db.close();
		// This alert is kept so later waits can tell a new error alert from it, because
		// getLatestAlertDialog keeps returning it until another dialog appears.
		AlertDialog listError = ShadowAlertDialog.getLatestAlertDialog();
		// The right toolbar button is expected to start UpdateECardActivity, and that screen is
		// built from the recorded intent.
		list.findViewById(R.id.imageButton_tools_right).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		UpdateECardActivity update = Robolectric.buildActivity(UpdateECardActivity.class, started).setup().get();
		assertEquals("Update Cards", update.getActionBar().getTitle().toString());
		((EditText) update.findViewById(R.id.username)).setText("diver");
		((EditText) update.findViewById(R.id.password)).setText("wrong");
		update.findViewById(R.id.retrieve).performClick();
		// The wrong password must raise a second error alert and leave the stored titles
		// unchanged.
		await(() -> errorShown() && ShadowAlertDialog.getLatestAlertDialog() != listError);
		assertEquals("Invalid user name or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertArrayEquals(new String[] {"Rescue Diver"}, storedTitles());

		((EditText) update.findViewById(R.id.password)).setText("bubbles");
		((CheckBox) update.findViewById(R.id.CheckBox01)).setChecked(true);
		update.findViewById(R.id.retrieve).performClick();
		await(update::isFinishing);
		// The result is delivered to the list by hand. After that, the list is expected to show
		// the downloaded card.
		shadowOf(list).receiveResult(started, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("Open Water Diver", cards(list).getAdapter().getItem(0));
		// This screen is built without an intent, and it reads the password saved because the box
		// was checked.
		UpdateECardActivity again = Robolectric.buildActivity(UpdateECardActivity.class).setup().get();
		assertEquals("bubbles", ((EditText) again.findViewById(R.id.password)).getText().toString());

		// With the service out of reach the error shows, the screen stays and the cards too.
		server.stop();
		AlertDialog replyError = ShadowAlertDialog.getLatestAlertDialog();
		again.findViewById(R.id.retrieve).performClick();
		// The wait needs an alert other than the one kept just before the click, so an earlier
		// error cannot satisfy it.
		await(() -> errorShown() && ShadowAlertDialog.getLatestAlertDialog() != replyError);
		assertEquals("Connection error, please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!again.isFinishing());
		// The titles are those of the last successful download, so the failed request has kept
		// them.
		assertArrayEquals(new String[] {"Open Water Diver"}, storedTitles());
	}

	@Test
	public void aCardReadByItsElementNamesFillsTheMatchingFields() throws Exception {
		// Element names differ from field names, so each assertion checks one mapping: the number
		// element goes into diverNumber and the first instructor level goes into instructorLine1.
		ECardModel card = new Persister().read(ECardModel.class,
				"<eCardInfo><CardTitle>Instructor</CardTitle><PADINumber>55501</PADINumber><InstructorLevel1>Staff</InstructorLevel1></eCardInfo>");
		assertEquals("Instructor", card.cardTitle);
		assertEquals("55501", card.diverNumber);
		assertEquals("Staff", card.instructorLine1);
	}
}
