/*
 * Builds the home dashboard. onCreateView sets up the shared action bar, wires eight tile buttons,
 * scales the layout to the screen width and upper-cases the tile labels. It also starts an endless
 * fade loop on each of the eight tile images and shows a prompt to download another app. The image
 * fields are shared state: they must be assigned before the eight start methods run, because each
 * method's listeners read them later. Taps come back through onClick, which for most tiles stores
 * a menu index in default shared preferences and refreshes a MainActivity host's menu, then swaps
 * in another fragment or starts an activity.
 */
package com.elvifen.mobile.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvifen.mobile.ECardListActivity;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;

/**
 * Acts as its own click listener for all eight buttons, so every tap lands in onClick and is told
 * apart by view id.
 */
public class DashboardFragment extends BaseNewFragment implements View.OnClickListener
{
	/**
	 * Tile images looked up in onCreateView; the animation listeners read these fields each time a
	 * fade ends, so they must be set before any start method is called.
	 */
	ImageView locatorImage;
	ImageView socialImage;
	ImageView prosImage;
	ImageView toolsImage;
	ImageView eCardImage;
	ImageView travelImage;
	ImageView gearImage;
	ImageView trainingImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The action bar holder is a static on MainActivity, so this header update depends on that
		// activity having built it; the title becomes the Home string and the right-hand button is
		// hidden.
		MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Home));
		MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);

		// These lookups go through the activity's view tree, not this fragment's, to show the menu
		// button and hide the back arrow.
		getActivity().findViewById(R.id.btnMenu).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.btnArrow).setVisibility(View.GONE);

		// attachToRoot is false because the returned view is attached by the fragment machinery,
		// not here.
		View rootView = inflater.inflate(R.layout.dashboard, container, false);

		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);

		// The local variable is reused for each button since only the listener wiring matters;
		// every button reports to this fragment.
		Button button = (Button) rootView.findViewById(R.id.button1);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button2);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button3);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button4);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button5);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button6);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button7);
		button.setOnClickListener(this);

		button = (Button) rootView.findViewById(R.id.button8);
		button.setOnClickListener(this);

		// Raw pixel size of the default display; these values drive both the layout size and the
		// scale factor below.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		float screenWidth = display.getWidth();
		float screenHeight = display.getHeight();

		// Density converts pixels to dp: for example 1080 px at density 3 is 360 dp, and 360 / 310
		// gives a ratio of about 1.16, so the dashboard is drawn about 16 percent larger.
		float density = getResources().getDisplayMetrics().density;
		// Scale the dashboard, designed for a 310dp wide screen, to the actual screen width
		float ratio = screenWidth / density / 310;
		// Debug output of the scale inputs and of the pivot before and after it is moved.
		Log.d("ratio", density + "|" + screenWidth + "|" + screenHeight + "|" + ratio);
		Log.d("pivot-before", layout.getPivotX() + "|" + layout.getPivotY());
		// The layout is given the full screen width in pixels through its existing layout params.
		layout.getLayoutParams().width = (int) screenWidth;
		int layoutHeight = (int) screenHeight;
		// Height is held to at least 1.58 times the width: a 1080 x 1600 screen gives 1080 * 1.58
		// = 1706.4, so the height becomes 1706, while a 1080 x 1920 screen keeps 1920.
		if (layoutHeight < screenWidth * (1.58))
		{
			layoutHeight = (int) (screenWidth * (1.58));
		}
		layout.getLayoutParams().height = layoutHeight;

		// The same factor on both axes keeps the tiles' proportions.
		layout.setScaleX(ratio);
		layout.setScaleY(ratio);
		// The pivot is placed at half the layout's reported width and height, the point the
		// scaling grows out from.
		layout.setPivotX(layout.getWidth() * 0.5f);
		layout.setPivotY(layout.getHeight() * 0.5f);
		Log.d("pivot-after", layout.getPivotX() + "|" + layout.getPivotY());
		
		// Labels are upper-cased in code, so whatever text the layout supplies is only changed for
		// display; the same step repeats for each of the seven labels below.
		TextView tv = (TextView) rootView.findViewById(R.id.locatorText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.socialText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.prosText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.toolsText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.travelText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.gearText);
		tv.setText(tv.getText().toString().toUpperCase());

		tv = (TextView) rootView.findViewById(R.id.trainingText);
		tv.setText(tv.getText().toString().toUpperCase());

		// Image ids map in order from imageView1 for the locator tile to imageView8 for training,
		// and the start method numbers follow the same order.
		locatorImage = (ImageView) rootView.findViewById(R.id.imageView1);
		socialImage = (ImageView) rootView.findViewById(R.id.imageView2);
		prosImage = (ImageView) rootView.findViewById(R.id.imageView3);
		toolsImage = (ImageView) rootView.findViewById(R.id.imageView4);
		eCardImage = (ImageView) rootView.findViewById(R.id.imageView5);
		travelImage = (ImageView) rootView.findViewById(R.id.imageView6);
		gearImage = (ImageView) rootView.findViewById(R.id.imageView7);
		trainingImage = (ImageView) rootView.findViewById(R.id.imageView8);
		
		// Each call starts an independent loop; fade-out offsets range from 4000 to 5000 ms in 250
		// ms steps, so the tiles fade at staggered times instead of all at once.
		startImageView1Animations();
		startImageView2Animations();
		startImageView3Animations();
		startImageView4Animations();
		startImageView5Animations();
		startImageView6Animations();
		startImageView7Animations();
		startImageView8Animations();
		
		// The download prompt is built on every onCreateView, so it appears again each time this
		// view is created.
		openNewApp();

		return rootView;
	}

	/**
	 * Ping-pongs the locator image forever: the end of the fade-out starts the fade-in, and the
	 * end of the fade-in starts the fade-out. One cycle is 5000 wait + 1000 out + 5000 wait + 1000
	 * in = 12000 ms.
	 */
	private void startImageView1Animations()
	{

		final AlphaAnimation fadeInLocator;
		final AlphaAnimation fadeOutLocator;

		fadeOutLocator = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
															// invisible
		fadeOutLocator.setDuration(1000);
		// The offset applies on every run of this animation, not just the first, because the same
		// object is restarted by the fade-in listener.
		fadeOutLocator.setStartOffset(5000);
		// Fill-after keeps alpha at 0 once faded, so the image stays hidden rather than snapping
		// back while the fade-in waits.
		fadeOutLocator.setFillAfter(true);

		fadeInLocator = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to
															// visible
		fadeInLocator.setDuration(1000);
		// This 5000 ms wait is how long the image stays hidden, since the fade-in holds its start
		// alpha of 0 until it begins.
		fadeInLocator.setStartOffset(5000);
		fadeInLocator.setFillAfter(true);

		// The two listeners hand control back and forth, which is what makes the fade repeat; no
		// repeat count is set on either animation.
		fadeOutLocator.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				locatorImage.startAnimation(fadeInLocator);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInLocator.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				locatorImage.startAnimation(fadeOutLocator);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		// The loop begins with the fade-out, so each image is visible for its first offset before
		// disappearing.
		locatorImage.startAnimation(fadeOutLocator);

	}

	/**
	 * Same loop as the locator tile, but fading out after 4750 ms, so one cycle is 11750 ms and
	 * this tile gains 250 ms on the locator tile each cycle: its second fade-out starts at 16500
	 * ms against 17000 ms.
	 */
	private void startImageView2Animations()
	{

		final AlphaAnimation fadeInSocial;
		final AlphaAnimation fadeOutSocial;

		fadeOutSocial = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
															// invisible
		fadeOutSocial.setDuration(1000);
		fadeOutSocial.setStartOffset(4750);
		fadeOutSocial.setFillAfter(true);

		fadeInSocial = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInSocial.setDuration(1000);
		fadeInSocial.setStartOffset(5000);
		fadeInSocial.setFillAfter(true);

		fadeOutSocial.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				socialImage.startAnimation(fadeInSocial);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInSocial.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				socialImage.startAnimation(fadeOutSocial);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		socialImage.startAnimation(fadeOutSocial);
	}

	/**
	 * Same loop with a 4500 ms fade-out offset, giving an 11500 ms cycle.
	 */
	private void startImageView3Animations()
	{

		final AlphaAnimation fadeInPros;
		final AlphaAnimation fadeOutPros;

		fadeOutPros = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
														// invisible
		fadeOutPros.setDuration(1000);
		fadeOutPros.setStartOffset(4500);
		fadeOutPros.setFillAfter(true);

		fadeInPros = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInPros.setDuration(1000);
		fadeInPros.setStartOffset(5000);
		fadeInPros.setFillAfter(true);

		fadeOutPros.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				prosImage.startAnimation(fadeInPros);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInPros.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				prosImage.startAnimation(fadeOutPros);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		prosImage.startAnimation(fadeOutPros);
	}

	/**
	 * Same loop with a 4250 ms fade-out offset, giving an 11250 ms cycle.
	 */
	private void startImageView4Animations()
	{

		final AlphaAnimation fadeInTools;
		final AlphaAnimation fadeOutTools;

		fadeOutTools = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
															// invisible
		fadeOutTools.setDuration(1000);
		fadeOutTools.setStartOffset(4250);
		fadeOutTools.setFillAfter(true);

		fadeInTools = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInTools.setDuration(1000);
		fadeInTools.setStartOffset(5000);
		fadeInTools.setFillAfter(true);

		fadeOutTools.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				toolsImage.startAnimation(fadeInTools);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInTools.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				toolsImage.startAnimation(fadeOutTools);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		toolsImage.startAnimation(fadeOutTools);
	}

	/**
	 * Same loop with the shortest fade-out offset, 4000 ms, so this tile fades first and runs an
	 * 11000 ms cycle.
	 */
	private void startImageView5Animations()
	{

		final AlphaAnimation fadeInECard;
		final AlphaAnimation fadeOutECard;

		fadeOutECard = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
															// invisible
		fadeOutECard.setDuration(1000);
		fadeOutECard.setStartOffset(4000);
		fadeOutECard.setFillAfter(true);

		fadeInECard = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInECard.setDuration(1000);
		fadeInECard.setStartOffset(5000);
		fadeInECard.setFillAfter(true);

		fadeOutECard.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				eCardImage.startAnimation(fadeInECard);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInECard.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				eCardImage.startAnimation(fadeOutECard);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		eCardImage.startAnimation(fadeOutECard);
	}

	/**
	 * Same 4500 ms offset and 11500 ms cycle as startImageView3Animations, so these two tiles fade
	 * together.
	 */
	private void startImageView6Animations()
	{

		final AlphaAnimation fadeInTravel;
		final AlphaAnimation fadeOutTravel;

		fadeOutTravel = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
															// invisible
		fadeOutTravel.setDuration(1000);
		fadeOutTravel.setStartOffset(4500);
		fadeOutTravel.setFillAfter(true);

		fadeInTravel = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInTravel.setDuration(1000);
		fadeInTravel.setStartOffset(5000);
		fadeInTravel.setFillAfter(true);

		fadeOutTravel.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				travelImage.startAnimation(fadeInTravel);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInTravel.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				travelImage.startAnimation(fadeOutTravel);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		travelImage.startAnimation(fadeOutTravel);
	}

	/**
	 * Same 4750 ms offset and 11750 ms cycle as startImageView2Animations, so these two tiles fade
	 * together.
	 */
	private void startImageView7Animations()
	{

		final AlphaAnimation fadeInGear;
		final AlphaAnimation fadeOutGear;

		fadeOutGear = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
														// invisible
		fadeOutGear.setDuration(1000);
		fadeOutGear.setStartOffset(4750);
		fadeOutGear.setFillAfter(true);

		fadeInGear = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInGear.setDuration(1000);
		fadeInGear.setStartOffset(5000);
		fadeInGear.setFillAfter(true);

		fadeOutGear.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				gearImage.startAnimation(fadeInGear);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInGear.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				gearImage.startAnimation(fadeOutGear);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		gearImage.startAnimation(fadeOutGear);
	}
	
	/**
	 * Both animations wait 5000 ms, the same 12000 ms cycle as the locator tile, so the two stay
	 * in step.
	 */
	private void startImageView8Animations()
	{

		final AlphaAnimation fadeInTraining;
		final AlphaAnimation fadeOutTraining;

		fadeOutTraining = new AlphaAnimation(1.00f, 0.00f); // Change alpha from fully visible to
														// invisible
		fadeOutTraining.setDuration(1000);
		fadeOutTraining.setStartOffset(5000);
		fadeOutTraining.setFillAfter(true);

		fadeInTraining = new AlphaAnimation(0.00f, 1.00f); // Change alpha from invisible to visible
		fadeInTraining.setDuration(1000);
		fadeInTraining.setStartOffset(5000);
		fadeInTraining.setFillAfter(true);

		fadeOutTraining.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				trainingImage.startAnimation(fadeInTraining);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		fadeInTraining.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				trainingImage.startAnimation(fadeOutTraining);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});

		trainingImage.startAnimation(fadeOutTraining);
	}

	/**
	 * Routes by the tapped button's id; ids not listed match no case and do nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button1:
			// commit writes synchronously, so the stored index is in place before refreshMenu
			// runs; this tile stores 1.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 1).commit();
			// Only a MainActivity host has refreshMenu, so any other host skips the menu update.
			if (getActivity() instanceof MainActivity)
			{
				((MainActivity) getActivity()).refreshMenu();
			}

			switchFragment(new LocateMapListFragment());
			break;

		case R.id.button2:
			// Stores index 0, the same value buttons 4 and 7 store.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
			if (getActivity() instanceof MainActivity)
			{
				((MainActivity) getActivity()).refreshMenu();
			}
			switchFragment(WebViewFragment.instance("https://www.instagram.com/paditv/"));
			break;

		case R.id.button3:
			// Stores index 3 before opening the page in WebViewFragment.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 3).commit();
			if (getActivity() instanceof MainActivity)
			{
				((MainActivity) getActivity()).refreshMenu();
			}
			switchFragment(WebViewFragment.instance("https://www.elvifen.com/mypadi/"));
			break;

		case R.id.button4:
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
			if (getActivity() instanceof MainActivity)
			{
				((MainActivity) getActivity()).refreshMenu();
			}

			switchFragment(new ToolsFragment());
			break;

		case R.id.button5:
			// The e-card tile starts a separate activity instead of replacing this fragment, and
			// leaves the stored menu index untouched.
			Intent intent = new Intent(getActivity(), ECardListActivity.class);
			startActivity(intent);

			break;

		case R.id.button6:
			// Unlike most tiles, this one neither writes the menu index nor refreshes the menu
			// before switching.
			switchFragment(WebViewFragment.instance("https://travel.elvifen.com"));
			break;

		case R.id.button7:
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
			if (getActivity() instanceof MainActivity)
			{
				((MainActivity) getActivity()).refreshMenu();
			}
			switchFragment(WebViewFragment.instance("http://www.padigear.com"));
			break;
			
		case R.id.button8:
			// Training also skips the menu index and refresh, and only logs the tap before
			// switching.
			Log.d("dashboard", "training");
			switchFragment(new TrainingFragment());
			break;
		}
	}
	/**
	 * Shows a dialog urging the user to install another app. The positive button opens its store
	 * listing, and the negative button has a null listener, so it only closes the dialog.
	 */
	void openNewApp()
	{
		// The dialog is built from getContext and shown at once by show().
		new AlertDialog.Builder(getContext()).
				setMessage("We launched a new app, download it today.\n\nThis app will be deleted once main features, like the logbook, are available in the new app.\n\nDon\u2019t worry, your information will be in the new app.")
			.setPositiveButton("DOWNLOAD",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					try
					{
						// Tries the market: scheme first, which needs an installed app that
						// handles it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.duns.padiapp")));
					}
					catch(ActivityNotFoundException ex)
					{
						// With no handler for market:, the ActivityNotFoundException leads to the
						// same listing over https, which a browser can open.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
								"https://play.google.com/store/apps/details?id=com.duns.padiapp")));
					}
					
				}
			})
			.setNegativeButton("Maybe Later",null)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
		
	}
}
