/*
 * Shows dive shops and dive sites as markers on a Google map, with a list of the same points below
 * it, and opens a detail, weather or log-dive screen when a row or a marker's info window is
 * tapped. Points come from ScubaEarthDataAccess, either for the visible map bounds after each
 * camera move at zoom 9.5 or more, or by name from the search box. Each response replaces the
 * static MainActivity.locationPointsList. The markers are then rebuilt, tracked by site id in
 * visibleMarkers, and the list rows are rebuilt from that shared list. onPause clears the map and
 * stops location updates, and onResume redraws the cached points without querying the server
 * again.
 */
package com.elvifen.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.elvifen.mobile.LocateDetailActivity;
import com.elvifen.mobile.LogADiveStep2Activity;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.LocateMapListAdapter;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.DiveLogModel;
import com.elvifen.mobile.model.DiveSiteShop;
import com.elvifen.mobile.utils.Utils;
import com.elvifen.mobile.widgets.SegmentedGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

public class LocateMapListFragment extends BaseNewFragment implements android.view.View.OnClickListener, LocationListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Rows backing the list adapter, one string map per point keyed by the hashMap* constants
	 * below. The adapter holds this same object, so it is only ever cleared and refilled in place,
	 * never reassigned.
	 */
	public List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Keys of each row map in list, written by fillAdapter and read by the row and info-window
	 * click handlers.
	 */
	public static final String hashMapName = "diveShopSiteName";
	public static final String hashMapId = "id";
	public static final String hashMapType = "diveShopSiteType";
    public static final String hashMapDistance = "diveShopDistance";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
	
	private ListView listView;
	/**
	 * Argument key for the DiveLogModel passed in, and the extra key under which it is forwarded
	 * to LogADiveStep2Activity.
	 */
	public static final String BUNDLE_PICKED_OBJECT = "picked_object";
	/**
	 * Bundle keys read by DiveShopDetailFragment and WeatherFragment.
	 */
	public static final String SHOP_NAME = "shop_name";
	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_DISTANCE = "shop_distance";

	public static final String SHOP_LATITUDE = "shop_latitude";
	public static final String SHOP_LONGITUDE = "shop_longitude";

	
	/**
	 * Text last submitted from the search box. It is sent for the name search and geocoded by
	 * centerMapToSearchLocation.
	 */
	public String searchString;
	private View view;
	private GoogleMap googleMap;
	private LocationManager locationManager;
	private Location location;

	/**
	 * Minimum time and distance between network location updates, passed to requestLocationUpdates
	 * (milliseconds and meters).
	 */
	private static final long MIN_TIME = 400;
	private static final float MIN_DISTANCE = 1000;
	
	private EditText search_text;
	
	/**
	 * Filter value sent with each query: 1 for button21, 0 for button22 and -1 for button23. Log
	 * dive mode overrides it with 1.
	 */
	private int filterType = -1;
	private SegmentedGroup segmented2;
	private Button filterButton;
	
	/**
	 * Maps each site id to the marker drawn for it, so an info-window click can find the id of the
	 * tapped marker. It also lets addItemsToMapWithoutBounds tell which points are already shown.
	 * It is cleared together with googleMap.clear() so both stay in step.
	 */
	private HashMap<Number, Marker> visibleMarkers = new HashMap<Number, Marker>();

		
	private static final String BUNDLE_IS_LOG_STEP1="isLogStep1";
	
	public boolean isSearching = false;
	/**
	 * Lets onLocationChanged center the map on the first location fix only.
	 */
	public boolean loadFirstTime = true;
	/**
	 * True until the first camera change. That first change does not expand the map, and
	 * applyFilter sends no query while this is true.
	 */
	private boolean initialMapMovement = true;
	/**
	 * Set in onCreate from the arguments. When non-null, every log dive step 2 launch marks the
	 * dive as a training dive and forwards this object.
	 */
	private DiveLogModel passedLogObject;
	private boolean isLogStep1 = false;
	
	private LocateMapListAdapter mapListAdapter;

	
	/**
	 * Last filter segment chosen, re-checked when the filter bar is reopened. The hide segment
	 * (button24) never becomes this value.
	 */
	private int selectedSegment = R.id.button23;

	/**
	 * Creates a locate-map-list view
	 * 
	 * @param isLogStep1: 
	 * 		true: opened from log dive step 1, the points are loaded with a fixed filter
	 *  	false: the points are loaded with the filter chosen by the user
	 * @return the new fragment
	 */
	public static LocateMapListFragment instance(boolean isLogStep1) {
		// The constructor has already set an empty Bundle, so getArguments() is non-null here.
		LocateMapListFragment fragment = new LocateMapListFragment();
		fragment.getArguments().putBoolean(BUNDLE_IS_LOG_STEP1, isLogStep1);
		return fragment;
	}
	
	public static LocateMapListFragment instance(boolean isLogStep1, DiveLogModel passedLogObject)
	{
		LocateMapListFragment fragment = instance(isLogStep1);
		// The model is stored as a Parcelable, so DiveLogModel must implement Parcelable.
		fragment.getArguments().putParcelable(BUNDLE_PICKED_OBJECT, passedLogObject);
		return fragment;
	}
	
	public LocateMapListFragment()
	{
		// Gives every instance an arguments Bundle so the factory methods can write into it
		// directly.
		setArguments(new Bundle());
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Read on each view creation, because the action bar setup and every click handler depend
		// on this mode.
		isLogStep1 = getArguments().getBoolean(BUNDLE_IS_LOG_STEP1, false);
		MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Locator));
		MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
		// In log dive mode the menu button is replaced by a back arrow that pops the back stack.
		// onCameraChange later swaps that arrow's handler.
		if(isLogStep1)
		{
			getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
			MainActivity.actionBarHolder.btnArror.setVisibility(View.VISIBLE);
		}
		else
		{
			getActivity().findViewById(R.id.btnMenu).setVisibility(View.VISIBLE);
			MainActivity.actionBarHolder.btnArror.setVisibility(View.GONE);
		}
		
		MainActivity.actionBarHolder.btnRight.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Log.d("locate", "tapped");
				((MainActivity) getActivity()).switchContent(new LocateListFragment());
			}
		});
		
		MainActivity.actionBarHolder.btnArror.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getFragmentManager().popBackStack();
			}
		});
		
		try 
		{
			/**
			 * Try to get the map fragment and remove it
			 */
			SupportMapFragment mapFrag = (SupportMapFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
			if (mapFrag != null)
			{
				getActivity().getSupportFragmentManager().beginTransaction().remove(mapFrag).commit();
			
				Log.d("fragment", "removed!");
			}
			else
			{
				Log.d("fragment", "not found");
			}
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	
		
		
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_locate_map, container, false);
		

		// Submitting a search replaces the shared points with name matches and zooms the map to
		// fit them.
		search_text = (EditText) view.findViewById(R.id.search_text);
		
		search_text.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // An unspecified action with a key-down event covers hardware Enter keys. An
		        // unspecified action from the soft keyboard has a null event and is left alone.
		        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
		            // hide keyboard
		            InputMethodManager imm = (InputMethodManager) getActivity()
		                    .getSystemService(Context.INPUT_METHOD_SERVICE);
		            // Hides the soft keyboard before the request is sent.
		            imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
		            
		            searchString = search_text.getText().toString();
		            
		            // The name search passes the same filter as getLocatePoints: 1 in log dive mode,
		            // else the chosen segment's.
		            ScubaEarthDataAccess.getDiveSiteShopsByName(getActivity(), searchString, isLogStep1 || getSearchMode().equalsIgnoreCase("log_dive") ? 1 : filterType, new NetWorkRequestCallBack()
					{
						@Override
						public void gotListOfObjects(ArrayList<Object> responseList)
						{	
							super.gotListOfObjects(responseList);
							
							/*Clear all lists that hold stale data*/
							if (responseList != null && responseList.size() > 0)
							{
								// Unchecked cast: every element is assumed to be a DiveSiteShop,
								// and any other type throws ClassCastException here.
								for (DiveSiteShop diveSiteShop : (ArrayList<DiveSiteShop>)(ArrayList<?>)responseList)
								{
									Log.d("locate-map-response", diveSiteShop.getDiveShopSiteName()+"|"+diveSiteShop.getDiveShopSiteID());
								}
								
								// The shared list must be replaced before fillAdapter runs,
								// because fillAdapter builds the rows from it.
								MainActivity.locationPointsList.clear();
								MainActivity.locationPointsList.addAll(responseList);
								
								if (visibleMarkers != null)
								{
									visibleMarkers.clear();
								}
								
								if (googleMap != null)
								{
									googleMap.clear();	
								}
								
								// Unlike the bounds query, this moves the camera to fit all
								// results. The response is non-empty here, as the bounds builder
								// requires.
								addItemsToMapWithBounds(responseList);
								
								list.clear();
								fillAdapter();
								mapListAdapter.notifyDataSetChanged();
							}
						}
					});
		            
		            return true;
		        }
		        return false;
		    }
		});

		
		filterButton = (Button)view.findViewById(R.id.filter_button);
		// Toggles between the filter button and the segmented filter bar. Reopening the bar
		// re-checks the last chosen filter segment.
		filterButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(segmented2.getVisibility() == View.GONE){
					
					segmented2.check(selectedSegment);
					segmented2.setVisibility(View.VISIBLE);
					filterButton.setVisibility(View.GONE);
				}
				else {
					segmented2.setVisibility(View.GONE);
					filterButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// This fragment receives segment changes in onCheckedChanged.
		segmented2 = (SegmentedGroup)view.findViewById(R.id.segmented2);
		segmented2.setOnCheckedChangeListener(this);
		((RadioButton)segmented2.getChildAt(2)).setChecked(true);
		
		try {
			// A retained fragment gets a new map with each view, which initilizeMap sets up.
			googleMap = null;
			initilizeMap();
			//if locations points list not already loaded, centerMapOnMyLocation
			if(MainActivity.locationPointsList == null || MainActivity.locationPointsList.size() == 0)
				centerMapOnMyLocation();
			
			} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		listView = (ListView) view.findViewById(R.id.list);
		
		// The adapter shows the rows in list, so every rebuild of list is followed by
		// notifyDataSetChanged.
		mapListAdapter = new LocateMapListAdapter(getActivity(), R.layout.locate_list_item, list);
		listView.setAdapter(mapListAdapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int postion, long id) 
			{
				HashMap<String, String> diveSitesDiveShops = (HashMap<String, String>) listView.getItemAtPosition(postion);
					// The row's type string, "Dive Shop" or "Dive Site" as set in fillAdapter,
					// picks the destination. A shop opens its details with its id and distance. A
					// site opens log dive step 2 in log mode, otherwise the weather for its
					// coordinates.
					if (diveSitesDiveShops.get(hashMapType).equals("Dive Shop"))
					{
						DiveShopDetailFragment newContent = new DiveShopDetailFragment();
						Bundle extras = new Bundle();
						extras.putString(SHOP_ID,diveSitesDiveShops.get(hashMapId));
						extras.putString(SHOP_DISTANCE, diveSitesDiveShops.get(hashMapDistance));
						newContent.setArguments(extras);
						switchFragment(newContent);
					}
					else
					{
						// checking if in Log dive step1
						if (isLogStep1)
						{
							Intent logDiveStep2 = new Intent(getActivity(), LogADiveStep2Activity.class);
							Bundle extras = new Bundle();
	
							// check if they started with logObject, meaning becoming active training dive
							if (passedLogObject != null)
							{
								extras.putBoolean("isTrainingDive", true);
								extras.putParcelable(BUNDLE_PICKED_OBJECT, passedLogObject);
							}
							extras.putString("name", diveSitesDiveShops.get(hashMapName));
							extras.putString("id", diveSitesDiveShops.get(hashMapId));
							logDiveStep2.putExtras(extras);
							startActivity(logDiveStep2);
						}
						else
						{
							WeatherFragment newContent = new WeatherFragment();
							Bundle extras = new Bundle();
							extras.putString(SHOP_NAME, diveSitesDiveShops.get(hashMapName));
							extras.putString(SHOP_LATITUDE, diveSitesDiveShops.get(latitude));
							extras.putString(SHOP_LONGITUDE, diveSitesDiveShops.get(longitude));
			            	newContent.setArguments(extras);
			            	switchFragment(newContent);
						}
					}
			}
		});

		return view;
	}
	
	/**
	 * Processes resuming from onPause state.  DOES NOT DO AN ACTUAL SEARCH!
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		try 
		{
			if (locationManager != null) {
				// Updates are only requested once initilizeMap has set locationManager. A
				// SecurityException, such as a missing location permission, is swallowed, so the
				// map still works without updates.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
			}
		} 
		catch (SecurityException ex) 
		{}
		
		// Markers and map are cleared together, then redrawn from the cached shared list with the
		// camera fitted to them. The size check keeps an empty list away from the bounds builder.
		if (visibleMarkers != null)
		{
			visibleMarkers.clear();
		}
		
		if (googleMap != null)
		{
			googleMap.clear();

			if (MainActivity.locationPointsList != null && MainActivity.locationPointsList.size() > 0)
			{
				/**
				 * on resuming we do not query the server again, instead we add
				 * the previously retrieved data which is in the MainActivity.locationPointsList
				 */
				addItemsToMapWithBounds(MainActivity.locationPointsList);
			}
		}
	}
	
    @Override
    public void onPause() 
    {
        super.onPause();
        
        // Stops location updates and drops all markers. onResume rebuilds them from
        // MainActivity.locationPointsList.
        if (locationManager != null)
        {
        	locationManager.removeUpdates(LocateMapListFragment.this);
        }
        
        if (visibleMarkers != null)
		{
			visibleMarkers.clear();
		}
        
        if (googleMap != null)
		{
        	googleMap.clear();
		}
    }
    
    /**
     * function to load map. If map is not created it will create it for you
     * */
    public void initilizeMap() 
	{
        if (googleMap == null) 
        {
        	// The map comes from the child fragment manager. This block runs only while googleMap
        	// is null, so the listeners are attached once per view.
        	googleMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        	// Enables the my-location layer that centerMapOnMyLocation reads through
        	// getMyLocation.
        	googleMap.setMyLocationEnabled(true);
        	googleMap.getUiSettings().setZoomGesturesEnabled(true);
        	googleMap.getUiSettings().setZoomControlsEnabled(true); // add zoom controls
        	//zooms map to zoom level 10
        	googleMap.animateCamera( CameraUpdateFactory.zoomTo( 10.0f ) );
        	
        	// When the map has loaded, the rows are rebuilt so their distances are measured from
        	// the map's camera target rather than taken from the model.
        	googleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {
        		
        		@Override
        		public void onMapLoaded() 
        		{
        			Log.e("TAG", googleMap.getCameraPosition().target.toString());
        			if (MainActivity.locationPointsList != null)
        			{
        				list.clear();
        				fillAdapter();
        				mapListAdapter.notifyDataSetChanged();
        			}
        		}
        	});
	        
	        // Setting a click event handler for the map
	        googleMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() 
	        {   
	        	@Override
	        	public void onInfoWindowClick(Marker marker) 
	        	{
	        		// In log dive mode any info window opens log dive step 2 directly with the
	        		// marker's id and title, whatever the marker's type.
	        		if (isLogStep1)
		        	{
	        			Log.d("mode", "in log dive step 1");
		        		Intent diveSiteIntent = new Intent(getActivity(), LogADiveStep2Activity.class);
		        		Bundle bundle = new Bundle();
		        		
		        		/**
		        		 *  We iterate on the visibleMarkers map to find the marker we clicked on, in order to get
		        		 *  the ID (key) of that marker so that we can pass it in the bundle 
		        		 */
		        		for (Entry<Number, Marker> currentMarkerEntry : visibleMarkers.entrySet()) 
		        		{
		        		    if (currentMarkerEntry.getValue().equals(marker))
		        		    {
		        		    	System.out.println(currentMarkerEntry.getKey());
		        		    	bundle.putString("id", currentMarkerEntry.getKey().intValue()+"");
		        		        break;
		        		    }
		        		}
		        		
		        		/**
		        		 * Passing log obj if available
		        		 */
		        		if (passedLogObject != null)
		        		{
		        			bundle.putBoolean("isTrainingDive", true);
		        			bundle.putParcelable(BUNDLE_PICKED_OBJECT, passedLogObject);
		        		}
		        		
		        		bundle.putString("name", marker.getTitle());
		        		diveSiteIntent.putExtras(bundle);
		        		
		        		getActivity().startActivity(diveSiteIntent);	
		        	}
	        		else
	        		{
			        	Intent diveSiteIntent = new Intent(getActivity(), LocateDetailActivity.class);
			        	Bundle bundle = new Bundle();
			        	// Stays -1 when the tapped marker is not in visibleMarkers. The lookups
			        	// below then compare against "-1" and match no row.
			        	int markerID = -1;
			        	
			        	/**
			        	 *  We iterate on the visibleMarkers map to find the marker we clicked on, in order to get
			        	 *  the ID (key) of that marker so that we can pass it in the bundle 
			        	 */
		        		for (Entry<Number, Marker> currentMarkerEntry : visibleMarkers.entrySet()) 
		        		{
		        		    if (currentMarkerEntry.getValue().equals(marker))
		        		    {
		        		    	System.out.println(currentMarkerEntry.getKey());
		        		        bundle.putString("shop_id", currentMarkerEntry.getKey().intValue()+"");
		        		    	markerID = currentMarkerEntry.getKey().intValue();
		        		        break;
		        		    }
		        		}	
		        			
		        		/**
		        		 * Depending on the type of the clicked marker (Dive Shop, Dive Site), we decide which fragment to show.
		        		 */
		        		if (marker.getSnippet().equals("Dive Shop"))
		        		{
		        			DiveShopDetailFragment newContent = new DiveShopDetailFragment();
		        			
		        			for ( HashMap<String, String> hashMap : list)
							{
								// Row ids come from String.valueOf of the site id and markerID
								// from its intValue, so they match for whole-number ids. For
								// example, id 42 gives "42" on both sides.
								if (hashMap.get(hashMapId).equals(markerID+""))
								{
									bundle.putString(SHOP_DISTANCE, hashMap.get(hashMapDistance));
									break;
								}
							}
		        			
		        			newContent.setArguments(bundle);
		        			
		        			switchFragment(newContent);
		        		}
		        		else
		        		{
				                // Here we check if we are in the Log dive step1, whereas when clicking on a Dive Site, we should go to the Log Dive step 2
					        if (isLogStep1)
				        	{
				        		Intent logDiveStep2 = new Intent(getActivity(), LogADiveStep2Activity.class);
				        		Bundle extras = new Bundle();
								
				        		for ( HashMap<String, String> hashMap : list)
								{
									if (hashMap.get(hashMapId).equals(markerID+""))
									{
										extras.putString("name", hashMap.get(hashMapName));
										extras.putString("id", hashMap.get(hashMapId));
										break;
									}
								}
								
				        		/**
								 * checking if they started with logObject, meaning becoming active training dive
								 */
								if (passedLogObject != null)
								{
									extras.putBoolean("isTrainingDive", true);
									extras.putParcelable(BUNDLE_PICKED_OBJECT, passedLogObject);
								}
								
								logDiveStep2.putExtras(extras);
								
								startActivity(logDiveStep2);	
			        		}
			        		else
			        		{
			        			WeatherFragment newContent = new WeatherFragment();
			        			
			        			for ( HashMap<String, String> hashMap : list)
								{
									if (hashMap.get(hashMapId).equals(markerID+""))
									{
										bundle.putString(SHOP_NAME, hashMap.get(hashMapName));
										bundle.putString(SHOP_LATITUDE, hashMap.get(latitude));
										bundle.putString(SHOP_LONGITUDE, hashMap.get(longitude));
										break;
									}
								}
		        			
			        			// The weather screen opens only when a row with this id supplied
			        			// both coordinates. Otherwise the tap does nothing.
			        			if (bundle.get(SHOP_LATITUDE) != null && bundle.get(SHOP_LONGITUDE) != null)
			        			{
			        				newContent.setArguments(bundle);
			        				switchFragment(newContent);
			        			}
			        		}
		        		}
	        		}
		        }
	        });
	      
	        // Stored for onResume, onPause, onLocationChanged and getProvidersLocation.
	        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        
        	if (googleMap == null) 
        			Toast.makeText(getActivity().getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
        
        }//if
        
        // Set on every call, outside the null block, so each call replaces the previous camera
        // listener.
        googleMap.setOnCameraChangeListener(new OnCameraChangeListener() {
        	
        	@Override
        	public void onCameraChange(CameraPosition pos) 
        	{
        		Log.d("maplist", "moved!");
        		// Every camera move after the first gives the map the full weight and collapses
        		// the list to zero height. The back arrow is rebound to restore the split layout.
        		if(!initialMapMovement){
        			
        			listView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 0));
        			
        			((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getView().
                    setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        			        				
        			getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        			MainActivity.actionBarHolder.btnArror.setVisibility(View.VISIBLE);

        			MainActivity.actionBarHolder.btnArror.setOnClickListener(new OnClickListener() 
        			{
        				@Override
        				public void onClick(View v) 
        				{
        					// The check skips the reset when the fragment is no longer attached to
        					// an activity.
        					if(getActivity() != null)
        					{
        						// Restores the 0.7/0.3 list/map split. In log dive mode the arrow
        						// then goes back to popping the back stack, and otherwise the menu
        						// button returns.
        						resetMapList();
        						
        						// checking if in Log dive step1
        						if (isLogStep1)
        						{
        							getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        							MainActivity.actionBarHolder.btnArror.setVisibility(View.VISIBLE);
        							
        							MainActivity.actionBarHolder.btnArror.setOnClickListener(new OnClickListener() {
        								@Override
        								public void onClick(View v) {
        									getFragmentManager().popBackStack();
        								}
        							});
        						}
        						else
        						{
        							getActivity().findViewById(R.id.btnMenu).setVisibility(View.VISIBLE);
        							MainActivity.actionBarHolder.btnArror.setVisibility(View.GONE);
        						}
        					}
        				}
        			});
        		}
        		
        		// Cleared here, so only the first camera change skips the layout change above.
        		initialMapMovement = false;
        		VisibleRegion vr = googleMap.getProjection().getVisibleRegion();
        		
        		// The visible bounds are saved as strings in the "Locate" preferences under left,
        		// top, right and bottom.
        		double left = vr.latLngBounds.southwest.longitude;
        		double top = vr.latLngBounds.northeast.latitude;
        		double right =  vr.latLngBounds.northeast.longitude;
        		double bottom = vr.latLngBounds.southwest.latitude;

        		setFloatPref(getActivity().getApplicationContext(), "left", Double.toString(left));
        		setFloatPref(getActivity().getApplicationContext(), "top", Double.toString(top));
        		setFloatPref(getActivity().getApplicationContext(), "right", Double.toString(right));
        		setFloatPref(getActivity().getApplicationContext(), "bottom", Double.toString(bottom));
        		
        		// A query is sent only at zoom 9.5 or more. For example, panning at zoom 8 only
        		// saves the bounds and leaves the current markers in place.
        		if (googleMap.getCameraPosition().zoom >= 9.5)
        		{
        			Log.d("MIN ZOOM", "Max Zoom:" +googleMap.getMaxZoomLevel() );
        			Log.d("MAX ZOOM", "Min Zoom:"+googleMap.getMinZoomLevel());
        			Log.d("Current Zoom Level:", "currentZoom:"+googleMap.getCameraPosition().zoom);
        			Log.d("Bounds", top+"|"+left+"|"+bottom+"|"+right);
        			
        	        getLocatePoints(left,top, right, bottom);	
        		}
        	}
        });
	}//initilizeMap
    
    private void getLocatePoints(double left, double top, double right, double bottom) 
    {
    	// The user's segment filter, replaced by 1 below in log dive search mode or when opened
    	// from log dive step 1.
    	int filter = filterType;
    	String searchMode = getSearchMode();
    	
    	/**
    	 * In log dive search mode, or when opened from log dive step 1, the filter chosen
    	 * by the user is replaced by the fixed filter 1
    	 */
    	if (searchMode.equalsIgnoreCase("log_dive"))
    		filter =  1;
    	
    	if (isLogStep1)
    		filter = 1;
    	
    	// The response replaces the shared list, the markers and the rows, without moving the
    	// camera. There is no empty check here, so an empty response clears the map and the list.
    	ScubaEarthDataAccess.getDiveSiteShopsByLatLonBounds(getActivity().getApplicationContext(), left, top, right, bottom, filter, new NetWorkRequestCallBack()
    	{		
			@Override
			public void gotListOfObjects(ArrayList<Object> responseList)
			{	
				for (DiveSiteShop diveSiteShop : (ArrayList<DiveSiteShop>)(ArrayList<?>)responseList)
				{
					Log.d("locate-map-response", diveSiteShop.getDiveShopSiteName()+"|"+diveSiteShop.getDiveShopSiteID());
				}
				
				MainActivity.locationPointsList.clear();
				MainActivity.locationPointsList.addAll(responseList);
				
				if (visibleMarkers != null)
				{
					visibleMarkers.clear();
				}
				
				if (googleMap != null)
				{
					googleMap.clear();	
				}
				
				
				addItemsToMapWithoutBounds(responseList);
				
				list.clear();
				fillAdapter();
				mapListAdapter.notifyDataSetChanged();
			}	

			@Override
			public void networkRequestFailedWithError(String errorString)
			{
				try
				{
					// The toast needs an attached activity. When detached, getActivity() is null
					// and the exception is only printed.
					showToast(getActivity().getApplicationContext(), errorString);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
}


	//Function to move map display and add Map Markers with proper bounds
	private void addItemsToMapWithBounds(List<Object> items)
	{	
		if(googleMap != null && items != null)
		{
			// Each point's position is included, so the camera can be fitted around all of them.
			// The builder needs at least one point, so callers pass a non-empty list.
			LatLngBounds.Builder b = new LatLngBounds.Builder();
			for (DiveSiteShop diveSiteShop : (List<DiveSiteShop>)(List<?>)items)
			{
				LatLng ll = new LatLng(diveSiteShop.getLatitude().doubleValue(), diveSiteShop.getLongitude().doubleValue());
				String type ="";
				// Site type 0 is a shop and any other value is a site. The snippet carries this
				// string, and the icon and click handling are chosen from it.
				if(diveSiteShop.getDiveShopSiteType().intValue() == 0)
					type ="Dive Shop";
				else 
					type ="Dive Site";
				
				MarkerOptions marker = new MarkerOptions().position(ll).title(diveSiteShop.getDiveShopSiteName()).snippet(type);
				/**
				 * Set the icon of the marker according to the type of the marker (Dive shop or Dive Site)
				 */
				if (marker.getSnippet().equals("Dive Shop"))
				{
					// Changing marker icon
					marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.diveshop_marker));
				}
				else if (marker.getSnippet().equals("Dive Site"))
				{
					marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.divesite_marker));
				}
				
				b.include(marker.getPosition());
				// Records the drawn marker under its site id for the info-window lookup.
				visibleMarkers.put(diveSiteShop.getDiveShopSiteID(), googleMap.addMarker(marker));
			}
			
			// Fits all markers with 10 pixels of padding around the bounds.
			final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), 10);
			try
			{
				// Moving to bounds throws IllegalStateException when the map view has no size yet,
				// which the catch below handles.
				googleMap.moveCamera(cu);	
			}
			catch (IllegalStateException e)
			{
				/*
				 * The map view has not been laid out yet, so the camera is moved once its layout is done
				 */
				final View v = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getView();
				if (v.getViewTreeObserver().isAlive()) {
					v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
					{					
						@Override
						public void onGlobalLayout() {
							// Removes itself so the camera is moved only on the first layout pass.
							// Releases before Jelly Bean only have the older method name.
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
								//noinspection deprecation
								v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							} else {
								v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}
							
							googleMap.moveCamera(cu);
							
						}
					});
				}
			}
		}
	}
	
	//Function to add Map Markers without moving map display; a marker already shown is removed instead
	private void addItemsToMapWithoutBounds(List<Object> items)
	{
		if (googleMap != null && items != null)
		{
			
			for (DiveSiteShop diveSiteShop : (List<DiveSiteShop>)(List<?>)items)
			{
				// A point not yet shown gets a marker. A point whose id is already shown has its
				// marker removed. getLocatePoints clears visibleMarkers first, so only an id
				// repeated in one response reaches removal. For example, ids 5, 7, 5 leave only 7
				// on the map.
				if (visibleMarkers.containsKey(diveSiteShop.getDiveShopSiteID()) == false)
				{
					Log.d("", "diveSiteShop.getLatitude() -> "+diveSiteShop.getLatitude());
					Log.d("", "diveSiteShop.getLongitude() -> "+diveSiteShop.getLongitude());
					LatLng ll = new LatLng(diveSiteShop.getLatitude().doubleValue(), diveSiteShop.getLongitude().doubleValue());
					
					String type ="";
					if(diveSiteShop.getDiveShopSiteType().intValue() == 0)
						type ="Dive Shop";
					else 
						type ="Dive Site";
					MarkerOptions marker = new MarkerOptions().position(ll).title(diveSiteShop.getDiveShopSiteName()).snippet(type);
					
					/**
					 * Set the icon of the marker according to the type of the marker (Dive shop or Dive Site)
					 */
					if (marker.getSnippet().equals("Dive Shop"))
					{
						// Changing marker icon
						marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.diveshop_marker));
					}
					else if (marker.getSnippet().equals("Dive Site"))
					{
						marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.divesite_marker));
					}
					
					visibleMarkers.put(diveSiteShop.getDiveShopSiteID(), googleMap.addMarker(marker));
				}
				else
				{
					Log.d("", "removing diveSiteShop.getDiveShopSiteID().intValue() -> "+diveSiteShop.getDiveShopSiteID());
					if (visibleMarkers.containsKey(diveSiteShop.getDiveShopSiteID()))
					{
						visibleMarkers.get(diveSiteShop.getDiveShopSiteID()).remove();
						visibleMarkers.remove(diveSiteShop.getDiveShopSiteID());
					}
					
				}
				
			}
		}
	}
	
	private void fillAdapter()
	{
		// Builds one row per shared point, with the unchecked cast to DiveSiteShop. Distance is
		// measured with Utils.gps2m from the camera target when the map exists, and otherwise
		// taken from the model's own distance.
		for (DiveSiteShop diveSiteShop : (ArrayList<DiveSiteShop>)(ArrayList<?>)MainActivity.locationPointsList)
		{
			HashMap<String,String> temp = new HashMap<String,String>();
			temp.put(hashMapName, diveSiteShop.getDiveShopSiteName());
			temp.put(hashMapType, diveSiteShop.getDiveShopSiteType().intValue() == 0 ? "Dive Shop" : "Dive Site");
			
			temp.put(hashMapId, String.valueOf(diveSiteShop.getDiveShopSiteID()));
			
			if (googleMap != null)
			{
				temp.put(hashMapDistance, 
						String.valueOf(
						Utils.gps2m(diveSiteShop.getLatitude(), diveSiteShop.getLongitude(), 
						googleMap.getCameraPosition().target.latitude, 
						googleMap.getCameraPosition().target.longitude)));
			}
			else
			{ 
				temp.put(hashMapDistance, String.valueOf(diveSiteShop.getDistance()));
			}
			
			temp.put(latitude, String.valueOf(diveSiteShop.getLatitude()));
			temp.put(longitude, String.valueOf(diveSiteShop.getLongitude()));
			list.add(temp);
		}//for
	}//fillAdapter

	// moves the map to the user location, if one is known
	private void centerMapOnMyLocation()
	{
		// Tries the map's my-location fix, then the last known provider location, then the
		// location field. With none of them it returns without moving.
		if (googleMap == null)
		{
			return;
		}
		
		Location myLocation;
		if (!googleMap.isMyLocationEnabled())
		{
			myLocation = getProvidersLocation();
		}
		else
		{
			myLocation = googleMap.getMyLocation();
			if (myLocation == null)
			{
				myLocation = getProvidersLocation();
			}
		}
		
		if (myLocation == null)
		{
			myLocation = location;
		}
		
		if (myLocation == null)
		{
			return;
		}
		
		// Zoom 10 is at or above 9.5, so the resulting camera change also triggers a bounds query.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 10));
	}

	@Override
	public void onLocationChanged(Location location) 
	{
		// Acts only on the first fix and only while no points are cached. After centering it stops
		// updates, so later fixes never move the camera. The flag is cleared even when the
		// location is null.
		if (loadFirstTime && (MainActivity.locationPointsList == null || MainActivity.locationPointsList.size() == 0))
		{
			if (location != null)
			{
				CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 10);
				
				googleMap.animateCamera(center);
				locationManager.removeUpdates(this);
			}
			
			Log.d("padi", "set loadFirstTime to false");
			
			loadFirstTime = false;
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) 
	{}


	@Override
	public void onProviderEnabled(String provider) 
	{}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{}

	@Override
	public void onClick(View v) 
	{}

	// this will return the last known user location from the GPS, network or passive provider
	private Location getProvidersLocation() 
	{
		Location l = null;
		
		if (locationManager == null)
		{
			return null;
		}
		
		// Providers are tried in the order GPS, network, passive, and the first non-null
		// last-known location wins.
		l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l == null)
		{
			l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (l == null)
		{ 
			l = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
		
		return l;
	}

	public void centerMapToSearchLocation() 
	{
		if (googleMap != null) 
		{
			Geocoder geo = new Geocoder(getActivity());
	
			try 
			{
				// Geocodes searchString and centers on the first match at zoom 10. No match or an
				// IOException shows the same toast.
				List<Address> zipCode = geo.getFromLocationName(searchString, 1);
	
				if (zipCode != null && zipCode.size() != 0) 
				{
					CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(zipCode.get(0).getLatitude(),
							zipCode.get(0).getLongitude())).zoom(10).build();
		
					googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(zipCode.get(0).getLatitude(),
							zipCode.get(0).getLongitude()), 10));
				}
				else 
				{
					Toast.makeText(getActivity(), "No results found, please try again.", Toast.LENGTH_SHORT).show();
				}
			} 
			catch (IOException e) 
			{
				Toast.makeText(getActivity(), "No results found, please try again.", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}// if
	}
	
	private static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	
	private boolean checkIfLocatePrefAreNotNill() {
		return false;
	}
	
	private SharedPreferences sharedPref(Context context) 
	{
		// Private preferences file "Locate" holding the last visible map bounds.
		return context.getSharedPreferences("Locate", Context.MODE_PRIVATE);
	}
	
	/**
	 * Stores the value as a string under the key. commit() writes synchronously and returns
	 * whether it succeeded.
	 */
	private Boolean setFloatPref(Context context, String keyFlag, String keyValue) {
		SharedPreferences sharedPref = sharedPref(context);
	    SharedPreferences.Editor editor = sharedPref.edit();
	    editor.putString(keyFlag, keyValue);
	    return editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// mark obj holder
		passedLogObject = getArguments().getParcelable(BUNDLE_PICKED_OBJECT);
		// The instance is retained across configuration changes, so fields such as list,
		// filterType and initialMapMovement survive. The view and map are rebuilt, which is why
		// onCreateView resets googleMap.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try{
			// Removes the map fragment from the activity's manager once the view is gone. An
			// IllegalStateException from the commit is only printed.
			SupportMapFragment mapFrag = (SupportMapFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
			if(mapFrag != null)
				getFragmentManager().beginTransaction().remove(mapFrag).commit();
		}catch(IllegalStateException ex){ex.printStackTrace();}

	}
	
	private String getSearchMode()
	{
		String searchMode = ScubaEarthDataAccess.getStringPref(getActivity(), "search_mode");
    	
    	// An empty stored mode falls back to "locate". Only "log_dive" changes the query filter.
    	if (searchMode.equals("")) searchMode = "locate";
    	
    	return searchMode;
	}

	public void refresh(ArrayList<Object>  result)
	{
		// Rows built here carry only name and id, with no type, distance or coordinates.
		this.list.clear();
		if(result != null && result.size()>0)
		{
			/* We fill the adapter with results from the new search, and refresh the listview*/
			this.list.clear();
			for (Object object : result)
			{
				HashMap<String,String> temp = new HashMap<String,String>();
				
				DiveSiteShop diveSiteShop = (DiveSiteShop)object;
				temp.put(hashMapName, diveSiteShop.getDiveShopSiteName());
				temp.put(hashMapId, String.valueOf(diveSiteShop.getDiveShopSiteID()));
				
				this.list.add(temp);
			}
			
			mapListAdapter.notifyDataSetChanged();
		}
	
	}//refresh
	
	private void resetMapList()
	{
		// Gives the list 70% and the map 30% of the table's height through the layout weights.
		listView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 0.7f));
		
		((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getView()
        .setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 0.3f));
			
		mapListAdapter.notifyDataSetChanged();
	}
	
	public void refreshData()
	{
		try
		{
			// Exceptions, such as the adapter not yet created before onCreateView, are only
			// printed.
			mapListAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// the first three segments change the filter, the last one hides the filter bar
	
		switch (checkedId) {
		case R.id.button21:
			selectedSegment = checkedId;
			this.filterType = 1;
			applyFilter();
			break;
		case R.id.button22:
			selectedSegment = checkedId;
			this.filterType = 0;
			applyFilter();
			break;
		case R.id.button23:
			selectedSegment = checkedId;
			this.filterType = -1;
			applyFilter();
			break;
		case R.id.button24:
			segmented2.setVisibility(View.GONE);
			filterButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
			
	}
	
	private void applyFilter(){
		
		try
		{
			// Sends no query until the map has moved once. Otherwise it applies the same
			// save-bounds and zoom 9.5 rule as onCameraChange with the new filterType.
			if (!initialMapMovement) {
			
				VisibleRegion vr = googleMap.getProjection().getVisibleRegion();
			
				double left = vr.latLngBounds.southwest.longitude;
				double top = vr.latLngBounds.northeast.latitude;
				double right =  vr.latLngBounds.northeast.longitude;
				double bottom = vr.latLngBounds.southwest.latitude;
	
				setFloatPref(getActivity().getApplicationContext(), "left", Double.toString(left));
				setFloatPref(getActivity().getApplicationContext(), "top", Double.toString(top));
				setFloatPref(getActivity().getApplicationContext(), "right", Double.toString(right));
				setFloatPref(getActivity().getApplicationContext(), "bottom", Double.toString(bottom));
				
				if (googleMap.getCameraPosition().zoom >= 9.5)
				{
					Log.d("MIN ZOOM", "Max Zoom:" +googleMap.getMaxZoomLevel() );
					Log.d("MAX ZOOM", "Min Zoom:"+googleMap.getMinZoomLevel());
					Log.d("Current Zoom Level:", "currentZoom:"+googleMap.getCameraPosition().zoom);
					Log.d("Bounds", top+"|"+left+"|"+bottom+"|"+right);
					
					getLocatePoints(left,top, right, bottom);	
				}
			}
		}
		catch (Exception ex)
		{
			// Exceptions, such as googleMap being null after the view was rebuilt, are printed and
			// no query is sent.
			ex.printStackTrace();
		}
	}
	
}
