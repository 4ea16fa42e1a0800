/*
 * Second step of logging a dive: a form that collects depth, conditions, times, two tanks and, for
 * training dives, an instructor number for the dive site passed in the intent, then builds a
 * LoggedDive and saves it. onCreate reads the unit preference, binds every view and fills each
 * spinner from a display array. nextPress maps each spinner's selected text back to an id through
 * the value array at the same index, and parses numeric text fields, storing -1 when a field is
 * blank or not an integer. The date and time pickers write into the shared year/month/day,
 * shour/sminute and ehour/eminute fields, which nextPress combines into the dive date and the time
 * in and out. On a successful save the screen finishes and opens LogADiveStep3Activity with the
 * returned url; for a training dive it also sends the picked log object, the instructor number and
 * the new dive log id.
 */
package com.elvifen.mobile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.dataaccess.WebLogic;
import com.elvifen.mobile.model.DiveLogModel;
import com.elvifen.mobile.model.DiveTank;
import com.elvifen.mobile.model.LoggedDive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LogADiveStep2Activity extends BaseOtherActivity {

	private EditText instructorValue,diveDate,maxDepth,bottomTimeMinutes,diveComments,safetyStop,surfaceInterval,weightUsed,timeIn,timeOut,tank1Size,tank2Size,tank1StartingPressure,tank2StartingPressure,tank1EndingPressure,tank2EndingPressure;
	
	private LinearLayout instructorLin;
	
	/**
	 * year, month and day hold the chosen dive date, with month zero-based as in Calendar.
	 * shour/sminute hold the time in and ehour/eminute the time out. hour and minute are only read
	 * as the starting time of both time pickers and are never assigned here, so those pickers open
	 * at 0:00.
	 */
	private int year,month,day,hour,minute,shour,sminute,ehour,eminute;
	
	private ProgressBar progress;
	
	private Spinner bottomWaterTemp,visibility,rateThisDive,share,bottomType,surge,current,waterType,surfaceWaterTemp,airTemp,
	surfaceCondition,waveCondition,salinity,tank1Type,tank1SizeUnit,tank1BreathingGas,tank2Type,tank2SizeUnit,tank2BreathingGas,
	pressureGroupIn,pressureGroupOut;

	private TextView section1Header;
	
	/**
	 * Intent extra key; when true, the instructor row is shown and the dive is saved with log type
	 * 2 instead of 1.
	 */
	public static final String BUNDLE_IS_TRAINING_DIVE="isTrainingDive";
	
	private boolean trainingDive;
	
	private ScrollView scrollView;
	
	/**
	 * Chosen once in onCreate from the "measurement" preference, and read again in nextPress to
	 * pick the matching display array, so both places must agree on which list a spinner was
	 * filled from.
	 */
	private boolean isMetric;
	
	/**
	 * Parcelable from the "picked_object" extra. It is only used after a successful save of a
	 * training dive, and a null value skips that second request.
	 */
	private DiveLogModel passedLogObject;
	
	/**
	 * -10 is the "nothing parsed yet" marker: the instructor is stored and checked only when
	 * number differs from it. A failed parse leaves the previous value in place, so once a number
	 * has been parsed, later invalid text keeps sending that older number.
	 */
	private long number=-10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Training Dives
		Bundle bundle = getIntent().getExtras();
		// getParcelable returns null when the extra is absent, which leaves passedLogObject null
		// and turns off the training-dive save in nextPress.
		DiveLogModel item = (DiveLogModel) bundle.getParcelable("picked_object");
		passedLogObject = item;

		//Initialise the current date
		Calendar c = Calendar.getInstance();
		// The dive date defaults to today. The same fields seed the date picker and the date used
		// by nextPress, so the default is used whenever the user never opens the picker.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing preference falls back to the metric label. Any stored value other than that
		// label, compared ignoring case, selects imperial units.
		String measurement = sharedPref.getString("measurement", getString(R.string.metric));
		if(measurement.equalsIgnoreCase(getString(R.string.metric)))
			isMetric=true;
		else
			isMetric=false;
		Log.d("isMetric-1", isMetric+"");
		
		setContentView(R.layout.log_dive_step2);
				
		actionBarHolder.title.setText(R.string.log_dive);
        actionBarHolder.btnLoginText.setVisibility(View.VISIBLE);
        actionBarHolder.btnLoginText.setText(R.string.next);
        
        actionBarHolder.btnLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextPress();
			}
		});
        actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();				
			}
		});
		
		//Get values sent through intent
		Bundle extras = getIntent().getExtras();
		
		scrollView = (ScrollView) findViewById(R.id.step2ScrollView);
		
		progress = (ProgressBar) findViewById(R.id.progress_bar);
		progress.setVisibility(View.GONE);
        
		section1Header = (TextView) findViewById(R.id.section1Header);
		// Both the "name" and "id" extras come from the previous step; "id" is later passed to
		// Integer.valueOf in nextPress, so it must be a decimal integer string.
		section1Header.setText("Dive Site: "+extras.getString("name"));
		
		Log.d("dive_site_id", extras.getString("id")+"");
		
		instructorLin = (LinearLayout) findViewById(R.id.instructor_lay);
		instructorValue = (EditText) findViewById(R.id.instructorValue);
		
		trainingDive = extras.getBoolean(BUNDLE_IS_TRAINING_DIVE, false);
		// The instructor listeners are attached only for training dives, so in a normal dive the
		// instructor row stays in its layout state and number stays -10.
		if(trainingDive){
			instructorLin.setVisibility(View.VISIBLE);
			instructorValue.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					// Runs when focus leaves the instructor field: it hides the keyboard, parses
					// the typed number, stores it as "instructorId" in the default preferences and
					// asks the server to check it. The onEditorAction handler below repeats the
					// same steps for the keyboard's Next key.
					if (view.getId()==R.id.instructorValue && !hasFocus) {
						//hide the key board 
						InputMethodManager keyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						keyBoard.hideSoftInputFromWindow(instructorValue.getWindowToken(), 0);
						
						//Check the instructor value
						try{
							// Blank or non-digit text throws NumberFormatException, which is
							// caught, so number keeps its previous value rather than being reset.
							number = Long.parseLong(instructorValue.getText().toString());
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
						
				    	if(number != -10){
				    		//Remember and check the instructor
				    		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LogADiveStep2Activity.this);
							// commit writes synchronously, so the stored instructorId is on disk
							// before the network check starts.
							sharedPreferences.edit().putLong("instructorId", number).commit();
							
				    		progress.setVisibility(View.VISIBLE);
				    		// The progress bar is shown before the request and hidden in both
				    		// callbacks, so every path through the response turns it off again.
				    		WebLogic.getInstance().checkInstructor(number, new WebLogic.OnResponseListener<JSONObject>(){
								@Override
								public void onErrorResponse(VolleyError error) {
									progress.setVisibility(View.GONE);
									Toast.makeText(LogADiveStep2Activity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onResponse(JSONObject object) {
									progress.setVisibility(View.GONE);
									try {
										Log.d("instructor_info", object.toString(2));
										// A non-empty "Results" string replaces the typed number
										// in the field. If that text is not numeric, the parse in
										// nextPress fails and number keeps the value parsed here;
										// a missing key throws JSONException, which is caught, and
										// the field is left unchanged.
										String resultValue = object.getString("Results");
										if(!TextUtils.isEmpty(resultValue))
											instructorValue.setText(resultValue);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
				    		});
				    	}
					}		        	
				}
			});
			
			//When user press next on the keyboard 
            instructorValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean value=false;
					// Only the Next action is handled. Returning true marks it consumed, so the
					// default move to the next field does not happen; any other action returns
					// false and keeps its default behaviour.
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						//hide the key board 
						InputMethodManager keyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						keyBoard.hideSoftInputFromWindow(instructorValue.getWindowToken(), 0);
						
						//Check the instructor value
						try{
							number = Long.parseLong(instructorValue.getText().toString());
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
						
				    	if(number != -10){
				    		//Remember and check the instructor
				    		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LogADiveStep2Activity.this);
							sharedPreferences.edit().putLong("instructorId", number).commit();
							
				    		progress.setVisibility(View.VISIBLE);
				    		WebLogic.getInstance().checkInstructor(number, new WebLogic.OnResponseListener<JSONObject>(){
								@Override
								public void onErrorResponse(VolleyError error) {
									progress.setVisibility(View.GONE);
									Toast.makeText(LogADiveStep2Activity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onResponse(JSONObject object) {
									progress.setVisibility(View.GONE);
									try {
										Log.d("instructor_info", object.toString(2));
										String resultValue = object.getString("Results");
										if(!TextUtils.isEmpty(resultValue))
											instructorValue.setText(resultValue);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
				    		});
				    	}
						value = true;
					}
					return value;
	            } 
		     });
            instructorValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the field empties it so a new instructor number can be typed over
					// the one shown, which may be the server's "Results" text.
					instructorValue.setText("");
				}
			});
		}

		// calendar - diveDate
		diveDate = (EditText) findViewById(R.id.diveDateValue);
		// Making the field unfocusable keeps the soft keyboard from opening and sends the tap to
		// the click listener. That listener opens dialog id 999, which onCreateDialog maps to the
		// date picker.
		diveDate.setFocusable(false);
		diveDate.setFocusableInTouchMode(false);
		diveDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(999);
			}
		});

		// Shown as month/day/year with month shifted from zero-based: a month field of 0 with day
		// 5 is displayed as "1/5/" followed by the year and a trailing space.
		diveDate.setText(new StringBuilder().append(month + 1).append("/").append(day).append("/").append(year).append(" "));
		
        maxDepth = (EditText) findViewById(R.id.maxDepthValue);
        visibility = (Spinner) findViewById(R.id.visibilityValue);
        bottomTimeMinutes = (EditText) findViewById(R.id.bottomTimeValue);
        rateThisDive = (Spinner) findViewById(R.id.rateThisDiveValue);
        diveComments = (EditText) findViewById(R.id.diveCommentsValue);
        share = (Spinner) findViewById(R.id.shareValue);
        bottomType = (Spinner) findViewById(R.id.bottomTypeValue);
        surge = (Spinner) findViewById(R.id.surgeValue);
        current = (Spinner) findViewById(R.id.currentValue);
        waterType = (Spinner) findViewById(R.id.waterTypeValue);
        surfaceCondition = (Spinner) findViewById(R.id.surfaceConditionValue);
        waveCondition = (Spinner) findViewById(R.id.waveConditionValue);
        salinity = (Spinner) findViewById(R.id.salinityValue);
        tank1Type = (Spinner) findViewById(R.id.tank1TypeValue);
        tank1Size = (EditText) findViewById(R.id.tank1SizeValue);
        tank1SizeUnit = (Spinner) findViewById(R.id.tank1SizeUnitsValue);
        tank1BreathingGas = (Spinner) findViewById(R.id.tank1BreathingGasUsedValue);
        tank1StartingPressure = (EditText) findViewById(R.id.tank1StartingPressureValue);
        tank1EndingPressure = (EditText) findViewById(R.id.tank1EndingPressureValue);
        tank2Type = (Spinner) findViewById(R.id.tank2TypeValue);
        tank2Size = (EditText) findViewById(R.id.tank2SizeValue);
        tank2SizeUnit = (Spinner) findViewById(R.id.tank2SizeUnitsValue);
        tank2BreathingGas = (Spinner) findViewById(R.id.tank2BreathingGasUsedValue);
        tank2StartingPressure = (EditText) findViewById(R.id.tank2StartingPressureValue);
        tank2EndingPressure = (EditText) findViewById(R.id.tank2EndingPressureValue);
        pressureGroupIn = (Spinner) findViewById(R.id.pressureGroupInValue);
        pressureGroupOut = (Spinner) findViewById(R.id.pressureGroupOutValue);
        safetyStop = (EditText) findViewById(R.id.safetyStopValue);
        surfaceInterval = (EditText) findViewById(R.id.surfaceIntervalValue);
        weightUsed = (EditText) findViewById(R.id.weightUsedValue);

		//Time In
        timeIn = (EditText) findViewById(R.id.timeInValue);
        timeIn.setFocusable(false);
        timeIn.setFocusableInTouchMode(false);
        timeIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Id 9999 opens the time-in picker. The scroll is posted to the view's queue so it
				// runs after the current click is handled, bringing the bottom of the form into
				// view.
				showDialog(9999);
				scrollView.post(new Runnable() {
		            @Override
		            public void run() {
		                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		            }
		        });
			}
		});
        
        //Time Out
        timeOut = (EditText) findViewById(R.id.timeOutValue);
        timeOut.setFocusable(false);
        timeOut.setFocusableInTouchMode(false);
        timeOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Id 99999 opens the time-out picker, scrolled the same way as the time-in field.
				showDialog(99999);
				scrollView.post(new Runnable() {
		            @Override
		            public void run() {
		                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		            }
		        });
			}
		});
        
        bottomWaterTemp = (Spinner) findViewById(R.id.bottomWaterTempValue);
        surfaceWaterTemp = (Spinner) findViewById(R.id.surfaceWaterTempValue);
        airTemp = (Spinner) findViewById(R.id.airTemperatureValue);

        ArrayAdapter<String> adapter;
        
        // The visibility and temperature spinners show metric or imperial ranges. nextPress has to
        // search the same array chosen here, because the lookup is done by display text.
        if(isMetric){
	        adapter = new ArrayAdapter<>(
	        		this, android.R.layout.simple_spinner_item, metricVisString);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        visibility.setAdapter(adapter);
	        
	        adapter = new ArrayAdapter<>(
	        		this, android.R.layout.simple_spinner_item, metricTempString);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        bottomWaterTemp.setAdapter(adapter);
	        surfaceWaterTemp.setAdapter(adapter);
	        airTemp.setAdapter(adapter);
        }else{
	        adapter = new ArrayAdapter<>(
	        		this, android.R.layout.simple_spinner_item, visString);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        visibility.setAdapter(adapter);
	        
	        adapter = new ArrayAdapter<>(
	        		this, android.R.layout.simple_spinner_item, tempString);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        bottomWaterTemp.setAdapter(adapter);
	        surfaceWaterTemp.setAdapter(adapter);
	        airTemp.setAdapter(adapter);
        }
        
        // Each remaining spinner gets an adapter over its display array. Index 0 of every array is
        // an empty string, so a new form starts with nothing chosen and a blank selection maps to
        // -1 in nextPress.
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, rateString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rateThisDive.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, shareString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        share.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, bottomTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bottomType.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, surgeTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        surge.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, currentTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        current.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, waterTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waterType.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, surfaceString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        surfaceCondition.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, waveTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waveCondition.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, salinityTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salinity.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, tankTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1Type.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, tankTypeSizeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1SizeUnit.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, breathingGasString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1BreathingGas.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, tankTypeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2Type.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, tankTypeSizeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2SizeUnit.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, breathingGasString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2BreathingGas.setAdapter(adapter);
        
        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, pressureGroupString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureGroupIn.setAdapter(adapter);

        adapter = new ArrayAdapter<>(
        		this, android.R.layout.simple_spinner_item, pressureGroupString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureGroupOut.setAdapter(adapter);
	}
	
	/**
	 * The arrays below come in pairs: entry i of a display array maps to entry i of its value
	 * array, so both must keep the same length and order. For example, tempString and
	 * metricTempString each have 14 entries against 14 in tempValue, and "10-20" sits at index 6,
	 * which maps to id 6.
	 */
	String[] tempString = {"", "Below -30" , "-30 to -20" , "-20 to -10" , "-10 to 0" , "0 to 10" , "10-20"	, "20-30", "30-40" , "40-50" , "50-60" , "60-70", "70-80",	"Above 80"};
	String[] metricTempString = {"", "Below -34", "-34 to -28", "-28 to -23", "-23 to -17", "-17 to -12", "-12 to -7", "-7 to -1", "-1 to 4","4 to 10", "10 to 16" , "16 to 21" , "21 to 27", "Above 27"};
	String[] tempValue = {"-1", "1", "2","3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
	String[] shareString = {"", "Everyone", "Buddies", "Only Me"};
	String[] shareValue = {"-1", "1", "2", "3"};
	String[] bottomTypeString = {"", "Clay", "Coral", "Gravel", "Mud", "None/Bluewater", "Rock/Reef", "Sand", "Silt", "Stone/Boulders", "Wall", "Sea Grass"};
	String[] bottomTypeValue = {"-1", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
	String[] surgeTypeString = {"", "No Surge", "Some Surge", "Medium Surge", "Big Surge"};
	String[] surgeTypeValue = {"-1", "1", "2", "3", "4"};
	String[] currentTypeString = {"", "No Current", "Some Current", "Medium Current", "Strong Current"};
	String[] currentTypeValue = {"-1", "1", "2", "3", "4"};
	String[] waterTypeString = {"", "Cave/Cavern", "Lagoon", "Lake/Pond/Quarry", "Ocean/Sea", "Other", "River/Spring"};
	String[] waterTypeValue = {"-1", "1", "2", "3", "4", "5", "6"};
	String[] surfaceString = {"", "No Surf", "Some Surf", "Medium Surf", "Big Surf"};
	String[] surfaceValue = {"-1", "1", "2", "3", "4"};
	String[] waveTypeString = {"", "No Waves", "Small Waves", "Medium Waves", "Large Waves"};
	String[] waveTypeValue = {"-1", "1", "2", "3", "4"};
	String[] salinityTypeString = {"", "Brackish Water", "Fresh Water", "Salt Water"};
	String[] salinityTypeValue = {"-1", "1", "2", "3"};
	String[] tankTypeString = {"", "Aluminum", "Steel", "Other"};
	String[] tankTypeValue = {"-1", "1", "2", "3"};
	
	String[] tankTypeSizeString = {"", "Litres", "Cubic Feet"};
	String[] tankTypeSizeValue = {"-1", "1", "2"};
	
	String[] breathingGasString = {"", "Air", "Nitrox", "Trimix", "Heliox"};
	String[] breathingGasValue = {"-1", "1", "2", "3","4"};
	
	/**
	 * Pressure groups have no value array; the chosen letter itself is saved, and a blank
	 * selection saves "".
	 */
	String[] pressureGroupString = {"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	/**
	 * visString and metricVisString both have 13 entries, matching visValue, so "20-40" and "6-12"
	 * both sit at index 3 and map to id 3.
	 */
	String[] visString = {"","0-10", "10-20", "20-40", "40-60", "60-80", "80-100", "100-120", "120-140", "140-160", "160-180", "180-200", "200+"};
	String[] metricVisString = {"", "0-3", "3-6", "6-12", "12-18", "18-24", "24-30", "30-37", "37-43", "43-49", "49-55", "55-61", "61+"};
	String[] visValue = {"-1", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
	String[] rateString = {"", "1 Star", "2 Stars", "3 Stars", "4 Stars", "5 Stars"};
	String[] rateValue = {"-1", "1", "2", "3", "4", "5"};

	private void nextPress() {
		// The action-bar Next can be tapped while the instructor field still has focus, so the
		// typed number is read here as well.
		if(trainingDive){
			try{
				// If parsing fails, number keeps whatever the instructor listeners last parsed, or
				// -10 if they never ran.
				number = Long.parseLong(instructorValue.getText().toString());
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		LoggedDive loggedDive = new LoggedDive();
		loggedDive.setAffiliateID(ScubaEarthDataAccess.getAffiliateID(this));
		// Integer.valueOf throws on text that is not a decimal integer, and this call is outside
		// any try block.
		loggedDive.setDiveSiteID(Integer.valueOf(getIntent().getExtras().getString("id")));
		// Builds the dive date at midnight from the zero-based month, so year, month 0 and day 5
		// give the 5th of January of that year.
		loggedDive.setDiveDate(new GregorianCalendar(year, month, day).getTime());
		
		try{
			// Any parse failure, including an empty field or a decimal such as "12.5", is caught
			// and stored as -1, the same marker used for every numeric field below.
			loggedDive.setMaximumDiveDepth(Integer.valueOf(maxDepth.getText().toString()));
		}catch(Exception e){
			loggedDive.setMaximumDiveDepth(-1);
		}
		
		//metric
        if(isMetric){
        	// The selected text is looked up in the same array the spinner was filled from. Its
        	// position then picks the id; for example, "-1 to 4" is found at index 8, which maps
        	// to tempValue "8", giving id 8.
        	int index = Arrays.asList(metricTempString).indexOf(String.valueOf(bottomWaterTemp.getSelectedItem()));
        	loggedDive.setBottomWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index)));
        }else{
        	int index = Arrays.asList(tempString).indexOf(String.valueOf(bottomWaterTemp.getSelectedItem()));
    		loggedDive.setBottomWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index)));
        }
        
        Log.d("isMetric-2", isMetric+"");
    	if(isMetric){
    		int index = Arrays.asList(metricVisString).indexOf(String.valueOf(visibility.getSelectedItem()));
    		loggedDive.setVisibilityID(Integer.valueOf(Arrays.asList(visValue).get(index)));

    	}else{
    		int index = Arrays.asList(visString).indexOf(String.valueOf(visibility.getSelectedItem()));
    		loggedDive.setVisibilityID(Integer.valueOf(Arrays.asList(visValue).get(index)));
    	}
		
		try{
			loggedDive.setBottomTimeMinutes(Integer.valueOf(bottomTimeMinutes.getText().toString()));
		}catch(Exception e){
			loggedDive.setBottomTimeMinutes(-1);
		}
		
		// Selecting "3 Stars" finds index 3 in rateString and stores rateValue "3" as the integer
		// 3; the blank entry at index 0 stores -1.
		int index = Arrays.asList(rateString).indexOf(String.valueOf(rateThisDive.getSelectedItem()));
		loggedDive.setRateThisDive(Integer.valueOf(Arrays.asList(rateValue).get(index)));
		
		loggedDive.setDiveComment(diveComments.getText().toString());
		
		index = Arrays.asList(shareString).indexOf(String.valueOf(share.getSelectedItem()));
		loggedDive.setShareThisDiveID(Integer.valueOf(Arrays.asList(shareValue).get(index)));
		
		// For example, "Coral" is found at index 2 and maps to bottomTypeValue "2"; the same
		// text-to-index-to-id pattern repeats for surge, current, water type, surf, waves and
		// salinity.
		index = Arrays.asList(bottomTypeString).indexOf(String.valueOf(bottomType.getSelectedItem()));
		loggedDive.setBottomTypeID(Integer.valueOf(Arrays.asList(bottomTypeValue).get(index)));

		index = Arrays.asList(surgeTypeString).indexOf(String.valueOf(surge.getSelectedItem()));
		loggedDive.setSurgeID(Integer.valueOf(Arrays.asList(surgeTypeValue).get(index)));
		
		index = Arrays.asList(currentTypeString).indexOf(String.valueOf(current.getSelectedItem()));
		loggedDive.setCurrentID(Integer.valueOf(Arrays.asList(currentTypeValue).get(index)));
		
		index = Arrays.asList(waterTypeString).indexOf(String.valueOf(waterType.getSelectedItem()));
		loggedDive.setWaterTypeID(Integer.valueOf(Arrays.asList(waterTypeValue).get(index)));

        if(isMetric){
        	int index2 = Arrays.asList(metricTempString).indexOf(String.valueOf(surfaceWaterTemp.getSelectedItem()));
    		loggedDive.setSurfaceWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index2)));
        }else{
        	int index2 = Arrays.asList(tempString).indexOf(String.valueOf(surfaceWaterTemp.getSelectedItem()));
    		loggedDive.setSurfaceWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index2)));
        }
    	
        if(isMetric){
        	int index2 = Arrays.asList(metricTempString).indexOf(String.valueOf(airTemp.getSelectedItem()));
        	loggedDive.setAirTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index2)));
        }else{
        	int index2 = Arrays.asList(tempString).indexOf(String.valueOf(airTemp.getSelectedItem()));
        	loggedDive.setAirTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(index2)));
        }
		
		index = Arrays.asList(surfaceString).indexOf(String.valueOf(surfaceCondition.getSelectedItem()));
		loggedDive.setSurfConditionID(Integer.valueOf(Arrays.asList(surfaceValue).get(index)));
		
		index = Arrays.asList(waveTypeString).indexOf(String.valueOf(waveCondition.getSelectedItem()));
		loggedDive.setWaveConditionID(Integer.valueOf(Arrays.asList(waveTypeValue).get(index)));
		
		index = Arrays.asList(salinityTypeString).indexOf(String.valueOf(salinity.getSelectedItem()));
		loggedDive.setSalinityID(Integer.valueOf(Arrays.asList(salinityTypeValue).get(index)));	
	
		// Tank 1 uses the same rules as the dive fields: spinners map through their value arrays,
		// and text fields that are blank or not integers store -1.
		DiveTank tank = new DiveTank();

		index = Arrays.asList(tankTypeString).indexOf(String.valueOf(tank1Type.getSelectedItem()));
		tank.setTankTypeID(Integer.valueOf(Arrays.asList(tankTypeValue).get(index)));
		
		try{
			tank.setTankSize(Integer.valueOf(tank1Size.getText().toString()));
		}catch(Exception e){
			tank.setTankSize(-1);
		}
		
		index = Arrays.asList(tankTypeSizeString).indexOf(String.valueOf(tank1SizeUnit.getSelectedItem()));
		tank.setTankSizeID(Integer.valueOf(Arrays.asList(tankTypeSizeValue).get(index)));
		
		index = Arrays.asList(breathingGasString).indexOf(String.valueOf(tank1BreathingGas.getSelectedItem()));
		tank.setBreathingGasID(Integer.valueOf(Arrays.asList(breathingGasValue).get(index)));
		
		try{
			tank.setStartingPressure(Integer.valueOf(tank1StartingPressure.getText().toString()));
		}catch(Exception e){
			tank.setStartingPressure(-1);
		}
		
		try{
			tank.setEndingPressure(Integer.valueOf(tank1EndingPressure.getText().toString()));
		}catch(Exception e){
			tank.setEndingPressure(-1);
		}
		
		loggedDive.setDiveTank1(tank);

		// Tank 2 is always built and attached, even when every field is blank, in which case all
		// its ids and numbers are -1.
		DiveTank tank2 = new DiveTank();

		index = Arrays.asList(tankTypeString).indexOf(String.valueOf(tank2Type.getSelectedItem()));
		tank2.setTankTypeID(Integer.valueOf(Arrays.asList(tankTypeValue).get(index)));
		
		try{
			tank2.setTankSize(Integer.valueOf(tank2Size.getText().toString()));
		}catch(Exception e){
			tank2.setTankSize(-1);
		}
		
		index = Arrays.asList(tankTypeSizeString).indexOf(String.valueOf(tank2SizeUnit.getSelectedItem()));
		tank2.setTankSizeID(Integer.valueOf(Arrays.asList(tankTypeSizeValue).get(index)));

		index = Arrays.asList(breathingGasString).indexOf(String.valueOf(tank2BreathingGas.getSelectedItem()));
		tank2.setBreathingGasID(Integer.valueOf(Arrays.asList(breathingGasValue).get(index)));
		
		try{
			tank2.setStartingPressure(Integer.valueOf(tank2StartingPressure.getText().toString()));
		}catch(Exception e){
			tank2.setStartingPressure(-1);
		}
		
		try{
			tank2.setEndingPressure(Integer.valueOf(tank2EndingPressure.getText().toString()));
		}catch(Exception e){
			tank2.setEndingPressure(-1);
		}
		
		loggedDive.setDiveTank2(tank2);
		
		index = Arrays.asList(pressureGroupString).indexOf(String.valueOf(pressureGroupIn.getSelectedItem()));
		// The lookup returns the same string it searched for, so the stored pressure group is
		// exactly the selected letter.
		loggedDive.setPressureGroupIn(Arrays.asList(pressureGroupString).get(index));
		
		try{
			loggedDive.setSafetyStop(Integer.valueOf(safetyStop.getText().toString()));
		}catch(Exception e){
			loggedDive.setSafetyStop(-1);
		}
		
		index = Arrays.asList(pressureGroupString).indexOf(String.valueOf(pressureGroupOut.getSelectedItem()));
		loggedDive.setPressureGroupOut(Arrays.asList(pressureGroupString).get(index));
		
		try{
			loggedDive.setSurfaceInterval(Integer.valueOf(surfaceInterval.getText().toString()));
		}catch(Exception e){
			loggedDive.setSurfaceInterval(-1);
		}
		
		try{
			loggedDive.setWeighUsed(Integer.valueOf(weightUsed.getText().toString()));
		}catch(Exception e){
			loggedDive.setWeighUsed(-1);
		}
		
		//Time In
		if(timeIn.getText().toString().length()>0)
			loggedDive.setTimeIn(new GregorianCalendar(year, month, day, shour, sminute).getTime());
		
		//Time Out
		if(timeOut.getText().toString().length()>0)
			loggedDive.setTimeOut(new GregorianCalendar(year, month, day, ehour, eminute).getTime());

		progress.setVisibility(View.VISIBLE);
		
		// The log type is 2 for a training dive and 1 otherwise.
		if(trainingDive)
			loggedDive.setDiveLogTypeID(2);
		else
			loggedDive.setDiveLogTypeID(1);
		
		// The progress bar shown just above is hidden in both the error and success callbacks.
		ScubaEarthDataAccess.saveLoggedDive(this, loggedDive, false, new NetWorkRequestCallBack(){
			@Override
			public void networkRequestFailedWithError(String error) {
				progress.setVisibility(View.GONE);
				showToast(LogADiveStep2Activity.this, error);
			}
			@Override
			public void gotListOfObjects(ArrayList<Object> resultList) {
				progress.setVisibility(View.GONE);
				Intent emailIntent = new Intent(LogADiveStep2Activity.this, LogADiveStep3Activity.class);
				Bundle extras = new Bundle();
				extras.putString("url", (String)resultList.get(0));
				emailIntent.putExtras(extras);
				// finish() only schedules this screen's removal, so startActivity still runs; step
				// 3 replaces this screen, and Back from there does not return to it.
				finish();
	            startActivity(emailIntent);
	            
	            //For Training Dives
	            if(trainingDive && passedLogObject!=null){
					int diveLogID = (Integer) resultList.get(1);
					WebLogic.getInstance().saveTrainingDive(passedLogObject, number, diveLogID, new WebLogic.OnResponseListener<JSONObject>(){
						
						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
						
						@Override
						public void onResponse(JSONObject object) {
							
						}
					});
	            }
			}
			@Override
			public void gotResponseObject(Object responseObject) {

			}
		});
	}
	
	private void showToast(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	//calendar
	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity calls this only the first time each id is shown and reuses the dialog
		// afterwards. Because of that, the date picker starts at the date held when it was first
		// created, and any later change comes from the picker's own state.
		switch (id) {
		case 999:
			// Id 999 is the dive date picker, 9999 the time-in picker and 99999 the time-out
			// picker; any other id returns null.
			return new DatePickerDialog(this, datePickerListener, year, month, day);
			
		case 9999:
			return new TimePickerDialog(this, sTimePickerListener, hour, minute, false);
			
		case 99999:
			return new TimePickerDialog(this, eTimePickerListener, hour, minute, false);
		}
		return null;
	}
	
	//calendar - diveDate - get
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			Calendar c = Calendar.getInstance();
			int nowYear = c.get(Calendar.YEAR);
			int nowMonth = c.get(Calendar.MONTH);
			int nowDay = c.get(Calendar.DAY_OF_MONTH);
			
			//not allow for future date
			if(selectedYear > nowYear){
				Toast.makeText(LogADiveStep2Activity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
				view.updateDate(nowYear, nowMonth, nowDay);
			}else if(selectedMonth > nowMonth && selectedYear == nowYear){
				Toast.makeText(LogADiveStep2Activity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
				view.updateDate(nowYear, nowMonth, nowDay);
			}else if(selectedDay > nowDay && selectedYear == nowYear && selectedMonth == nowMonth){
				Toast.makeText(LogADiveStep2Activity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
				view.updateDate(nowYear, nowMonth, nowDay);
			}else{
				// Only an accepted date updates the shared fields, which nextPress later uses for
				// the dive date and both times.
				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
				
				//set selected date into textview
				diveDate.setText(new StringBuilder().append(month + 1)
					.append("/").append(day).append("/").append(year)
					.append(" "));
			}
		}
	};

	//calendar - start time - get
	private TimePickerDialog.OnTimeSetListener sTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			//set selected time into variable
			shour = selectedHour;
			sminute = selectedMinute;
			
			//set selected time into textview
			timeIn.setText(pad(shour) + ":" + pad(sminute));
		}
	};

	//calendar - end time - get
	private TimePickerDialog.OnTimeSetListener eTimePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			//set selected time into variable
			ehour = selectedHour;
			eminute = selectedMinute;
			
			//set selected time into textview
			timeOut.setText(pad(ehour) + ":" + pad(eminute));
		}
	};

	/**
	 * Left-pads values 0 to 9 with a zero, so 7 becomes "07" and 14 stays "14", giving a fixed
	 * HH:MM format.
	 */
	private static String pad(int input) {
		if(input >= 10){
			return String.valueOf(input);
		}else{
			return "0" + String.valueOf(input);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The keyboard is hidden before going back, using the window token of whichever view has
		// focus; when nothing has focus there is nothing to hide.
		View currentFocus=getCurrentFocus();
		if(currentFocus!=null)
		{
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		super.onBackPressed();
	}
}
