/*
 * Shows the reminders menu. It sets the shared action bar title, hides the right button, and swaps
 * the menu button for a back arrow that stores menu item 0 and returns to ToolsFragment. Buttons A
 * to D each open a new WebViewFragment. Each one loads a URL taken from its own string resource
 * when the button is clicked.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;

public class RemindersFragment extends BaseNewFragment {

    private Button mBtn1, mBtn2, mBtn3;

    private Button  mBtnA, mBtnB, mBtnC, mBtnD;
    private Fragment mContent;

    private final String tag = "ToolsDetailFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.reminders, container, false);

        // The static action bar holder is shared by all screens, so the title and button state
        // must be set again each time this view is created.
        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.reminders));
        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A late click after detach finds no activity; the guard then skips both the
                // preference write and the navigation.
                if(getActivity() != null){
                    // commit() stores the selection synchronously, so it is saved before
                    // refreshMenu runs and before the screen switches.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if(getActivity() instanceof MainActivity)
                        ((MainActivity)getActivity()).refreshMenu();
                    // Back from this screen leads to ToolsFragment, not the dashboard used by the
                    // settings screen.
                    switchFragment(new ToolsFragment());
                }				
            }
        });

        mBtn1 = (Button) layout.findViewById(R.id.tools_detail_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button1");

            }
        });
        mBtn2 = (Button) layout.findViewById(R.id.tools_detail_button2);
        mBtn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button2");

            }
        });
        mBtn3 = (Button) layout.findViewById(R.id.tools_detail_button3);
        mBtn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(tag, "tools_detail_button3");

            }
        });

        mBtnA = (Button) layout.findViewById(R.id.btnA);
        mBtnA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The URL string is resolved at click time, and every click builds a fresh
                // WebViewFragment instead of reusing one.
                switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_reminders_perfect)));
            }
        });
        mBtnB = (Button) layout.findViewById(R.id.btnB);
        mBtnB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_reminders_safety)));
            }
        });
        mBtnC = (Button) layout.findViewById(R.id.btnC);
        mBtnC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_reminders_tips)));
            }
        });
        mBtnD = (Button) layout.findViewById(R.id.btnD);
        mBtnD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_reminders_aware)));
            }
        });
		        
        return layout;
    }

}
