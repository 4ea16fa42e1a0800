/*
 * Models one tank record of a dive log and converts it to and from Gson JsonObject form. parseJson
 * copies each present, non-null key into its field and leaves the rest unchanged, sending dates
 * through ScubaUtility.parseDate. toJson writes the same keys back, putting -1 or 0 in place of
 * null numbers, so its output can be fed to parseJson again. The setters take Integer while fields
 * and getters use Number, which can also hold non-integer values parsed from JSON.
 */
package com.elvifen.mobile.model;

import com.google.gson.JsonObject;
import com.elvifen.mobile.dataaccess.ScubaUtility;

import java.io.Serializable;
import java.util.Date;

public class DiveTank implements Serializable {

	/**
	 * Every numeric field stays null until set or parsed; toJson is the only place where null
	 * turns into a default.
	 */
	private Number diveLogID;
	private Number tankTypeID;
	private Number tankSize;
	private Number tankSizeID;
	private Number breathingGasID;
	private Number startingPressure;
	private Number endingPressure;
	private Number o2Percent;
	private Number hePercent;
	/**
	 * Read from and written to the JSON key ID, not TankID.
	 */
	private Number tankID;
	private Number recordStatusID;
	private Date createdDate;
	private Date modifiedDate;

	public Number getDiveLogID() {
		return diveLogID;
	}

	public void setDiveLogID(Integer diveLogID) {
		this.diveLogID = diveLogID;
	}

	public Number getTankTypeID() {
		return tankTypeID;
	}

	public void setTankTypeID(Integer tankTypeID) {
		this.tankTypeID = tankTypeID;
	}

	public Number getTankSize() {
		return tankSize;
	}

	public void setTankSize(Integer tankSize) {
		this.tankSize = tankSize;
	}

	public Number getTankSizeID() {
		return tankSizeID;
	}

	public void setTankSizeID(Integer tankSizeID) {
		this.tankSizeID = tankSizeID;
	}

	public Number getBreathingGasID() {
		return breathingGasID;
	}

	public void setBreathingGasID(Integer breathingGasID) {
		this.breathingGasID = breathingGasID;
	}

	public Number getStartingPressure() {
		return startingPressure;
	}

	public void setStartingPressure(Integer startingPressure) {
		this.startingPressure = startingPressure;
	}

	public Number getEndingPressure() {
		return endingPressure;
	}

	public void setEndingPressure(Integer endingPressure) {
		this.endingPressure = endingPressure;
	}

	public Number getO2Percent() {
		return o2Percent;
	}

	public void setO2Percent(Integer o2Percent) {
		this.o2Percent = o2Percent;
	}

	public Number getHePercent() {
		return hePercent;
	}

	public void setHePercent(Integer hePercent) {
		this.hePercent = hePercent;
	}

	public Number getTankID() {
		return tankID;
	}

	public void setTankID(Integer tankID) {
		this.tankID = tankID;
	}

	public Number getRecordStatusID() {
		return recordStatusID;
	}

