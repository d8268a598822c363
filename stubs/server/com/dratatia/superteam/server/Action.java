package com.dratatia.superteam.server;

import com.google.gson.JsonObject;

/**
 * One server action: reads the request, works on the state and returns the response object
 * (built with {@link Env}). The registry decides the envelope kind: for Env M actions the returned
 * object is put inside {"map": ...} by the server.
 */
public interface Action {
	JsonObject handle(Request req, State state) throws Exception;
}
