package com.dratatia.superteam.dataObjs;

/**
 * Fixed lists for the recurrence pickers of a regular task: week days (weekly) and days of the
 * month (monthly). A task's daycodes hold the chosen entries, e.g. "Mon, Wed".
 */
public class StaticData {

	public static final String[] elementsDays = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };

	public static final String[] elementMonth = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
}
