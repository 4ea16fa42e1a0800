/*
 * Lists dive shops and dive sites from a shared result list and lets the user search them by name
 * or by a geocoded place, re-sort them and open one. All loaders turn each result into a string
 * row map in the list field, which the adapter wraps, and then notify the adapter. Name and
 * location searches also replace MainActivity.locationPointsList, so other screens see the same
 * results. The stored "search_mode" preference changes what gets fetched and where a tap leads: in
 * "log_dive" mode a tap continues logging a dive, otherwise it opens the place's detail screen.
 */
package com.elvifen.mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.elvifen.mobile.LocateDetailActivity;
import com.elvifen.mobile.LogADiveStep2Activity;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.DiveSiteShop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LocateListFragment extends ListFragment implements View.OnClickListener{

	/**
	 * Rows shown by the adapter, each with "diveShopSiteName", "diveShopSiteType" ("Dive Shop" or
	 * "Dive Site") and "id" as a string. The adapter keeps this same object, so loaders must clear
	 * and refill it in place rather than assign a new list.
	 */
	public ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter sa;
	private EditText search_text;
	private TextView location_preference, name_preference;
	private LinearLayout tabs_layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_locate_list, container, false);	

		// The action bar holder is static on MainActivity, so its title and button handlers are
		// set again each time this view is created.
		MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Locator));
		MainActivity.actionBarHolder.btnRight.setVisibility(View.VISIBLE);
		MainActivity.actionBarHolder.btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("locate", "tapped");
				((MainActivity) getActivity()).switchContent(new LocateMapListFragment());	
			}
		});
		MainActivity.actionBarHolder.btnLeftText.setText(R.string.sort_by);
		MainActivity.actionBarHolder.btnLeftText.setVisibility(View.VISIBLE);
		MainActivity.actionBarHolder.btnLeftText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sort();
			}
		});
	
		// Rebuilds the rows from the shared results left by an earlier search, e.g. one made on
		// the map screen.
		if(MainActivity.locationPointsList != null){

			list.clear();
			// Each element is cast to DiveSiteShop as it is read, so any other type in the shared
			// list throws ClassCastException here.
			for (DiveSiteShop diveShopSiteEntity : (ArrayList<DiveSiteShop>) (ArrayList) MainActivity.locationPointsList) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("diveShopSiteName", diveShopSiteEntity.getDiveShopSiteName());

				// Only type 0 is labelled "Dive Shop"; any other value, e.g. 2, becomes "Dive
				// Site".
				boolean isDiveShopSite = diveShopSiteEntity.getDiveShopSiteType().intValue()==0?true:false;			
				String result = isDiveShopSite?"Dive Shop":"Dive Site";		
				map.put("diveShopSiteType", result);
				map.put("id", String.valueOf(diveShopSiteEntity.getDiveShopSiteID()));
				list.add(map);
			}
			
		}

		tabs_layout = (LinearLayout) rootView.findViewById(R.id.tabs_layout);
		location_preference = (TextView) rootView.findViewById(R.id.location_preference);
		name_preference = (TextView) rootView.findViewById(R.id.name_preference);

		search_text = (EditText) rootView.findViewById(R.id.search_text);
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter arrives as IME_NULL with both ACTION_DOWN and ACTION_UP; checking
				// ACTION_DOWN runs the search once. IME_NULL with a null event is left alone.
				if ((actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN)||(actionId == EditorInfo.IME_ACTION_SEARCH)) { 

					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);

					// An empty stored value or "Name" runs a name search; any other value geocodes
					// the text as a place.
					String preference = ScubaEarthDataAccess.getStringPref(getActivity(), "SEARCH_PREFERENCES");
					if(preference.equals("Name") || TextUtils.isEmpty(preference)){

						// Site type 1 is sent in "log_dive" mode and -1 in every other mode.
						int siteType = -1;
						if(getSearchMode().equalsIgnoreCase("log_dive")){
							siteType = 1;
						}else{
							siteType = -1;
						}
						
						ScubaEarthDataAccess.getDiveSiteShopsByName(getActivity(), search_text.getText().toString(), siteType, new NetWorkRequestCallBack() {

							@Override
							public void gotListOfObjects(
									ArrayList<Object> listOfObjects) {
								super.gotListOfObjects(listOfObjects);

								// A null or empty reply keeps both the old rows and the shared
								// list; the location search instead clears them on an empty reply.
								if (listOfObjects != null && listOfObjects.size() > 0) {
									MainActivity.locationPointsList.clear();
									MainActivity.locationPointsList.addAll(listOfObjects);
									list.clear();
									for (Object object : listOfObjects) {
										HashMap<String, String> map = new HashMap<String, String>();
										DiveSiteShop diveShopSiteEntity = (DiveSiteShop) object;
										map.put("diveShopSiteName", diveShopSiteEntity.getDiveShopSiteName());

										boolean isDiveShopSite = diveShopSiteEntity.getDiveShopSiteType().intValue()==0?true:false;			
										String result = isDiveShopSite?"Dive Shop":"Dive Site";		
										map.put("diveShopSiteType", result);
										map.put("id", String.valueOf(diveShopSiteEntity.getDiveShopSiteID()));
										list.add(map);
									}
									sa.notifyDataSetChanged();
								}
							}
						});

					}else{ 
						searchByLocation(search_text.getText().toString());
					}
					return true;
				}
				return false;
			}
		});

		// The white background marks the active search mode; the other tab is left transparent.
		String preference = ScubaEarthDataAccess.getStringPref(getActivity(), "SEARCH_PREFERENCES");		
		if(preference.equals("Name") || TextUtils.isEmpty(preference)){ 

			location_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
			name_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));

		}else{

			location_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
			name_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));

		}

		location_preference.setOnClickListener(this);
		name_preference.setOnClickListener(this);

		ListView lv = (ListView) rootView.findViewById(android.R.id.list);
		// The adapter is built after the rows are filled and binds only the name and type keys to
		// the two text views; "id" is kept for taps.
		sa = new SimpleAdapter(
				getActivity(), list, 
				R.layout.locate_list_item, 
				new String[] {"diveShopSiteName", "diveShopSiteType"}, 
				new int[] {R.id.locate_list_item_dive_shop_site_name, R.id.locate_list_item_dive_shop_site_type});

		lv.setAdapter(sa);
		
		return rootView;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// In log mode the tapped place goes to the next logging step; otherwise its detail screen
		// opens.
		if(getSearchMode().equalsIgnoreCase("log_dive")){
			Intent secondStep = new Intent(getActivity(),LogADiveStep2Activity.class);
			Bundle b = new Bundle();
			// Step 2 reads "id" as a string.
			b.putString("id", list.get(position).get("id"));	 
			b.putString("name", list.get(position).get("diveShopSiteName"));	 
			secondStep.putExtras(b);
			getActivity().startActivity(secondStep);
		}else{
			Intent i = new Intent(getActivity(), LocateDetailActivity.class);
			Bundle b = new Bundle();
			// Parses the id string that the loaders wrote with String.valueOf back to an int.
			b.putInt("id", Integer.valueOf(list.get(position).get("id")));	 

			// The label is compared ignoring case, so "Dive Shop" gives isDiveSite false and every
			// other label gives true.
			if(list.get(position).get("diveShopSiteType").equalsIgnoreCase("dive shop"))
				b.putBoolean("isDiveSite", false);
			else
				b.putBoolean("isDiveSite", true);

			i.putExtras(b);
			getActivity().startActivity(i);
		}

	}

	private static void showToast(Context context, String msg){

		// A null context, e.g. getActivity() after the fragment has detached, shows nothing.
		if(context == null || msg == null){
			return;
		}

		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private SharedPreferences sharedPref(Context context)
	{
		// A private preferences file named "Locate" holds the bounds of the last location search.
		return context.getSharedPreferences("Locate", Context.MODE_PRIVATE);
	}

	private Double getDoubleForKey(Context context, final String key)
	{
		// A missing key reads as "0" and yields 0.0; a stored value that is not a number throws
		// NumberFormatException.
		return Double.parseDouble(sharedPref(context).getString(key, "0"));
	}

	private Boolean setFloatPref(Context context, final String key, final String value)
	{

		// Stores the value as a string; commit() writes synchronously and returns whether the
		// write succeeded.
		return sharedPref(context).edit().putString(key, value).commit();

	}

	/**
	 * Builds the rows like the other loaders, "diveShopSiteType" included, which sorting and
	 * onListItemClick read.
	 */
	public void refresh(ArrayList<Object> locationPointsList){

		// The list is cleared and the adapter notified even when the input is empty.
		list.clear();
		if (locationPointsList != null && locationPointsList.size() > 0) 
		{
			list.clear();
			for (Object object : locationPointsList) {
				HashMap<String, String> map = new HashMap<String, String>();
				DiveSiteShop diveShopSiteEntity = (DiveSiteShop) object;
				map.put("diveShopSiteName", diveShopSiteEntity.getDiveShopSiteName());
				map.put("diveShopSiteType", diveShopSiteEntity.getDiveShopSiteType().intValue() == 0 ? "Dive Shop" : "Dive Site");
				map.put("id", String.valueOf(diveShopSiteEntity.getDiveShopSiteID()));
				list.add(map);
			}
		}		
		sa.notifyDataSetChanged();
	}

	public void searchByLocation(String location){

		// getFromLocationName runs synchronously on the calling thread, here the editor callback,
		// and throws IOException when the geocoding service cannot be reached.
		Geocoder coder = new Geocoder(getActivity());
		List<Address> address;

		try 
		{
			address = coder.getFromLocationName(location, 1);

			// When nothing matches, only a toast is shown; the stored bounds and the rows stay as
			// they were.
			if(address == null || address.size() == 0){
				Toast.makeText(getActivity(), "No results found, please try again.", Toast.LENGTH_SHORT).show();
				return;	
			}

			LatLngBounds.Builder b = new LatLngBounds.Builder();
			b.include(new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude()));
			// Widen the bounds by a quarter degree around the found point
			b.include(new LatLng(address.get(0).getLatitude()+0.25, address.get(0).getLongitude()+0.25));
			b.include(new LatLng(address.get(0).getLatitude()-0.25, address.get(0).getLongitude()-0.25));

			LatLngBounds bound = b.build();
			
			// From that box: left 19.75, top 10.25, right 20.25, bottom 9.75.
			double left   = bound.southwest.longitude;
			double top    = bound.northeast.latitude;
			double right  = bound.northeast.longitude;
			double bottom = bound.southwest.latitude;

			// These saved bounds are what getLocationPoints reads back to repeat the query.
			setFloatPref(getActivity().getApplicationContext(), "left", Double.toString(left));
			setFloatPref(getActivity().getApplicationContext(), "top", Double.toString(top));
			setFloatPref(getActivity().getApplicationContext(), "right", Double.toString(right));
			setFloatPref(getActivity().getApplicationContext(), "bottom", Double.toString(bottom));

			int siteType = -1;
			if(getSearchMode().equalsIgnoreCase("log_dive")){
				siteType = 1;
			}

			ScubaEarthDataAccess.getDiveSiteShopsByLatLonBounds(
					getActivity().getApplicationContext(), 
					left, top, right, bottom, siteType, new NetWorkRequestCallBack() {

						@Override
						public void networkRequestFailedWithError(
								String errorMessage) {
							showToast(getActivity(), errorMessage);
						}

						@Override
						public void gotListOfObjects(
								ArrayList<Object> listOfObjects) {

							// An empty list still clears the rows and the shared list; only null
							// leaves them untouched.
							if (listOfObjects != null) {

								MainActivity.locationPointsList.clear();
								MainActivity.locationPointsList.addAll(listOfObjects);

								list.clear();

								for (Object object : listOfObjects) {
									HashMap<String, String> map = new HashMap<String, String>();
									DiveSiteShop diveShopSiteEntity = (DiveSiteShop) object;	
									map.put("diveShopSiteName", diveShopSiteEntity.getDiveShopSiteName());

									boolean isDiveShopSite = diveShopSiteEntity.getDiveShopSiteType().intValue()==0?true:false;			
									String result = isDiveShopSite?"Dive Shop":"Dive Site";		
									map.put("diveShopSiteType", result);

									map.put("id", String.valueOf(diveShopSiteEntity.getDiveShopSiteID()));
									list.add(map);
								}
								sa.notifyDataSetChanged();

							}

						}
					});

		} catch (IOException e) {
			// A geocoder IOException gets the same message as a search with no match.
			Toast.makeText(getActivity(), "No results found, please try again.", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Each tab highlights itself, sets the search field's hint and stores the mode that the
		// search listener reads.
		switch (v.getId()) {
		case R.id.location_preference:

			search_text.setHint("Location");
			location_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
			name_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
			ScubaEarthDataAccess.setStringPref(getActivity(), "SEARCH_PREFERENCES", "Location");
			break;

		case R.id.name_preference:

			search_text.setHint("Name");
			location_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
			name_preference.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
			ScubaEarthDataAccess.setStringPref(getActivity(), "SEARCH_PREFERENCES", "Name");
			break;

		}
	}

	/**
	 * Repeats the bounds query with the box saved by searchByLocation; with nothing saved, all
	 * four edges read as 0.0. Unlike the searches, it refreshes only the rows and leaves
	 * MainActivity.locationPointsList alone.
	 */
	private void getLocationPoints(){

		double left   = getDoubleForKey(getActivity().getApplicationContext(), "left");
		double top    = getDoubleForKey(getActivity().getApplicationContext(), "top");
		double right  = getDoubleForKey(getActivity().getApplicationContext(), "right");
		double bottom = getDoubleForKey(getActivity().getApplicationContext(), "bottom");

		int siteType = -1;
		if(getSearchMode().equalsIgnoreCase("log_dive")){
			siteType = 1;
		}
		
		ScubaEarthDataAccess.getDiveSiteShopsByLatLonBounds(
				getActivity().getApplicationContext(), 
				left, top, right, bottom, siteType, new NetWorkRequestCallBack() {

					@Override
					public void networkRequestFailedWithError(
							String errorMessage) {
						showToast(getActivity(), errorMessage);
					}

					@Override
					public void gotListOfObjects(
							ArrayList<Object> listOfObjects) {

						if (listOfObjects != null) {

							list.clear();

							for (Object object : listOfObjects) {

								HashMap<String, String> map = new HashMap<String, String>();
								DiveSiteShop diveShopSiteEntity = (DiveSiteShop) object;
								map.put("diveShopSiteName", diveShopSiteEntity.getDiveShopSiteName());

								boolean isDiveShopSite = diveShopSiteEntity.getDiveShopSiteType().intValue()==0?true:false;			
								String result = isDiveShopSite?"Dive Shop":"Dive Site";		
								map.put("diveShopSiteType", result);
								map.put("id", String.valueOf(diveShopSiteEntity.getDiveShopSiteID()));

								list.add(map);

							}

							sa.notifyDataSetChanged();

						}

					}
				});
	}

	/**
	 * The choice is made by item index: 0 puts shops first, any other index puts sites first.
	 */
	public void sort(){

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.sort_by)
		.setItems(R.array.sort_values_array_site_shop, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if(which == 0)
					sortByDiveShop();
				else
					sortByDiveSite();
			}
		});

		builder.create();
		builder.show();

	}

	private void sortByDiveShop() 
	{
		// "Dive Shop" sorts before "Dive Site" because 'h' comes before 'i'. Collections.sort is
		// stable, so rows of the same type keep their earlier order.
		Collections.sort(list, 
				new Comparator<HashMap<String,String> >(){
					@Override
					public int compare(HashMap<String,String> m1, HashMap<String,String> m2) {
						String v1 = m1.get("diveShopSiteType");
						String v2 = m2.get("diveShopSiteType");
						return v1.compareTo(v2);
					}
				});
		sa.notifyDataSetChanged();
	}

	private void sortByDiveSite() 
	{
		Collections.sort(list, 
				new Comparator<HashMap<String,String> >(){
					@Override
					public int compare(HashMap<String,String> m1, HashMap<String,String> m2) {
						// The swapped operands reverse the order, so "Dive Site" rows come first.
						String v1 = m2.get("diveShopSiteType");
						String v2 = m1.get("diveShopSiteType");
						return v1.compareTo(v2);
					}
				});
		sa.notifyDataSetChanged();
	}
	
	/**
	 * Reads the stored "search_mode" preference and falls back to "locate" when it is empty;
	 * callers compare the result with "log_dive" ignoring case.
	 */
	private String getSearchMode(){

		String searchMode = ScubaEarthDataAccess.getStringPref(getActivity(), "search_mode");
		if(searchMode.equals("") || searchMode == null){
			searchMode = "locate";
		}

		return searchMode;
	}

}
