/*
 * Shows one checklist, chosen on the previous screen, as a list of rows that each pair a label
 * with a checked flag read from the default shared preferences. onCreateView reads the checklist
 * title from the arguments and sets the shared action bar for the Tools section. It sends the back
 * arrow to ToolsCheckListFragment, then adds a header with three buttons and fills the list
 * through prepareListData before the adapter is built. prepareListData must run after the title is
 * read, because it picks the item array by comparing that title with four string resources.
 */
package com.elvifen.mobile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.ToolsCheckListDetailAdapter;
import com.elvifen.mobile.entities.ToolsCheckItenModel;

import java.util.ArrayList;
import java.util.List;

public class ToolsCheckListDetailFragment extends BaseNewFragment {

    /**
     * Log tag used by the three header button handlers.
     */
    private final String tag = "ToolsCheckListDetailFragment";

    private ListView mListView;
    /**
     * Rows handed to the adapter. prepareListData rebuilds this list on every onCreateView.
     */
    private List<ToolsCheckItenModel> mListDataChild;
    private ToolsCheckListDetailAdapter mListAdapter;
    private Button mBtn1, mBtn2, mBtn3;
    /**
     * Checklist title from the arguments. It stays null when there are no arguments or no matching
     * key, and prepareListData then leaves the list empty.
     */
    private String mChecklistTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.screen_list, container, false);

        // get args
        Bundle extra = getArguments();
        if (extra != null) {
            // The key is checked first, so a bundle without it leaves mChecklistTitle as it was.
            if (extra.containsKey("childTextExpandableToolsCheckListAdapter")) {
                mChecklistTitle = extra.getString("childTextExpandableToolsCheckListAdapter");
            }
        }

        // actionBarHolder is a static field on MainActivity, so this title and the hidden right
        // button stay in effect until the next screen sets them again.
        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Tools));

        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);

        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {

                    // commit writes the reset selection of menu item 0 synchronously, before
                    // refreshMenu runs and the fragment is replaced.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if(getActivity() instanceof  MainActivity) {
                        ((MainActivity) getActivity()).refreshMenu();
                    }

                    switchFragment(new ToolsCheckListFragment());
                }
            }
        });

        mListView = (ListView) rootView.findViewById(R.id.tools_detail_list);

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent and is only placed into the list by addHeaderView
        // below.
        View header = inflater2.inflate(R.layout.tools_check_list_detail_header, null);

        // The header is added before setAdapter, because older platform versions throw when a
        // header is added after an adapter. With the header at list position 0, adapter rows start
        // at position 1.
        mListView.addHeaderView(header);

        prepareListData();

        // prepareListData has already run, so the adapter receives the filled list rather than
        // null.
        mListAdapter = new ToolsCheckListDetailAdapter(getActivity(), R.layout.tools_check_list_detail_item, mListDataChild);

        // setting list adapter
        mListView.setAdapter(mListAdapter);

        // Letting items take focus and making the list itself non-clickable lets controls inside
        // each row handle their own touches, instead of the list's item click handling them.
        mListView.setItemsCanFocus(true);
        mListView.setClickable(false);
        mListView.setFocusableInTouchMode(false);

        // init header
        mBtn1 = (Button) header.findViewById(R.id.tools_check_list_detail_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "button1");
            }
        });

        mBtn2 = (Button) header.findViewById(R.id.tools_check_list_detail_button2);
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "button2");
            }
        });

        mBtn3 = (Button) header.findViewById(R.id.tools_check_list_detail_button3);
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "button3");
            }
        });

        return rootView;
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {

        // A fresh list on each call, so rebuilding the view does not append rows to an earlier
        // list.
        mListDataChild = new ArrayList<ToolsCheckItenModel>();

        if (mChecklistTitle != null) {

            String title = mChecklistTitle;
            // The first row repeats the title in both fields and is always unchecked. It is added
            // for any non-null title, so a title that matches none of the four branches gives a
            // list with only this row.
            mListDataChild.add(new ToolsCheckItenModel(title, title, false));

            // The title is matched by text equality against the localized string, and that same
            // string then becomes the key prefix.
            if (mChecklistTitle.equals(getString(R.string.dive_day))) {

                String key = getString(R.string.dive_day);
                String groupChield[] = getResources().getStringArray(R.array.dive_day_array);

                for (int i = 0; i < groupChield.length; i++) {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Each item's state is stored under the checklist title joined directly to the
                    // item label, with no separator: title "A" and item "B" read the key "AB". A
                    // key that is missing reads as unchecked.
                    boolean isChecked = preferences.getBoolean(key + groupChield[i], false);

                    mListDataChild.add(new ToolsCheckItenModel(key, groupChield[i], isChecked));
                }
            } else if (mChecklistTitle.equals(getString(R.string.dive_vacation))) {

                // Same pattern as the first branch, using the vacation title as prefix and its own
                // item array.
                String key = getString(R.string.dive_vacation);
                String groupChield[] = getResources().getStringArray(R.array.dive_vacation_array);

                for (int i = 0; i < groupChield.length; i++) {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    boolean isChecked = preferences.getBoolean(key + groupChield[i], false);

                    mListDataChild.add(new ToolsCheckItenModel(key, groupChield[i], isChecked));
                }
            } else if (mChecklistTitle.equals(getString(R.string.save_a_dive))) {

                String key = getString(R.string.save_a_dive);
                // Same pattern, with the kit array under the save_a_dive title prefix.
                String groupChield[] = getResources().getStringArray(R.array.save_a_dive_kit_array);

                for (int i = 0; i < groupChield.length; i++) {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    boolean isChecked = preferences.getBoolean(key + groupChield[i], false);

                    mListDataChild.add(new ToolsCheckItenModel(key, groupChield[i], isChecked));
                }
            } else if (mChecklistTitle.equals(getString(R.string.first_aid_kit))) {

                String key = getString(R.string.first_aid_kit);
                // Same pattern for the first aid kit list.
                String groupChield[] = getResources().getStringArray(R.array.first_aid_kit_array);

                for (int i = 0; i < groupChield.length; i++) {

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    boolean isChecked = preferences.getBoolean(key + groupChield[i], false);

                    mListDataChild.add(new ToolsCheckItenModel(key, groupChield[i], isChecked));
                }
            }
        }
    }

}
