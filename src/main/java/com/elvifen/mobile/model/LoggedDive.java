/*
 * Holds one logged dive as nullable Number codes, Strings, Dates and two DiveTank objects.
 * parseJson fills it from a Gson JsonObject, and toJson turns it back into one, writing a default
 * (mostly -1) for each unset value. The ...String() lookups map each code to a display label and
 * return an empty string for -1 or any code they do not list. The section builders combine those
 * labels with the raw numbers to build either an HTML fragment with <b> labels and <br/> breaks or
 * a List of alternating label and value strings, mostly leaving out rows whose label is empty or
 * whose number is -1. Most display methods call intValue() or length() without null checks, so
 * they expect fields that have already been filled, for example by parseJson.
 */
package com.elvifen.mobile.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elvifen.mobile.dataaccess.ScubaUtility;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every field is package-private with no initializer, so a new instance has all forty fields null
 * until a setter or parseJson fills them; equals and hashCode compare and hash all forty.
 */
public class LoggedDive  implements Serializable {

    /**
     * Read with getAsString, so a numeric JSON value arrives as its text; it is the only
     * identifier kept as a String, and toJson sends "" when it is null.
     */
    String affiliateID;
    /**
     * Filled from the "DiveSiteName" key; toJson does not write it, so an outgoing entry carries
     * only DiveSiteID, not the name.
     */
    String siteName;
    Number diveSiteID;
    /**
     * Unlike the condition codes below, this one has no label lookup and appears in no section
     * string; it is only parsed, serialized with a -1 default, compared and hashed.
     */
    Number visibilityID;
    /**
     * The three temperature codes share bands 1 to 13, whose labels depend on the metric flag
     * passed to their lookup.
     */
    Number airTemperatureID;
    Number surfaceWaterTemperatureID;
    Number bottomWaterTemperatureID;
    Number diveTypeID;
    Number waveConditionID;
    Number currentID;
    Number surfConditionID;
    Number surgeID;
    Number divePlanningID;
    /**
     * Filled from "DiveLogID" and then from "ID"; toJson writes it back only when editing, under
     * the DiveLogID key.
     */
    Number loggedDiveID;
    Number profileEquipBagID;
    Number doveWithPADIStoreID;


    /**
     * Shown through intValue(), so a fractional depth is truncated, e.g. 18.7 becomes "18 meters"
     * or "18 feet" depending on isMetric.
     */
    Number maximumDiveDepth;
    /**
     * The JSON key for this field is "WeightUsed" in both parseJson and toJson, despite the
     * field's spelling.
     */
    Number weighUsed;
    Number shareThisDiveID;
    Number salinityID;
    Number waterTypeID;
    Number bottomTypeID;
    Number importDiveID;
    /**
     * Never set by parseJson nor written by toJson; only its setter changes it, yet it still takes
     * part in equals and hashCode.
     */
    Number diveID;
    /**
     * Reached through getDiveLogTypeID and setDiveLogTypeID; toJson sends 1 for it when null,
     * unlike the -1 used for most other codes.
     */
    Number diveLogTypeId;

    /**
     * parseJson fills this and dateLogged from the same "DiveDate" key, so after parsing both hold
     * equal dates; toJson writes only this one, while the section strings format dateLogged.
     */
    Date diveDate;
    /**
     * Planning sections show it only when intValue() is 0 or more, so the -1 that toJson writes
     * for a null hides the row.
     */
    Number surfaceInterval;
    /**
     * Displayed as "<n> Stars"; the list form drops it when it is -1, while the HTML form prints
     * it regardless.
     */
    Number rateThisDive;
    Number bottomTimeMinutes;
    Number safetyStop;

    String diveComment;
    /**
     * toJson replaces a null or empty group with "A", and the planning sections show a group only
     * when its length is above 0, so both groups must be non-null before those sections are built.
     */
    String pressureGroupOut;
    String pressureGroupIn;
    String diveStickyGearLocker;

    /**
     * Filled only from "DiveDate" in parseJson; it is what the "Dive Date" rows format, and both
     * general sections fail if it is still null.
     */
    Date dateLogged;
    Date timeOut;
    Date timeIn;
    /**
     * Parsed as a Date from "BottomTime" and written back as a date string, while the bottom-time
     * rows in the sections print bottomTimeMinutes instead.
     */
    Date bottomTime;

    /**
     * Either tank may be null: the cylinder sections skip a null tank, and toJson writes an empty
     * DiveTank's JSON in its place so both tank keys are always present.
     */
    DiveTank diveTank1;
    DiveTank diveTank2;

    public String getPressureGroupOut() {
        return pressureGroupOut;
    }

    public void setPressureGroupOut(String pressureGroupOut) {
        this.pressureGroupOut = pressureGroupOut;
    }

    public String getPressureGroupIn() {
        return pressureGroupIn;
    }

    public void setPressureGroupIn(String pressureGroupIn) {
        this.pressureGroupIn = pressureGroupIn;
    }

    public String getDiveComment() {
        return diveComment;
    }

    public void setDiveComment(String diveComment) {
        this.diveComment = diveComment;
    }

    public String getDiveStickyGearLocker() {
        return diveStickyGearLocker;
    }

    public void setDiveStickyGearLocker(String diveStickyGearLocker) {
        this.diveStickyGearLocker = diveStickyGearLocker;
    }

    public Date getDiveDate() {
        return diveDate;
    }
    public void setDiveDate(Date diveDate) {
        this.diveDate = diveDate;
    }
    public Date getTimeIn() {
        return timeIn;
    }
    public void setTimeIn(Date timeIn) {
        this.timeIn = timeIn;
    }
    /**
     * The accessor spells the suffix "ID" while the field ends in "Id"; both names refer to
     * diveLogTypeId.
     */
    public Number getDiveLogTypeID() {
        return diveLogTypeId;
    }
    public void setDiveLogTypeID(Number diveLogTypeId) {
        this.diveLogTypeId = diveLogTypeId;
    }
    public Date getTimeOut() {
        return timeOut;
    }
    public void setTimeOut(Date timeOut) {
        this.timeOut = timeOut;
    }
    public Date getBottomTime() {
        return bottomTime;
    }
    public void setBottomTime(Date bottomTime) {
        this.bottomTime = bottomTime;
    }


