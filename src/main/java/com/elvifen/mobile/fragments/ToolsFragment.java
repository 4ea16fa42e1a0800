/*
 * Acts as the Tools hub: two horizontal lists of labelled icons lead to other screens, and four
 * buttons and an overlay image fill out the layout. onCreateView sets the shared action bar and
 * sends the back arrow to DashboardFragment. It fills each list with HorizontalScrollModel entries
 * and maps click positions to fragment switches or an activity start, so the entry order in each
 * list must match the position checks in its listener. The overlay fade loop starts after the
 * image is found, and at the end the host, when it is a MainActivity, is asked to run checkErdpml.
 */
package com.elvifen.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.elvifen.mobile.ECardListActivity;
import com.elvifen.mobile.HorizontalScrollAdapter;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.interfaces.AnimatorListenerAbstract;
import com.elvifen.mobile.model.HorizontalScrollModel;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends BaseNewFragment {

    /**
     * Log tag for click positions and button presses.
     */
    private final String tag = "ToolsFragment";

    /**
     * Prebuilt ToolsDetailFragment used by the first list's fallback branch.
     */
    private Fragment mContent;
    private ImageView mImage;
    private HorizontalScrollAdapter mAdapter1, mAdapter2;
    private List<HorizontalScrollModel> mArrayList1, mArrayList2;
    private Button mBtn1, mBtn2, mBtn3, mBtn4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tools, container, false);

        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Tools));

        getActivity().findViewById(R.id.btnArrow).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    // Resets the stored menu selection to 0 synchronously, refreshes the host menu
                    // and goes back to DashboardFragment.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if(getActivity() instanceof  MainActivity) {
                        ((MainActivity) getActivity()).refreshMenu();
                    }

                    switchFragment(new DashboardFragment());
                }
            }
        });

        // Created once per view, so every click that falls back to mContent switches to this same
        // instance.
        mContent = new ToolsDetailFragment();

        // init ListView1
        HListView hListView1 = (HListView) rootView.findViewById(R.id.toolsListview1);

        mArrayList1 = new ArrayList<HorizontalScrollModel>();
        // Positions follow insertion order: 0 knots, 1 hand signals, 2 pro check, 3 checklist. The
        // click listener below relies on this order.
        mArrayList1.add(new HorizontalScrollModel(getString(R.string.knots), R.drawable.tools_knots));
        // Some labels are upper-cased in code and others are used as stored, so the resource text
        // decides their case.
        mArrayList1.add(new HorizontalScrollModel(getString(R.string.hand_signals).toUpperCase(), R.drawable.tools_hand_signals));

        mArrayList1.add(new HorizontalScrollModel(getString(R.string.pro_check).toUpperCase(), R.drawable.tools_pro_check));

        mArrayList1.add(new HorizontalScrollModel(getString(R.string.checklist), R.drawable.tools_checklist));
        // Both lists share the tools_scroll_list_item row layout, each with its own adapter and
        // entries.
        mAdapter1 = new HorizontalScrollAdapter(getActivity(), R.layout.tools_scroll_list_item, mArrayList1);

        hListView1.setAdapter(mAdapter1);

        hListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.d(tag, "position=" + position);

                // Positions 0 and 1 open a web page whose address comes from a string resource, 2
                // and 3 switch to native screens, and any other position falls back to mContent.
                if (position == 0) {
                    switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_knots)));
                } else if (position == 1) {
                    switchFragment(WebViewFragment.instance(getActivity().getString(R.string.url_hand_signals)));
                } else if (position == 2) {
                     switchFragment(new ProChekFragment());
                } else if (position == 3) {
                     switchFragment(new ToolsCheckListFragment());
                } else {
                    switchFragment(mContent);
                }
            }
        });

        // init ListView2
        HListView hListView2 = (HListView) rootView.findViewById(R.id.toolsListview2);

        // Order: 0 eCards, 1 logbook, 2 reminders, matching the branches of this list's listener.
        mArrayList2 = new ArrayList<HorizontalScrollModel>();

        mArrayList2.add(new HorizontalScrollModel(getString(R.string.eCARDS).toUpperCase(), R.drawable.tools_ecard));
        mArrayList2.add(new HorizontalScrollModel(getString(R.string.logbook_upprecase), R.drawable.tools_logbook));

        mArrayList2.add(new HorizontalScrollModel(getString(R.string.reminders).toUpperCase(), R.drawable.tools_reminders));

        mAdapter2 = new HorizontalScrollAdapter(getActivity(), R.layout.tools_scroll_list_item, mArrayList2);

        hListView2.setAdapter(mAdapter2);
        hListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.d(tag, "position=" + position);

                // Only positions 0 to 2 act; any other position only logs.
                if (position == 0) {
                    // eCards open as a separate activity started on top of the host, not as a
                    // fragment switch.
                    Intent intent = new Intent(getActivity(),ECardListActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    switchFragment(new LogbookListFragment());
                } else if (position == 2) {
                    switchFragment(new RemindersFragment());
                }
            }
        });

        // Looked up before startImageView4Animations, which uses this field.
        mImage = (ImageView) rootView.findViewById(R.id.tools_overlayImage);

        mBtn1 = (Button) rootView.findViewById(R.id.tools_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_button1");
            }
        });

        mBtn2 = (Button) rootView.findViewById(R.id.imageButton_tools_right);
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_button2");
            }
        });

        mBtn3 = (Button) rootView.findViewById(R.id.button_tools_leftBottom);
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "tools_button3");
            }
        });

        mBtn4 = (Button) rootView.findViewById(R.id.button_tools_rightBottom);
        mBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each onCreateView starts a new pair of looping animations on the newly inflated image.
        startImageView4Animations();

        // The instanceof check skips this call when another activity hosts the fragment.
        if(getActivity() instanceof  MainActivity) {
            ((MainActivity) getActivity()).checkErdpml();
        }

        return rootView;
    }

    /**
     * Images animations
     */
    private void startImageView4Animations() {

        // Fade out after a 5000 ms wait, running 1000 ms. fillAfter holds the transparent state
        // once done.
        final AlphaAnimation animFadeOut = new AlphaAnimation(1f, 0f);
        animFadeOut.setDuration(1000);
        animFadeOut.setStartOffset(5000);
        animFadeOut.setFillAfter(true);

        // Fade in mirrors the fade out and holds full opacity at its end.
        final AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(5000);
        fadeIn.setFillAfter(true);

        // The AnimatorListenerAbstract subclasses override only onAnimationEnd. Each end starts
        // the other animation, giving a 12 s cycle: 5 s shown, 1 s fading out, 5 s hidden, 1 s
        // fading in.
        animFadeOut.setAnimationListener(new AnimatorListenerAbstract() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mImage.startAnimation(fadeIn);
            }
        });

        fadeIn.setAnimationListener(new AnimatorListenerAbstract() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the same fade-out object again closes the loop.
                mImage.startAnimation((animFadeOut));
            }
        });

        // The loop begins from full opacity.
        mImage.startAnimation(animFadeOut);
    }
}
