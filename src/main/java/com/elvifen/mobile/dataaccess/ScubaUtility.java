package com.elvifen.mobile.dataaccess;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and JSON helpers shared by the models.
 */
public class ScubaUtility {
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/** Parses the services' date text; null when it is not a date. */
	public static Date parseDate(String text) {
		try {
			// A new formatter per call, as SimpleDateFormat is not thread-safe. Accepts text like
			// "2014-03-05T14:30:00"; Locale.US keeps parsing locale-independent.
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Formats a date the way parseDate reads it; null gives null. */
	public static String toDateString(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	public static boolean checkIfAttributeIsPresentAndNoNull(JsonObject obj, String name) {
		// False both for an absent member and for an explicit JSON null.
		return obj.has(name) && !obj.get(name).isJsonNull();
	}
}