    public String getAffiliateID() {
        return affiliateID;
    }
    public void setAffiliateID(String affiliateID) {
        this.affiliateID = affiliateID;
    }
    public Number getDiveSiteID() {
        return diveSiteID;
    }
    public void setDiveSiteID(Number diveSiteID) {
        this.diveSiteID = diveSiteID;
    }
    public Number getVisibilityID() {
        return visibilityID;
    }
    public void setVisibilityID(Number visibilityID) {
        this.visibilityID = visibilityID;
    }
    public Number getAirTemperatureID() {
        return airTemperatureID;
    }
    public void setAirTemperatureID(Number airTemperatureID) {
        this.airTemperatureID = airTemperatureID;
    }
    /**
     * Returns the band label for airTemperatureID, using Celsius bands when metric is true and
     * Fahrenheit bands otherwise. Codes 1 to 13 have labels; -1 (the value toJson writes for a
     * null code) and any other code give "". Callers append the unit, e.g. code 9 with metric
     * gives "4 to 10", and conditionsSectionString adds "°C". The field must be non-null, or
     * intValue() throws NullPointerException.
     */
    public String getAirTemperatureString(boolean metric) {
        // Each Celsius band is the Fahrenheit band of the same code with its bounds converted to
        // whole degrees, e.g. code 10 is 50-60 °F and "10 to 16" °C, since 50 °F is 10 °C and 60
        // °F is about 15.6 °C.
        if (metric == true){
            if (airTemperatureID.intValue() == -1) {
                return "";
            }
            else if (airTemperatureID.intValue()==1){
                return "Below -34";
            }
            else if (airTemperatureID.intValue()==2){
                return "-34 to -28";
            }
            else if (airTemperatureID.intValue()==3){
                return "-28 to -23";
            }
            else if (airTemperatureID.intValue()==4){
                return "-23 to -17";
            }
            else if (airTemperatureID.intValue()==5){
                return "-17 to -12";
            }
            else if (airTemperatureID.intValue()==6){
                return "-12 to -7";
            }
            else if (airTemperatureID.intValue()==7){
                return "-7 to -1";
            }
            else if (airTemperatureID.intValue()==8){
                return "-1 to 4";
            }
            else if (airTemperatureID.intValue()==9){
                return "4 to 10";
            }

            else if (airTemperatureID.intValue()==10){
                return "10 to 16";
            }
            else if (airTemperatureID.intValue()==11){
                return "16 to 21";
            }
            else if (airTemperatureID.intValue()==12){
                return "21 to 27";
            }
            else if (airTemperatureID.intValue()==13){
                return "Above 27";
            }
            else{
                return "";
            }
        }
        else{
            // Fahrenheit labels use "a to b" up to code 5 and "a-b" from code 6 on, so the text
            // format differs between bands, but every listed code yields a non-empty label.
            if (airTemperatureID.intValue() == -1) {
                return "";
            }
            else if (airTemperatureID.intValue()==1){
                return "Below -30";
            }
            else if (airTemperatureID.intValue()==2){
                return "-30 to -20";
            }
            else if (airTemperatureID.intValue()==3){
                return "-20 to -10";
            }
            else if (airTemperatureID.intValue()==4){
                return "-10 to 0";
            }
            else if (airTemperatureID.intValue()==5){
                return "0 to 10";
            }
            else if (airTemperatureID.intValue()==6){
                return "10-20";
            }
            else if (airTemperatureID.intValue()==7){
                return "20-30";
            }
            else if (airTemperatureID.intValue()==8){
                return "30-40";
            }
            else if (airTemperatureID.intValue()==9){
                return "40-50";
            }
            else if (airTemperatureID.intValue()==10){
                return "50-60";
            }
            else if (airTemperatureID.intValue()==11){
                return "60-70";
            }
            else if (airTemperatureID.intValue()==12){
                return "70-80";
            }
            else if (airTemperatureID.intValue()==13){
                return "Above 80";
            }
            else{
                return "";
            }
        }

    }
    public Number getSurfaceWaterTemperatureID() {
        return surfaceWaterTemperatureID;
    }
    public void setSurfaceWaterTemperatureID(Number surfaceWaterTemperatureID) {
        this.surfaceWaterTemperatureID = surfaceWaterTemperatureID;
    }
    /**
     * Same thirteen bands and labels as the air temperature lookup, read from
     * surfaceWaterTemperatureID; e.g. code 3 gives "-28 to -23" when metric and "-20 to -10"
     * otherwise. The field must be non-null.
     */
    public String getSurfaceWaterTemperatureString(boolean metric) {
        if(metric == true){
            if (surfaceWaterTemperatureID.intValue() == -1) {
                return "";
            }
            else if (surfaceWaterTemperatureID.intValue()==1){
                return "Below -34";
            }
            else if (surfaceWaterTemperatureID.intValue()==2){
                return "-34 to -28";
            }
            else if (surfaceWaterTemperatureID.intValue()==3){
                return "-28 to -23";
            }
            else if (surfaceWaterTemperatureID.intValue()==4){
                return "-23 to -17";
            }
            else if (surfaceWaterTemperatureID.intValue()==5){
                return "-17 to -12";
            }

            else if (surfaceWaterTemperatureID.intValue()==6){
                return "-12 to -7";
            }

            else if (surfaceWaterTemperatureID.intValue()==7){
                return "-7 to -1";
            }
            else if (surfaceWaterTemperatureID.intValue()==8){
                return "-1 to 4";
            }
            else if (surfaceWaterTemperatureID.intValue()==9){
                return "4 to 10";
            }
            else if (surfaceWaterTemperatureID.intValue()==10){
                return "10 to 16";
            }
            else if (surfaceWaterTemperatureID.intValue()==11){
                return "16 to 21";
            }
            else if (surfaceWaterTemperatureID.intValue()==12){
                return "21 to 27";
            }
            else if (surfaceWaterTemperatureID.intValue()==13){
                return "Above 27";
            }
            else{
                return "";
            }
        }
        else{
            if (surfaceWaterTemperatureID.intValue() == -1) {
                return "";
            }
            else if (surfaceWaterTemperatureID.intValue()==1){
                return "Below -30";
            }
            else if (surfaceWaterTemperatureID.intValue()==2){
                return "-30 to -20";
            }
            else if (surfaceWaterTemperatureID.intValue()==3){
                return "-20 to -10";
            }
            else if (surfaceWaterTemperatureID.intValue()==4){
                return "-10 to 0";
            }
            else if (surfaceWaterTemperatureID.intValue()==5){
                return "0 to 10";
            }
            else if (surfaceWaterTemperatureID.intValue()==6){
                return "10-20";
            }
            else if (surfaceWaterTemperatureID.intValue()==7){
                return "20-30";
            }
            else if (surfaceWaterTemperatureID.intValue()==8){
                return "30-40";
            }
            else if (surfaceWaterTemperatureID.intValue()==9){
                return "40-50";
            }
            else if (surfaceWaterTemperatureID.intValue()==10){
                return "50-60";
            }
            else if (surfaceWaterTemperatureID.intValue()==11){
                return "60-70";
            }
            else if (surfaceWaterTemperatureID.intValue()==12){
                return "70-80";
            }
            else if (surfaceWaterTemperatureID.intValue()==13){
                return "Above 80";
            }
            else{
                return "";
            }
        }

    }
    public Number getBottomWaterTemperatureID() {
        return bottomWaterTemperatureID;
    }
    public void setBottomWaterTemperatureID(Number bottomWaterTemperatureID) {
        this.bottomWaterTemperatureID = bottomWaterTemperatureID;
    }
    /**
     * Same table again, for bottomWaterTemperatureID; each of the three temperature lookups holds
     * its own copy, so changing a band here leaves the other two unchanged.
     */
    public String getBottomWaterTemperatureString(boolean metric) {
        if(metric == true){
            if (bottomWaterTemperatureID.intValue() == -1) {
                return "";
            }
            else if (bottomWaterTemperatureID.intValue()==1){
                return "Below -34";
            }
            else if (bottomWaterTemperatureID.intValue()==2){
                return "-34 to -28";
            }
            else if (bottomWaterTemperatureID.intValue()==3){
                return "-28 to -23";
            }
            else if (bottomWaterTemperatureID.intValue()==4){
                return "-23 to -17";
            }
            else if (bottomWaterTemperatureID.intValue()==5){
                return "-17 to -12";
            }
            else if (bottomWaterTemperatureID.intValue()==6){
                return "-12 to -7";
            }
            else if (bottomWaterTemperatureID.intValue()==7){
                return "-7 to -1";
            }
            else if (bottomWaterTemperatureID.intValue()==8){
                return "-1 to 4";
            }
            else if (bottomWaterTemperatureID.intValue()==9){
                return "4 to 10";
            }
            else if (bottomWaterTemperatureID.intValue()==10){
                return "10 to 16";
            }
            else if (bottomWaterTemperatureID.intValue()==11){
                return "16 to 21";
            }
            else if (bottomWaterTemperatureID.intValue()==12){
                return "21 to 27";
            }
            else if (bottomWaterTemperatureID.intValue()==13){
                return "Above 27";
            }
            else{
                return "";
            }
        }
        else{
            if (bottomWaterTemperatureID.intValue() == -1) {
                return "";
            }
            else if (bottomWaterTemperatureID.intValue()==1){
                return "Below -30";
            }
            else if (bottomWaterTemperatureID.intValue()==2){
                return "-30 to -20";
            }
            else if (bottomWaterTemperatureID.intValue()==3){
                return "-20 to -10";
            }
            else if (bottomWaterTemperatureID.intValue()==4){
                return "-10 to 0";
            }
            else if (bottomWaterTemperatureID.intValue()==5){
                return "0 to 10";
            }
            else if (bottomWaterTemperatureID.intValue()==6){
                return "10-20";
            }
            else if (bottomWaterTemperatureID.intValue()==7){
                return "20-30";
            }
            else if (bottomWaterTemperatureID.intValue()==8){
                return "30-40";
            }
            else if (bottomWaterTemperatureID.intValue()==9){
                return "40-50";
            }
            else if (bottomWaterTemperatureID.intValue()==10){
                return "50-60";
            }
            else if (bottomWaterTemperatureID.intValue()==11){
                return "60-70";
            }
            else if (bottomWaterTemperatureID.intValue()==12){
                return "70-80";
            }
            else if (bottomWaterTemperatureID.intValue()==13){
                return "Above 80";
            }
            else{
                return "";
            }
        }

    }
    public Number getDiveTypeID() {
        return diveTypeID;
    }
    public void setDiveTypeID(Number diveTypeID) {
        this.diveTypeID = diveTypeID;
    }
    public Number getWaveConditionID() {
        return waveConditionID;
    }

