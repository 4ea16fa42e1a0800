/*
 * Robolectric tests of the app's in-app browser and settings screen, each run against the server
 * that AppTestSupport starts. Screens are reached through MainActivity's menu or dashboard
 * buttons. content(...) idles the looper and returns the fragment in the content frame, and page()
 * reads the last URL loaded into the webView. The tests cover the units choice stored locally and
 * on the server, logout, the pages the settings buttons open, and the WebView history and reload
 * buttons. They also cover the chooser offering the current page to other apps, rewriting a
 * market: link into a web address, and the login dialog's links.
 */
package com.elvifen.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.fragments.DashboardFragment;
import com.elvifen.mobile.fragments.SettingsFragment;
import com.elvifen.mobile.fragments.WebViewFragment;
import com.elvifen.mobile.utils.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTestSupport {
	/**
	 * openSettings and each browser test rebuild this activity, and page() and units() read from
	 * whichever one was built last.
	 */
	private MainActivity activity;


	/**
	 * Robolectric's WebView shadow records load requests without fetching anything, so this is the
	 * address last requested.
	 */
	private String page() {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	private void openSettings() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) activity.findViewById(R.id.main_frame).findViewById(android.R.id.list);
		// The menu list is looked up inside main_frame. Clicking position 4 with id 4 is expected
		// to put SettingsFragment in the content frame, which the assertion checks.
		menu.performItemClick(null, 4, 4);
		assertTrue(content(activity) instanceof SettingsFragment);
	}

	private String units() {
		return ((TextView) activity.findViewById(R.id.measurement_txt)).getText().toString();
	}

	@Test
	public void settingsShowTheServersUnitStoreTheChoiceBothPlacesAndLogOut() throws Exception {
		// Credentials are stored before the activity is built, so settings opens as a logged-in
		// user and the logout button is visible.
		ScubaEarthDataAccess.saveUserNameAndPassword(RuntimeEnvironment.getApplication(), "diver", "bubbles");
		openSettings();
		// The unit label is filled in asynchronously, so the test waits for "Metric" instead of
		// reading the label at once.
		await(() -> "Metric".equals(units()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_logout_btn).getVisibility());

		activity.findViewById(R.id.settings_units_btn).performClick();
		// In the units dialog the negative button picks Imperial, and the next lines expect that
		// choice on the label and in the "measurement" preference.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Imperial", units());
		assertEquals("Imperial", PreferenceManager.getDefaultSharedPreferences(activity).getString("measurement", ""));
		// The outer await repeats the server read until the change has arrived. Each round starts
		// a fresh Result and waits for its callback, then expects 2 as the stored measurement
		// after Imperial was chosen.
		await(() -> {
			DataAccessTest.Result stored = new DataAccessTest.Result();
			ScubaEarthDataAccess.getMeasurement(activity, stored);
			await(stored::done);
			return Integer.valueOf(2).equals(stored.object);
		});

		activity.findViewById(R.id.settings_logout_btn).performClick();
		assertFalse(ScubaEarthDataAccess.isAuthenticated(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.settings_logout_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLoginText).getVisibility());
		// Reopening settings builds a new activity, which shows the logged-out state persists
		// beyond the button being hidden on the old screen.
		openSettings();
		assertEquals(View.GONE, activity.findViewById(R.id.settings_logout_btn).getVisibility());
	}

	@Test
	public void settingsPagesOpenInTheBrowser() {
		// buttons[i] pairs with pages[i]. Each round rebuilds the activity, so one page's fragment
		// cannot carry into the next round.
		int[] buttons = {R.id.faq_btn, R.id.settings_privacy_btn, R.id.settings_terms_btn};
		String[] pages = {"/mobile/faq/", "/privacy-policy/", "/terms-of-service/"};
		for (int i = 0; i < buttons.length; i++) {
			openSettings();
			activity.findViewById(buttons[i]).performClick();
			assertTrue(content(activity) instanceof WebViewFragment);
			// Only the end of the path is compared, so the check does not depend on the host part
			// of the address.
			assertTrue(page().endsWith(pages[i]));
		}
	}

	@Test
	public void theBrowserLoadsGoesBackAndForwardReloadsOpensElsewhereAndReturns() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The dashboard's button3 is expected to open the browser fragment on the account page.
		activity.findViewById(R.id.button3).performClick();
		assertTrue(content(activity) instanceof WebViewFragment);
		assertEquals("https://www.elvifen.com/mypadi/", page());
		WebView web = (WebView) activity.findViewById(R.id.webView);

		// History gets two entries before the navigation buttons are pressed. The assertions then
		// count the calls each button makes on the WebView, not the page it ends on.
		shadowOf(web).pushEntryToHistory("https://www.elvifen.com/");
		shadowOf(web).pushEntryToHistory("https://www.elvifen.com/mypadi/");
		activity.findViewById(R.id.btnPrev).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		activity.findViewById(R.id.btnNext).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		activity.findViewById(R.id.btnRefresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// A ResolveInfo built by hand registers one outside app that handles a VIEW intent for the
		// page opened below.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		browser.nonLocalizedLabel = "Example Browser";
		// A link followed: the page now open is the one offered elsewhere.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.elvifen.com/courses/", null);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.elvifen.com/courses/")), browser);
		activity.findViewById(R.id.btnExternal).performClick();
		AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser lists two entries. Clicking item 0 must start an intent aimed at the
		// registered package, carrying the page that was started last.
		assertEquals(2, apps.getListView().getAdapter().getCount());
		shadowOf(apps).clickOnItem(0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.example.browser", opened.getPackage());
		assertEquals("https://www.elvifen.com/courses/", opened.getDataString());

		// Here the arrow button leaves the browser and brings the dashboard back.
		activity.findViewById(R.id.btnArrow).performClick();
		assertTrue(content(activity) instanceof DashboardFragment);
	}

	@Test
	public void aStoreLinkWithNoStoreAppLoadsTheStorePageInstead() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button7).performClick();
		content(activity);
		assertEquals("http://www.padigear.com", page());
		// With checkActivities on, starting an intent that no installed activity resolves throws.
		// The market: link therefore has no store app to open, and the client has to fall back.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView web = (WebView) activity.findViewById(R.id.webView);
		// true means the client handled the URL itself. It then loads the store's web page
		// carrying the same id query.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app"));
		assertEquals("http://play.google.com/store/apps/details?id=com.example.app", page());
	}

	@Test
	public void theLoginDialogsLinksOpenInTheAppOrInWebActivity() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btnLoginText).performClick();
		// The login dialog's negative button is expected to open the registration page inside the
		// fragment browser.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(content(activity) instanceof WebViewFragment);
		assertEquals("https://sso.example/web/registersingle/", page());

		// WebActivity takes its start address from the url_key extra, the same key TravelFragment
		// puts in its arguments.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url_key", "https://www.elvifen.com/");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://www.elvifen.com/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// Shown over WebActivity, the dialog's neutral button starts another WebActivity for the
		// forgotten-password page instead of switching fragments.
		DialogHelper.buildLoginDialog(web, null).show();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent forgot = shadowOf(web).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), forgot.getComponent().getClassName());
		assertEquals("https://sso.example/Web/ForgotPassword/", forgot.getStringExtra("url_key"));
		// In WebActivity the arrow finishes the activity.
		web.findViewById(R.id.btnArrow).performClick();
		assertTrue(web.isFinishing());
	}
}
