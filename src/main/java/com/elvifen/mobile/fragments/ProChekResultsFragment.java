/*
 * Shows one member's credential record that was looked up beforehand. onCreateView inflates the
 * result layout and points the shared action bar's back arrow at the search screen. It then reads
 * the UserResponse passed in the fragment arguments and fills each row with a fixed label plus ":
 * value". The two renewal rows also get the member status as plain text on a second line, produced
 * by stripHtml. The response and views are read once per view creation; nothing else is kept
 * between calls.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.model.UserResponse;

public class ProChekResultsFragment extends BaseNewFragment {
	
	private TextView mNameTxt;
	private TextView mRatingTxt;
	private TextView mEfrTxt;
	private TextView mMemberNumberTxt;
	private TextView mAuthorizedTxt;
	private TextView mRenewedTxt;
	private TextView mRenewTxt;
	private TextView mTeachTxt;
	private TextView mRenewedEfrTxt;
	private TextView mRenewEfrTxt;

    private Button mBtnFirst, mBtnSecond, mBtnThird;

	private Button mBtn1, mBtn2, mBtn3;
	
	private UserResponse mUserResponse;
	
	private final String tag = "ProChekResultsFragment";
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.prochek_result, container, false);        
        
        // The action bar lives in a static holder on MainActivity that every screen shares, so
        // each fragment sets the title and button visibility itself whenever its view is created.
        MainActivity.actionBarHolder.title.setText(getActivity().getString(R.string.pro_check));
        
        MainActivity.actionBarHolder.btnRight.setVisibility(View.GONE);
        // Swaps the menu button for the back arrow; the arrow's click listener is replaced on
        // every view creation, so the most recently created fragment decides where it leads.
        getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
        getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A click can arrive after the fragment has been detached, when getActivity()
				// returns null; the check skips the preference write and navigation in that case.
				if(getActivity() != null){
					// commit() writes synchronously, so menu item 0 is stored before refreshMenu
					// runs and before the search fragment replaces this one.
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("currentSelectedMenuItem", 0).commit();
					if(getActivity() instanceof MainActivity)
						((MainActivity)getActivity()).refreshMenu();
					switchFragment(new ProChekFragment());
				}				
			}
		 });
        
        // Precondition: the fragment must be created with arguments holding a UserResponse under
        // "userResponse". Without an arguments bundle this line throws; with the key absent the
        // cast yields null and the first getter call below throws.
        mUserResponse = (UserResponse) getArguments().get("userResponse");
        
        mBtnFirst = (Button) layout.findViewById(R.id.firstButton);
        mBtnFirst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "first_btn");
				
			}
		});
        mBtnSecond = (Button) layout.findViewById(R.id.secondButton);
        mBtnSecond.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "second_btn");
				
			}
		});
        mBtnThird = (Button) layout.findViewById(R.id.thirdButton);
        mBtnThird.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "third_btn");
				
			}
		});
        
        mNameTxt = (TextView) layout.findViewById(R.id.nameTxt);
        mRatingTxt = (TextView) layout.findViewById(R.id.ratingTxt);
        mEfrTxt = (TextView) layout.findViewById(R.id.efrTxt);
        mMemberNumberTxt = (TextView) layout.findViewById(R.id.memberNumberTxt);
        mAuthorizedTxt = (TextView) layout.findViewById(R.id.authorizedTxt);
        mRenewedTxt = (TextView) layout.findViewById(R.id.renewedTxt);
        mRenewTxt = (TextView) layout.findViewById(R.id.renewTxt);
        mTeachTxt = (TextView) layout.findViewById(R.id.teachTxt);
        mRenewedEfrTxt = (TextView) layout.findViewById(R.id.renewedEfrTxt);
        mRenewEfrTxt = (TextView) layout.findViewById(R.id.renewEfrTxt);

        mBtn1 = (Button) layout.findViewById(R.id.tools_button1);
        mBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "tools_button1");
				
			}
		});
        mBtn2 = (Button) layout.findViewById(R.id.imageButton_tools_right);
        mBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "tools_button2");
				
			}
		});
        mBtn3 = (Button) layout.findViewById(R.id.button_tools_leftBottom);
        mBtn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(tag, "tools_button3");
				
			}
		});
        
        mNameTxt.setText(mUserResponse.getFullName());
        
        // Each row follows one pattern: the label is always set, and ": value" is appended only
        // when TextUtils.isEmpty is false, so null and "" both leave the bare label. For example,
        // member number "12345" shows as "label: 12345".
        mMemberNumberTxt.setText(getString(R.string.member_number));
        if(!TextUtils.isEmpty(mUserResponse.getMemberNumber())) mMemberNumberTxt.append(": " + mUserResponse.getMemberNumber());
        
        mRatingTxt.setText(getString(R.string.padi_rating));
        if(!TextUtils.isEmpty(mUserResponse.getActiveCredential())) mRatingTxt.append(": " + mUserResponse.getActiveCredential());
        
        mAuthorizedTxt.setText(getString(R.string.authorized_to_tech));
		if(!TextUtils.isEmpty(mUserResponse.getAuthorizedToTeach())) mAuthorizedTxt.append(": " + mUserResponse.getAuthorizedToTeach());
        
        mRenewedTxt.setText(getString(R.string.renewed));
		if(!TextUtils.isEmpty(mUserResponse.getRenewed())) mRenewedTxt.append(": " + mUserResponse.getRenewed());
        
        mRenewTxt.setText(getString(R.string.renew));
		// The status line is appended only when a renew year exists. A null status still adds the
		// line break, because stripHtml turns null into "".
		if(!TextUtils.isEmpty(mUserResponse.getRenewYear())) {
			mRenewTxt.append(": " + mUserResponse.getRenewYear());
			mRenewTxt.append("\n" + stripHtml(mUserResponse.getMemberStatus()));
		}
        
        // The EFR rows repeat the pattern above using the EFR getters. The teach row reuses the
        // same authorized_to_tech label as the main credential row.
        mEfrTxt.setText(getString(R.string.efr_instructor));
		if(!TextUtils.isEmpty(mUserResponse.getActiveEFRCredential())) mEfrTxt.append(": " + mUserResponse.getActiveEFRCredential());
        
        mTeachTxt.setText(getString(R.string.authorized_to_tech));
		if(!TextUtils.isEmpty(mUserResponse.getAuthorizedToTeachEFR())) mTeachTxt.append(": " + mUserResponse.getAuthorizedToTeachEFR());
        
        mRenewedEfrTxt.setText(getString(R.string.renewed));
		if(!TextUtils.isEmpty(mUserResponse.getRenewedEFR())) mRenewedEfrTxt.append(": " + mUserResponse.getRenewedEFR());
        
        mRenewEfrTxt.setText(getString(R.string.renew));
		if(!TextUtils.isEmpty(mUserResponse.getRenewYearEFR())) {
			mRenewEfrTxt.append(": " + mUserResponse.getRenewYearEFR());
			mRenewEfrTxt.append("\n" + stripHtml(mUserResponse.getMemberStatusEFR()));
		}
		        
        return layout;
    }
	
	/**
	 * Renders HTML to plain text and turns line breaks into spaces so the status fits on one line;
	 * for example "<p>Active</p>" gives "Active" once the trailing break is trimmed. A missing
	 * status gives "".
	 */
	public String stripHtml(String string){
		return string == null ? "" : Html.fromHtml(string).toString().replace('\n', ' ').trim();
	}

}