    public void setWaveConditionID(Number waveConditionID) {
        this.waveConditionID = waveConditionID;
    }

    /**
     * Maps waveConditionID 1 to 4 to "No Waves" through "Large Waves"; -1 and any other code give
     * "", which makes the conditions sections drop the row.
     */
    public String getWaveConditionString() {
        if (waveConditionID.intValue() == -1) {
            return "";
        }
        else if (waveConditionID.intValue()==1){
            return "No Waves";
        }
        else if (waveConditionID.intValue()==2){
            return "Small Waves";
        }
        else if (waveConditionID.intValue()==3){
            return "Medium Waves";
        }
        else if (waveConditionID.intValue()==4){
            return "Large Waves";
        }
        else{
            return "";
        }
    }
    public Number getCurrentID() {
        return currentID;
    }

    public void setCurrentID(Number currentID) {
        this.currentID = currentID;
    }

    /**
     * Codes 1 to 4 for currentID, from "No Current" to "Strong Current"; anything else, -1
     * included, is "".
     */
    public String getCurrentString() {
        if (currentID.intValue() == -1) {
            return "";
        }
        else if (currentID.intValue()==1){
            return "No Current";
        }
        else if (currentID.intValue()==2){
            return "Some Current";
        }
        else if (currentID.intValue()==3){
            return "Medium Current";
        }
        else if (currentID.intValue()==4){
            return "Strong Current";
        }
        else{
            return "";
        }
    }
    public Number getSurfConditionID() {
        return surfConditionID;
    }
    public void setSurfConditionID(Number surfConditionID) {
        this.surfConditionID = surfConditionID;
    }
    /**
     * Same four-step scale for surfConditionID, ending at "Big Surf"; a null field throws on
     * intValue().
     */
    public String getSurfConditionString() {
        if (surfConditionID.intValue() == -1) {
            return "";
        }
        else if (surfConditionID.intValue()==1){
            return "No Surf";
        }
        else if (surfConditionID.intValue()==2){
            return "Some Surf";
        }
        else if (surfConditionID.intValue()==3){
            return "Medium Surf";
        }
        else if (surfConditionID.intValue()==4){
            return "Big Surf";
        }
        else{
            return "";
        }
    }
    public Number getSurgeID() {
        return surgeID;
    }
    public void setSurgeID(Number surgeID) {
        this.surgeID = surgeID;
    }

    /**
     * Four-step scale for surgeID; the conditions sections list surge first because they test this
     * lookup first.
     */
    public String getSurgeString() {
        if (surgeID.intValue() == -1) {
            return "";
        }
        else if (surgeID.intValue()==1){
            return "No Surge";
        }
        else if (surgeID.intValue()==2){
            return "Some Surge";
        }
        else if (surgeID.intValue()==3){
            return "Medium Surge";
        }
        else if (surgeID.intValue()==4){
            return "Big Surge";
        }
        else{
            return "";
        }
    }
    public Number getDivePlanningID() {
        return divePlanningID;
    }
    public void setDivePlanningID(Number divePlanningID) {
        this.divePlanningID = divePlanningID;
    }
    public Number getProfileEquipBagID() {
        return profileEquipBagID;
    }
    public void setProfileEquipBagID(Number profileEquipBagID) {
        this.profileEquipBagID = profileEquipBagID;
    }
    public Number getDoveWithPADIStoreID() {
        return doveWithPADIStoreID;
    }
    public void setDoveWithPADIStoreID(Number doveWithPADIStoreID) {
        this.doveWithPADIStoreID = doveWithPADIStoreID;
    }
    public Number getMaximumDiveDepth() {
        return maximumDiveDepth;
    }
    public void setMaximumDiveDepth(Number maximumDiveDepth) {
        this.maximumDiveDepth = maximumDiveDepth;
    }
    public Number getWeighUsed() {
        return weighUsed;
    }
    public void setWeighUsed(Number weighUsed) {
        this.weighUsed = weighUsed;
    }
    public Number getShareThisDiveID() {
        return shareThisDiveID;
    }
    public void setShareThisDiveID(Number shareThisDiveID) {
        this.shareThisDiveID = shareThisDiveID;
    }
    /**
     * Codes 1 to 3 give the audience "Everyone", "Buddies" or "Only Me". The planning sections
     * print this label even when it is "", so a null shareThisDiveID makes them throw.
     */
    public String getShareThisDiveString() {
        if (shareThisDiveID.intValue() == -1) {
            return "";
        }
        else if (shareThisDiveID.intValue()==1){
            return "Everyone";
        }
        else if (shareThisDiveID.intValue()==2){
            return "Buddies";
        }
        else if (shareThisDiveID.intValue()==3){
            return "Only Me";
        }
        else{
            return "";
        }
    }
    public Number getSalinityID() {
        return salinityID;
    }
    public void setSalinityID(Number salinityID) {
        this.salinityID = salinityID;
    }

    /**
     * Codes 1 to 3 for salinityID; 0, -1 and codes above 3 all give "".
     */
    public String getSalinityString() {
        if (salinityID.intValue() == -1) {
            return "";
        }
        else if (salinityID.intValue()==1){
            return "Brackish Water";
        }
        else if (salinityID.intValue()==2){
            return "Fresh Water";
        }
        else if (salinityID.intValue()==3){
            return "Salt Water";
        }
        else{
            return "";
        }
    }
    public Number getWaterTypeID() {
        return waterTypeID;
    }
    public void setWaterTypeID(Number waterTypeID) {
        this.waterTypeID = waterTypeID;
    }
    /**
     * Six water types, codes 1 to 6 in alphabetical label order; anything else gives "".
     */
    public String getWaterTypeString() {
        if (waterTypeID.intValue() == -1) {
            return "";
        }
        else if (waterTypeID.intValue()==1){
            return "Cave/Cavern";
        }
        else if (waterTypeID.intValue()==2){
            return "Lagoon";
        }
        else if (waterTypeID.intValue()==3){
            return "Lake/Pond/Quarry";
        }
        else if (waterTypeID.intValue()==4){
            return "Ocean/Sea";
        }
        else if (waterTypeID.intValue()==5){
            return "Other";
        }
        else if (waterTypeID.intValue()==6){
            return "River/Spring";
        }
        else{
            return "";
        }
    }
    public Number getBottomTypeID() {
        return bottomTypeID;
    }

    public void setBottomTypeID(Number bottomTypeID) {
        this.bottomTypeID = bottomTypeID;
    }

