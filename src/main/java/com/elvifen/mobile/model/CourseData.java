package com.elvifen.mobile.model;

import java.io.Serializable;

/**
 * A training course as the app's course data holds it. crsTypeData and description are JSON array
 * text: [{courseTypeSectionName, deepLink, coursePurchased}] and [{courseHdr, courseText}].
 */
public class CourseData implements Serializable {
	private String title;
	private String imageName;
	private String crsTypeData;
	private String description;

	public String getTitle() {
		return title;
	}

	public String getImageName() {
		return imageName;
	}

	/**
	 * Raw JSON array text, not parsed here; each caller decodes it into the entries listed in the
	 * class comment.
	 */
	public String getCrsTypeData() {
		return crsTypeData;
	}

	public String getDescription() {
		return description;
	}
}
