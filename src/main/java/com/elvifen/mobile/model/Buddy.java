/*
 * Holds another user's public profile, filled from a JSON object by parseJson and then read
 * through getters. A decoded avatar Bitmap is attached separately through setAvater and is never
 * touched by parseJson. Every field stays null until it is parsed or set, except that
 * getAvatarPath substitutes a fallback path.
 */
package com.elvifen.mobile.model;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

/**
 * Foreign User Model
 *
 */

public class Buddy {

	/**
	 * The numeric ids and counts are kept as Number because parseJson stores whatever Gson's
	 * getAsNumber returns, without narrowing to a primitive type.
	 */
	private Number affiliateID;
	private String displayName;
	private String avatarPath;
	private String country;
	private String countryCodeISO;
	private String location;
	private String highestLevel;
	private Number loggedDives;
	private String aboutMe;
	private Number buddyID;
	/**
	 * These are Boolean wrappers, so an unset flag stays null and isCrew or isFriend return that
	 * null; a caller that unboxes the result would then throw.
	 */
	private Boolean crew;
	private Boolean friend;
	/**
	 * Only setAvater fills this; parseJson reads no image data.
	 */
	private Bitmap avater;

	// Getter / Setter

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * There is no setter for this field, so only the "CountryCodeISO" key in parseJson can give it
	 * a value.
	 */
	public String getCountryCodeISO() {
		return this.countryCodeISO;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHighestLevel() {
		return this.highestLevel;
	}

	public void setHighestLevel(String highestLevel) {
		this.highestLevel = highestLevel;
	}

	public Number getLoggedDives() {
		return this.loggedDives;
	}

	public void setLoggedDives(Number loggedDives) {
		this.loggedDives = loggedDives;
	}

	public String getAboutMe() {
		return this.aboutMe;
	}

	public void setAboutMe(String aboutMe) {
		this.aboutMe = aboutMe;
	}

	public Number getAffiliateID() {
		return affiliateID;
	}

	public void setAffiliateID(Number affiliateID) {
		this.affiliateID = affiliateID;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAvatarPath() {
		// A null or empty path falls back to a fixed relative server path, so callers always get a
		// non-null string. toString reads the field directly and can still print null.
		if(avatarPath == null || avatarPath.isEmpty()){
			return "/uploadedimages/avatars/16892009.jpg";
		}else{
			return avatarPath;
		}
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public Number getBuddyID() {
		return this.buddyID;
	}

	public void setBuddyID(Number buddyID) {
		this.buddyID = buddyID;
	}

	public Boolean isCrew() {
		return this.crew;
	}

	public void setCrew(Boolean crew) {
		this.crew = crew;
	}
	
	public Boolean isFriend() {
		return this.friend;
	}

	public void setFriend(Boolean friend) {
		this.friend = friend;
	}

	/**
	 * Each key is copied only when it is present and not JSON null; otherwise the field keeps its
	 * earlier value, so parsing a second object into the same Buddy merges the two. Note the
	 * renames: "ID" goes into buddyID and "CountryName" into country.
	 */
	public void parseJson(JsonObject buddyJson) {

		if (buddyJson.has("AffiliateID")
				&& !buddyJson.get("AffiliateID").isJsonNull()) {
			affiliateID = buddyJson.get("AffiliateID").getAsNumber();
		}

		if (buddyJson.has("DisplayName")
				&& !buddyJson.get("DisplayName").isJsonNull()) {
			displayName = buddyJson.get("DisplayName").getAsString();
		}

		if (buddyJson.has("AvatarPath")
				&& !buddyJson.get("AvatarPath").isJsonNull()) {
			avatarPath = buddyJson.get("AvatarPath").getAsString();
		}

		if (buddyJson.has("CountryName")
				&& !buddyJson.get("CountryName").isJsonNull()) {
			country = buddyJson.get("CountryName").getAsString();
		}
		
		if (buddyJson.has("CountryCodeISO")
				&& !buddyJson.get("CountryCodeISO").isJsonNull()) {
			countryCodeISO = buddyJson.get("CountryCodeISO").getAsString();
		}

		if (buddyJson.has("Location")
				&& !buddyJson.get("Location").isJsonNull()) {
			location = buddyJson.get("Location").getAsString();
		}

		if (buddyJson.has("HighestLevel")
				&& !buddyJson.get("HighestLevel").isJsonNull()) {
			highestLevel = buddyJson.get("HighestLevel").getAsString();
		}

		if (buddyJson.has("LoggedDives")
				&& !buddyJson.get("LoggedDives").isJsonNull()) {
			loggedDives = buddyJson.get("LoggedDives").getAsNumber();
		}

		if (buddyJson.has("AboutMe") && !buddyJson.get("AboutMe").isJsonNull()) {
			aboutMe = buddyJson.get("AboutMe").getAsString();
		}

		if (buddyJson.has("ID") && !buddyJson.get("ID").isJsonNull()) {
			buddyID = buddyJson.get("ID").getAsNumber();
		}

		if (buddyJson.has("IsCrew") && !buddyJson.get("IsCrew").isJsonNull()) {
			crew = buddyJson.get("IsCrew").getAsBoolean();
		}
		
		if(buddyJson.has("IsFriend") && !buddyJson.get("IsFriend").isJsonNull()){
			friend = buddyJson.get("IsFriend").getAsBoolean();
		}
	}

	/**
	 * Prints one labelled value per line; countryCodeISO, friend and the avatar bitmap are not
	 * included.
	 */
	public String toString() {
		String output = "";

		output += "AffiliateID: " + getAffiliateID();
		output += "\nDisplayName: " + displayName;
		output += "\nAvatarPath: " + avatarPath;
		output += "\nCountry: " + country;
		output += "\nLocation: " + location;
		output += "\nHighestLevel: " + highestLevel;
		output += "\nLoggedDives: " + loggedDives;
		output += "\nAboutMe: " + aboutMe;
		output += "\nID: " + buddyID;
		output += "\nIsCrew: " + isCrew();

		return output;
	}

	public Bitmap getAvater() {
		return avater;
	}

	public void setAvater(Bitmap avater) {
		this.avater = avater;
	}
	
}
