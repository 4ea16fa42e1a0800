/*
 * Lists training dives passed in as a parcelable list and opens a dive when its status id is below
 * 2. instance stores the list in the arguments, and onCreateView reads it back into
 * LogDivesAdapter. The adapter shows each dive's name and status label on alternating row colours.
 * Opening a dive replaces the content with LocateMapListFragment on the back stack, and the action
 * bar arrow goes back to LogBookAfterTraining.
 */
package com.elvifen.mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.mobile.R;
import com.elvifen.mobile.model.DiveLogModel;

import java.util.ArrayList;
import java.util.List;

/***
 * Fragment to list a collection of divelogs for logbook
 */
public class TrainingDiveListFragment extends LogBookBaseHeaderListFragment {

    private static final String BUNDLE_DIVES = "dives"; //array of dive models

    /***
     * generate instance of current fragment with data chunks
     * @param divelogs list of divelogs
     * @return instance of current fragment
     */
    public static TrainingDiveListFragment instance(ArrayList<DiveLogModel> divelogs){
        TrainingDiveListFragment fragment = new TrainingDiveListFragment();
        Bundle data = new Bundle();
        data.putParcelableArrayList(BUNDLE_DIVES, divelogs);
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_divelog_second, container, false);

        initHeaderView(root); //set header view
        // Replaces the arrow listener set by earlier screens, so the arrow goes to
        // LogBookAfterTraining.
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    switchFragment(new LogBookAfterTraining());
                }
            }
        });

        // Read under the same key instance writes; a fragment created without instance has no
        // arguments here.
        ArrayList<DiveLogModel> divelogs = getArguments().getParcelableArrayList(BUNDLE_DIVES);

        setListAdapter(new LogDivesAdapter(getActivity(), divelogs));

        return root;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        DiveLogModel diveLogModel = (DiveLogModel) l.getItemAtPosition(position);
        // Only status ids below 2, which getStatusString labels as input, open the map list; rows
        // at pending (2), rejected (3) or approved (4) ignore taps. The transaction goes on the
        // back stack, so Back returns to this list.
        if (diveLogModel.getTrainingDiveStatusID() < 2){
            LocateMapListFragment locateMapListFragment = LocateMapListFragment.instance(true, diveLogModel);
            getFragmentManager().beginTransaction().replace(R.id.content_frame, locateMapListFragment).addToBackStack(null).commit();
        }
    }

    private class LogDivesAdapter extends ArrayAdapter<DiveLogModel> {
        public LogDivesAdapter(Context context, List<DiveLogModel> lines) {
            super(context, R.layout.item_dive_model, lines);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_dive_model, null);
                holder.textViewText = (TextView) view.findViewById(R.id.textView_text);
                holder.textViewStatus = (TextView) view.findViewById(R.id.textView_status);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            DiveLogModel diveLogModel = getItem(position);
            holder.textViewText.setText(diveLogModel.getDiveLogName());
            holder.textViewStatus.setText(getStatusString(diveLogModel.getTrainingDiveStatusID()));

            // Set on every bind because recycled rows keep their old colour: positions 0, 2 and 4
            // are blue, and 1, 3 and 5 are gray.
            if (position % 2 == 0)
                view.setBackgroundColor(getContext().getResources().getColor(R.color.list_item_blue_color));
            else
                view.setBackgroundColor(getContext().getResources().getColor(R.color.list_item_gray_color));
            return view;
        }

        /**
         * Maps status ids to labels: 2 pending, 3 rejected, 4 approved, and every other id, such
         * as 0, 1 or 5, input.
         */
        public String getStatusString(int id) {
            switch (id) {
                case 2:
                    return getString(R.string.pending);
                case 3:
                    return getString(R.string.rejected);
                case 4:
                    return getString(R.string.approved);
                default:
                    return getString(R.string.input);
            }
        }

        private class ViewHolder {
            TextView textViewText;
            TextView textViewStatus;
        }
    }
}
