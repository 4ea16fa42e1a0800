/*
 * Backs an expandable list whose groups are the headers in list order and whose children are the
 * texts stored in the map under each header's text. Both row kinds are plain single-text rows
 * built by one shared helper.
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Headers, each with the list of texts stored under it.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Protected so subclasses can reach the hosting context.
	 */
	protected final Context mContext;
	private final List<String> mHeaders;
	/**
	 * Every header must be a key here; a missing key makes get return null, and the count and
	 * child lookups then fail. Two equal headers share one child list.
	 */
	private final HashMap<String, List<String>> mChildren;

	public ExpandableListAdapter(Context context, List<String> headers, HashMap<String, List<String>> children) {
		mContext = context;
		mHeaders = headers;
		mChildren = children;
	}

	@Override
	public int getGroupCount() {
		return mHeaders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: with headers [A, B] and B mapped to three texts, group 1 reports 3 children.
		return mChildren.get(mHeaders.get(groupPosition)).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return mHeaders.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return mChildren.get(mHeaders.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(android.R.layout.simple_expandable_list_item_1, convertView, parent, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return text(android.R.layout.simple_list_item_1, convertView, parent, getChild(groupPosition, childPosition));
	}

	private View text(int layout, View convertView, ViewGroup parent, String text) {
		// Reuses the recycled row when there is one; both layouts used here have an
		// android.R.id.text1 TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
