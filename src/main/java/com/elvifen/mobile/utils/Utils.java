/*
 * Computes great-circle distances with the haversine formula on a sphere of radius 6,371,000 m.
 */
package com.elvifen.mobile.utils;

/**
 * Geographic helpers.
 */
public class Utils {
	private static final double EARTH_RADIUS_M = 6371000;

	/** Great-circle distance in metres between two points given in degrees. */
	public static double gps2m(Number lat1, Number lon1, double lat2, double lon2) {
		double phi1 = Math.toRadians(lat1.doubleValue());
		double phi2 = Math.toRadians(lat2);
		double dPhi = phi2 - phi1;
		double dLambda = Math.toRadians(lon2 - lon1.doubleValue());
		double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
				+ Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
		// The result is 2·R·asin(√a). For two points 1° of latitude apart on one meridian, a =
		// sin²(0.5°), which gives about 111,195 m.
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
	}
}
