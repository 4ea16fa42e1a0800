package com.elvifen.mobile.dataaccess;

/**
 * Told when a login has succeeded and the credentials are stored.
 */
public interface IOnLoginListener {
	/**
	 * Called after the credentials are stored, so the listener may read them.
	 */
	void onLogin();
}
