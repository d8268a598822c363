package com.dratatia.superteam.dataObjs;

/**
 * The queue of server calls made while offline (task.model.Offline rows, written by OfflineDAO):
 * its table and column names.
 */
public class OfflineWork {

	public static final String OFFLINETABLE = "OfflineWork";
	public static final String TOSEND = "toSend";
	public static final String LOCAL = "local";
	public static final String PATH = "path";
	public static final String URL = "url";
	public static final String LOCALID = "localID";
}
