/*
 * Base for plain appcompat screens. onCreate swaps the default action bar for the custom
 * action_bar layout. initActionBar then looks up its child views into an ActionBarHolder and sets
 * their default visibility: title and arrow shown, the rest hidden. Subclasses reach the bar
 * through the public actionBarHolder field once super.onCreate has returned.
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

public class BaseOtherActivity extends AppCompatActivity {
    public ActionBarHolder actionBarHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Inflated with no parent; setCustomView attaches it to the bar below.
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(customActionBarView);
        ((Toolbar) customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);
        getSupportActionBar().show();
        // Must run after setCustomView, because initActionBar reads the views back through
        // getCustomView.
        initActionBar();
    }

    /**
     * Every findViewById cast assumes the action_bar layout holds all eight ids with these view
     * types; a missing id gives null and the visibility calls below would throw.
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

        // Default state: only the title and the arrow button stay visible; subclasses may override
        // this method or change visibility afterwards.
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
