/*
 * Contract for a host that swaps in a fragment, chosen by an int role or given directly, and shows
 * or hides a progress message.
 */
package com.elvifen.mobile.interfaces;

import android.support.v4.app.Fragment;

public interface IFragmentLoader {

	public void loadFragment(int role);
	public void loadFragment(Fragment nextFragment);
	
	public void showProgress(String message);
	public void dismissProgress();
}
