/*
 * Holds one training dive-log entry, filled from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, because a Parcel carries no field names. The class has
 * getters only, so values come either from Gson or from a Parcel.
 */
package com.elvifen.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DiveLogModel implements Parcelable {

    /**
     * The annotation string is the JSON key Gson reads into this field; renaming the Java field is
     * harmless, but changing the string changes which key is read.
     */
    @SerializedName("DiveLogID")
    private
    int diveLogID;

    @SerializedName("DiveLogName")
    private
    String diveLogName;

    @SerializedName("TrainingDiveStatusID")
    private
    int trainingDiveStatusID;

    @SerializedName("DiveLogTrainingID")
    private
    int diveLogTrainingID;

    @SerializedName("LicenseID")
    private
    int licenseId;

    @SerializedName("InstructorID")
    private
    int instructorId;

    @SerializedName("OptionalField")
    private
    boolean isOptionalField;

    @SerializedName("Comments")
    private
    String comments;

    @SerializedName("TrainingDiveStatusName")
    private
    String trainingDiveStatusName;

    @SerializedName("DiveNumber")
    private
    int diveNumber;

    public String getDiveLogName() {
        return diveLogName;
    }

    public int getTrainingDiveStatusID() {
        return trainingDiveStatusID;
    }

    public int getDiveLogTrainingID() {
        return diveLogTrainingID;
    }

    public int getLicenseId() {
        return licenseId;
    }

    public int getDiveNumber() {
        return diveNumber;
    }

    public int getInstructorId() {
        return instructorId;
    }

    public boolean isOptionalField() {
        return isOptionalField;
    }

    public String getComments() {
        return comments;
    }

    public String getTrainingDiveStatusName() {
        return trainingDiveStatusName;
    }

    public int getDiveLogID() {
        return diveLogID;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, status ID, training ID, license,
     * instructor, optional flag, comments, status name, dive number, then diveLogID last. Adding
     * or moving a field on one side only shifts every later value.
     */
    public DiveLogModel(Parcel parcel) {
        this.diveLogName = parcel.readString();
        this.trainingDiveStatusID = parcel.readInt();
        this.diveLogTrainingID = parcel.readInt();
        this.licenseId = parcel.readInt();
        this.instructorId = parcel.readInt();
        // The boolean travels as an int, so 1 reads as true and any other value as false.
        this.isOptionalField = parcel.readInt() == 1;
        this.comments = parcel.readString();
        this.trainingDiveStatusName = parcel.readString();
        this.diveNumber = parcel.readInt();
        this.diveLogID = parcel.readInt();

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.diveLogName);
        dest.writeInt(this.trainingDiveStatusID);
        dest.writeInt(this.diveLogTrainingID);
        dest.writeInt(this.licenseId);
        dest.writeInt(this.instructorId);
        dest.writeInt(this.isOptionalField ? 1 : 0);
        dest.writeString(this.comments);
        dest.writeString(this.trainingDiveStatusName);
        dest.writeInt(this.diveNumber);
        dest.writeInt(this.diveLogID);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates a typed array of the given size.
     */
    public static final Creator<DiveLogModel> CREATOR = new Creator<DiveLogModel>() {
        public DiveLogModel createFromParcel(Parcel in) {
            return new DiveLogModel(in);
        }

        public DiveLogModel[] newArray(int size) {
            return new DiveLogModel[size];
        }
    };
}
