package com.dratatia.superteam.rest;

import java.io.IOException;
import java.io.InputStream;

import com.dratatia.superteam.util.Util;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Client that reads each response body into memory, so callbacks can call
 * response.getBody().in() again after the converter has read it.
 */
class BufferingClient implements Client {

	private final Client delegate;

	BufferingClient(Client delegate) {
		this.delegate = delegate;
	}

	@Override
	public Response execute(Request request) throws IOException {
		Response response = delegate.execute(request);
		TypedInput body = response.getBody();
		if (body == null || body instanceof TypedByteArray) {
			return response;
		}
		InputStream in = body.in();
		try {
			return new Response(response.getUrl(), response.getStatus(), response.getReason(),
					response.getHeaders(), new TypedByteArray(body.mimeType(), Util.readBytes(in)));
		} finally {
			in.close();
		}
	}
}
