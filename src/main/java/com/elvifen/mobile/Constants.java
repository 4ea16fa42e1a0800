/*
 * Declares two public static string constants, each naming one value.
 */
package com.elvifen.mobile;

public class Constants {
	
	public static final String MEASUREMANT = "measurement";
	public static final String INSTRUCTOR_ID = "instructorId";

}
