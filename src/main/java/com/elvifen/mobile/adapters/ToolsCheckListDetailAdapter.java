/*
 * Shows checklist items as rows with checkboxes, where the first row is a reset row that has an
 * image in place of a checkbox. Each checked state is held in three places that setChecked keeps
 * in step: the item model, the static mCheckedArray, and a boolean in the default shared
 * preferences keyed by the item's title name plus its item name. getView sets row 0's image
 * opacity from the models and wires the click listeners. setChecked then invalidates the data set
 * and restores the scroll offset, so the list redraws without jumping.
 */
package com.elvifen.mobile.adapters;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvifen.mobile.R;
import com.elvifen.mobile.entities.ToolsCheckItenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolsCheckListDetailAdapter extends ArrayAdapter<ToolsCheckItenModel> {
	private Context _context;
	private List<ToolsCheckItenModel> mListDataChild;
	private int resource;
	private ImageView mRefresh;


	private ChildHolder childHolder;
	
	private final String tag = "ToolsCheckListDetailAdapter";
	
	/**
	 * Static, so it is shared by all instances of this adapter; each new adapter sizes it to its
	 * rows, and getView and setChecked replace the entry at a position.
	 */
	private static List<Boolean> mCheckedArray = new ArrayList<Boolean>();
	

	public ToolsCheckListDetailAdapter(Context context, int resource, List<ToolsCheckItenModel> mListDataChild) {
		super(context, resource, mListDataChild);
		_context = context;
		this.mListDataChild = mListDataChild;
		this.resource= resource;
		// Every slot starts false. getView overwrites the slot for each position it draws, using
		// the model's state, so the array needs at least as many slots as the list has items.
		mCheckedArray = new ArrayList<Boolean>(Collections.nCopies(mListDataChild.size(), false));

	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent is cast to ListView because setChecked needs it to read and restore the
		// scroll position.
		final ListView list = (ListView) parent;

		final String childText = mListDataChild.get(position).getItemName();

		View rowView = convertView;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(resource, null);

			childHolder = new ChildHolder();
			childHolder.txt = (TextView) rowView.findViewById(R.id.tools_check_list_detail_item_txt);
			childHolder.chk = (CheckBox) rowView.findViewById(R.id.tools_checkbox);
			childHolder.img = (ImageView) rowView.findViewById(R.id.image_tools_item);
			childHolder.layout = (RelativeLayout) rowView
					.findViewById(R.id.tools_checkbox_layout);

			rowView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) rowView.getTag();
		}

		// Row 0 is the reset row. Its image is at full opacity when at least one item, row 0
		// included, is checked, and at half opacity when none is.
		if (position == 0) {
			mRefresh = (ImageView) rowView.findViewById(R.id.image_tools_item);
			childHolder.img.setVisibility(View.VISIBLE);
			childHolder.chk.setVisibility(View.GONE);
			
			boolean mChecked = false;
			
		
			for (int i = 0; i < mListDataChild.size(); i++) {
				if (mListDataChild.get(i).isChecked()) {
					mChecked = true;
					break;
				} else {
					mChecked = false;
				}
			}			
			
			
			if (mChecked){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					childHolder.img.setAlpha(1f);
				} else {
					// Before Honeycomb, ImageView.setAlpha takes a value from 0 to 255, so 255 and
					// 127 match 1f and about 0.5f.
					childHolder.img.setAlpha(255);
				}
				
				
				
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					childHolder.img.setAlpha(0.5f);
				} else {
					childHolder.img.setAlpha(127);
				}
				
			}
			
			childHolder.img.invalidate();

		}

		else {
			childHolder.img.setVisibility(View.GONE);
			childHolder.chk.setVisibility(View.VISIBLE);

		}

		childHolder.txt.setText(childText);
		childHolder.txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(tag, "childHolder.txt");
			}
		});

		if ((position & 1) == 0) {
			childHolder.layout.setBackgroundColor(_context.getResources().getColor(R.color.tools_odd_button));
		} else {
			childHolder.layout.setBackgroundColor(_context.getResources().getColor(R.color.tools_even_button));
		}

		// The model decides what is drawn. The array copy is refreshed here so that the checkbox
		// listener below reads the same state.
		if (mListDataChild.get(position).isChecked()) {
			mCheckedArray.set(position, true);
			childHolder.chk.setChecked(true);
		} else {
			mCheckedArray.set(position, false);
			childHolder.chk.setChecked(false);
		}

		childHolder.chk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The toggle reads the array, not the CheckBox, so the new value is the opposite
				// of the stored state; for example, a stored false becomes true.
				if (!mCheckedArray.get(position)) {
					setChecked(position, true,  list);
				} else {
					setChecked(position, false,  list);
				}
			}

		});

		childHolder.img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing goes through setChecked for every item, so each item's preference entry
				// is also written as false.
				for (int i = 0; i < mListDataChild.size(); i++) {
					setChecked(i, false,  list);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					v.setAlpha(0.5f);
				} else {
					((ImageView) v).setAlpha(127);
				}

				notifyDataSetInvalidated();
			}
		});
		return rowView;
	}

	private void setChecked(int position, boolean isChecked, ListView list){

		mCheckedArray.set(position, isChecked);
		mListDataChild.get(position).setChecked(isChecked);
		
		// commit writes synchronously. Because the key joins the title name to the item name, two
		// items that share both names share one stored value.
		PreferenceManager.getDefaultSharedPreferences(_context).edit().putBoolean(mListDataChild.get(position).getTitleName()+mListDataChild.get(position).getItemName(), isChecked).commit();
		
		// The first visible position and its top pixel offset are taken before invalidation and
		// passed back to setSelectionFromTop, so the list stays at the same scroll place.
		int index = list.getFirstVisiblePosition();
		View v = list.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		notifyDataSetInvalidated();
		list.setSelectionFromTop(index, top);
	}
	
	private class ChildHolder{
		public TextView txt;
		public CheckBox chk;
		public ImageView img;
		public RelativeLayout layout;
	}
}
