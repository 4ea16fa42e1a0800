/*
 * Edits one logged dive. onCreate fills a long form from the LoggedDive passed in the intent, and
 * nextPress reads the form back into that same object and sends it through
 * ScubaEarthDataAccess.saveLoggedDive. Most choice fields use a pair of parallel arrays: a label
 * array shown in a Spinner and a value array of IDs at the same positions. Loading maps a stored
 * ID to a position, and saving maps the selected label back to its ID. The date and times live in
 * int fields that the picker dialogs update and nextPress turns back into Date objects. For a
 * training dive, an instructor number typed on this screen is looked up through WebLogic and,
 * after a successful save, sent with the new log ID.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with extras holding the dive to edit, a parcelled log model, a training flag and a site
 * name. A successful Next replaces this screen with LogADiveStep3Activity.
 */
public class EditLogDiveActivity extends BaseOtherActivity {
    /**
     * Extra keys read in onCreate. The site name for the header is read under the literal key
     * "name" instead of a constant.
     */
    public static final String BUNDLE_LOG_MODEL_OBJECT = "log_model_object";
    public static final String BUNDLE_PICKED_OBJECT = "picked_object";
    public static final String BUNDLE_IS_TRAINING_DIVE = "isTrainingDive";

    private TextView section1Header;
    /**
     * Date of the dive as Calendar parts, so month is 0-based. onCreate sets these from the stored
     * dive date, and afterwards only an accepted pick in the date dialog changes them.
     */
    private int year, month, day;
    private int hour, minute;
    /**
     * Time in, as a 24-hour hour and a minute. ehour and eminute below hold time out the same way.
     * Both pairs are seeded in onCreate and changed by their own time picker.
     */
    private int shour, sminute;
    private int ehour, eminute;
    /**
     * Time of day taken from the stored dive date. nextPress rebuilds the dive date from the
     * picked year, month and day plus these, so editing the date keeps the original hour, minute
     * and second.
     */
    private int dateLoggedHour, dateLoggedMinute, dateLoggedSeconds;
    private LinearLayout instructorLin;
    private EditText instructorValue;
    /**
     * Read from BUNDLE_IS_TRAINING_DIVE. It shows the instructor row, makes nextPress read the
     * instructor number, selects log type 2 instead of 1, and enables the training upload after
     * the save.
     */
    private boolean trainingDive;
    /**
     * Only passed on to WebLogic.saveTrainingDive after a save; nothing on this screen reads or
     * edits its contents.
     */
    private DiveLogModel passedLogObject;

    /**
     * Selects metric or imperial label arrays for visibility and the three temperatures. onCreate
     * and nextPress must read the same flag, because saving looks the selected label up in the
     * array chosen here.
     */
    private boolean isMetric;

    private EditText diveDate, maxDepth, bottomTimeMinutes, diveComments, weightUsed;
    private Spinner visibility;
    private Spinner rateThisDive;
    private Spinner share;

    private Spinner bottomType;
    private Spinner surge;
    private Spinner current;
    private Spinner waterType;
    private Spinner surfaceCondition;
    private Spinner waveCondition;
    private Spinner salinity;

    private Spinner tank2Type, tank1Type, tank1SizeUnit, tank2SizeUnit, tank1BreathingGas, tank2BreathingGas,
            pressureGroupIn, pressureGroupOut;
    private EditText tank2Size, tank1Size, tank1StartingPressure, tank2StartingPressure, tank1EndingPressure,
            tank2EndingPressure, safetyStop, surfaceInterval;
    private Spinner bottomWaterTemp, surfaceWaterTemp, airTemp;
    private EditText timeIn, timeOut;
    private ProgressBar progress;
    /**
     * The dive being edited. nextPress writes every form value into this same instance before
     * sending it.
     */
    private LoggedDive loggedDive;

    private ScrollView scrollView;


    /**
     * Imperial temperature labels. metricTempString holds the metric labels at the same positions,
     * and tempValue holds the IDs, so one ID maps to one position in either array. Example: ID 5
     * is position 5, shown as "0 to 10" here or "-17 to -12" in metric.
     */
    String tempString[] = {"", "Below -30", "-30 to -20",
            "-20 to -10", "-10 to 0", "0 to 10", "10-20", "20-30",
            "30-40", "40-50", "50-60",
            "60-70", "70-80", "Above 80"};
    String metricTempString[] = {"", "Below -34","-34 to -28","-28 to -23",
            "-23 to -17","-17 to -12","-12 to -7","-7 to -1","-1 to 4","4 to 10","10 to 16",
            "16 to 21","21 to 27", "Above 27"};