	public void setRecordStatusID(Integer recordStatusID) {
		this.recordStatusID = recordStatusID;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	/**
	 * Absent or JSON-null keys leave the field as it was, so a fresh instance keeps null there and
	 * a reused one keeps old values. Values are stored as returned by getAsNumber, so a pressure
	 * of 200.5 keeps its fraction even though the setters take only Integer.
	 */
	public void parseJson(JsonObject obj) {

		if (obj.has("DiveLogID") && !obj.get("DiveLogID").isJsonNull()) {
			this.diveLogID = obj.get("DiveLogID").getAsNumber();
		}

		if (obj.has("TankTypeID") && !obj.get("TankTypeID").isJsonNull()) {
			this.tankTypeID = obj.get("TankTypeID").getAsNumber();
		}

		if (obj.has("TankSize") && !obj.get("TankSize").isJsonNull()) {
			this.tankSize = obj.get("TankSize").getAsNumber();
		}

		if (obj.has("TankSizeID") && !obj.get("TankSizeID").isJsonNull()) {
			this.tankSizeID = obj.get("TankSizeID").getAsNumber();
		}

		if (obj.has("BreathingGasID") && !obj.get("BreathingGasID").isJsonNull()) {
			this.breathingGasID = obj.get("BreathingGasID").getAsNumber();
		}

		if (obj.has("StartingPressure") && !obj.get("StartingPressure").isJsonNull()) {
			this.startingPressure = obj.get("StartingPressure").getAsNumber();
		}

		if (obj.has("EndingPressure") && !obj.get("EndingPressure").isJsonNull()) {
			this.endingPressure = obj.get("EndingPressure").getAsNumber();
		}

		if (obj.has("O2Percent") && !obj.get("O2Percent").isJsonNull()) {
			this.o2Percent = obj.get("O2Percent").getAsNumber();
		}

		if (obj.has("HePercent") && !obj.get("HePercent").isJsonNull()) {
			this.hePercent = obj.get("HePercent").getAsNumber();
		}

		if (obj.has("ID") && !obj.get("ID").isJsonNull()) {
			this.tankID = obj.get("ID").getAsNumber();
		}

		// The date text is handed to ScubaUtility.parseDate as is, so that helper's format rules
		// apply here and in toJson's toDateString.
		if (obj.has("CreatedDate") && !obj.get("CreatedDate").isJsonNull()) {
			this.createdDate = ScubaUtility.parseDate(obj.get("CreatedDate").getAsString());
		}

		if (obj.has("ModifiedDate") && !obj.get("ModifiedDate").isJsonNull()) {
			this.modifiedDate = ScubaUtility.parseDate(obj.get("ModifiedDate").getAsString());
		}

		if (obj.has("RecordStatusID") && !obj.get("RecordStatusID").isJsonNull()) {
			this.recordStatusID = obj.get("RecordStatusID").getAsNumber();
		}

	}

	/**
	 * One labelled line per field; null fields print as null and dates use Date.toString.
	 */
	@Override
	public String toString() {
		String tank = "DiveLogID: " + this.diveLogID;
		tank = tank + "\nTankTypeID: " + this.tankTypeID;
		tank = tank + "\nTankSize: " + this.tankSize;
		tank = tank + "\nTankSizeID: " + this.tankSizeID;
		tank = tank + "\nBreathingGasID: " + this.breathingGasID;
		tank = tank + "\nStartingPressure: " + this.startingPressure;
		tank = tank + "\nEndingPressure: " + this.endingPressure;
		tank = tank + "\nO2Percent: " + this.o2Percent;
		tank = tank + "\nHePercent: " + this.hePercent;
		tank = tank + "\nID: " + this.tankID;
		tank = tank + "\nCreatedDate: " + this.createdDate;
		tank = tank + "\nModifiedDate: " + this.modifiedDate;
		tank = tank + "\nRecordStatusID: " + this.recordStatusID;

		return tank;
	}
	
	/**
	 * Converts dive tank to json representation
	 * 
	 * @return json representation of model as JsonObject
	 */
	public JsonObject toJson(){
		// Null ids and percentages become -1 while TankSize and both pressures become 0; for a new
		// tank with only tankSize 12 set, the output holds TankSize 12, StartingPressure 0 and
		// DiveLogID -1. Reading that back with parseJson gives those numbers, not null.
		JsonObject obj = new JsonObject();
		
		obj.addProperty("DiveLogID", 	this.diveLogID == null ? -1 : this.diveLogID);
		obj.addProperty("TankTypeID", 	this.tankTypeID == null ? -1 : this.tankTypeID);
		obj.addProperty("TankSize", 	this.tankSize == null ? 0 : this.tankSize);
		obj.addProperty("TankSizeID", 	this.tankSizeID == null ? -1 : this.tankSizeID);
		obj.addProperty("BreathingGasID", 	this.breathingGasID == null ? -1 : this.breathingGasID);
		obj.addProperty("StartingPressure", 	this.startingPressure == null ? 0 : this.startingPressure);
		obj.addProperty("EndingPressure", 	this.endingPressure == null ? 0 : this.endingPressure);
		obj.addProperty("O2Percent", 	this.o2Percent == null ? -1 : this.o2Percent);
		obj.addProperty("HePercent", 	this.hePercent == null ? -1 : this.hePercent);
		obj.addProperty("ID", 	this.tankID == null ? -1 : this.tankID);
		// Dates are passed to toDateString even when null, so the property holds whatever that
		// helper returns for them.
		obj.addProperty("CreatedDate", 	ScubaUtility.toDateString(this.createdDate));
		obj.addProperty("ModifiedDate", 	ScubaUtility.toDateString(this.modifiedDate));
		obj.addProperty("RecordStatusID", 	this.recordStatusID == null ? -1 : this.recordStatusID);

		return obj;
	}

}