    /**
     * Eleven bottom types: codes 1 to 10 follow alphabetical label order and code 11 is "Sea
     * Grass"; -1 and unlisted codes give "".
     */
    public String getBottomTypeString() {
        if (bottomTypeID.intValue() == -1) {
            return "";
        }
        else if (bottomTypeID.intValue()==1){
            return "Clay";
        }
        else if (bottomTypeID.intValue()==2){
            return "Coral";
        }
        else if (bottomTypeID.intValue()==3){
            return "Gravel";
        }
        else if (bottomTypeID.intValue()==4){
            return "Mud";
        }
        else if (bottomTypeID.intValue()==5){
            return "None/Bluewater";
        }
        else if (bottomTypeID.intValue()==6){
            return "Rock/Reef";
        }
        else if (bottomTypeID.intValue()==7){
            return "Sand";
        }
        else if (bottomTypeID.intValue()==8){
            return "Silt";
        }
        else if (bottomTypeID.intValue()==9){
            return "Stone/Boulders";
        }
        else if (bottomTypeID.intValue()==10){
            return "Wall";
        }
        else if (bottomTypeID.intValue()==11){
            return "Sea Grass";
        }
        else{
            return "";
        }
    }
    public Number getImportDiveID() {
        return importDiveID;
    }
    public void setImportDiveID(Number importDiveID) {
        this.importDiveID = importDiveID;
    }
    public Number getDiveID() {
        return diveID;
    }
    public void setDiveID(Number diveID) {
        this.diveID = diveID;
    }
    public Number getSurfaceInterval() {
        return surfaceInterval;
    }
    public void setSurfaceInterval(Number surfaceInterval) {
        this.surfaceInterval = surfaceInterval;
    }
    public Number getRateThisDive() {
        return rateThisDive;
    }
    public void setRateThisDive(Number rateThisDive) {
        this.rateThisDive = rateThisDive;
    }
    public Number getBottomTimeMinutes() {
        return bottomTimeMinutes;
    }
    public void setBottomTimeMinutes(Number bottomTimeMinutes) {
        this.bottomTimeMinutes = bottomTimeMinutes;
    }
    public Number getSafetyStop() {
        return safetyStop;
    }
    public void setSafetyStop(Number safetyStop) {
        this.safetyStop = safetyStop;
    }

    public DiveTank getDiveTank1(){
        return diveTank1;
    }
    /**
     * Stores the given tank by reference, so later changes to that DiveTank show through this
     * entry and in what toJson sends.
     */
    public void setDiveTank1(DiveTank tank1){
        diveTank1 = tank1;
    }
    public DiveTank getDiveTank2(){
        return diveTank2;
    }
    public void setDiveTank2(DiveTank tank2){
        diveTank2 = tank2;
    }

    public Number getLoggedDiveID() {
        return loggedDiveID;
    }

