/*
 * Same custom action bar setup as BaseOtherActivity, with one difference: everything after
 * inflation runs inside a try block whose catch ignores any exception. So if the theme provides no
 * support action bar, or a view lookup fails, onCreate still finishes without an error, and
 * actionBarHolder may be null or only partly filled.
 */
package com.elvifen.mobile;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseOtherListActivity extends AppCompatActivity {
    public ActionBarHolder actionBarHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation sits outside the try, so a failure here still propagates out of onCreate.
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
        // getSupportActionBar() returns null when the theme has no action bar; the resulting
        // NullPointerException is caught and dropped below, leaving the screen with no custom bar.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(customActionBarView);
            ((Toolbar) customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);
            getSupportActionBar().show();
            initActionBar();
        }catch (Exception e){
        }

    }

    /**
     * Reads the eight child views from the custom view into a new holder; when it is called from
     * onCreate, its failures are swallowed too.
     */
    protected void initActionBar() {

        actionBarHolder = new ActionBarHolder();

        actionBarHolder.actionBarView = getSupportActionBar().getCustomView();
        actionBarHolder.btnMenu = (ImageButton) actionBarHolder.actionBarView.findViewById(R.id.btnMenu);
        actionBarHolder.title = (TextView) actionBarHolder.actionBarView.findViewById(R.id.title);
        actionBarHolder.progressBar = (ProgressBar) actionBarHolder.actionBarView.findViewById(R.id.progressBar);
        actionBarHolder.btnLeftText = (TextView) actionBarHolder.actionBarView.findViewById(R.id.btnLeftText);
        actionBarHolder.btnRight = (ImageButton) actionBarHolder.actionBarView.findViewById(R.id.btnRight);
        actionBarHolder.btnLoginText = (TextView) actionBarHolder.actionBarView.findViewById(R.id.btnLoginText);
        actionBarHolder.btnArror = (ImageButton) actionBarHolder.actionBarView.findViewById(R.id.btnArrow);
        actionBarHolder.logo = (ImageView) actionBarHolder.actionBarView.findViewById(R.id.logo);

        // Title and arrow visible and all other bar views gone, the same as BaseOtherActivity.
        actionBarHolder.btnMenu.setVisibility(View.GONE);
        actionBarHolder.title.setVisibility(View.VISIBLE);
        actionBarHolder.btnArror.setVisibility(View.VISIBLE);
        actionBarHolder.progressBar.setVisibility(View.GONE);
        actionBarHolder.btnLeftText.setVisibility(View.GONE);
        actionBarHolder.btnRight.setVisibility(View.GONE);
        actionBarHolder.btnLoginText.setVisibility(View.GONE);
        actionBarHolder.logo.setVisibility(View.GONE);
    }


}
