/*
 * Stand-in for the SlidingMenu library (not served by any registry reachable here): a frame that
 * holds the activity's content and, over it, the menu ("behind") view, which toggle() shows and
 * hides. Touch modes, shadow and fade are accepted and change nothing here.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout mContent;
	private final FrameLayout mBehind;

	public SlidingMenu(Context context) {
		super(context);
		mContent = new FrameLayout(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		mContent.removeAllViews();
		mContent.addView(view);
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view);
	}

	public void setTouchModeAbove(int mode) { }
	public void setTouchModeBehind(int mode) { }
	public void setTouchmodeMarginThreshold(int px) { }
	public void setShadowWidth(int px) { }
	public void setFadeDegree(float degree) { }

	/** The menu leaves this many pixels of the content uncovered on the right. */
	public void setBehindOffset(int px) {
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = px;
		mBehind.requestLayout();
	}

	public boolean isMenuShowing() { return mBehind.getVisibility() == View.VISIBLE; }
	public void showMenu() { mBehind.setVisibility(View.VISIBLE); }
	public void showContent() { mBehind.setVisibility(View.GONE); }

	public void toggle() {
		// Switches at once, where the library slides the menu in or out with an animation.
		if (isMenuShowing()) showContent(); else showMenu();
	}
}
