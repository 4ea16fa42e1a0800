/*
 * Settings screen. On view creation it shows the locally stored unit system (imperial by default),
 * then asks the server through ScubaEarthDataAccess.getMeasurement and overwrites both the label
 * and the preference with the server's answer. The units button opens a dialog in which the
 * current choice is bold. Picking a unit stores it under "measurement", sends code 1 for metric or
 * 2 for imperial through updateMeasurement, and updates the label at once. The FAQ, privacy and
 * terms buttons open WebViewFragment pages. The logout button group is visible only while
 * ScubaEarthDataAccess.isAuthenticated is true.
 */
package com.elvifen.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.widgets.TypefacedTextView;

public class SettingsFragment extends BaseNewFragment {
	
	private Button mBtnUnits;
	private TextView mMeasurementTxt;
	private Button mBtnFaq;
	private Button mBtnPrivacy;
	private Button mBtnTerms;
	private Button mBtnLogout;
	private TypefacedTextView logoutText;
	private View logoutBackground;
	
	private Fragment mContent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.settings,
				container, false);
		//logout object
		logoutBackground = rootView.findViewById(R.id.settings_logout_btn_bk);
		logoutText = (TypefacedTextView) rootView.findViewById(R.id.settings_logout_btn_txt);		
		
		MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.Settings));
		MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
		
		getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
		getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
		// The shared back arrow is pointed at DashboardFragment after storing menu item 0; the
		// null check covers clicks that arrive after detach.
		getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(getActivity() != null){
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
					if(getActivity() instanceof MainActivity)
						((MainActivity)getActivity()).refreshMenu();
					switchFragment(new DashboardFragment());
				}				
			}
		 });
		
		mBtnUnits = (Button) rootView.findViewById(R.id.settings_units_btn);
		mBtnUnits.setOnClickListener(new View.OnClickListener() {
			
			// mMeasurementTxt is assigned further down in onCreateView, but before any click can
			// happen, so it is set by the time this listener runs.
			public void onClick(View v) {
					
					final String metric = getString(R.string.metric);
					final String imperial = getString(R.string.imperial);
					
					Spanned positiveBtn;
					Spanned negativeBtn;
					// The bold label marks the current setting. The label matching imperial makes
					// the negative (imperial) button bold; any other text, including metric, makes
					// the metric button bold.
					if(mMeasurementTxt.getText().equals(imperial)){
						positiveBtn = Html.fromHtml(metric);
						negativeBtn = Html.fromHtml("<b>" + imperial + "</b>");
					}
					else{
						positiveBtn = Html.fromHtml("<b>" + metric + "</b>");
						negativeBtn = Html.fromHtml(imperial);
					}
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(Html.fromHtml("<b>" + getString(R.string.units) + "</b>")).setPositiveButton(positiveBtn,  new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							
							// The preference and label change right away without waiting for the
							// server reply. Code 1 means metric here, matching the "1" check in
							// the getMeasurement callback.
							PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("measurement", metric).commit();							
							ScubaEarthDataAccess.updateMeasurement(getActivity(),1, new NetWorkRequestCallBack() {

								@Override
								public void gotBoolResponse(Boolean isSuccess) {
									if(!isSuccess){

									}
								}

								@Override
								public void networkRequestFailedWithError(String error) {
								}
							});
							mMeasurementTxt.setText(metric);
							
						}
					}).setNegativeButton(negativeBtn,  new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							
							// Code 2 is sent for imperial; the read callback treats any answer
							// other than "1" as imperial.
							PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("measurement", imperial).commit();
							ScubaEarthDataAccess.updateMeasurement(getActivity(),2, new NetWorkRequestCallBack() {

								@Override
								public void gotBoolResponse(Boolean isSuccess) {
									if(!isSuccess){

									}
								}

								@Override
								public void networkRequestFailedWithError(String error) {
								}
							});
							mMeasurementTxt.setText(imperial);
							
						}
					}).create();
					
					// show() builds and displays the dialog. The message view can only be found
					// after that, so the centering has to come after the call.
					TextView msgText = (TextView)builder.show().findViewById(android.R.id.message);
					msgText.setGravity(Gravity.CENTER);
			}
		});
		
		mBtnFaq = (Button) rootView.findViewById(R.id.faq_btn);
		mBtnFaq.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mContent = WebViewFragment.instance("https://www.diveagency.example/scuba-diving/mobile/faq/");
				switchFragment(mContent);
			}
		});
		
		mBtnPrivacy = (Button) rootView.findViewById(R.id.settings_privacy_btn);
		mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mContent = WebViewFragment.instance("http://www.diveagency.example/scuba-diving/about-us/privacy-policy/");
				switchFragment(mContent);
			}
		});
		
		mBtnTerms = (Button) rootView.findViewById(R.id.settings_terms_btn);
		mBtnTerms.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				mContent = WebViewFragment.instance("https://www.diveagency.example/Scuba-Diving/mobile/terms-of-service/");
				switchFragment(mContent);
			}
		});
		
		mBtnLogout = (Button) rootView.findViewById(R.id.settings_logout_btn);
		mBtnLogout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// After logging out, the button, its background and its text are hidden together
				// so the group stays consistent. resetLogin then runs on the base fragment.
				ScubaEarthDataAccess.logout(getActivity());
				mBtnLogout.setVisibility(View.GONE);
				logoutBackground.setVisibility(View.GONE);
				logoutText.setVisibility(View.GONE);
				resetLogin();
			}
		});
		
		// Sets the starting visibility of the three logout views from the current authentication
		// state, using the same rule that the logout click ends in.
		if(ScubaEarthDataAccess.isAuthenticated(getActivity())){
			mBtnLogout.setVisibility(View.VISIBLE);
			logoutBackground.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.VISIBLE);
		}
		else{
			mBtnLogout.setVisibility(View.GONE);
			logoutBackground.setVisibility(View.GONE);
			logoutText.setVisibility(View.GONE);
		}
		
		mMeasurementTxt = (TextView) rootView.findViewById(R.id.measurement_txt);
		// Shows the stored unit right away, with imperial when nothing has been saved. The server
		// reply below may replace it moments later.
		mMeasurementTxt.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("measurement", getString(R.string.imperial)));
		ScubaEarthDataAccess.getMeasurement(getActivity(), new NetWorkRequestCallBack() {

			@Override
			public void gotResponseObject(Object resp) {
				// The reply can arrive after the fragment is detached; getString would then throw
				// IllegalStateException, so the callback returns early.
				if(getActivity() == null)
					return;
				
				String metric = getString(R.string.metric);
				String imperial = getString(R.string.imperial);
				//If remote server set to metric
				if(resp.toString().equalsIgnoreCase("1")){
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("measurement", metric).commit();
					mMeasurementTxt.setText(metric);
				}
				else{
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("measurement", imperial).commit();
					mMeasurementTxt.setText(imperial);
				}
			}

			@Override
			public void networkRequestFailedWithError(String error) {

			}
		});
		
		return rootView;
	}
}
