package com.dratatia.superteam.rest;

import com.dratatia.superteam.util.Constant;
import com.google.gson.Gson;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit services of the backend: getTeamWork() posts to Constant.SERVER + "TeamWorks/<action>",
 * getCommonService() to Constant.SERVER + "Common/<action>".
 */
public class RestClient {

	private static TeamWorkService teamWork;
	private static CommonService commonService;

	public static synchronized TeamWorkService getTeamWork() {
		if (teamWork == null) {
			teamWork = build("TeamWorks").create(TeamWorkService.class);
		}
		return teamWork;
	}

	public static synchronized CommonService getCommonService() {
		if (commonService == null) {
			commonService = build("Common").create(CommonService.class);
		}
		return commonService;
	}

	/**
	 * Adapter for one service path. The base URL is read from Constant.SERVER on every request;
	 * bodies are buffered so callbacks can read them again, and typed callbacks get "data".
	 */
	static RestAdapter build(final String service) {
		return new RestAdapter.Builder()
				.setEndpoint(new Endpoint() {
					@Override
					public String getUrl() {
						return Constant.SERVER + service;
					}

					@Override
					public String getName() {
						return service;
					}
				})
				.setClient(new BufferingClient(new UrlConnectionClient()))
				.setConverter(new EnvelopeConverter(new Gson()))
				.build();
	}
}
