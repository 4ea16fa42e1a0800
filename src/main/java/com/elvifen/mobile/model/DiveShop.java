/*
 * Holds one dive center's details, filled by parseJson from a JSON object that has top-level
 * fields plus nested "Address" and "Social" objects. diveShopHTML renders the address and contact
 * fields as an HTML fragment for display, and toString gives a plain-text dump. The string address
 * and contact fields start as "" so that diveShopHTML can measure them without null checks. Any
 * key that is absent or JSON null leaves the field with whatever it already held.
 */
package com.elvifen.mobile.model;

import com.google.gson.JsonObject;

/**
 * 
 * Dive-Center Model
 *
 */
public class DiveShop {
	/**
	 * "ID", "DiveShopID" and "AffiliateID" are separate JSON keys. They are typed as Number so
	 * parseJson can store Gson's getAsNumber result, while the setters accept only Integer.
	 */
	private Number id;
	private Number diveShopID;
	private Number affiliateID;
	private String diveShopName;
	/**
	 * These fields, and webSite, default to "" because diveShopHTML calls length() on them
	 * directly. countryName and the other social fields have no default and stay null until they
	 * are set.
	 */
	private String addressLine1 = "";
	private String addressLine2 = "";
	private String city = "";
	private String stateName = "";
	private String postalCode = "";
	private String phone = "";
	private String fax = "";
	private String email = "";
	private Number latitude;
	private Number longitude;
	private String countryName;
	
	private String webSite = "";
	private String scubaEarth;
	private String faceBook;
	private String twitter;
	private String googlePlus;
	
	/**
	 * Only the "Distance" key or setDistance fills this; nothing here computes it from latitude
	 * and longitude.
	 */
	private Number distance;
	private Number loggedDives;
	
	
	/**
	 * Getter / Setter
	 */
	
