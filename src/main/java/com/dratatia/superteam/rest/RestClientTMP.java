package com.dratatia.superteam.rest;

/**
 * Retrofit service for live tracking, trips and geofence history; it posts to
 * Constant.SERVER + "TeamWorks/<action>" like RestClient.getTeamWork().
 */
public class RestClientTMP {

	private static TeamWorkTMPService teamWork;

	public static synchronized TeamWorkTMPService getTeamWork() {
		if (teamWork == null) {
			teamWork = RestClient.build("TeamWorks").create(TeamWorkTMPService.class);
		}
		return teamWork;
	}
}
