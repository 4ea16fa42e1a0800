/*
 * Adds a click handler to each checklist row that opens ToolsCheckListDetailFragment for that
 * row's text. Groups, counts and row views all come from the parent adapter.
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.fragments.ToolsCheckListDetailFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The checklists; a checklist's row itself opens it in ToolsCheckListDetailFragment.
 */
public class ExpandableToolsCheckListAdapter extends ExpandableListAdapter {

	public ExpandableToolsCheckListAdapter(Context context, List<String> headers, HashMap<String, List<String>> children) {
		super(context, headers, children);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		// Captured fresh on every bind, because recycled rows would otherwise keep the text of an
		// earlier row.
		final String childText = getChild(groupPosition, childPosition);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail fragment receives the clicked text under the key
				// childTextExpandableToolsCheckListAdapter.
				ToolsCheckListDetailFragment fragment = new ToolsCheckListDetailFragment();
				Bundle args = new Bundle();
				args.putString("childTextExpandableToolsCheckListAdapter", childText);
				fragment.setArguments(args);
				((MainActivity) mContext).switchContent(fragment);
			}
		});
		return row;
	}
}