    public void setLoggedDiveID(Number loggedDiveID) {
        this.loggedDiveID = loggedDiveID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Date getDateLogged() {
        return dateLogged;
    }

    public void setDateLogged(Date dateLogged) {
        this.dateLogged = dateLogged;
    }

    /**
     * Copies each known key into its field only when the key exists and is not JSON null. Missing
     * keys leave fields as they were: null on a new object, or their earlier values when called on
     * a filled one. Numbers are kept as returned by Gson's getAsNumber, strings come through
     * getAsString, and date keys go through ScubaUtility.parseDate. The fixed key order matters
     * only for loggedDiveID, which both "DiveLogID" and "ID" set.
     */
    public void parseJson(JsonObject diveLogData){


        // Every block repeats the same has() and isJsonNull() guard; getAsNumber still throws if
        // the value is present but is a JSON object or array.
        if(diveLogData.has("DiveLogTypeID") && ! diveLogData.get("DiveLogTypeID").isJsonNull()){
            diveLogTypeId = diveLogData.get("DiveLogTypeID").getAsNumber();
        }

        if(diveLogData.has("DiveLogID") && ! diveLogData.get("DiveLogID").isJsonNull()){
            loggedDiveID = diveLogData.get("DiveLogID").getAsNumber();
        }

        // "DiveDate" feeds dateLogged here and diveDate a few blocks later; both calls parse the
        // same text.
        if(diveLogData.has("DiveDate") && ! diveLogData.get("DiveDate").isJsonNull()){
            dateLogged = ScubaUtility.parseDate(diveLogData.get("DiveDate").getAsString());
        }

        if(diveLogData.has("DiveSiteName") && ! diveLogData.get("DiveSiteName").isJsonNull()){
            siteName = diveLogData.get("DiveSiteName").getAsString();
        }

        if(diveLogData.has("AffiliateID") && ! diveLogData.get("AffiliateID").isJsonNull()){
            affiliateID = diveLogData.get("AffiliateID").getAsString();
        }
        if(diveLogData.has("DiveSiteID") && ! diveLogData.get("DiveSiteID").isJsonNull()){
            diveSiteID = diveLogData.get("DiveSiteID").getAsNumber();
        }

        if(diveLogData.has("DiveDate") && ! diveLogData.get("DiveDate").isJsonNull()){
            diveDate = ScubaUtility.parseDate(diveLogData.get("DiveDate").getAsString());
        }
        if(diveLogData.has("MaximumDiveDepth") && ! diveLogData.get("MaximumDiveDepth").isJsonNull()){
            maximumDiveDepth = diveLogData.get("MaximumDiveDepth").getAsNumber();
        }
        if(diveLogData.has("VisibilityID") && ! diveLogData.get("VisibilityID").isJsonNull()){
            visibilityID = diveLogData.get("VisibilityID").getAsNumber();
        }
        if(diveLogData.has("AirTemperatureID") && ! diveLogData.get("AirTemperatureID").isJsonNull()){

            airTemperatureID = diveLogData.get("AirTemperatureID").getAsNumber();
        }
        if(diveLogData.has("SurfaceWaterTemperatureID") && ! diveLogData.get("SurfaceWaterTemperatureID").isJsonNull()){
            surfaceWaterTemperatureID = diveLogData.get("SurfaceWaterTemperatureID").getAsNumber();
        }


        if(diveLogData.has("BottomWaterTemperatureID") && ! diveLogData.get("BottomWaterTemperatureID").isJsonNull()){
            bottomWaterTemperatureID = diveLogData.get("BottomWaterTemperatureID").getAsNumber();
        }

        if(diveLogData.has("DiveTypeID") && ! diveLogData.get("DiveTypeID").isJsonNull()){
            diveTypeID = diveLogData.get("DiveTypeID").getAsNumber();
        }

        if(diveLogData.has("WaveConditionID") && ! diveLogData.get("WaveConditionID").isJsonNull()){

            waveConditionID = diveLogData.get("WaveConditionID").getAsNumber();
        }
        if(diveLogData.has("CurrentID") && ! diveLogData.get("CurrentID").isJsonNull()){
            currentID = diveLogData.get("CurrentID").getAsNumber();
        }
        if(diveLogData.has("SurfConditionID") && ! diveLogData.get("SurfConditionID").isJsonNull()){
            surfConditionID = diveLogData.get("SurfConditionID").getAsNumber();
        }

        if(diveLogData.has("SurgeID") && ! diveLogData.get("SurgeID").isJsonNull()){
            surgeID = diveLogData.get("SurgeID").getAsNumber();
        }
        // The key has a "t" that the field name lacks; toJson writes the same "WeightUsed" key.
        if(diveLogData.has("WeightUsed") && ! diveLogData.get("WeightUsed").isJsonNull()){
            weighUsed = diveLogData.get("WeightUsed").getAsNumber();
        }

        if(diveLogData.has("DivePlanningID") && ! diveLogData.get("DivePlanningID").isJsonNull()){
            divePlanningID = diveLogData.get("DivePlanningID").getAsNumber();
        }

        // TimeIn, BottomTime and TimeOut are all full Dates, parsed by the same
        // ScubaUtility.parseDate as DiveDate.
        if(diveLogData.has("TimeIn") && ! diveLogData.get("TimeIn").isJsonNull()){
            timeIn = ScubaUtility.parseDate(diveLogData.get("TimeIn").getAsString());
        }

        if(diveLogData.has("PressureGroupIn") && ! diveLogData.get("PressureGroupIn").isJsonNull()){
            pressureGroupIn = diveLogData.get("PressureGroupIn").getAsString();
        }

        if(diveLogData.has("BottomTime") && ! diveLogData.get("BottomTime").isJsonNull()){
            bottomTime = ScubaUtility.parseDate(diveLogData.get("BottomTime").getAsString());
        }

        if(diveLogData.has("PressureGroupOut") && ! diveLogData.get("PressureGroupOut").isJsonNull()){

            pressureGroupOut = diveLogData.get("PressureGroupOut").getAsString();
        }
        if(diveLogData.has("SurfaceInterval") && ! diveLogData.get("SurfaceInterval").isJsonNull()){

            surfaceInterval = diveLogData.get("SurfaceInterval").getAsNumber();
        }

        if(diveLogData.has("DiveComment") && ! diveLogData.get("DiveComment").isJsonNull()){

            diveComment = diveLogData.get("DiveComment").getAsString();
        }

        if(diveLogData.has("ProfileEquipBagID") && ! diveLogData.get("ProfileEquipBagID").isJsonNull()){

            profileEquipBagID = diveLogData.get("ProfileEquipBagID").getAsNumber();
        }
        if(diveLogData.has("DiveStickyGearLocker") && ! diveLogData.get("DiveStickyGearLocker").isJsonNull()){

            diveStickyGearLocker = diveLogData.get("DiveStickyGearLocker").getAsString();
        }
        if(diveLogData.has("DoveWithPADIStoreID") && ! diveLogData.get("DoveWithPADIStoreID").isJsonNull()){

            doveWithPADIStoreID = diveLogData.get("DoveWithPADIStoreID").getAsNumber();
        }
        if(diveLogData.has("RateThisDive") && ! diveLogData.get("RateThisDive").isJsonNull()){

            rateThisDive = diveLogData.get("RateThisDive").getAsNumber();
        }
        if(diveLogData.has("ShareThisDiveID") && ! diveLogData.get("ShareThisDiveID").isJsonNull()){

            shareThisDiveID = diveLogData.get("ShareThisDiveID").getAsNumber();
        }
        if(diveLogData.has("SalinityID") && ! diveLogData.get("SalinityID").isJsonNull()){

            salinityID = diveLogData.get("SalinityID").getAsNumber();
        }
        if(diveLogData.has("WaterTypeID") && ! diveLogData.get("WaterTypeID").isJsonNull()){

            waterTypeID = diveLogData.get("WaterTypeID").getAsNumber();
        }
        if(diveLogData.has("BottomTypeID") && ! diveLogData.get("BottomTypeID").isJsonNull()){

            bottomTypeID = diveLogData.get("BottomTypeID").getAsNumber();
        }
        if(diveLogData.has("TimeOut") && ! diveLogData.get("TimeOut").isJsonNull()){
            timeOut = ScubaUtility.parseDate(diveLogData.get("TimeOut").getAsString());
        }

        if(diveLogData.has("BottomTimeMinutes") && ! diveLogData.get("BottomTimeMinutes").isJsonNull()){

            bottomTimeMinutes = diveLogData.get("BottomTimeMinutes").getAsNumber();
        }
        if(diveLogData.has("SafetyStop") && ! diveLogData.get("SafetyStop").isJsonNull()){

            safetyStop = diveLogData.get("SafetyStop").getAsNumber();
        }
        if(diveLogData.has("ImportDiveID") && ! diveLogData.get("ImportDiveID").isJsonNull()){

            importDiveID = diveLogData.get("ImportDiveID").getAsNumber();
        }
        // "ID" takes precedence over "DiveLogID" when both are present
        if(diveLogData.has("ID") && ! diveLogData.get("ID").isJsonNull()){
            loggedDiveID = diveLogData.get("ID").getAsNumber();
        }
        // Each tank is built fresh and filled by its own parseJson, replacing any earlier tank;
        // getAsJsonObject throws if the value is not a JSON object.
        if(diveLogData.has("DiveTank1") && ! diveLogData.get("DiveTank1").isJsonNull()){
            DiveTank tank1 = new DiveTank();
            JsonObject tank1Element = diveLogData.get("DiveTank1").getAsJsonObject();
            tank1.parseJson(tank1Element);
            diveTank1 = tank1;
        }
        if(diveLogData.has("DiveTank2") && ! diveLogData.get("DiveTank2").isJsonNull()){

            DiveTank tank2 = new DiveTank();
            JsonObject tank2Element = diveLogData.get("DiveTank2").getAsJsonObject();
            tank2.parseJson(tank2Element);
            diveTank2 = tank2;
        }


    }




    @Override
    public String toString(){
        // Only four identifying fields are included, joined by newlines through string
        // concatenation, so unset ones show as "null".
        String result = "";
        result = result + "AffiliateID: "+ affiliateID;
        result = result + "\n" + "DiveLogID: " + loggedDiveID;
        result = result + "\n" + "DiveSiteName: "+ siteName;
        result = result + "\n" + "Date Logged: "+ dateLogged;

        return result;
    }

    /**
     * Builds the JSON for this entry. A null numeric code falls back to -1, a null text field to
     * "", the pressure groups to "A" and the tanks to an empty DiveTank, so the key set is the
     * same on every call apart from DiveLogID. siteName, dateLogged and diveID are not written.
     */
    public JsonObject toJson(boolean editingLog) {

        Gson gson = new Gson();

        JsonObject logJson = new JsonObject();

        // DiveLogID is added only when editingLog is true; a new entry omits it, and an edited
        // entry with a null id sends 1.
        if (editingLog) {
            logJson.addProperty("DiveLogID", (getLoggedDiveID() != null ? getLoggedDiveID() : 1));
        }

        // These two defaults differ from the rest: 1 for the log type and "" for the affiliate.
        logJson.addProperty("DiveLogTypeID", (getDiveLogTypeID() != null ? getDiveLogTypeID() : 1));
        logJson.addProperty("AffiliateID", (getAffiliateID() != null ? getAffiliateID() : ""));


        // Each conditional mixes a Number with an int literal, so the literal is boxed and
        // addProperty(String, Number) writes a JSON number, e.g. a null airTemperatureID becomes
        // "AirTemperatureID": -1.
        logJson.addProperty("AirTemperatureID", (getAirTemperatureID() != null ? getAirTemperatureID() : -1));
        // Dates go through ScubaUtility.toDateString and then Gson's toJsonTree; if toDateString
        // returns null, toJsonTree yields JSON null, so the key is still present.
        logJson.add("BottomTime", gson.toJsonTree(ScubaUtility.toDateString(getBottomTime())));
        logJson.addProperty("BottomTimeMinutes", (getBottomTimeMinutes() != null ? getBottomTimeMinutes() : -1));
        logJson.addProperty("BottomTypeID", (getBottomTypeID() != null ? getBottomTypeID() : -1));
        logJson.addProperty("BottomWaterTemperatureID", (getBottomWaterTemperatureID() != null ? getBottomWaterTemperatureID() : -1));
        logJson.addProperty("CurrentID", (getCurrentID() != null ? getCurrentID() : -1));
        logJson.addProperty("DiveComment", (getDiveComment() != null ? getDiveComment() : ""));
        // Logs the formatted dive date under the tag "dateString"; String.valueOf prints "null"
        // rather than throwing if toDateString returns null.
        Log.d("dateString", String.valueOf(ScubaUtility.toDateString(getDiveDate())));


        logJson.add("DiveDate", gson.toJsonTree(ScubaUtility.toDateString(getDiveDate())));

        logJson.addProperty("DivePlanningID", (getDivePlanningID() != null ? getDivePlanningID() : -1));
        logJson.addProperty("DiveSiteID", (getDiveSiteID() != null ? getDiveSiteID() : -1));
        logJson.addProperty("DiveStickyGearLocker", (getDiveStickyGearLocker() != null ? getDiveStickyGearLocker() : ""));



        // A missing tank is replaced by a new, unfilled DiveTank only for serialization; the field
        // itself stays null.
        DiveTank tank1 = ( getDiveTank1() != null ? getDiveTank1() : new DiveTank());
        logJson.add("DiveTank1", tank1.toJson());

        DiveTank tank2 = ( getDiveTank2() != null ? getDiveTank2() : new DiveTank());
        logJson.add("DiveTank2", tank2.toJson());



        logJson.addProperty("DiveTypeID", (getDiveTypeID() != null ? getDiveTypeID() : -1));
        logJson.addProperty("DoveWithPADIStoreID", (getDoveWithPADIStoreID() != null ? getDoveWithPADIStoreID() : -1));

        logJson.addProperty("ImportDiveID", (getImportDiveID() != null ? getImportDiveID() : -1));
        logJson.addProperty("MaximumDiveDepth", (getMaximumDiveDepth() != null ? getMaximumDiveDepth() : -1));
        // A null or empty pressure group is sent as "A"; the null test runs first, so length() is
        // never called on null.
        logJson.addProperty("PressureGroupIn", (getPressureGroupIn() != null && getPressureGroupIn().length() > 0 ? getPressureGroupIn() : "A"));

        logJson.addProperty("PressureGroupOut", (getPressureGroupOut() != null && getPressureGroupOut().length() > 0 ? getPressureGroupOut() : "A"));

        logJson.addProperty("ProfileEquipBagID", (getProfileEquipBagID() != null ? getProfileEquipBagID() : -1));


        logJson.addProperty("RateThisDive", (getRateThisDive() != null ? getRateThisDive() : -1));
        logJson.addProperty("SafetyStop", (getSafetyStop() != null ? getSafetyStop() : -1));
        logJson.addProperty("SalinityID", (getSalinityID() != null ? getSalinityID() : -1));
        logJson.addProperty("ShareThisDiveID", (getShareThisDiveID() != null ? getShareThisDiveID() : -1));
        logJson.addProperty("SurfConditionID", (getSurfConditionID() != null ? getSurfConditionID() : -1));
        logJson.addProperty("SurfaceInterval", (getSurfaceInterval() != null ? getSurfaceInterval() : -1));
        logJson.addProperty("SurfaceWaterTemperatureID", (getSurfaceWaterTemperatureID() != null ? getSurfaceWaterTemperatureID() : -1));
        logJson.addProperty("SurgeID", (getSurgeID() != null ? getSurgeID() : -1));

        logJson.add("TimeIn", gson.toJsonTree(ScubaUtility.toDateString(getTimeIn())));
        logJson.add("TimeOut", gson.toJsonTree(ScubaUtility.toDateString(getTimeOut())));



        logJson.addProperty("VisibilityID", (getVisibilityID() != null ? getVisibilityID() : -1));
        logJson.addProperty("WaterTypeID", (getWaterTypeID() != null ? getWaterTypeID() : -1));
        logJson.addProperty("WaveConditionID", (getWaveConditionID() != null ? getWaveConditionID() : -1));
        // It defaults to 0 rather than -1, so planningSectionString's ">= 0" check shows it as 0
        // after a round trip.
        logJson.addProperty("WeightUsed", (getWeighUsed() != null ? getWeighUsed() : 0));




        return logJson;
    }

    /**
     * HTML version of the general section, opening with a <br/> and writing each row as a bold
     * label and value. Unlike the list version it prints every row, so -1 values show as "-1" and
     * a null comment as "null". dateLogged and maximumDiveDepth must be set, or formatting throws.
     */
    public String generalSectionString(boolean isMetric){
        String result = "";
        String distanceUnit = "";
        if(isMetric)
        {
            distanceUnit = " meters";
        }
        else
        {
            distanceUnit = " feet";
        }
        result += "<br/>";
        // Date and time come from two default-locale DateFormat instances joined by ", ", so the
        // exact text depends on the device locale.
        result += "<b>Dive Date: </b> " + DateFormat.getDateInstance().format(dateLogged) + ", " + DateFormat.getTimeInstance().format(dateLogged) +"<br/>";

        result += "<b>Max Dive Depth: </b> " + maximumDiveDepth.intValue() + distanceUnit + "<br/>";
        // Bottom time and rating are concatenated as Number objects rather than through
        // intValue(), so they print in whatever form their toString gives.
        result += "<b>Bottom Time: </b> " + bottomTimeMinutes + " minutes<br/>";
        result += "<b>Rate This Dive: </b> " + rateThisDive + " Stars<br/>";
        result += "<b>Dive Comments: </b> " + diveComment + "<br/>";

        return result;
    }

    /**
     * List version of the general section, built as label/value pairs, so its size is always even:
     * at least four entries (date and comments) and at most ten.
     */
    public List<String> generalSectionStringList(boolean isMetric){
        String distanceUnit = "";
        if(isMetric)
        {
            distanceUnit = " meters";
        }
        else
        {
            distanceUnit = " feet";
        }

        List<String> rows = new ArrayList<String>();

        rows.add("Dive Date:");
        rows.add(DateFormat.getDateInstance().format(dateLogged) + ", " + DateFormat.getTimeInstance().format(dateLogged));
        // Max depth, bottom time and rating rows are dropped when the value is -1, which is what
        // toJson sends for a null; all three fields must be non-null for these checks.
        if(maximumDiveDepth.intValue() != -1) {
            rows.add("Max Dive Depth:");
            rows.add("" + maximumDiveDepth.intValue() + distanceUnit);
        }
        if(bottomTimeMinutes.intValue() != -1){
            rows.add("Bottom Time:");
            rows.add(bottomTimeMinutes + " minutes");
        }
        if(rateThisDive.intValue() != -1){
            rows.add("Rate This Dive:");
            rows.add(rateThisDive + " Stars");
        }

        // Comments are always listed; concatenating with "" turns a null comment into the text
        // "null".
        rows.add("Dive Comments:");
        rows.add(diveComment + "");
        return rows;
    }

    /**
     * Builds the HTML conditions section from ten of the label lookups, in a fixed order from
     * surge to bottom type, skipping each label that comes back empty; visibility and dive type
     * are not shown. Each lookup runs twice, once to test and once to print, and every field they
     * read must be non-null.
     */
    public String conditionsSectionString(boolean isMetric){
        String result = "<br/>";

        // Temperature rows get this unit appended, matching the band set chosen by the same
        // isMetric flag, e.g. "10 to 16°C" or "50-60°F".
        String degree = "";
        if(isMetric)
        {
            degree = "°C";
        }
        else
        {
            degree = "°F";
        }
        // A row is written only when the lookup gives a non-empty label, so -1 and any unlisted
        // code leave it out.
        if(getSurgeString().length() > 0) {
            result += "<b>Surge:</b> " + getSurgeString() + "<br/>";
        }
        if(getCurrentString().length() > 0) {
            result += "<b>Current:</b> " + getCurrentString() + "<br/>";
        }
        if(getWaterTypeString().length() > 0) {
            result += "<b>Water Type:</b> " + getWaterTypeString() + "<br/>";
        }
        if(getSurfaceWaterTemperatureString(isMetric).length() > 0) {
            result += "<b>Surface Water Temperature:</b> " + getSurfaceWaterTemperatureString(isMetric) + degree + "<br/>";
        }
        if(getBottomWaterTemperatureString(isMetric).length() > 0) {
            result += "<b>Bottom Water Temperature:</b> " + getBottomWaterTemperatureString(isMetric) + degree + "<br/>";
        }
        if(getAirTemperatureString(isMetric).length() > 0) {
            result += "<b>Air Temperature:</b> " + getAirTemperatureString(isMetric) + degree + "<br/>";
        }
        if(getSurfConditionString().length() > 0) {
            result += "<b>Surf Condition:</b> " + getSurfConditionString() + "<br/>";
        }
        if(getWaveConditionString().length() > 0) {
            result += "<b>Wave Condition:</b> " + getWaveConditionString() + "<br/>";
        }
        if(getSalinityString().length() > 0) {
            result += "<b>Salinity:</b> " + getSalinityString() + "<br/>";
        }
        if(getBottomTypeString().length() > 0) {
            result += "<b>Bottom Type:</b> " + getBottomTypeString() + "<br/>";
        }


        return result;
    }

    /**
     * List form of the conditions section, with the same ten checks in the same order, each adding
     * a label and its value; an entry with every code at -1 yields an empty list.
     */
    public List<String> conditionsSectionStringList(boolean isMetric){

        List<String> list = new ArrayList<String>();
        String degree = "";
        if(isMetric)
        {
            degree = "°C";
        }
        else
        {
            degree = "°F";
        }

        if(getSurgeString().length() > 0) {
            list.add("Surge:");
            list.add(getSurgeString());
        }
        if(getCurrentString().length() > 0) {
            list.add("Current:");
            list.add(getCurrentString());
        }
        if(getWaterTypeString().length() > 0) {
            list.add("Water Type:");
            list.add(getWaterTypeString());
        }
        if(getSurfaceWaterTemperatureString(isMetric).length() > 0) {
            list.add("Surface Water Temperature:");
            list.add(getSurfaceWaterTemperatureString(isMetric) + degree);
        }
        if(getBottomWaterTemperatureString(isMetric).length() > 0) {
            list.add("Bottom Water Temperature:");
            list.add(getBottomWaterTemperatureString(isMetric) + degree);
        }
        if(getAirTemperatureString(isMetric).length() > 0) {
            list.add("Air Temperature:");
            list.add(getAirTemperatureString(isMetric) + degree);
        }
        if(getSurfConditionString().length() > 0) {
            list.add("Surf Condition:");
            list.add(getSurfConditionString());
        }
        if(getWaveConditionString().length() > 0) {
            list.add("Wave Condition:");
            list.add(getWaveConditionString());
        }
        if(getSalinityString().length() > 0) {
            list.add("Salinity:");
            list.add(getSalinityString());
        }
        if(getBottomTypeString().length() > 0) {
            list.add("Bottom Type:");
            list.add(getBottomTypeString());
        }


        return list;
    }

    /**
     * HTML cylinder rows for each non-null tank, starting pressure before ending pressure; values
     * print through string concatenation without a -1 filter.
     */
    public String cylindersSectionString(boolean isMetric){


        String result = "<br/>";
        if(diveTank1 != null) {
            result += "<b>Tank 1 Starting Pressure:</b> " + diveTank1.getStartingPressure() + "<br/>";
            result += "<b>Tank 1 Ending Pressure:</b> " + diveTank1.getEndingPressure() + "<br/>";
        }

        if(diveTank2 != null) {
            result += "<b>Tank 2 Starting Pressure:</b> " + diveTank2.getStartingPressure() + "<br/>";
            result += "<b>Tank 2 Ending Pressure:</b> " + diveTank2.getEndingPressure() + "<br/>";
        }



        return result;
    }

    /**
     * List form of the cylinder rows: a null tank is skipped, and each pressure row is skipped
     * when its value is -1, so the list holds zero to eight entries in label/value pairs.
     */
    public List<String> cylindersSectionStringList(boolean isMetric){

        List<String> list = new ArrayList<String>();

        if(diveTank1 != null) {
            // intValue() needs the tank's pressures to be non-null whenever the tank itself is
            // present.
            if(diveTank1.getStartingPressure().intValue() != -1) {
                list.add("Tank 1 Starting Pressure:");
                list.add(diveTank1.getStartingPressure() + "");
            }
            if(diveTank1.getEndingPressure().intValue() != -1) {
                list.add("Tank 1 Ending Pressure:");
                list.add(diveTank1.getEndingPressure() + "");
            }
        }

        if(diveTank2 != null) {
            if(diveTank2.getStartingPressure().intValue() != -1) {
                list.add("Tank 2 Starting Pressure:");
                list.add(diveTank2.getStartingPressure() + "");
            }

            if(diveTank2.getEndingPressure().intValue() != -1) {
                list.add("Tank 2 Ending Pressure:");
                list.add(diveTank2.getEndingPressure() + "");
            }
        }




        return list;
    }

    /**
     * HTML planning section. Pressure groups appear when non-empty; safety stop, surface interval
     * and weight appear when 0 or more; the share label always appears. Both pressure groups,
     * safetyStop, surfaceInterval, weighUsed and shareThisDiveID must be non-null, or a
     * NullPointerException follows.
     */
    public String planningSectionString(boolean isMetric){



        String result = "<br/>";
        if(getPressureGroupIn().length() > 0) {
            result += "<b>Pressure Group In:</b> " + getPressureGroupIn() + "<br/>";
        }

        // The >= 0 test keeps a 0 visible and hides the -1 that toJson writes for a null, e.g. a
        // safetyStop of 3 prints "3" and -1 prints nothing.
        if(getSafetyStop().intValue() >= 0){
            result += "<b>Safety Stop:</b> " + getSafetyStop().intValue() + "<br/>";
        }
        if(getPressureGroupOut().length() > 0) {
            result += "<b>Pressure Group Out:</b> " + getPressureGroupOut() + "<br/>";
        }

        if(getSurfaceInterval().intValue() >= 0){
            result += "<b>Surface Interval:</b> " + getSurfaceInterval().intValue() + "<br/>";
        }

        if(getWeighUsed().intValue() >= 0) {
            result += "<b>Weight Used:</b> " + getWeighUsed().intValue() + "<br/>";
        }
        // The share row has no emptiness check, so an unset or unlisted share code prints the
        // label with an empty value.
        result += "<b>Share This Log Entry:</b> " + getShareThisDiveString() + "<br/>";

        return result;
    }

    /**
     * List form of the planning section, with the same checks and order, each appending a label
     * and value pair. It always ends with the share pair, so the list holds between two and twelve
     * entries.
     */
    public List<String> planningSectionStringList(boolean isMetric){

        List<String> list = new ArrayList<String>();

        if(getPressureGroupIn().length() > 0) {
            list.add("Pressure Group In:");
            list.add(getPressureGroupIn());
        }

        if(getSafetyStop().intValue() >= 0){
            list.add("Safety Stop:");
            list.add("" + getSafetyStop().intValue());
        }
        if(getPressureGroupOut().length() > 0) {
            list.add("Pressure Group Out:");
            list.add(getPressureGroupOut());
        }

        if(getSurfaceInterval().intValue() >= 0){
            list.add("Surface Interval:");
            list.add("" + getSurfaceInterval().intValue());
        }

        if(getWeighUsed().intValue() >= 0) {
            list.add("Weight Used:");
            list.add("" + getWeighUsed().intValue());
        }
        list.add("Share This Log Entry:");
        list.add("" + getShareThisDiveString());

        return list;
    }

    /**
     * Equal only to another LoggedDive whose forty fields are each pairwise equal or both null,
     * stopping at the first difference; subclasses of LoggedDive also pass the instanceof test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoggedDive)) return false;

        LoggedDive that = (LoggedDive) o;

        // Number fields compare with their own equals, which for the standard wrappers also
        // compares the class, so an Integer 5 and a Long 5 set through the setters are not equal;
        // the tanks rely on DiveTank.equals.
        if (affiliateID != null ? !affiliateID.equals(that.affiliateID) : that.affiliateID != null)
            return false;
        if (airTemperatureID != null ? !airTemperatureID.equals(that.airTemperatureID) : that.airTemperatureID != null)
            return false;
        if (bottomTime != null ? !bottomTime.equals(that.bottomTime) : that.bottomTime != null)
            return false;
        if (bottomTimeMinutes != null ? !bottomTimeMinutes.equals(that.bottomTimeMinutes) : that.bottomTimeMinutes != null)
            return false;
        if (bottomTypeID != null ? !bottomTypeID.equals(that.bottomTypeID) : that.bottomTypeID != null)
            return false;
        if (bottomWaterTemperatureID != null ? !bottomWaterTemperatureID.equals(that.bottomWaterTemperatureID) : that.bottomWaterTemperatureID != null)
            return false;
        if (currentID != null ? !currentID.equals(that.currentID) : that.currentID != null)
            return false;
        if (dateLogged != null ? !dateLogged.equals(that.dateLogged) : that.dateLogged != null)
            return false;
        if (diveComment != null ? !diveComment.equals(that.diveComment) : that.diveComment != null)
            return false;
        if (diveDate != null ? !diveDate.equals(that.diveDate) : that.diveDate != null)
            return false;
        if (diveID != null ? !diveID.equals(that.diveID) : that.diveID != null)
            return false;
        if (diveLogTypeId != null ? !diveLogTypeId.equals(that.diveLogTypeId) : that.diveLogTypeId != null)
            return false;
        if (divePlanningID != null ? !divePlanningID.equals(that.divePlanningID) : that.divePlanningID != null)
            return false;
        if (diveSiteID != null ? !diveSiteID.equals(that.diveSiteID) : that.diveSiteID != null)
            return false;
        if (diveStickyGearLocker != null ? !diveStickyGearLocker.equals(that.diveStickyGearLocker) : that.diveStickyGearLocker != null)
            return false;
        if (diveTank1 != null ? !diveTank1.equals(that.diveTank1) : that.diveTank1 != null)
            return false;
        if (diveTank2 != null ? !diveTank2.equals(that.diveTank2) : that.diveTank2 != null)
            return false;
        if (diveTypeID != null ? !diveTypeID.equals(that.diveTypeID) : that.diveTypeID != null)
            return false;
        if (doveWithPADIStoreID != null ? !doveWithPADIStoreID.equals(that.doveWithPADIStoreID) : that.doveWithPADIStoreID != null)
            return false;
        if (importDiveID != null ? !importDiveID.equals(that.importDiveID) : that.importDiveID != null)
            return false;
        if (loggedDiveID != null ? !loggedDiveID.equals(that.loggedDiveID) : that.loggedDiveID != null)
            return false;
        if (maximumDiveDepth != null ? !maximumDiveDepth.equals(that.maximumDiveDepth) : that.maximumDiveDepth != null)
            return false;
        if (pressureGroupIn != null ? !pressureGroupIn.equals(that.pressureGroupIn) : that.pressureGroupIn != null)
            return false;
        if (pressureGroupOut != null ? !pressureGroupOut.equals(that.pressureGroupOut) : that.pressureGroupOut != null)
            return false;
        if (profileEquipBagID != null ? !profileEquipBagID.equals(that.profileEquipBagID) : that.profileEquipBagID != null)
            return false;
        if (rateThisDive != null ? !rateThisDive.equals(that.rateThisDive) : that.rateThisDive != null)
            return false;
        if (safetyStop != null ? !safetyStop.equals(that.safetyStop) : that.safetyStop != null)
            return false;
        if (salinityID != null ? !salinityID.equals(that.salinityID) : that.salinityID != null)
            return false;
        if (shareThisDiveID != null ? !shareThisDiveID.equals(that.shareThisDiveID) : that.shareThisDiveID != null)
            return false;
        if (siteName != null ? !siteName.equals(that.siteName) : that.siteName != null)
            return false;
        if (surfConditionID != null ? !surfConditionID.equals(that.surfConditionID) : that.surfConditionID != null)
            return false;
        if (surfaceInterval != null ? !surfaceInterval.equals(that.surfaceInterval) : that.surfaceInterval != null)
            return false;
        if (surfaceWaterTemperatureID != null ? !surfaceWaterTemperatureID.equals(that.surfaceWaterTemperatureID) : that.surfaceWaterTemperatureID != null)
            return false;
        if (surgeID != null ? !surgeID.equals(that.surgeID) : that.surgeID != null)
            return false;
        if (timeIn != null ? !timeIn.equals(that.timeIn) : that.timeIn != null)
            return false;
        if (timeOut != null ? !timeOut.equals(that.timeOut) : that.timeOut != null)
            return false;
        if (visibilityID != null ? !visibilityID.equals(that.visibilityID) : that.visibilityID != null)
            return false;
        if (waterTypeID != null ? !waterTypeID.equals(that.waterTypeID) : that.waterTypeID != null)
            return false;
        if (waveConditionID != null ? !waveConditionID.equals(that.waveConditionID) : that.waveConditionID != null)
            return false;
        if (weighUsed != null ? !weighUsed.equals(that.weighUsed) : that.weighUsed != null)
            return false;

        return true;
    }

    /**
     * Standard 31-multiplier hash over the same forty fields as equals, with null contributing 0,
     * so equal objects hash alike; the int arithmetic wraps on overflow. With every field null the
     * result is 0, and with only affiliateID set to a string of hash h it is h × 31^39, wrapped to
     * 32 bits.
     */
    @Override
    public int hashCode() {
        int result = affiliateID != null ? affiliateID.hashCode() : 0;
        result = 31 * result + (siteName != null ? siteName.hashCode() : 0);
        result = 31 * result + (pressureGroupOut != null ? pressureGroupOut.hashCode() : 0);
        result = 31 * result + (pressureGroupIn != null ? pressureGroupIn.hashCode() : 0);
        result = 31 * result + (diveComment != null ? diveComment.hashCode() : 0);
        result = 31 * result + (diveStickyGearLocker != null ? diveStickyGearLocker.hashCode() : 0);
        result = 31 * result + (dateLogged != null ? dateLogged.hashCode() : 0);
        result = 31 * result + (diveDate != null ? diveDate.hashCode() : 0);
        result = 31 * result + (timeIn != null ? timeIn.hashCode() : 0);
        result = 31 * result + (timeOut != null ? timeOut.hashCode() : 0);
        result = 31 * result + (bottomTime != null ? bottomTime.hashCode() : 0);
        result = 31 * result + (diveSiteID != null ? diveSiteID.hashCode() : 0);
        result = 31 * result + (visibilityID != null ? visibilityID.hashCode() : 0);
        result = 31 * result + (airTemperatureID != null ? airTemperatureID.hashCode() : 0);
        result = 31 * result + (surfaceWaterTemperatureID != null ? surfaceWaterTemperatureID.hashCode() : 0);
        result = 31 * result + (bottomWaterTemperatureID != null ? bottomWaterTemperatureID.hashCode() : 0);
        result = 31 * result + (diveTypeID != null ? diveTypeID.hashCode() : 0);
        result = 31 * result + (waveConditionID != null ? waveConditionID.hashCode() : 0);
        result = 31 * result + (currentID != null ? currentID.hashCode() : 0);
        result = 31 * result + (surfConditionID != null ? surfConditionID.hashCode() : 0);
        result = 31 * result + (surgeID != null ? surgeID.hashCode() : 0);
        result = 31 * result + (divePlanningID != null ? divePlanningID.hashCode() : 0);
        result = 31 * result + (loggedDiveID != null ? loggedDiveID.hashCode() : 0);
        result = 31 * result + (profileEquipBagID != null ? profileEquipBagID.hashCode() : 0);
        result = 31 * result + (doveWithPADIStoreID != null ? doveWithPADIStoreID.hashCode() : 0);
        result = 31 * result + (maximumDiveDepth != null ? maximumDiveDepth.hashCode() : 0);
        result = 31 * result + (weighUsed != null ? weighUsed.hashCode() : 0);
        result = 31 * result + (shareThisDiveID != null ? shareThisDiveID.hashCode() : 0);
        result = 31 * result + (salinityID != null ? salinityID.hashCode() : 0);
        result = 31 * result + (waterTypeID != null ? waterTypeID.hashCode() : 0);
        result = 31 * result + (bottomTypeID != null ? bottomTypeID.hashCode() : 0);
        result = 31 * result + (importDiveID != null ? importDiveID.hashCode() : 0);
        result = 31 * result + (diveID != null ? diveID.hashCode() : 0);
        result = 31 * result + (surfaceInterval != null ? surfaceInterval.hashCode() : 0);
        result = 31 * result + (rateThisDive != null ? rateThisDive.hashCode() : 0);
        result = 31 * result + (bottomTimeMinutes != null ? bottomTimeMinutes.hashCode() : 0);
        result = 31 * result + (safetyStop != null ? safetyStop.hashCode() : 0);
        result = 31 * result + (diveLogTypeId != null ? diveLogTypeId.hashCode() : 0);
        result = 31 * result + (diveTank1 != null ? diveTank1.hashCode() : 0);
        result = 31 * result + (diveTank2 != null ? diveTank2.hashCode() : 0);
        return result;
    }
}
