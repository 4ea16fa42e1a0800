/*
 * Loads one dive shop by the shop_id argument and renders its name, an optional distance line and
 * its HTML details into a single text view. The distance text is computed once, before the
 * request, and is then used inside the callback.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elvifen.mobile.MainActivity;
import com.elvifen.mobile.R;
import com.elvifen.mobile.adapters.LocateMapListAdapter;
import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.DiveShop;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One dive shop, named by the "shop_id" argument, with its distance from "shop_distance".
 */
public class DiveShopDetailFragment extends BaseNewFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.locate_detail, container, false);
		MainActivity.actionBarHolder.title.setText(R.string.Locator);
		final TextView details = (TextView) rootView.findViewById(R.id.locate_detail_text);
		// The distance arrives as text; both a missing value and the literal string "null" mean
		// there is no distance line.
		String metres = getArguments().getString(LocateMapListFragment.SHOP_DISTANCE);
		final String distance = metres == null || metres.equals("null") ? null
				: new LocateMapListAdapter(getActivity(), R.layout.locate_list_item, new ArrayList<HashMap<String, String>>()).distanceText(metres);

		// shop_id must be an integer string, or parseInt throws a NumberFormatException before any
		// request is sent.
		ScubaEarthDataAccess.getDiveShopById(getActivity(), Integer.parseInt(getArguments().getString("shop_id")),
				new NetWorkRequestCallBack() {
					@Override
					public void gotResponseObject(Object responseObject) {
						DiveShop shop = (DiveShop) responseObject;
						details.setText(Html.fromHtml("<b>" + shop.getDiveShopName() + "</b><br/>"
								+ (distance == null ? "" : distance) + shop.diveShopHTML()));
					}

					@Override
					public void networkRequestFailedWithError(String error) {
						// The callback can arrive after the fragment has been detached, and
						// getActivity is then null.
						if (isAdded()) {
							Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
						}
					}
				});
		return rootView;
	}
}
