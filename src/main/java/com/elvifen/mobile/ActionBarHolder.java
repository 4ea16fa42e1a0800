/*
 * Plain holder of references to the views inside the inflated action bar layout; initActionBar
 * fills every field so activities can show, hide or update them.
 */
package com.elvifen.mobile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ActionBarHolder {

	public View actionBarView;
	public ImageButton btnMenu;
    public TextView title;
    public ProgressBar progressBar;
	public TextView btnLeftText;
	public ImageButton btnRight;
	public TextView btnLoginText;
	public ImageButton btnArror;
    public ImageView logo;
}
