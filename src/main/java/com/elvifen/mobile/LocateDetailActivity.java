/*
 * Loads one dive site or shop by id and shows it as HTML in a single text view. The request goes
 * out from onCreate, and one callback takes either answer, choosing how to render it by the type
 * of the object it receives.
 */
package com.elvifen.mobile;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvifen.mobile.dataaccess.NetWorkRequestCallBack;
import com.elvifen.mobile.dataaccess.ScubaEarthDataAccess;
import com.elvifen.mobile.model.DiveShop;
import com.elvifen.mobile.model.DiveSite;

/**
 * Details of the dive site or shop named by the "id" and "isDiveSite" extras.
 */
public class LocateDetailActivity extends BaseOtherActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locate_detail);
		actionBarHolder.title.setText(R.string.Locator);
		actionBarHolder.btnArror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final TextView details = (TextView) findViewById(R.id.locate_detail_text);
		// True when the stored measurement preference matches the metric string, ignoring case;
		// with no preference stored the default is metric, so the site is shown in metric units.
		final boolean isMetric = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(Constants.MEASUREMANT, getString(R.string.metric)).equalsIgnoreCase(getString(R.string.metric));
		NetWorkRequestCallBack callBack = new NetWorkRequestCallBack() {
			@Override
			public void gotResponseObject(Object responseObject) {
				// Any response that is not a DiveSite is cast to DiveShop; site details receive
				// the unit choice, shop details do not.
				String html = responseObject instanceof DiveSite
						? "<b>" + ((DiveSite) responseObject).getDiveSiteName() + "</b>" + ((DiveSite) responseObject).diveSiteHTML(isMetric)
						: "<b>" + ((DiveShop) responseObject).getDiveShopName() + "</b>" + ((DiveShop) responseObject).diveShopHTML();
				details.setText(Html.fromHtml(html));
			}

			@Override
			public void networkRequestFailedWithError(String error) {
				Toast.makeText(LocateDetailActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		};
		// A missing extra gives -1, and that id is still sent to the service.
		int id = getIntent().getIntExtra("id", -1);
		if (getIntent().getBooleanExtra("isDiveSite", false)) {
			ScubaEarthDataAccess.getDiveSiteById(this, id, callBack);
		} else {
			ScubaEarthDataAccess.getDiveShopById(this, id, callBack);
		}
	}
}
