/*
 * Holds one dive site's attributes read from a Gson JsonObject and renders them as an HTML
 * fragment for display. parseJson fills the fields. When a key is absent or JSON null it gives the
 * coded ids and max depth -1, the text fields an empty string, IsActive false, and leaves the ids
 * and coordinates unchanged. The string lookups turn coded ids into labels, and diveSiteHTML
 * combines those labels, the depth and the escaped description. The lookups and diveSiteHTML
 * dereference the coded ids, depth and description, so those must be set first, which parseJson
 * always does.
 */
package com.elvifen.mobile.model;

import com.google.gson.JsonObject;

public class DiveSite {
	/**
	 * Numeric fields are typed Number so parseJson can store Gson's parsed numbers directly, while
	 * the setters accept Integer or Double; getters return whatever was stored.
	 */
	private Number id;
	private Number diveSiteID;
	private String diveSiteName;
	private String diveSiteDescription;
	private Number latitude;
	private Number longitude;
	/**
	 * Coded attributes; after parseJson -1 marks an absent value, and diveSiteHTML shows a row
	 * only for codes above 0.
	 */
	private Number salinityID;
	private Number bottomTypeId;
	private Number waterTypeId;
	private Number createdByAffiliateID;
	private Number diveTypeId;
	/**
	 * Stored as parsed with no unit conversion; parseJson sets -1 when absent.
	 */
	private Number DiveSiteMaxDepth;
	private String address;
	private String countryCode;
	/**
	 * Boxed Boolean that is null until set; parseJson defaults it to false.
	 */
	private Boolean isActive;
	
	public String getDiveSiteName() {
		return diveSiteName;
	}

	public void setDiveSiteName(String diveSiteName) {
		this.diveSiteName = diveSiteName;
	}

	public String getDiveSiteDescription() {
		return diveSiteDescription;
	}