	public String getDiveShopName() {
		return diveShopName;
	}
	public void setDiveShopName(String diveShopName) {
		this.diveShopName = diveShopName;
	}
	public String getAddressLine1() {
		return addressLine1;
	}
	/**
	 * The setters store their argument as given. A null passed to any field that diveShopHTML
	 * measures would make that method throw.
	 */
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}
	public String getAddressLine2() {
		return addressLine2;
	}
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getPhoneNumber() {
		return phone;
	}
	public void setPhoneNumber(String phone) {
		this.phone = phone;
	}
	public String getFaxNumber() {
		return fax;
	}
	public void setFaxNumber(String fax) {
		this.fax = fax;
	}
	public String getEmail() {
		return email;
	}
	
	public void setEmailAddress(String email) {
		this.email = email;
	}
	
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	public String getWebSite() {
		return webSite;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public String getScubaEarth() {
		return scubaEarth;
	}
	public void setScubaEarth(String scubaEarth) {
		this.scubaEarth = scubaEarth;
	}
	public String getFaceBook() {
		return faceBook;
	}
	public void setFaceBook(String faceBook) {
		this.faceBook = faceBook;
	}
	public String getTwitter() {
		return twitter;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public String getGooglePlus() {
		return googlePlus;
	}
	public void setGooglePlus(String googlePlus) {
		this.googlePlus = googlePlus;
	}

	
	public Number getId() {
		return id;
	}
	
	/**
	 * The setter narrows to Integer, but a later parseJson may replace the value with another
	 * Number subtype from Gson.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public Number getAffiliateID() {
		return affiliateID;
	}

	public void setAffiliateID(Integer affiliateID) {
		this.affiliateID = affiliateID;
	}

	public Number getDiveShopID() {
		return diveShopID;
	}

	public void setDiveShopID(Integer diveShopID) {
		this.diveShopID = diveShopID;
	}

	public Number getLoggedDives() {
		return loggedDives;
	}

	public void setLoggedDives(Integer loggedDives) {
		this.loggedDives= loggedDives;
	}
    
    public Number getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Number getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Number getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

    /**
     * Top-level values are read first, then the nested Address and Social objects. A second call
     * on the same instance merges over the first, because missing keys change nothing.
     */
    public void parseJson(JsonObject diveShopJson) {
		
    	// Extract Dive-shop Details
		if(diveShopJson.has("ID") && !diveShopJson.get("ID").isJsonNull()){
			id = diveShopJson.get("ID").getAsNumber();
		}
		
		if(diveShopJson.has("AffiliateID") && !diveShopJson.get("AffiliateID").isJsonNull()){
			affiliateID = diveShopJson.get("AffiliateID").getAsNumber();
		}
		
		if(diveShopJson.has("DiveShopID") && !diveShopJson.get("DiveShopID").isJsonNull()){
			diveShopID = diveShopJson.get("DiveShopID").getAsNumber();
		}
		
		if(diveShopJson.has("DiveShopName") && !diveShopJson.get("DiveShopName").isJsonNull()){
			diveShopName = diveShopJson.get("DiveShopName").getAsString();
		}
		
		if(diveShopJson.has("PhoneNumber") && !diveShopJson.get("PhoneNumber").isJsonNull()){
			phone = diveShopJson.get("PhoneNumber").getAsString();
		}
		
		if(diveShopJson.has("FaxNumber") && !diveShopJson.get("FaxNumber").isJsonNull()){
			fax = diveShopJson.get("FaxNumber").getAsString();
		}
		
		if(diveShopJson.has("EmailAddress") && !diveShopJson.get("EmailAddress").isJsonNull()){
			email = diveShopJson.get("EmailAddress").getAsString();
		}
		
		if(diveShopJson.has("Latitude") && !diveShopJson.get("Latitude").isJsonNull()){
			latitude = diveShopJson.get("Latitude").getAsNumber();
		}
		if(diveShopJson.has("Longitude") && !diveShopJson.get("Longitude").isJsonNull()){
			longitude = diveShopJson.get("Longitude").getAsNumber();
		}
		
		if(diveShopJson.has("Distance") && !diveShopJson.get("Distance").isJsonNull()){
			distance = diveShopJson.get("Distance").getAsNumber();
		}
		
		if(diveShopJson.has("LoggedDives") && !diveShopJson.get("LoggedDives").isJsonNull()){
			loggedDives = diveShopJson.get("LoggedDives").getAsNumber();
		}
		
		// Extract geographic location
		if(diveShopJson.has("Address") && !diveShopJson.get("Address").isJsonNull()){
			// When present and non-null, "Address" must be a JSON object; Gson's getAsJsonObject
			// throws IllegalStateException for any other element type.
			JsonObject addressJson = diveShopJson.get("Address").getAsJsonObject();
			
			if(addressJson.has("AddressLine1") && !addressJson.get("AddressLine1").isJsonNull()){
				addressLine1 = addressJson.get("AddressLine1").getAsString();
			}
			if(addressJson.has("AddressLine2") && !addressJson.get("AddressLine2").isJsonNull()){
				addressLine2 = addressJson.get("AddressLine2").getAsString();
			}
			if(addressJson.has("City") && !addressJson.get("City").isJsonNull()){
				city = addressJson.get("City").getAsString();
			}
			if(addressJson.has("StateName") && !addressJson.get("StateName").isJsonNull()){
				stateName = addressJson.get("StateName").getAsString();
			}
			if(addressJson.has("PostalCode") && !addressJson.get("PostalCode").isJsonNull()){
				postalCode = addressJson.get("PostalCode").getAsString();
			}
			if(addressJson.has("CountryName") && !addressJson.get("CountryName").isJsonNull()){
				countryName = addressJson.get("CountryName").getAsString();
			}
		}
		
		// Extract social links
		if(diveShopJson.has("Social") && !diveShopJson.get("Social").isJsonNull()){
			// Same object requirement as for Address. Of these social values, only webSite is used
			// by diveShopHTML; the rest are just stored.
			JsonObject socialJson = diveShopJson.get("Social").getAsJsonObject();
			
			if(socialJson.has("WebSite") && !socialJson.get("WebSite").isJsonNull()){
				webSite = socialJson.get("WebSite").getAsString();
			}
			if(socialJson.has("ScubaEarth") && !socialJson.get("ScubaEarth").isJsonNull()){
				scubaEarth = socialJson.get("ScubaEarth").getAsString();
			}
			if(socialJson.has("FaceBook") && !socialJson.get("FaceBook").isJsonNull()){
				faceBook = socialJson.get("FaceBook").getAsString();
			}
			if(socialJson.has("Twitter") && !socialJson.get("Twitter").isJsonNull()){
				twitter = socialJson.get("Twitter").getAsString();
			}
			if(socialJson.has("GooglePlus") && !socialJson.get("GooglePlus").isJsonNull()){
				googlePlus = socialJson.get("GooglePlus").getAsString();
			}
		}
	}

    public String diveShopHTML() {
    	String html = "";
    	
    	// Each getter is dereferenced with length(); a field that parseJson finds no value for
    	// keeps its empty default.
    	if(getAddressLine1().length() + getAddressLine2().length() + getCity().length() + getStateName().length() + getPostalCode().length() > 0){
    		// The block prints when any of the five parts is non-empty, and empty city, state or
    		// postal code still emit their separators. Example: line1 "1 Main", city "Town" and
    		// the rest "" give "<br/><b>Address:</b> 1 Main, Town,  <br/>". countryName is never
    		// part of it.
    		html += "<br/><b>Address:</b> ";
    		html += getAddressLine1();
    		if(getAddressLine2().length() > 0){
    			html += ", " + getAddressLine2();
    		}
    		html += ", " + getCity() + ", " + getStateName() + " " + getPostalCode() + "<br/>";
    	} else{
    		// This branch yields exactly "<br/>", five characters, which the final length check
    		// depends on.
    		html += "<br/>";
    	}
    	
    	// Phone, fax, email and website likewise default to "".
    	if(getPhoneNumber().length() > 0){
    		// Each contact line is added only when its field is non-empty, so blank values produce
    		// no label.
    		html += "<b>Phone:</b> " + getPhoneNumber() + "<br/>";
    	}
    	if(getFaxNumber().length() > 0){
    		html += "<b>Fax:</b> " + getFaxNumber() + "<br/>";
    	}
    	if(getEmail().length() > 0){
    		html += "<b>Email:</b> " + getEmail() + "<br/>";
    	}
		if(getWebSite().length() > 0){
			html += "<b>Website:</b> " + getWebSite() + "<br/>";
		}
		
		// Check if any details are present and inform user about unavailability of details
		if(html.length() < 6 ){
			html += "<b>No additional details are available for this dive shop.</b><br/>";
		}
        return html;
    }

    /**
     * Lists identifiers, coordinates, distance, logged dives, address and social fields one per
     * line. Phone, fax and email are not included, and unset fields print as null.
     */
    public String toString() {
		String output = "";
		
		output += "ID: " + getId();
		output += "\nDiveShopID: " + diveShopID;
		output += "\nAffiliateID: " + affiliateID;
		output += "\nDiveShopName: " + diveShopName;
		output += "\nLatitude: " + latitude;
		output += "\nLongitude: " + longitude;
		output += "\nDistance: " + distance;
		output += "\nLoggedDives: " + loggedDives;
		output += "\nAddressLine1: " + addressLine1;
    	output += "\nAddressLine2: " + addressLine2;
    	output += "\nCity: " + city;
    	output += "\nStateName: " + stateName;
    	output += "\nPostalCode: " + postalCode;
    	output += "\nCountryName: " + countryName;
    	output += "\nWebSite: " + webSite;
    	output += "\nScubaEarth: " + scubaEarth;
    	output += "\nFaceBook: " + faceBook;
    	output += "\nTwitter: " + twitter;
    	output += "\nGooglePlus: " + googlePlus;
		
		return output;
    }

}
