package com.dratatia.superteam.dataObjs;

/**
 * Names for location points: the table of points kept while offline (replayed to
 * updateUserLocation by SyncService) and the keys of the GPS and mock-location flags.
 */
public class User_Location {

	public static final String tableUser_Location_Offline = "User_Location_Offline";

	// Columns of tableUser_Location_Offline
	public static final String PK = "pk";
	public static final String USER_ID = "User_ID";
	public static final String DATE_TIME = "DateTime";
	public static final String LOCATION = "Location";
	public static final String LATITUDE = "Latitude";
	public static final String LONGITUDE = "Longitude";

	/** Column of tableUser_Location_Offline and key of the request JSON. */
	public static final String isGPSOn = "isGPSOn";
	/** Column of tableUser_Location_Offline and key of the request JSON. */
	public static final String isMockLocation = "isMockLocation";
}
