/*
 * Lists the available checklists as a single, always-expanded group in an ExpandableListView.
 * prepareListData builds one group with an empty-string header and maps that header to four
 * checklist titles taken from string resources. The adapter is then created from those two
 * collections. The back arrow resets the stored menu selection to 0, refreshes the host menu and
 * returns to ToolsFragment.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.ExpandableToolsCheckListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolsCheckListFragment extends BaseNewFragment {

    private final String tag = "ToolsCheckListFragment";
    private ExpandableListView mExpListView;
    private List<String> mListDataHeader;
    /**
     * Children keyed by group header text. The only key is the empty string stored in
     * mListDataHeader.
     */
    private HashMap<String, List<String>> mListDataChild;
    private ExpandableToolsCheckListAdapter mListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.expandable_screen_list, container, false);

        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Tools));

        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);

        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {

                    // Stores menu item 0 synchronously before the menu refresh and the switch
                    // back.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if(getActivity() instanceof  MainActivity) {
                        ((MainActivity) getActivity()).refreshMenu();
                    }

                    switchFragment(new ToolsFragment());
                }
            }
        });

        mExpListView = (ExpandableListView) rootView.findViewById(R.id.tools_exp_check_list);

        prepareListData();

        mListAdapter = new ExpandableToolsCheckListAdapter(getActivity(), mListDataHeader, mListDataChild);

        // setting list adapter
        mExpListView.setAdapter(mListAdapter);

        // Rows may take focus while the list itself is neither focusable nor clickable, so
        // controls inside the rows receive the touches.
        mExpListView.setItemsCanFocus(true);
        mExpListView.setFocusable(false);
        mExpListView.setFocusableInTouchMode(false);
        mExpListView.setClickable(false);

        // Group 0 always exists because prepareListData adds exactly one group. Opening it here
        // shows the four titles without a tap, and the null indicator hides the expand arrow for
        // this fixed group.
        mExpListView.expandGroup(0);
        mExpListView.setGroupIndicator(null);
        // No child click listener is set on the list itself.
        mExpListView.setOnChildClickListener(null);

        return rootView;
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {

        mListDataHeader = new ArrayList<String>();
        mListDataChild = new HashMap<String, List<String>>();

        // Adding header data
        mListDataHeader.add("");

        // Adding child data
        List<String> mChildList = new ArrayList<String>();
        // This order fixes the row order. Each title is the same string that
        // ToolsCheckListDetailFragment compares to choose its item array.
        mChildList.add(getString(R.string.dive_day));
        mChildList.add(getString(R.string.dive_vacation));
        mChildList.add(getString(R.string.save_a_dive));
        mChildList.add(getString(R.string.first_aid_kit));

        // The map key must equal the header at index 0, so the adapter finds this child list for
        // group 0.
        mListDataChild.put(mListDataHeader.get(0), mChildList); // Header, Child data
    }
}