    /**
     * One ID table serves both temperature label arrays. Every label/value pair in this class has
     * the same shape: position 0 is the blank label with ID "-1", and later positions match one to
     * one.
     */
    String tempValue[] = {"-1", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11", "12", "13"};
    String shareString[] = {"", "Everyone", "Buddies", "Only Me"};
    String shareValue[] = {"-1", "1", "2", "3"};
    String bottomTypeString[] = {"", "Clay", "Coral", "Gravel", "Mud", "None/Bluewater", "Rock/Reef", "Sand",
            "Silt", "Stone/Boulders", "Wall", "Sea Grass"};
    String bottomTypeValue[] = {"-1", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11"};

    String surgeTypeString[] = {"", "No Surge", "Some Surge", "Medium Surge", "Big Surge"};
    String surgeTypeValue[] = {"-1", "1", "2", "3", "4"};
    String currentTypeString[] = {"", "No Current", "Some Current", "Medium Current", "Strong Current"};
    String currentTypeValue[] = {"-1", "1", "2", "3", "4"};

    String waterTypeString[] = {"", "Cave/Cavern", "Lagoon", "Lake/Pond/Quarry", "Ocean/Sea", "Other", "River/Spring"};
    String waterTypeValue[] = {"-1", "1", "2", "3", "4", "5", "6"};

    String surfaceString[] = {"", "No Surf", "Some Surf", "Medium Surf", "Big Surf"};
    String surfaceValue[] = {"-1", "1", "2", "3", "4"};

    String waveTypeString[] = {"", "No Waves", "Small Waves", "Medium Waves", "Large Waves"};
    String waveTypeValue[] = {"-1", "1", "2", "3", "4"};

    String salinityTypeString[] = {"", "Brackish Water", "Fresh Water", "Salt Water"};
    String salinityTypeValue[] = {"-1", "1", "2", "3"};

    String tankTypeString[] = {"", "Aluminum", "Steel", "Other"};
    String tankTypeValue[] = {"-1", "1", "2", "3"};

    String tankTypeSizeString[] = {"", "Litres", "Cubic Feet"};
    String tankTypeSizeValue[] = {"-1", "1", "2"};

    String breathingGasString[] = {"", "Air", "Nitrox", "Trimix", "Heliox"};
    String breathingGasValue[] = {"-1", "1", "2", "3", "4"};

    /**
     * Pressure groups have no ID table. The letter itself is what gets stored, and the blank first
     * entry is stored as the empty string rather than -1.
     */
    String pressureGroupString[] = {"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Visibility labels for the imperial system, with metricVisString as the metric counterpart.
     * Example: visibility ID 3 maps to position 3, shown as "20-40" here or "6-12" in metric.
     */
    String visString[] = {"", "0-10", "10-20", "20-40", "40-60", "60-80", "80-100", "100-120", "120-140",
            "140-160", "160-180", "180-200", "200+"};
    String metricVisString[] = {"", "0-3", "3-6", "6-12", "12-18", "18-24", "24-30", "30-37", "37-43",
            "43-49", "49-55", "55-61", "61+"};
    String visValue[] = {"-1", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11", "12"};
    String rateString[] = {"", "1 Star", "2 Stars", "3 Stars", "4 Stars", "5 Stars"};
    String rateValue[] = {"-1", "1", "2", "3", "4", "5"};

    /**
     * Zero-pads a time part to two digits for the time fields. For example, 7 gives "07" and 12
     * gives "12". Inputs come from Calendar or the time pickers, so they stay within 0–23 for
     * hours and 0–59 for minutes.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. The dive is read from the extras first, because nearly every
        // fill step reads it. The unit flag is set before the adapters that depend on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_logdive);

        Bundle extras = getIntent().getExtras();
        // Every field fill below reads loggedDive, so this extra has to be present when the screen
        // starts.
        loggedDive = (LoggedDive) extras.getSerializable(BUNDLE_PICKED_OBJECT);
        passedLogObject = getIntent().getExtras().getParcelable(BUNDLE_LOG_MODEL_OBJECT);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The "measurement" preference defaults to the metric label string, so a user who never
        // chose a unit gets metric. The comparison ignores case.
        if (sp.getString("measurement", getString(R.string.metric)).equalsIgnoreCase(getString(R.string.metric))) {
            isMetric = true;
        }else {
            isMetric = false;
        }

        actionBarHolder.title.setText(R.string.log_dive);
        actionBarHolder.btnLoginText.setVisibility(View.VISIBLE);
        actionBarHolder.btnLoginText.setText(R.string.next);
        actionBarHolder.btnLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPress();
            }
        });

        actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.step2ScrollView);

        progress = (ProgressBar) findViewById(R.id.progress_bar);
        progress.setVisibility(View.GONE);
        section1Header = (TextView) findViewById(R.id.section1Header);
        section1Header.setText("Dive Site: " + extras.getString("name"));

        instructorLin = (LinearLayout) findViewById(R.id.instructor_lay);
        instructorValue = (EditText) findViewById(R.id.instructorValue);

        trainingDive = extras.getBoolean(BUNDLE_IS_TRAINING_DIVE, false);
        if (trainingDive) {
            instructorLin.setVisibility(View.VISIBLE);
            // On the keyboard's Next action, the typed instructor number is read, stored in
            // preferences and looked up on the server. The reply can replace the field's text.
            instructorValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the lookup so the progress bar and any
                        // toast are visible.
                        imm.hideSoftInputFromWindow(instructorValue.getWindowToken(), 0);
                        // A failed parse leaves number at its previous value. So number is -10
                        // only while no parse has succeeded on this screen.
                        try {
                            number = Long.parseLong(instructorValue.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // -10 is the starting value of number, so the preference write and the
                        // lookup are skipped until some number has been read.
                        if (number != -10) {
                            // commit() writes synchronously on the UI thread before the request
                            // starts. The value is stored under "instructorId".
                            sp.edit().putLong("instructorId", number).commit();
                            progress.setVisibility(View.VISIBLE);
                            WebLogic.getInstance().checkInstructor(number, new WebLogic.OnResponseListener<JSONObject>() {
                                @Override
                                public void onErrorResponse(VolleyError e) {
                                    progress.setVisibility(View.GONE);
                                    Toast.makeText(EditLogDiveActivity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(JSONObject response) {
                                    progress.setVisibility(View.GONE);
                                    try {
                                        Log.d("instructor_info", response.toString(2));
                                        // getString throws JSONException when "Results" is absent,
                                        // and the catch below only prints it. A non-empty result
                                        // replaces the typed number in the field. A later parse in
                                        // nextPress then fails if the result is not numeric, and
                                        // number keeps the value read here.
                                        String res = response.getString("Results");
                                        if (!TextUtils.isEmpty(res)) {
                                            instructorValue.setText(res);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Returning true marks the Next action as consumed, so the default move to
                        // the next field does not happen.
                        handled = true;
                    }
                    return handled;
                }
            });
            // Tapping the field clears it, including any lookup result shown there, so a fresh
            // number can be typed.
            instructorValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instructorValue.setText("");
                }
            });
        }

        diveDate = (EditText) findViewById(R.id.diveDateValue);
        // The date field cannot take focus, so a tap reaches the click listener and opens the date
        // dialog instead of the keyboard.
        diveDate.setFocusable(false);
        diveDate.setFocusableInTouchMode(false); // user touches widget on phone with touch screen
        diveDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(999);
            }
        });
        // The initial text uses two-digit day and month in day/month/year order. This text is for
        // display only; nextPress builds the date from the int fields, not from this text.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String reportDate = sdf.format(loggedDive.getDiveDate());
        diveDate.setText(reportDate);
        // cal is reused below for time in and time out, and each setTime replaces the previous
        // value.
        Calendar cal = Calendar.getInstance();
        cal.setTime(loggedDive.getDiveDate());
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        dateLoggedHour = cal.get(Calendar.HOUR_OF_DAY);
        dateLoggedMinute = cal.get(Calendar.MINUTE);
        dateLoggedSeconds = cal.get(Calendar.SECOND);

        maxDepth = (EditText) findViewById(R.id.maxDepthValue);
        // -1 marks an unset number and is shown as an empty field. nextPress writes -1 back when a
        // field is empty or not an integer, so unset values survive an edit unchanged. Comparing
        // through intValue works for whichever Number type the getter returns.
        maxDepth.setText(loggedDive.getMaximumDiveDepth().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getMaximumDiveDepth());

        visibility = (Spinner) findViewById(R.id.visibilityValue);

        bottomTimeMinutes = (EditText) findViewById(R.id.bottomTimeValue);
        bottomTimeMinutes.setText(loggedDive.getBottomTimeMinutes().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getBottomTimeMinutes());

        rateThisDive = (Spinner) findViewById(R.id.rateThisDiveValue);

        diveComments = (EditText) findViewById(R.id.diveCommentsValue);
        diveComments.setText(loggedDive.getDiveComment());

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

        // With no stored tank, these fields stay empty and the spinners keep their default
        // position. nextPress still builds both tanks from the form.
        if (loggedDive.getDiveTank1() != null) {
            tank1Size.setText(loggedDive.getDiveTank1().getTankSize().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank1().getTankSize());
            tank1StartingPressure.setText(loggedDive.getDiveTank1().getStartingPressure().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank1().getStartingPressure());
            tank1EndingPressure.setText(loggedDive.getDiveTank1().getEndingPressure().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank1().getEndingPressure());
        }

        tank2Type = (Spinner) findViewById(R.id.tank2TypeValue);
        tank2Size = (EditText) findViewById(R.id.tank2SizeValue);
        tank2SizeUnit = (Spinner) findViewById(R.id.tank2SizeUnitsValue);
        tank2BreathingGas = (Spinner) findViewById(R.id.tank2BreathingGasUsedValue);
        tank2StartingPressure = (EditText) findViewById(R.id.tank2StartingPressureValue);
        tank2EndingPressure = (EditText) findViewById(R.id.tank2EndingPressureValue);

        if (loggedDive.getDiveTank2() != null) {
            tank2Size.setText(loggedDive.getDiveTank2().getTankSize().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank2().getTankSize());
            tank2StartingPressure.setText(loggedDive.getDiveTank2().getStartingPressure().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank2().getStartingPressure());
            tank2EndingPressure.setText(loggedDive.getDiveTank2().getEndingPressure().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getDiveTank2().getEndingPressure());
        }

        pressureGroupIn = (Spinner) findViewById(R.id.pressureGroupInValue);
        pressureGroupOut = (Spinner) findViewById(R.id.pressureGroupOutValue);

        safetyStop = (EditText) findViewById(R.id.safetyStopValue);
        safetyStop.setText(loggedDive.getSafetyStop().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getSafetyStop());

        surfaceInterval = (EditText) findViewById(R.id.surfaceIntervalValue);
        surfaceInterval.setText(loggedDive.getSurfaceInterval().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getSurfaceInterval());

        weightUsed = (EditText) findViewById(R.id.weightUsedValue);
        weightUsed.setText(loggedDive.getWeighUsed().intValue() == minusOne.intValue() ? "" : "" + loggedDive.getWeighUsed());

        timeIn = (EditText) findViewById(R.id.timeInValue);
        timeIn.setFocusable(false);
        timeIn.setFocusableInTouchMode(false);
        timeIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(9999);
                // Posting queues the scroll on the UI thread, so it runs after the current click
                // has been handled. The time rows are then scrolled into view behind the dialog.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        // Time in is shown from the hour and minute of its stored Date. The date part of that
        // value is not used; nextPress puts the time onto the picked dive date.
        cal.setTime(loggedDive.getTimeIn());
        shour = cal.get(Calendar.HOUR_OF_DAY);
        sminute = cal.get(Calendar.MINUTE);
        timeIn.setText(new StringBuilder().append(pad(shour))
                .append(":").append(pad(sminute)));

        timeOut = (EditText) findViewById(R.id.timeOutValue);
        timeOut.setFocusable(false);
        timeOut.setFocusableInTouchMode(false);
        timeOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(99999);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });

        // Time out is read the same way as time in, into ehour and eminute.
        cal.setTime(loggedDive.getTimeOut());
        ehour = cal.get(Calendar.HOUR_OF_DAY);
        eminute = cal.get(Calendar.MINUTE);
        timeOut.setText(new StringBuilder().append(pad(ehour))
                .append(":").append(pad(eminute)));

        bottomWaterTemp = (Spinner) findViewById(R.id.bottomWaterTempValue);
        surfaceWaterTemp = (Spinner) findViewById(R.id.surfaceWaterTempValue);
        airTemp = (Spinner) findViewById(R.id.airTemperatureValue);

        // Both branches differ only in the label arrays. The dive returns each temperature as a
        // label in the active unit system, and getPosition finds that label in the shared adapter.
        // Visibility goes through the ID table visValue, which is the same in both systems.
        if (isMetric) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_item, metricVisString);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            visibility.setAdapter(dataAdapter1);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_item, metricTempString);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bottomWaterTemp.setAdapter(dataAdapter2);

            // One adapter is shared by all three temperature spinners, each preselected from the
            // dive's own value.
            surfaceWaterTemp.setAdapter(dataAdapter2);
            airTemp.setAdapter(dataAdapter2);

            //set water temp
            int tp = dataAdapter2.getPosition(loggedDive.getBottomWaterTemperatureString(isMetric));
            bottomWaterTemp.setSelection(tp);
            surfaceWaterTemp.setSelection(dataAdapter2.getPosition(loggedDive.getSurfaceWaterTemperatureString(isMetric)));
            airTemp.setSelection(dataAdapter2.getPosition(loggedDive.getAirTemperatureString(isMetric)));

            //deal with visibility
            int selection1 = Arrays.asList(visValue).indexOf(String.valueOf(loggedDive.getVisibilityID()));
            visibility.setSelection(selection1);
        } else {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_item, visString);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            visibility.setAdapter(dataAdapter1);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_item, tempString);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bottomWaterTemp.setAdapter(dataAdapter2);

            surfaceWaterTemp.setAdapter(dataAdapter2);
            airTemp.setAdapter(dataAdapter2);

            //set water temp
            int tp = dataAdapter2.getPosition(loggedDive.getBottomWaterTemperatureString(isMetric));
            bottomWaterTemp.setSelection(tp);
            surfaceWaterTemp.setSelection(dataAdapter2.getPosition(loggedDive.getSurfaceWaterTemperatureString(isMetric)));
            airTemp.setSelection(dataAdapter2.getPosition(loggedDive.getAirTemperatureString(isMetric)));

            //deal with visibility
            int selection1 = Arrays.asList(visValue).indexOf(String.valueOf(loggedDive.getVisibilityID()));
            visibility.setSelection(selection1);
        }

        // The remaining spinners do not depend on units. Each gets its own adapter over its label
        // array and is preselected by finding the dive's ID, as text, in the matching value array.
        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, rateString);
        dataAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rateThisDive.setAdapter(dataAdapter10);

        //deal with rating
        int selection2 = Arrays.asList(rateValue).indexOf("" + loggedDive.getRateThisDive());
        rateThisDive.setSelection(selection2);

        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, shareString);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        share.setAdapter(dataAdapter11);

        //deal with ShareThisDiveID
        int selected = Arrays.asList(shareValue).indexOf("" + loggedDive.getShareThisDiveID());
        share.setSelection(selected);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, bottomTypeString);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bottomType.setAdapter(dataAdapter3);

        int selection3 = Arrays.asList(bottomTypeValue).indexOf("" + loggedDive.getBottomTypeID());
        bottomType.setSelection(selection3);

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, surgeTypeString);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        surge.setAdapter(dataAdapter4);

        int selection4 = Arrays.asList(surgeTypeValue).indexOf("" + loggedDive.getSurgeID());
        surge.setSelection(selection4);

        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, currentTypeString);
        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        current.setAdapter(dataAdapter5);

        int selection5 = Arrays.asList(currentTypeValue).indexOf("" + loggedDive.getCurrentID());
        current.setSelection(selection5);

        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, waterTypeString);
        dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waterType.setAdapter(dataAdapter6);

        int selection6 = Arrays.asList(waterTypeValue).indexOf("" + loggedDive.getWaterTypeID());
        waterType.setSelection(selection6);

        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, surfaceString);
        dataAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        surfaceCondition.setAdapter(dataAdapter7);

        int selection7 = Arrays.asList(surfaceValue).indexOf("" + loggedDive.getSurfConditionID());
        surfaceCondition.setSelection(selection7);

        ArrayAdapter<String> dataAdapter8 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, waveTypeString);
        dataAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waveCondition.setAdapter(dataAdapter8);

        int selection8 = Arrays.asList(waveTypeValue).indexOf("" + loggedDive.getWaveConditionID());
        waveCondition.setSelection(selection8);

        ArrayAdapter<String> dataAdapter9 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, salinityTypeString);
        dataAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salinity.setAdapter(dataAdapter9);

        int selection9 = Arrays.asList(salinityTypeValue).indexOf("" + loggedDive.getSalinityID());
        salinity.setSelection(selection9);

        // Tank 1 and tank 2 use separate adapter instances over the same label arrays. Each tank's
        // spinners are preselected only when that tank exists on the dive.
        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, tankTypeString);
        dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1Type.setAdapter(dataAdapter12);

        ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, tankTypeSizeString);
        dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1SizeUnit.setAdapter(dataAdapter13);

        ArrayAdapter<String> dataAdapter15 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, breathingGasString);
        dataAdapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank1BreathingGas.setAdapter(dataAdapter15);

        if (loggedDive.getDiveTank1() != null) {
            int selection10 = Arrays.asList(tankTypeValue).indexOf("" + loggedDive.getDiveTank1().getTankTypeID());
            tank1Type.setSelection(selection10);

            selection10 = Arrays.asList(tankTypeSizeValue).indexOf("" + loggedDive.getDiveTank1().getTankSizeID());
            tank1SizeUnit.setSelection(selection10);

            selection10 = Arrays.asList(breathingGasValue).indexOf("" + loggedDive.getDiveTank1().getBreathingGasID());
            tank1BreathingGas.setSelection(selection10);
        }

        ArrayAdapter<String> dataAdapter12b = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, tankTypeString);
        dataAdapter12b.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2Type.setAdapter(dataAdapter12b);

        ArrayAdapter<String> dataAdapter13b = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, tankTypeSizeString);
        dataAdapter13b.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2SizeUnit.setAdapter(dataAdapter13b);

        ArrayAdapter<String> dataAdapter15b = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, breathingGasString);
        dataAdapter15b.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tank2BreathingGas.setAdapter(dataAdapter15b);

        if (loggedDive.getDiveTank2() != null) {
            int selection11 = Arrays.asList(tankTypeValue).indexOf("" + loggedDive.getDiveTank2().getTankTypeID());
            tank2Type.setSelection(selection11);

            selection11 = Arrays.asList(tankTypeSizeValue).indexOf("" + loggedDive.getDiveTank2().getTankSizeID());
            tank2SizeUnit.setSelection(selection11);

            selection11 = Arrays.asList(breathingGasValue).indexOf("" + loggedDive.getDiveTank2().getBreathingGasID());
            tank2BreathingGas.setSelection(selection11);
        }

        ArrayAdapter<String> dataAdapter16 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, pressureGroupString);
        dataAdapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureGroupIn.setAdapter(dataAdapter16);

        //deal with pressure group in
        int selection12 = Arrays.asList(pressureGroupString).indexOf("" + loggedDive.getPressureGroupIn());
        pressureGroupIn.setSelection(selection12);

        ArrayAdapter<String> dataAdapter17 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, pressureGroupString);
        dataAdapter17.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pressureGroupOut.setAdapter(dataAdapter17);

        //deal with pressure group out
        int selection13 = Arrays.asList(pressureGroupString).indexOf("" + loggedDive.getPressureGroupOut());
        pressureGroupOut.setSelection(selection13);

    }


    private void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case 9999:
                // Each picker opens at the dive's own time in or time out.
                return new TimePickerDialog(this, sTimePickerListener, shour, sminute, false);
            case 99999:
                // false asks for a 12-hour display. The listener still receives the hour as 0–23,
                // which is what ehour and eminute hold.
                return new TimePickerDialog(this, eTimePickerListener, ehour, eminute, false);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Checks for a future date step by step: year, then month within the current year,
            // then day within the current month. Example with today at month 5, day 10: month 5
            // day 11 is refused, month 4 day 28 is accepted, and any later year is refused. A
            // refused pick resets the picker to today, shows a toast and leaves year, month and
            // day unchanged.
            Calendar calendar = Calendar.getInstance();
            final int yearNow = calendar.get(Calendar.YEAR);
            final int monthNow = calendar.get(Calendar.MONTH);
            final int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

            if (selectedYear > yearNow) {
                Toast.makeText(EditLogDiveActivity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
                view.updateDate(yearNow, monthNow, dayNow);
                return;
            }
            if (selectedMonth > monthNow && selectedYear == yearNow) {
                Toast.makeText(EditLogDiveActivity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
                view.updateDate(yearNow, monthNow, dayNow);
                return;
            }
            if (selectedDay > dayNow && selectedYear == yearNow && selectedMonth == monthNow) {
                Toast.makeText(EditLogDiveActivity.this, "Date cannot be in the future.", Toast.LENGTH_LONG).show();
                view.updateDate(yearNow, monthNow, dayNow);
                return;
            }

            // Only an accepted pick reaches these fields, and nextPress reads them to build the
            // dive date, time in and time out.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // The text is written without zero padding, so it can differ from the dd/MM/yyyy text
            // set in onCreate. It is for display only.
            diveDate.setText(new StringBuilder()
                    // Month is 0 based, just add 1
                    .append(day).append("/").append(month + 1).append("/")
                    .append(year).append(" "));
        }
    };
    // Start Time
    private TimePickerDialog.OnTimeSetListener sTimePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                    // Only the fields and the display change here. nextPress combines shour and
                    // sminute with the picked date.
                    shour = selectedHour;
                    sminute = selectedMinute;

                    timeIn.setText(new StringBuilder().append(pad(shour))
                            .append(":").append(pad(sminute)));
                }
            };

    // End Time
    private TimePickerDialog.OnTimeSetListener eTimePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                    // Same as time in, for ehour and eminute.
                    ehour = selectedHour;
                    eminute = selectedMinute;

                    timeOut.setText(new StringBuilder().append(pad(ehour))
                            .append(":").append(pad(eminute)));
                }
            };


    @Override
    public void onBackPressed() {
        // Hides the soft keyboard of the focused view, if any, before leaving. The action-bar
        // arrow also routes through this method.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    /**
     * Instructor number shared by the keyboard handler, nextPress and the training upload. -10
     * means no number has parsed yet.
     */
    private long number = -10L;
    /**
     * Sentinel compared through intValue in onCreate to show unset numbers as empty fields.
     */
    private Number minusOne = -1;

    private void nextPress() {
        // The action-bar Next can be tapped without the keyboard's Next action, so the typed
        // instructor number is read here as well.
        if (trainingDive) {
            try {
                number = Long.parseLong(instructorValue.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // This refers to the same object as loggedDive, not a copy, so every change below is also
        // visible through the field.
        LoggedDive newLoggedDive = loggedDive;
        newLoggedDive.setAffiliateID(ScubaEarthDataAccess.getAffiliateID(this));
        // The picked date is combined with the stored time of day. GregorianCalendar takes a
        // 0-based month, as the date picker reports it, so month 2 means March.
        newLoggedDive.setDiveDate(new GregorianCalendar(year, month, day, dateLoggedHour, dateLoggedMinute, dateLoggedSeconds).getTime());
        try {
            // Integer.valueOf throws NumberFormatException on empty or non-numeric text. Catching
            // any exception stores -1, the same marker onCreate shows as empty.
            newLoggedDive.setMaximumDiveDepth(Integer.valueOf(maxDepth.getText().toString()));
        } catch (Exception ex) {
            newLoggedDive.setMaximumDiveDepth(-1);
        }

        if (isMetric){
            // Reverse mapping: the selected label's position in the active label array indexes
            // tempValue. Example in metric: "4 to 10" is position 9, which gives "9", ID 9. The
            // labels within each array are distinct, so indexOf finds the selected position.
            int selection = Arrays.asList(metricTempString).indexOf(String.valueOf(bottomWaterTemp.getSelectedItem()));
            newLoggedDive.setBottomWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection)));
        }else {
            int selection = Arrays.asList(tempString).indexOf(String.valueOf(bottomWaterTemp.getSelectedItem()));
            newLoggedDive.setBottomWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection)));
        }
        Log.d("isMetric-2", isMetric+"");

        if (isMetric){
            // Same reverse mapping for visibility. For example, "6-12" in metric or "20-40" in
            // imperial is position 3, ID 3.
            int selection1 = Arrays.asList(metricVisString).indexOf(String.valueOf(visibility.getSelectedItem()));
            newLoggedDive.setVisibilityID(Integer.valueOf(Arrays.asList(visValue).get(selection1)));
        }else {
            int selection1 = Arrays.asList(visString).indexOf(String.valueOf(visibility.getSelectedItem()));
            newLoggedDive.setVisibilityID(Integer.valueOf(Arrays.asList(visValue).get(selection1)));
        }

        try {
            newLoggedDive.setBottomTimeMinutes(Integer.valueOf(bottomTimeMinutes.getText().toString()));
        } catch (Exception ex) {
            newLoggedDive.setBottomTimeMinutes(-1);
        }

        // Unit-free spinners map the same way. A blank rating is position 0, which stores -1.
        int selection2 = Arrays.asList(rateString).indexOf(String.valueOf(rateThisDive.getSelectedItem()));
        newLoggedDive.setRateThisDive(Integer.valueOf(Arrays.asList(rateValue).get(selection2)));

        newLoggedDive.setDiveComment(diveComments.getText().toString());

        int selection3 = Arrays.asList(shareString).indexOf(String.valueOf(share.getSelectedItem()));
        newLoggedDive.setShareThisDiveID(Integer.valueOf(Arrays.asList(shareValue).get(selection3)));

        int selection4 = Arrays.asList(bottomTypeString).indexOf(String.valueOf(bottomType.getSelectedItem()));
        newLoggedDive.setBottomTypeID(Integer.valueOf(Arrays.asList(bottomTypeValue).get(selection4)));

        int selection5 = Arrays.asList(surgeTypeString).indexOf(String.valueOf(surge.getSelectedItem()));
        newLoggedDive.setSurgeID(Integer.valueOf(Arrays.asList(surgeTypeValue).get(selection5)));

        int selection6 = Arrays.asList(currentTypeString).indexOf(String.valueOf(current.getSelectedItem()));
        newLoggedDive.setCurrentID(Integer.valueOf(Arrays.asList(currentTypeValue).get(selection6)));

        int selection7 = Arrays.asList(waterTypeString).indexOf(String.valueOf(waterType.getSelectedItem()));
        newLoggedDive.setWaterTypeID(Integer.valueOf(Arrays.asList(waterTypeValue).get(selection7)));

        if (isMetric){
            int selection8 = Arrays.asList(metricTempString).indexOf(String.valueOf(surfaceWaterTemp.getSelectedItem()));
            newLoggedDive.setSurfaceWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection8)));
        }else {
            int selection8 = Arrays.asList(tempString).indexOf(String.valueOf(surfaceWaterTemp.getSelectedItem()));
            newLoggedDive.setSurfaceWaterTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection8)));
        }

        if (isMetric){
            int selection9 = Arrays.asList(metricTempString).indexOf(String.valueOf(airTemp.getSelectedItem()));
            newLoggedDive.setAirTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection9)));
        }else {
            int selection9 = Arrays.asList(tempString).indexOf(String.valueOf(airTemp.getSelectedItem()));
            newLoggedDive.setAirTemperatureID(Integer.valueOf(Arrays.asList(tempValue).get(selection9)));
        }

        int selection10 = Arrays.asList(surfaceString).indexOf(String.valueOf(surfaceCondition.getSelectedItem()));
        newLoggedDive.setSurfConditionID(Integer.valueOf(Arrays.asList(surfaceValue).get(selection10)));

        int selection11 = Arrays.asList(waveTypeString).indexOf(String.valueOf(waveCondition.getSelectedItem()));
        newLoggedDive.setWaveConditionID(Integer.valueOf(Arrays.asList(waveTypeValue).get(selection11)));

        int selection12 = Arrays.asList(salinityTypeString).indexOf(String.valueOf(salinity.getSelectedItem()));
        newLoggedDive.setSalinityID(Integer.valueOf(Arrays.asList(salinityTypeValue).get(selection12)));

        // Both tanks are built fresh and replace whatever the dive held. A tank left blank on the
        // form is stored with every ID and number at -1.
        DiveTank diveTank1 = new DiveTank();

        int selection13 = Arrays.asList(tankTypeString).indexOf(String.valueOf(tank1Type.getSelectedItem()));
        diveTank1.setTankTypeID(Integer.valueOf(Arrays.asList(tankTypeValue).get(selection13)));

        try {
            diveTank1.setTankSize(Integer.valueOf(tank1Size.getText().toString()));
        } catch (Exception ex) {
            diveTank1.setTankSize(-1);
        }

        int selection14 = Arrays.asList(tankTypeSizeString).indexOf(String.valueOf(tank1SizeUnit.getSelectedItem()));
        diveTank1.setTankSizeID(Integer.valueOf(Arrays.asList(tankTypeSizeValue).get(selection14)));

        int selection15 = Arrays.asList(breathingGasString).indexOf(String.valueOf(tank1BreathingGas.getSelectedItem()));
        diveTank1.setBreathingGasID(Integer.valueOf(Arrays.asList(breathingGasValue).get(selection15)));

        try {
            diveTank1.setStartingPressure(Integer.valueOf(tank1StartingPressure.getText().toString()));
        } catch (Exception ex) {
            diveTank1.setStartingPressure(-1);
        }

        try {
            diveTank1.setEndingPressure(Integer.valueOf(tank1EndingPressure.getText().toString()));
        } catch (Exception ex) {
            diveTank1.setEndingPressure(-1);
        }

        newLoggedDive.setDiveTank1(diveTank1);

        DiveTank diveTank2 = new DiveTank();

        int selection16 = Arrays.asList(tankTypeString).indexOf(String.valueOf(tank2Type.getSelectedItem()));
        diveTank2.setTankTypeID(Integer.valueOf(Arrays.asList(tankTypeValue).get(selection16)));

        try {
            diveTank2.setTankSize(Integer.valueOf(tank2Size.getText().toString()));
        } catch (Exception ex) {
            diveTank2.setTankSize(-1);
        }

        int selection17 = Arrays.asList(tankTypeSizeString).indexOf(String.valueOf(tank2SizeUnit.getSelectedItem()));
        diveTank2.setTankSizeID(Integer.valueOf(Arrays.asList(tankTypeSizeValue).get(selection17)));

        int selection18 = Arrays.asList(breathingGasString).indexOf(String.valueOf(tank2BreathingGas.getSelectedItem()));
        diveTank2.setBreathingGasID(Integer.valueOf(Arrays.asList(breathingGasValue).get(selection18)));

        try {
            diveTank2.setStartingPressure(Integer.valueOf(tank2StartingPressure.getText().toString()));
        } catch (Exception ex) {
            diveTank2.setStartingPressure(-1);
        }

        try {
            diveTank2.setEndingPressure(Integer.valueOf(tank2EndingPressure.getText().toString()));
        } catch (Exception ex) {
            diveTank2.setEndingPressure(-1);
        }

        newLoggedDive.setDiveTank2(diveTank2);

        int selection19 = Arrays.asList(pressureGroupString).indexOf(String.valueOf(pressureGroupIn.getSelectedItem()));
        // The label is looked up and then read back at the same position, so the stored value
        // equals the selected letter. The blank choice stores "".
        newLoggedDive.setPressureGroupIn(Arrays.asList(pressureGroupString).get(selection19));

        try {
            newLoggedDive.setSafetyStop(Integer.valueOf(safetyStop.getText().toString()));
        } catch (Exception ex) {
            newLoggedDive.setSafetyStop(-1);
        }

        int selection20 = Arrays.asList(pressureGroupString).indexOf(String.valueOf(pressureGroupOut.getSelectedItem()));
        newLoggedDive.setPressureGroupOut(Arrays.asList(pressureGroupString).get(selection20));

        try {
            newLoggedDive.setSurfaceInterval(Integer.valueOf(surfaceInterval.getText().toString()));
        } catch (Exception ex) {
            newLoggedDive.setSurfaceInterval(-1);
        }

        try {
            newLoggedDive.setWeighUsed(Integer.valueOf(weightUsed.getText().toString()));
        } catch (Exception ex) {
            newLoggedDive.setWeighUsed(-1);
        }

        // Time in and time out are placed on the picked dive date, with seconds at 0. For example,
        // a 9:05 pick on the chosen day becomes that day at 09:05:00.
        if (timeIn.getText().toString().length() > 0) {
            newLoggedDive.setTimeIn(new GregorianCalendar(year, month, day, shour, sminute).getTime());
        }

        if (timeOut.getText().toString().length() > 0) {
            newLoggedDive.setTimeOut(new GregorianCalendar(year, month, day, ehour, eminute).getTime());
        }
        // The progress bar stays visible until the success or failure callback hides it.
        progress.setVisibility(View.VISIBLE);
        // The log type follows the training flag: 2 for a training dive, 1 otherwise.
        if (trainingDive) {
            newLoggedDive.setDiveLogTypeID(2);
        } else {
            newLoggedDive.setDiveLogTypeID(1);
        }

        // On success, element 0 of the list is the URL handed to the next screen, and element 1 is
        // the new log's ID as an Integer.
        ScubaEarthDataAccess.saveLoggedDive(EditLogDiveActivity.this, newLoggedDive, true, new NetWorkRequestCallBack() {
            @Override
            public void gotListOfObjects(ArrayList<Object> objectsArrayList) {
                progress.setVisibility(View.GONE);
                Intent intent = new Intent(EditLogDiveActivity.this, LogADiveStep3Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", (String) objectsArrayList.get(0));
                intent.putExtras(bundle);
                // finish() removes this screen from the back stack, so Back on the next screen
                // does not return here. The callback keeps running after finish, so the training
                // upload below still starts.
                finish();
                startActivity(intent);

                // The training record is sent only after the dive is saved, because it needs the
                // new log ID. It uses the instructor number last read from the lookup field, which
                // is still -10 if none has parsed.
                if (trainingDive && passedLogObject != null) {
                    int logID = (Integer) objectsArrayList.get(1);
                    // The reply body is not used; a network error only shows a connection toast,
                    // which can appear over the next screen.
                    WebLogic.getInstance().saveTrainingDive(passedLogObject, number, logID, new WebLogic.OnResponseListener<JSONObject>() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            Toast.makeText(EditLogDiveActivity.this, R.string.connection_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {

                        }
                    });
                }
            }

            @Override
            public void gotResponseObject(Object responseObject) {

            }

            @Override
            public void networkRequestFailedWithError(String userMessage) {
                // On failure the progress bar is hidden and the server's message is shown. The
                // form stays filled, and loggedDive already holds the edited values, so Next can
                // be tapped again.
                progress.setVisibility(View.GONE);
                showToast(EditLogDiveActivity.this, userMessage);
            }
        });

    }


}
