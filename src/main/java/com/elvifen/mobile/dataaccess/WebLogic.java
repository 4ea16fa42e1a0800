/*
 * Posts JSON to the WebLogic endpoints through the application's Volley queue. Each method builds
 * a Gson JsonObject body, usually starting from the stored AffiliateID, and passes a single
 * listener that handles both success and error. Every request is tagged with TAG, so
 * cancelPendingRequests("WebLogic") cancels them all.
 */
package com.elvifen.mobile.dataaccess;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elvifen.mobile.PadiApplication;
import com.elvifen.mobile.dataaccess.requests.GsonListRequest;
import com.elvifen.mobile.dataaccess.requests.GsonObjectRequest;
import com.elvifen.mobile.model.DiveLogModel;
import com.elvifen.mobile.model.TrainingLogModel;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Volley half of the dive-log service: sign-in, instructor check and training dives, sent
 * through the application's request queue.
 */
public class WebLogic {
	private static final String TAG = "WebLogic";
	private static WebLogic instance;

	/**
	 * Combining both Volley listener types lets one object be passed as both the response and the
	 * error callback.
	 */
	public interface OnResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
	}

	/**
	 * Created lazily on first call; synchronized so that concurrent first calls still share one
	 * instance.
	 */
	public static synchronized WebLogic getInstance() {
		if (instance == null) {
			instance = new WebLogic();
		}
		return instance;
	}

	/**
	 * Each call builds a new object, so callers can add fields without affecting other requests;
	 * reading the id needs PadiApplication to have finished onCreate.
	 */
	private static JsonObject affiliate() {
		JsonObject json = new JsonObject();
		json.addProperty("AffiliateID", ScubaEarthDataAccess.getAffiliateID(PadiApplication.getInstance()));
		return json;
	}

	private static void send(Request<?> request) {
		PadiApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/** Answers {"AffiliateID": id}, "-1" when the user and password don't match. */
	public void checkUser(String user, String pass, OnResponseListener<JSONObject> listener) {
		JsonObject json = new JsonObject();
		json.addProperty("UserName", user);
		json.addProperty("Password", pass);
		// The same listener appears twice, once as the success callback and once as the error
		// callback.
		send(new GsonObjectRequest(Request.Method.POST, ScubaEarthDataAccess.getAbsoluteUrl("WebLogic/CheckUser"), json, listener, listener));
	}

	/** Answers {"Results": the instructor's name}, empty for an unknown number. */
	public void checkInstructor(long instructorNumber, OnResponseListener<JSONObject> listener) {
		JsonObject json = new JsonObject();
		json.addProperty("InstructorNumber", instructorNumber);
		send(new GsonObjectRequest(Request.Method.POST, ScubaEarthDataAccess.getAbsoluteUrl("WebLogic/CheckInstructor"), json, listener, listener));
	}

	/** Links a saved dive log to the training dive and its instructor. */
	public void saveTrainingDive(DiveLogModel trainingDive, long instructorNumber, int diveLogId, OnResponseListener<JSONObject> listener) {
		// The body carries the affiliate, the training id taken from the model, the instructor and
		// the saved log's id.
		JsonObject json = affiliate();
		json.addProperty("DiveLogTrainingID", trainingDive.getDiveLogTrainingID());
		json.addProperty("InstructorNumber", instructorNumber);
		json.addProperty("DiveLogID", diveLogId);
		send(new GsonObjectRequest(Request.Method.POST, ScubaEarthDataAccess.getAbsoluteUrl("WebLogic/SaveTrainingDive"), json, listener, listener));
	}

	/** The logged-in diver's training benefits. */
	public void diveLogTrainingBenefitGetByAffiliate(OnResponseListener<ArrayList<TrainingLogModel>> listener) {
		send(new GsonListRequest<TrainingLogModel>(Request.Method.POST,
				ScubaEarthDataAccess.getAbsoluteUrl("WebLogic/DiveLogTrainingBenefitGetByAffiliate"), affiliate(),
				new TypeToken<ArrayList<TrainingLogModel>>() {}.getType(), listener, listener));
	}

	/** The training dives of one benefit, with their status. */
	public void diveLogTrainingDives(TrainingLogModel benefit, OnResponseListener<ArrayList<DiveLogModel>> listener) {
		JsonObject json = affiliate();
		// Only the benefit's id is sent, together with the affiliate.
		json.addProperty("TrainingBenefitID", benefit.getTrainingBenefitID());
		send(new GsonListRequest<DiveLogModel>(Request.Method.POST,
				ScubaEarthDataAccess.getAbsoluteUrl("WebLogic/DiveLogTrainingDives"), json,
				new TypeToken<ArrayList<DiveLogModel>>() {}.getType(), listener, listener));
	}
}
