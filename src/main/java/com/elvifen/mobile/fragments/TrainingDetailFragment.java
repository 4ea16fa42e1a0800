/*
 * Shows one training course from a CourseData passed in the fragment arguments, as a header view
 * (title, image, four buttons and two course-type images) above an expandable list of description
 * sections. onCreateView sets up the activity's shared action bar and back arrow, then calls
 * prepareListData. That method parses the course's JSON description into group titles and child
 * texts, and also fills mCrsTypeData from the course-type JSON. The header's click handlers and
 * its visibility checks read that array later, so prepareListData must run before them. A looping
 * fade on one header image is started last.
 */
package com.elvifen.mobile.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.ExpandableListAdapter;
import com.elvifen.mobile.model.CourseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingDetailFragment extends BaseNewFragment {

    private final String tag = "TrainingDetailFragment";

    private CourseData mCourseData;
    /**
     * Parsed course-type entries, each read here for courseTypeSectionName, deepLink and
     * coursePurchased; null until prepareListData parses them, and still null if that parse fails
     * on first creation.
     */
    private JSONArray mCrsTypeData;
    private TextView mPadiTxt;
    private ImageView mDetailImage;
    private ImageView mPadiLibImage;
    private ImageView mELearningImage;
    private ImageView mTouchImage;
    private Button mBtn1, mBtn2, mBtn3, mBtn4;
    private RelativeLayout mCourseDetailLayout;

    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    /**
     * Group titles in display order, uppercased; mListDataChild maps each title to a one-element
     * list holding that section's text.
     */
    private List<String> mListDataHeader;
    private HashMap<String, List<String>> mListDataChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.expandable_screen_list, container, false);
        // The title, right button, menu button and arrow belong to the activity and are shared
        // across screens, so each screen sets them when it is created.
        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Training));
        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        // Replaces any arrow listener set by an earlier screen.
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Stores menu item 0 as the current selection before refreshing the menu, so
                    // the menu matches the training list being returned to; commit writes
                    // synchronously.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).refreshMenu();

                    switchFragment(new TrainingFragment());
                }
            }
        });
        // The arguments must hold a CourseData under "course_data"; every later step reads it.
        mCourseData = (CourseData) getArguments().getSerializable("course_data");

        expListView = (ExpandableListView) root.findViewById(R.id.tools_exp_check_list);

        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View headerView = li.inflate(R.layout.training_detail_header, null);

        // Added before setAdapter, so the header scrolls as the list's first row.
        expListView.addHeaderView(headerView);

        // preparing list data
        prepareListData();

        // Built after prepareListData, which creates both collections; after a JSON failure they
        // hold only the sections parsed before it.
        listAdapter = new ExpandableListAdapter(getActivity(), mListDataHeader, mListDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(tag, "position=" + position);
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Index of the group expanded last, kept inside this listener instance; -1 until the
            // first expansion.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding group 5 while group 2 is open collapses
                // 2 and records 5, while expanding the recorded group again skips the collapse.
                if (groupPosition != previousGroup)
                    // Collapse the expanded group
                    expListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        mPadiTxt = (TextView) headerView.findViewById(R.id.core_courses_padi_txt);
        mPadiTxt.setText(mCourseData.getTitle());

        mDetailImage = (ImageView) headerView.findViewById(R.id.core_detail_image);
        String image_name = mCourseData.getImageName().toLowerCase();
        image_name = image_name.replace("@2x", "");
        image_name = image_name.replace(" ", "_");
        image_name = image_name.replace("-", "_");
        if (image_name.contains(".")) {
            image_name = image_name.substring(0, image_name.indexOf("."));
        }
        // getIdentifier returns 0 when no drawable has that name.
        int imageResource = getActivity().getResources().getIdentifier(image_name, "drawable", getActivity().getPackageName());
        mDetailImage.setImageResource(imageResource);

        mPadiLibImage = (ImageView) headerView.findViewById(R.id.training_detail_imageView4);

        mBtn1 = (Button) headerView.findViewById(R.id.training_detail_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "training_detail_button1");
            }
        });
        mBtn2 = (Button) headerView.findViewById(R.id.training_detail_button2);
        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "training_detail_button2");
            }
        });
        mBtn3 = (Button) headerView.findViewById(R.id.training_detail_button3);
        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "training_detail_button3");
            }
        });
        mBtn4 = (Button) headerView.findViewById(R.id.training_detail_button4);
        mBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "training_detail_button4");
                // getLaunchIntentForPackage returns null when the library app is not installed. In
                // that case a store URL for the same package is opened, and a toast is shown if no
                // app can handle that URL.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.elvifen.library");
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    getActivity().startActivity(launchIntent);
                } else {
                    // library app not installed, open its store page
                    final String appPackageName = "com.elvifen.library";
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), R.string.cant_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mCourseDetailLayout = (RelativeLayout) headerView.findViewById(R.id.course_detail_layout);
        mCourseDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "course_detail_layout");
            }
        });

        mELearningImage = (ImageView) headerView.findViewById(R.id.eLearning_image);
        mELearningImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the course-type data parsed and is non-empty.
                if (mCrsTypeData != null) {
                    if (mCrsTypeData.length() > 0) {
                        try {
                            // Stays null when neither of the first two entries is named
                            // "eLearning", which skips navigation below.
                            String url = null;
                            // Both entries, where there are two, are checked. If both are named
                            // "eLearning", the deepLink of entry 1 wins.
                            if (mCrsTypeData.getJSONObject(0).getString("courseTypeSectionName").equals("eLearning")) {
                                url = mCrsTypeData.getJSONObject(0).getString("deepLink");
                                Log.d("url", url);
                            }
                            if (mCrsTypeData.length() > 1 && mCrsTypeData.getJSONObject(1).getString("courseTypeSectionName").equals("eLearning")) {
                                url = mCrsTypeData.getJSONObject(1).getString("deepLink");
                                Log.d("url", url);
                            }
                            // org.json's getString gives the text "null" for a JSON null, so both
                            // a missing entry and a null link skip navigation; any other link
                            // opens in an in-app WebViewFragment.
                            if (url != null && !url.equals("null")) {
                                WebViewFragment newFragment = WebViewFragment.instance(url);
                                switchFragment(newFragment);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        mTouchImage = (ImageView) headerView.findViewById(R.id.touch_image);
        mTouchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCrsTypeData != null) {
                    if (mCrsTypeData.length() > 0) {
                        try {
                            String url = null;
                            // Same lookup as the eLearning handler, but for an entry named
                            // "Touch"; when both entries match, entry 1's link wins.
                            if (mCrsTypeData.getJSONObject(0).getString("courseTypeSectionName").equals("Touch")) {
                                url = mCrsTypeData.getJSONObject(0).getString("deepLink");
                                Log.d("url", url);
                            }
                            if (mCrsTypeData.length() > 1 && mCrsTypeData.getJSONObject(1).getString("courseTypeSectionName").equals("Touch")) {
                                url = mCrsTypeData.getJSONObject(1).getString("deepLink");
                                Log.d("url", url);
                            }
                            // The deep link only decides whether anything happens; the action then
                            // launches the library app or opens its store page, just as button 4
                            // does.
                            if (url != null && !url.equals("null")) {
                                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.elvifen.library");
                                if (launchIntent != null) {
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    getActivity().startActivity(launchIntent);
                                } else {
                                    // library app not installed, open its store page
                                    final String appPackageName = "com.elvifen.library";
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getActivity(), R.string.cant_open_url, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Hides each course-type image whose entry has coursePurchased 0, and hides both when
        // there is no data. Only the first two entries are read, and any name other than
        // "eLearning" counts as Touch. Example: [{eLearning, 1}, {Touch, 0}] keeps the eLearning
        // image and hides the touch image. With a single entry, getJSONObject(1) throws after the
        // first check, and the catch ends the block.
        if (mCrsTypeData != null && mCrsTypeData.length() > 0) {
            try {
                if (mCrsTypeData.getJSONObject(0).getString("courseTypeSectionName").equals("eLearning")) {
                    if (mCrsTypeData.getJSONObject(0).getInt("coursePurchased") == 0) {
                        mELearningImage.setVisibility(View.GONE);
                    }
                } else {
                    if (mCrsTypeData.getJSONObject(0).getInt("coursePurchased") == 0) {
                        mTouchImage.setVisibility(View.GONE);
                    }
                }
                if (mCrsTypeData.getJSONObject(1).getString("courseTypeSectionName").equals("eLearning")) {
                    if (mCrsTypeData.getJSONObject(1).getInt("coursePurchased") == 0) {
                        mELearningImage.setVisibility(View.GONE);
                    }
                } else {
                    if (mCrsTypeData.getJSONObject(1).getInt("coursePurchased") == 0) {
                        mTouchImage.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            mELearningImage.setVisibility(View.GONE);
            mTouchImage.setVisibility(View.GONE);
        }


        // Started once per view creation, after mPadiLibImage is found.
        startImageView4Animations();

        return root;
    }

    /**
     * Each animation waits 5000 ms, then runs for 1000 ms, and each one's end listener starts the
     * other. The image therefore shows for 5 s, fades out over 1 s, stays hidden 5 s and fades
     * back in over 1 s, a 12 s cycle. fillAfter keeps the end alpha between the two animations.
     */
    private void startImageView4Animations() {

        final AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(1000);
        fadeOut.setStartOffset(5000);
        fadeOut.setFillAfter(true);

        final AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(5000);
        fadeIn.setFillAfter(true);


        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The two listeners start each other, so nothing in this code ends the cycle.
                mPadiLibImage.startAnimation(fadeIn);
            }
        });

        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPadiLibImage.startAnimation(fadeOut);
            }
        });

        mPadiLibImage.startAnimation(fadeOut);

    }

    /*
 * Preparing the list data
 */
    private void prepareListData() {
        // Fresh collections on each call, so a re-created view does not append to old sections.
        mListDataHeader = new ArrayList<String>();

        mListDataChild = new HashMap<String, List<String>>();


        try {
            // Parsed before the description, so a malformed description still leaves mCrsTypeData
            // set; if this parse fails, no sections are read at all.
            mCrsTypeData = new JSONArray(mCourseData.getCrsTypeData());

            // The description is a JSON array of objects with courseHdr and courseText; each
            // object becomes one group with a single child.
            JSONArray jsonArray = new JSONArray(mCourseData.getDescription());
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                String courseHdr = jsonObject.getString("courseHdr");
                mListDataHeader.add(courseHdr.toUpperCase());

                List<String> childList = new ArrayList<String>();
                childList.add(jsonObject.getString("courseText"));

                // get(i) is the header just added, since each pass adds exactly one. Headers that
                // are equal after uppercasing share one map key, so the later text replaces the
                // earlier one for both groups.
                mListDataChild.put(mListDataHeader.get(i), childList);
            }


        } catch (JSONException e) {
            // Sections parsed before the failure stay in the list.
            e.printStackTrace();
        }


    }
}
