package com.elvifen.mobile;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvifen.mobile.fragments.DashboardFragment;
import com.elvifen.mobile.fragments.WebViewFragment;

import java.util.ArrayList;

/**
 * Launcher: the sliding-menu activity whose content frame shows one fragment at a time, starting
 * on the dashboard.
 */
public class MainActivity extends BaseActivity {
	/**
	 * Static so fragments reach the bar as MainActivity.actionBarHolder; each onCreate replaces it
	 * with this activity's views.
	 */
	public static ActionBarHolder actionBarHolder;
	/** Dive sites and shops last found by the locator screens, shared between them. */
	public static ArrayList<Object> locationPointsList = new ArrayList<Object>();

	private Fragment mContent;
	private Fragment mPreviousFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		initActionBar();
		// Only on a fresh start: after recreation the fragment manager restores the shown fragment
		// and the stored menu row is kept.
		if (savedInstanceState == null) {
			// Row 0 falls to the dashboard in SampleListFragment's menu.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("currentSelectedMenuItem", 0).commit();
			switchContent(new DashboardFragment());
		}
	}

	/** Looks the action bar's views up, as BaseOtherActivity does, with the menu button shown. */
	private void initActionBar() {
		actionBarHolder = new ActionBarHolder();
		actionBarHolder.actionBarView = getSupportActionBar().getCustomView();
		View bar = actionBarHolder.actionBarView;
		actionBarHolder.btnMenu = (ImageButton) bar.findViewById(R.id.btnMenu);
		actionBarHolder.title = (TextView) bar.findViewById(R.id.title);
		actionBarHolder.progressBar = (ProgressBar) bar.findViewById(R.id.progressBar);
		actionBarHolder.btnLeftText = (TextView) bar.findViewById(R.id.btnLeftText);
		actionBarHolder.btnRight = (ImageButton) bar.findViewById(R.id.btnRight);
		actionBarHolder.btnLoginText = (TextView) bar.findViewById(R.id.btnLoginText);
		actionBarHolder.btnArror = (ImageButton) bar.findViewById(R.id.btnArrow);
		actionBarHolder.logo = (ImageView) bar.findViewById(R.id.logo);
		actionBarHolder.btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * Shows the fragment in the content frame, remembering the one before, and closes the menu. The
	 * action bar goes back to its menu state; screens that want the arrow, Login or the text button set them.
	 */
	public void switchContent(Fragment fragment) {
		// commit() runs the replacement later, so bar settings a new fragment makes while building
		// its view come after this reset.
		actionBarHolder.btnMenu.setVisibility(View.VISIBLE);
		actionBarHolder.btnArror.setVisibility(View.GONE);
		actionBarHolder.btnLoginText.setVisibility(View.GONE);
		actionBarHolder.btnLeftText.setVisibility(View.GONE);
		// Only one step back is remembered; a second switch drops the older fragment.
		mPreviousFragment = mContent;
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		showContent();
	}

	public Fragment getPreviousFragment() {
		return mPreviousFragment;
	}

	/** Highlights the menu row stored as "currentSelectedMenuItem". */
	public void refreshMenu() {
		if (mFrag instanceof SampleListFragment) {
			((SampleListFragment) mFrag).refresh();
		}
	}

	/** Called by the tools screen; nothing in the app's files tells what this check does. */
	public void checkErdpml() {
	}

	@Override
	public void onBackPressed() {
		// A WebViewFragment that handles back itself keeps the activity; otherwise the usual back
		// runs.
		if (!(mContent instanceof WebViewFragment) || !((WebViewFragment) mContent).onBackPressed()) {
			super.onBackPressed();
		}
	}
}
