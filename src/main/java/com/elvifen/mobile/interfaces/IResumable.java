package com.elvifen.mobile.interfaces;

/**
 * Implemented by objects whose work can be restarted on demand.
 */
public interface IResumable {

	/**
	 * For an object that resumes functionality on demand.
	 */
	public void resume();
}
