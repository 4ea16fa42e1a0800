/*
 * Holds one entry of a dive shop or site listing, with position, name, type code and a distance
 * value, filled from a Gson JsonObject by parseJson. Each field is copied only when ScubaUtility's
 * check on its key passes; otherwise it keeps its current value, which is null on a new instance.
 * No defaults are substituted, so callers must handle null numbers and name.
 */
package com.elvifen.mobile.model;

import com.google.gson.JsonObject;
import com.elvifen.mobile.dataaccess.ScubaUtility;

import java.io.Serializable;

public class DiveSiteShop implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
	 * as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 8301161587286174732L;
	private Number diveShopSiteID;
	private Number diveShopSiteType;
	private Number latitude;
	private Number longitude;
	private String diveShopSiteName;
	private Number distance;
	
	
	public Number getDiveShopSiteID() {
		return diveShopSiteID;
	}
	public void setDiveShopSiteID(Number diveShopSiteID) {
		this.diveShopSiteID = diveShopSiteID;
	}
	public Number getDiveShopSiteType() {
		return diveShopSiteType;
	}
	public void setDiveShopSiteType(Number diveShopSiteType) {
		this.diveShopSiteType = diveShopSiteType;
	}
	
	public Number getLatitude() {
		return latitude;
	}
	public void setLatitude(Number latitude) {
		this.latitude = latitude;
	}
	public Number getLongitude() {
		return longitude;
	}
	public void setLongitude(Number longitude) {
		this.longitude = longitude;
	}
	public String getDiveShopSiteName() {
		return diveShopSiteName;
	}
	public void setDiveShopSiteName(String diveShopSiteName) {
		this.diveShopSiteName = diveShopSiteName;
	}
	
	public Number getDistance() {
		return distance;
	}
	public void setDistance(Number distance) {
		this.distance = distance;
	}
	/**
	 * Unlike DiveSite.parseJson, missing keys leave fields untouched, so reusing an instance mixes
	 * old and new values.
	 */
	public void parseJson(JsonObject obj){
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "DiveShopSiteID")) {
			this.diveShopSiteID = obj.get("DiveShopSiteID").getAsNumber();
		}
		
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "DiveShopSiteType")) {
			this.diveShopSiteType = obj.get("DiveShopSiteType").getAsNumber();
		}
		
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "Latitude")) {
			this.latitude = obj.get("Latitude").getAsNumber();
		}
		
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "Longitude")) {
			this.longitude = obj.get("Longitude").getAsNumber();
		}
		
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "DiveShopSiteName")) {
			this.diveShopSiteName = obj.get("DiveShopSiteName").getAsString();
		}
		
		if (ScubaUtility.checkIfAttributeIsPresentAndNoNull(obj, "Distance")) {
			this.distance = obj.get("Distance").getAsNumber();
		}
		
	}
}
