package com.elvifen.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * A training benefit of the diver, filled by Gson and shown in lists by its name.
 */
public class TrainingLogModel {

	@SerializedName("TrainingBenefitID")
	private int trainingBenefitID;

	@SerializedName("TrainingBenefitName")
	private String trainingBenefitName;

	public int getTrainingBenefitID() {
		return trainingBenefitID;
	}

	/**
	 * Lists show the name through toString; Gson leaves it null when TrainingBenefitName is
	 * absent.
	 */
	@Override
	public String toString() {
		return trainingBenefitName;
	}
}
