package com.elvifen.mobile.dataaccess;

import java.util.ArrayList;

/**
 * Callbacks of ScubaEarthDataAccess; each does nothing, so callers override only those they need.
 */
public class NetWorkRequestCallBack {
	public void networkRequestFailedWithError(String error) {
	}

	public void networkRequestSuccessfulWithMessage(String message) {
	}

	public void gotBoolResponse(Boolean response) {
	}

	public void gotListOfObjects(ArrayList<Object> listOfObjects) {
	}

	/**
	 * Receives a single model; callers cast it to the type they asked for.
	 */
	public void gotResponseObject(Object responseObject) {
	}
}
