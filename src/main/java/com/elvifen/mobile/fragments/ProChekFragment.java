/*
 * Sends a trimmed member number to the ProChek lookup and shows the result on
 * ProChekResultsFragment. The answer can be an error text, shown as a toast, or a user passed on
 * as a serializable argument; a network failure shows the connection error string.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.elvifen.mobile.GsonObjectRequest;
import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.PadiApplication;
import com.elvifen.mobile.R;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.dataaccess.WebLogic;
import com.elvifen.mobile.model.UserResponse;

import java.util.Collections;

/**
 * Looks a member up by number and shows the result in ProChekResultsFragment.
 */
public class ProChekFragment extends BaseNewFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.prochek, container, false);
		MainActivity.actionBarHolder.title.setText(R.string.pro_check);
		// Swaps the menu button for the back arrow, which returns to the tools screen.
		getActivity().findViewById(R.id.btnMenu).setVisibility(View.GONE);
		getActivity().findViewById(R.id.btnArrow).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.btnArrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new ToolsFragment());
			}
		});

		final EditText memberNumber = (EditText) rootView.findViewById(R.id.prochek_member_number);
		((Button) rootView.findViewById(R.id.prochek_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing spaces are trimmed, and an empty number is sent as is.
				lookUp(memberNumber.getText().toString().trim());
			}
		});
		return rootView;
	}

	private void lookUp(String memberNumber) {
		// The request is tagged "ProChek", so the queue can cancel it under that tag.
		PadiApplication.getInstance().addToRequestQueue(new GsonObjectRequest<UserResponse>(Request.Method.POST,
				ScubaEarthDataAccess.getAbsoluteUrl("ProChek/GetByMemberNumber"),
				Collections.singletonMap("MemberNumber", memberNumber), UserResponse.class,
				new WebLogic.OnResponseListener<UserResponse>() {
					@Override
					public void onResponse(UserResponse response) {
						// Ignores the answer once the fragment has been detached, since
						// getActivity would then be null.
						if (!isAdded()) {
							return;
						}
						// A non-empty error message ends the lookup with a toast, and no results
						// screen is shown.
						if (!TextUtils.isEmpty(response.getErrorMsg())) {
							Toast.makeText(getActivity(), response.getErrorMsg(), Toast.LENGTH_SHORT).show();
							return;
						}
						ProChekResultsFragment results = new ProChekResultsFragment();
						Bundle args = new Bundle();
						args.putSerializable("userResponse", response);
						results.setArguments(args);
						switchFragment(results);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						if (isAdded()) {
							Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
						}
					}
				}), "ProChek");
	}
}
