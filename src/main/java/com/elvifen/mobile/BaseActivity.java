/*
 * Sets up a sliding-menu activity whose action bar is a custom action_bar layout instead of the
 * default title and home icon. On first creation it puts a new SampleListFragment into main_frame;
 * after a restore it reuses the fragment the manager brought back. It then configures the sliding
 * menu: drag from the edge to open, drag anywhere to close, plus a shadow, a fade and an offset
 * sized by orientation.
 */
package com.elvifen.mobile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
	private int mTitleRes;
	protected ListFragment mFrag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // After this call the custom view's parent is the appcompat Toolbar, whose content insets
        // are zeroed next so the layout spans the whole bar.
        getSupportActionBar().setCustomView(customActionBarView);
        ((Toolbar)customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);
        getSupportActionBar().show();
		setBehindContentView(R.layout.menu_frame);

		// After a restore the fragment manager has already re-added the fragment, so it is looked
		// up instead of a second copy being added.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			mFrag = new SampleListFragment();
			t.replace(R.id.main_frame, mFrag);
			t.commit();
		} else {
			mFrag = (ListFragment) this.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setTouchmodeMarginThreshold(100);
		sm.setShadowWidth(10);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Shifting right by 3 divides by 8, so the uncovered strip is 5/8 of the width: at
			// 1920 px that is 240 × 5 = 1200 px, leaving the menu 720 px.
			int menuWidth = 5 * (dm.widthPixels >> 3);
            sm.setBehindOffset(menuWidth);
        } else {
            // leave 12.5 percent of the screen width uncovered by the menu
            sm.setBehindOffset((int) (dm.widthPixels * .125));
        }
		
		sm.setFadeDegree(0.35f);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;

    }
	
}
