/*
 * Shows current marine weather for one site. onCreateView reads the site's name and coordinates
 * from the fragment arguments, sets up the activity's action bar buttons and scales the layout to
 * the screen width. It then calls fillScreen, which queues a JSON GET through the application's
 * request queue under a fixed tag while a progress dialog is showing. On success, processResponse
 * fills the text views in metric or imperial units, chosen by the "measurement" preference. The
 * dialog is shared by the request listeners and onStop, and onStop cancels any pending request
 * with the same tag, so fillScreen must have run before onStop.
 */
package com.elvifen.mobile.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nineoldandroids.view.ViewHelper;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.PadiApplication;
import com.elvifen.mobile.R;
import com.elvifen.mobile.Util;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends BaseNewFragment {
    /**
     * These text views are located in onCreateView. processResponse writes the values and unit
     * labels into them, and mName holds the site name from the arguments.
     */
    private TextView mName;
    private TextView mTemp;
    private TextView mTempValue;
    private TextView mTempUnits;
    private TextView mWind;
    private TextView mWindDirection;
    private TextView mWindValue;
    private TextView mWindUnits;
    private TextView mWindTempValue;
    private TextView mWindTempUnits;
    private TextView mCloud;
    private TextView mHumidity;
    private TextView mSurf;
    private TextView mSurfValue;
    private TextView mSurfUnits;
    private TextView mTide;
    private TextView mTideValueA;
    private TextView mTideValueB;
    private Button mBtnName;
    private Button mBtn2;
    private Button mBtnTemp;
    private Button mBtn4;
    private Button mBtnWind;
    private Button mBtnCloud;
    private Button mBtnSurf;
    private Button mBtnTide;

    public WeatherFragment() {
    }

    /**
     * Marks this fragment's requests in the shared queue; the same string is passed when adding in
     * fillScreen and when cancelling in onStop.
     */
    private final String tag_json_obj = "json_obj_req";
    /**
     * Created in fillScreen and dismissed by either listener or by onStop, whichever runs;
     * dismissing a dialog that is no longer showing has no effect.
     */
    private ProgressDialog pDialog;

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request in the shared queue that carries tag_json_obj.
        PadiApplication.getInstance().cancelPendingRequests(tag_json_obj);
        // A cancelled request reaches no listener, so its dialog is dismissed here.
        pDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        final View view = inflater.inflate(R.layout.weather, container, false);

        // The action bar is held statically on MainActivity, so this fragment rewrites its title
        // and right button each time its view is created.
        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Tools));

        MainActivity.actionBarHolder.btnRight.setVisibility(View.VISIBLE);
        MainActivity.actionBarHolder.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(new LocateListFragment());
            }
        });

        // The menu and arrow buttons are in the activity's layout, not this fragment's view, so
        // these changes outlive this fragment's view.
        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener belongs to an activity view and can fire after this fragment is
                // detached, when getActivity returns null.
                if (getActivity() != null) {
                    // commit writes synchronously, so menu item 0 is stored before refreshMenu and
                    // the fragment switch run.
                    PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .edit()
                            .putInt("currentSelectedMenuItem", 0)
                            .commit();

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).refreshMenu();
                    }
                    switchFragment(new LocateMapListFragment());
                }
            }
        });

        mName = (TextView) view.findViewById(R.id.siteNameTxt);
        mTemp = (TextView) view.findViewById(R.id.tempText);
        mTempValue = (TextView) view.findViewById(R.id.tempValueText);
        mTempUnits = (TextView) view.findViewById(R.id.tempUnitsText);
        mWind = (TextView) view.findViewById(R.id.windText);
        mWindDirection = (TextView) view.findViewById(R.id.windDirectionText);
        mWindValue = (TextView) view.findViewById(R.id.windValueText);
        mWindUnits = (TextView) view.findViewById(R.id.windUnitsText);
        mWindTempValue = (TextView) view.findViewById(R.id.windTempValueText);
        mWindTempUnits = (TextView) view.findViewById(R.id.windTempUnitsText);
        mCloud = (TextView) view.findViewById(R.id.cloudText);
        mHumidity = (TextView) view.findViewById(R.id.cloudHumidityValueText);
        mSurf = (TextView) view.findViewById(R.id.surfText);
        mSurfValue = (TextView) view.findViewById(R.id.surfValueText);
        mSurfUnits = (TextView) view.findViewById(R.id.surfUnitsText);
        mTide = (TextView) view.findViewById(R.id.tideText);
        mTideValueA = (TextView) view.findViewById(R.id.tideValueAText);
        mTideValueB = (TextView) view.findViewById(R.id.tideValueBText);
        mBtnName = (Button) view.findViewById(R.id.siteNameButton1);
        mBtn2 = (Button) view.findViewById(R.id.locatorSiteButton2);
        mBtnTemp = (Button) view.findViewById(R.id.tempButton3);
        mBtn4 = (Button) view.findViewById(R.id.locatorSiteButton4);
        mBtnWind = (Button) view.findViewById(R.id.windButton5);
        mBtnCloud = (Button) view.findViewById(R.id.cloudButton6);
        mBtnSurf = (Button) view.findViewById(R.id.surfButton7);
        mBtnTide = (Button) view.findViewById(R.id.tideButton8);

        // The arguments must contain shop_name, shop_latitude and shop_longitude; a null or
        // non-numeric coordinate string makes parseDouble throw and view creation fails.
        mName.setText(getArguments().getString("shop_name"));

        // Starts the network request while the view is still being built, so the progress dialog
        // appears at once.
        fillScreen(Double.parseDouble(getArguments().getString("shop_latitude")),
                Double.parseDouble(getArguments().getString("shop_longitude")));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The width is in pixels and dividing by density gives dp. For example, 1080 px at density
        // 3.0 is 360 dp, giving a scale of 360 / 320 = 1.125.
        int width = display.getWidth();
        float density  = metrics.density;
        float dpWidth  = width / density;

        // layout is designed for a 320dp wide screen
        float scale = dpWidth / 320.0f;

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.locatorSiteMainLayout);

        // Scales the whole site layout equally in both directions so its proportions match the 320
        // dp design.
        ViewHelper.setScaleY(mainLayout, scale);
        ViewHelper.setScaleX(mainLayout, scale);

        return view;
    }

    /**
     * Builds the request URL from the coordinates, shows the progress dialog, then queues the
     * request; Volley delivers the result to the listeners below on the main thread.
     */
    private void fillScreen(double latitude, double longitude){
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so latitude
        // 1.5 becomes 1.500000. Util.serviceUrl is applied to the finished string.
        String url = Util.serviceUrl(String.format(Locale.US,
                "http://api.worldweatheronline.com/premium/v1/marine.ashx?q=%f,%f&format=json&tp=24&tide=yes&key=YOUR_API_KEY",
                latitude, longitude));

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("", response.toString());

                        processResponse(response);

                        // The dialog is dismissed only after processResponse has filled the views, on
                        // success and on error alike.
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the views keep their layout text and only the dialog is
                        // closed.
                        VolleyLog.d("", "Error: " + error.getMessage());

                        pDialog.dismiss();
                    }
                });

        // Queued under tag_json_obj so onStop can cancel it.
        PadiApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Reads the first day of data.weather and that day's first hourly entry, then writes each
     * field in order. A missing required key or an empty array throws JSONException, which is
     * caught at the end, so views set before the failure keep their new text and later ones keep
     * their old text.
     */
    private void processResponse(JSONObject jsonObject){
        try {
            JSONArray weatherArray = jsonObject.getJSONObject("data")
                    .getJSONArray("weather");
            JSONObject currentWeatherObject = weatherArray
                    .getJSONObject(0);
            JSONObject currentHourlyObject = currentWeatherObject
                    .getJSONArray("hourly")
                    .getJSONObject(0);

            // With nothing stored, the default is metric; any stored value other than the metric
            // string selects the imperial branch.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String measurement = sp.getString("measurement", getString(R.string.metric));

            if(measurement.equals(getString(R.string.metric))){
                // optInt gives 0 when tempC is missing or not numeric, so this line never throws;
                // appending "" turns the int into text.
                mTempValue.setText(currentHourlyObject.optInt("tempC") + "");
                mTempUnits.setText(R.string.celsius);
                mWindDirection.setText(currentHourlyObject.getString("winddir16Point"));
                mWindValue.setText(currentHourlyObject.getString("windspeedKmph"));
                mWindUnits.setText(getString(R.string.kph));
                mWindTempValue.setText(currentHourlyObject.optInt("waterTemp_C") + "");
                mWindTempUnits.setText(R.string.celsius);
                mCloud.setText(currentHourlyObject.getJSONArray("weatherDesc")
                        .getJSONObject(0).getString("value"));
                // Produces the humidity label, a colon, the value and a percent sign; %% is a
                // literal percent, so a value of "75" ends in ": 75%".
                mHumidity.setText(String.format("%s: %s%%", getString(R.string.humidity), currentHourlyObject.getString("humidity")));
                mSurfValue.setText(currentHourlyObject.getString("swellHeight_m"));
                mSurfUnits.setText(getString(R.string.m));
                // The tide lookup has its own try, so a missing tides list only replaces the tide
                // lines with the not-available text and leaves the fields already set.
                try {
                    JSONArray tideList = currentWeatherObject.getJSONArray("tides")
                            .getJSONObject(0)
                            .getJSONArray("tide_data");
                    // Shows only the first HIGH entry; if none exists, mTideValueA keeps whatever
                    // text it had.
                    for(int i = 0 ; i < tideList.length() ; i++){
                        if(tideList.getJSONObject(i)
                                .getString("tide_type").equals("HIGH")){
                            // %.1f rounds to one decimal in the default locale, so 1.26 becomes
                            // 1.3, and toLowerCase turns a time like "6:15 AM" into "6:15 am".
                            mTideValueA.setText(String.format("High : %s %.1fm",
                                    tideList.getJSONObject(i).getString("tideTime").toLowerCase(),
                                    tideList.getJSONObject(i).getDouble("tideHeight_mt")
                            ));
                            break;
                        }
                    }
                    // A second pass over the same list looks for the first LOW entry, whether or
                    // not a HIGH one was found.
                    for(int i = 0 ; i < tideList.length() ; i++){
                        if(tideList.getJSONObject(i)
                                .getString("tide_type").equals("LOW")){
                            mTideValueB.setText(String.format("Low : %s %.1fm",
                                    tideList.getJSONObject(i).getString("tideTime").toLowerCase(),
                                    tideList.getJSONObject(i).getDouble("tideHeight_mt")
                            ));
                            break;
                        }
                    }
                } catch (JSONException exception) {
                    mTideValueA.setText(R.string.not_available);
                    mTideValueB.setText("");
                }
            } else {
                // The imperial branch mirrors the metric one field for field, swapping in the
                // Fahrenheit, miles-per-hour and feet keys and unit labels.
                mTempValue.setText(currentHourlyObject.optInt("tempF") + "");
                mTempUnits.setText(R.string.fahrenheit);
                mWindDirection.setText(currentHourlyObject.getString("winddir16Point"));
                mWindValue.setText(currentHourlyObject.getString("windspeedMiles"));
                mWindUnits.setText(getString(R.string.mph));
                mWindTempValue.setText(currentHourlyObject.optInt("waterTemp_F") + "");
                mWindTempUnits.setText(R.string.fahrenheit);
                mCloud.setText(currentHourlyObject.getJSONArray("weatherDesc")
                        .getJSONObject(0).getString("value"));
                mHumidity.setText(String.format("%s: %s%%", getString(R.string.humidity), currentHourlyObject.getString("humidity")));
                mSurfValue.setText(currentHourlyObject.getString("swellHeight_ft"));
                mSurfUnits.setText(getString(R.string.ft));
                try {
                    JSONArray tideList = currentWeatherObject.getJSONArray("tides")
                            .getJSONObject(0)
                            .getJSONArray("tide_data");
                    // tide heights are given in metres; 3.28084 converts them to feet
                    for(int i = 0 ; i < tideList.length() ; i++){
                        if(tideList.getJSONObject(i)
                                .getString("tide_type").equals("HIGH")){
                            // Example: a tideHeight_mt of 1.2 gives 1.2 × 3.28084 = 3.937, shown
                            // as 3.9ft.
                            mTideValueA.setText(String.format("High : %s %.1fft",
                                    tideList.getJSONObject(i).getString("tideTime").toLowerCase(),
                                    tideList.getJSONObject(i).getDouble("tideHeight_mt") * 3.28084
                            ));
                            break;
                        }
                    }
                    for(int i = 0 ; i < tideList.length() ; i++){
                        if(tideList.getJSONObject(i)
                                .getString("tide_type").equals("LOW")){
                            mTideValueB.setText(String.format("Low : %s %.1fft",
                                    tideList.getJSONObject(i).getString("tideTime").toLowerCase(),
                                    tideList.getJSONObject(i).getDouble("tideHeight_mt") * 3.28084
                            ));
                            break;
                        }
                    }
                } catch (JSONException exception) {
                    // Same fallback as the metric branch: not-available text on the first line and
                    // an empty second line.
                    mTideValueA.setText(R.string.not_available);
                    mTideValueB.setText("");
                }
            }
        } catch (JSONException e) {
            // Only prints the stack trace; onResponse still dismisses the dialog after this
            // returns.
            e.printStackTrace();
        }
    }
}