	public void setDiveSiteDescription(String diveSiteDescription) {
		this.diveSiteDescription = diveSiteDescription;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Boolean isActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Number getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Number getDiveSiteID() {
		return diveSiteID;
	}

	public void setDiveSiteID(Integer diveSiteID) {
		this.diveSiteID = diveSiteID;
	}

	public Number getSalinityID() {
		return salinityID;
	}

	/**
	 * Maps codes 1, 2 and 3 to labels; -1 and any other code return an empty string. intValue
	 * truncates, so a stored 3.0 still gives Salt Water.
	 */
	public String getSalinityString() {
		if (this.salinityID.intValue() == -1) {
			return "";
		} else if (this.salinityID.intValue() == 1) {
			return "Brackish Water";
		} else if (this.salinityID.intValue() == 2) {
			return "Fresh Water";
		} else if (this.salinityID.intValue() == 3) {
			return "Salt Water";
		} else {
			return "";
		}
	}
	
	public void setSalinityID(Integer salinityID) {
		this.salinityID = salinityID;
	}

	public Number getBottomTypeId() {
		return bottomTypeId;
	}

	/**
	 * Codes 1 through 11 have labels, for example 6 gives Rock/Reef; -1, 0 or 12 return an empty
	 * string.
	 */
	public String getBottomTypeString() {
		if (this.bottomTypeId.intValue() == -1) {
			return "";
		} else if (this.bottomTypeId.intValue() == 1) {
			return "Clay";
		} else if (this.bottomTypeId.intValue() == 2) {
			return "Coral";
		} else if (this.bottomTypeId.intValue() == 3) {
			return "Gravel";
		} else if (this.bottomTypeId.intValue() == 4) {
			return "Mud";
		} else if (this.bottomTypeId.intValue() == 5) {
			return "None/Bluewater";
		} else if (this.bottomTypeId.intValue() == 6) {
			return "Rock/Reef";
		} else if (this.bottomTypeId.intValue() == 7) {
			return "Sand";
		} else if (this.bottomTypeId.intValue() == 8) {
			return "Silt";
		} else if (this.bottomTypeId.intValue() == 9) {
			return "Stone/Boulders";
		} else if (this.bottomTypeId.intValue() == 10) {
			return "Wall";
		} else if (this.bottomTypeId.intValue() == 11) {
			return "Sea Grass";
		} else {
			return "";
		}
	}
	
	public void setBottomTypeId(Integer bottomTypeId) {
		this.bottomTypeId = bottomTypeId;
	}

	public Number getWaterTypeId() {
		return waterTypeId;
	}

	/**
	 * Codes 1 to 6 map to labels; anything else, including the -1 absence marker, returns an empty
	 * string.
	 */
	public String getWaterTypeString() {
		if (this.waterTypeId.intValue() == -1) {
			return "";
		} else if (this.waterTypeId.intValue() == 1) {
			return "Cave/Cavern";
		} else if (this.waterTypeId.intValue() == 2) {
			return "Lagoon";
		} else if (this.waterTypeId.intValue() == 3) {
			return "Lake/Pond/Quarry";
		} else if (this.waterTypeId.intValue() == 4) {
			return "Ocean/Sea";
		} else if (this.waterTypeId.intValue() == 5) {
			return "Other";
		} else if (this.waterTypeId.intValue() == 6) {
			return "River/Spring";
		} else {
			return "";
		}
	}
	
	public void setWaterTypeId(Integer waterTypeId) {
		this.waterTypeId = waterTypeId;
	}

	public Number getCreatedByAffiliateID() {
		return createdByAffiliateID;
	}

	public void setCreatedByAffiliateID(Integer createdByAffiliateID) {
		this.createdByAffiliateID = createdByAffiliateID;
	}

	public Number getDiveTypeId() {
		return diveTypeId;
	}

	/**
	 * Only codes 1, 2 and 4 have labels; 3 and every other value return an empty string.
	 */
	public String getDiveTypeString() {
		if (this.diveTypeId.intValue() == -1) {
			return "";
		} else if (this.diveTypeId.intValue() == 1) {
			return "Beach/Shore";
		} else if (this.diveTypeId.intValue() == 2) {
			return "Boat";
		} else if (this.diveTypeId.intValue() == 4) {
			return "Pier";
		} else {
			return "";
		}
	}
	
	public void setDiveTypeId(Integer diveTypeId) {
		this.diveTypeId = diveTypeId;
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

	public Number getDiveSiteMaxDepth() {
		return DiveSiteMaxDepth;
	}

	public void setDiveSiteMaxDepth(Double diveSiteMaxDepth) {
		DiveSiteMaxDepth = diveSiteMaxDepth;
	}

	/**
	 * Reads each known key only when it is present and not JSON null. ID, DiveSiteID, Latitude and
	 * Longitude keep their previous value otherwise, while every other field is reset to a
	 * default, so calling this again with a sparse object clears those fields.
	 */
	public void parseJson(JsonObject obj){

		if (obj.has("ID") && !obj.get("ID").isJsonNull()) {
			this.id = obj.get("ID").getAsNumber();
		}
		
		if (obj.has("DiveSiteID") && !obj.get("DiveSiteID").isJsonNull()) {
			this.diveSiteID = obj.get("DiveSiteID").getAsNumber();
		}
		
		if (obj.has("DiveSiteName") && !obj.get("DiveSiteName").isJsonNull()) {
			this.diveSiteName = obj.get("DiveSiteName").getAsString();
		} else {
			this.diveSiteName = "";
		}

		if (obj.has("DiveSiteDescription") && !obj.get("DiveSiteDescription").isJsonNull()) {
			this.diveSiteDescription = obj.get("DiveSiteDescription").getAsString();
		} else {
			this.diveSiteDescription = "";
		}

		if (obj.has("Latitude") && !obj.get("Latitude").isJsonNull()) {
			this.latitude = obj.get("Latitude").getAsNumber();
		}
		
		if (obj.has("Longitude") && !obj.get("Longitude").isJsonNull()) {
			this.longitude = obj.get("Longitude").getAsNumber();
		}
		
		// Missing coded ids become -1 so the string lookups and diveSiteHTML can call intValue
		// without a null check.
		if (obj.has("SalinityID") && !obj.get("SalinityID").isJsonNull()) {
			this.salinityID = obj.get("SalinityID").getAsNumber();
		} else {
			this.salinityID = -1;
		}
		
		if (obj.has("DiveTypeId") && !obj.get("DiveTypeId").isJsonNull()) {
			this.diveTypeId = obj.get("DiveTypeId").getAsNumber();
		} else {
			this.diveTypeId = -1;
		}
		
		if (obj.has("BottomTypeId") && !obj.get("BottomTypeId").isJsonNull()) {
			this.bottomTypeId = obj.get("BottomTypeId").getAsNumber();
		} else {
			this.bottomTypeId = -1;
		}
		
		// The JSON key here is WaterTypeID with a capital ID, unlike DiveTypeId and BottomTypeId.
		if (obj.has("WaterTypeID") && !obj.get("WaterTypeID").isJsonNull()) {
			this.waterTypeId = obj.get("WaterTypeID").getAsNumber();
		} else {
			this.waterTypeId = -1;
		}
		
		if (obj.has("DiveSiteMaxDepth") && !obj.get("DiveSiteMaxDepth").isJsonNull()) {
			this.DiveSiteMaxDepth = obj.get("DiveSiteMaxDepth").getAsNumber();
		} else {
			this.DiveSiteMaxDepth = -1;
		}
		
		if (obj.has("Address") && !obj.get("Address").isJsonNull()) {
			this.address = obj.get("Address").getAsString();
		} else {
			this.address = "";
		}
		
		if (obj.has("CountryCode") && !obj.get("CountryCode").isJsonNull()) {
			this.countryCode = obj.get("CountryCode").getAsString();
		} else {
			this.countryCode = "";
		}
		
		if (obj.has("IsActive") && !obj.get("IsActive").isJsonNull()) {
			this.isActive = obj.get("IsActive").getAsBoolean();
		} else {
			this.isActive = false;
		}

		if (obj.has("CreatedByAffiliateID") && !obj.get("CreatedByAffiliateID").isJsonNull()) {
			this.createdByAffiliateID = obj.get("CreatedByAffiliateID").getAsNumber();
		} else {
			this.createdByAffiliateID = -1;
		}
	
	}
	
	/**
	 * Builds the fragment as a chain of labelled rows, each ending in <br/>, adding a row only for
	 * values above 0 so the -1 defaults from parseJson are skipped. isMetricUnit only picks the
	 * unit word; the depth number is printed as stored.
	 */
	public String diveSiteHTML(boolean isMetricUnit) {
		String html = "";
		String depthUnit = isMetricUnit ? " meters" : " feet";
		
		// An empty description still emits a leading <br/> so later rows start on a new line; that
		// bare tag is also what the fallback check below looks for.
		if (this.getDiveSiteDescription().length() > 0) {
			html = html + "<br/><b>Description:</b> " + escapeHtml(this.diveSiteDescription) + "<br/>";
		} else {
			html = html + "<br/>";
		}
		
		// intValue truncates, so a depth of 18.7 prints as 18, and a depth of 0 or -1 is left out.
		if (this.getDiveSiteMaxDepth().intValue() > 0) {
			 html = html + "<b>Maximum Depth:</b> " + this.DiveSiteMaxDepth.intValue() + depthUnit + "<br/>";
		}
		
		if (this.getDiveTypeId().intValue() > 0) {
			 html = html + "<b>Dive Entry Type:</b> " + this.getDiveTypeString() + "<br/>";
		}
		
		if (this.getWaterTypeId().intValue() > 0) {
			html = html + "<b>Water Environment Type:</b> " + this.getWaterTypeString() + "<br/>";
		}
		
		if (this.getSalinityID().intValue() > 0) {
			html = html + "<b>Salinity:</b> " + this.getSalinityString() + "<br/>";
		}

		if (this.getBottomTypeId().intValue() > 0) {
			html = html + "<b>Primary Bottom\rType:</b> " + this.getBottomTypeString() + "<br/>";
		}

		// Only the bare "<br/>" (5 characters) from an empty description is shorter than 6, since
		// a description or any row makes the text longer; so the fallback message appears exactly
		// when nothing else was added.
		if (html.length() < 6) {
			html = html + "<b>No additional details are available for this dive site.</b><br/>";
		}
		
		return html;
	}
	
	/**
	 * Replaces the five HTML-special characters with entities and copies the rest, so "A & <B>"
	 * becomes "A &amp; &lt;B&gt;". Only the description passes through here, since the labels are
	 * fixed strings; text must be non-null.
	 */
	private static String escapeHtml(String text) {
		// The input length is only a starting capacity; the builder grows when entities lengthen
		// the text.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Lists every field on its own line for debugging; unset fields print as null through string
	 * concatenation.
	 */
	@Override
	public String toString(){
		String diveSite = "ID: " + this.id;
		diveSite = diveSite + "\nDiveSiteID: " + this.diveSiteID;
		diveSite = diveSite + "\nDiveSiteName: " + this.diveSiteName;
		diveSite = diveSite + "\nDiveSiteDescription: " + this.diveSiteDescription;
		diveSite = diveSite + "\nLatitude: " + this.latitude;
		diveSite = diveSite + "\nLongitude: " + this.longitude;
		diveSite = diveSite + "\nSalinityID: " + this.salinityID;
		diveSite = diveSite + "\nBottomTypeId: " + this.bottomTypeId;
		diveSite = diveSite + "\nWaterTypeID: " + this.waterTypeId;
		diveSite = diveSite + "\nDiveSiteMaxDepth: " + this.DiveSiteMaxDepth;
		diveSite = diveSite + "\nAddress: " + this.address;
		diveSite = diveSite + "\nCountryCode: " + this.countryCode;
		diveSite = diveSite + "\nIsActive: " + this.isActive;
		diveSite = diveSite + "\nCreatedByAffiliateID: " + this.createdByAffiliateID;

		return diveSite;
	}
	
	
}
