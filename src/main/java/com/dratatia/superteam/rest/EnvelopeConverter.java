package com.dratatia.superteam.rest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Converter for typed callbacks. The server answers {"status","message","data"}; the typed value
 * is Gson's reading of "data" (or of the whole body when it is not an object). A list type always
 * gets a list: empty when data is absent, not an array or unreadable, and always empty for lists
 * of retrofit Response, whose callers read the raw body instead. Other types get null then.
 */
class EnvelopeConverter implements Converter {

	private final Gson gson;
	private final GsonConverter delegate;

	EnvelopeConverter(Gson gson) {
		this.gson = gson;
		this.delegate = new GsonConverter(gson);
	}

	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		JsonElement data = null;
		try {
			Reader reader = new InputStreamReader(body.in(), MimeUtil.parseCharset(body.mimeType(), "UTF-8"));
			try {
				JsonElement root = gson.fromJson(reader, JsonElement.class);
				data = root != null && root.isJsonObject() ? root.getAsJsonObject().get("data") : root;
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			data = null;
		} catch (JsonParseException e) {
			data = null;
		}

		if (Collection.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
			if (data != null && data.isJsonArray() && !isResponseList(type)) {
				try {
					Object list = gson.fromJson(data, type);
					if (list != null) {
						return list;
					}
				} catch (JsonParseException e) {
					// falls through to the empty list
				}
			}
			return new ArrayList<Object>();
		}

		if (data == null || !data.isJsonObject()) {
			return null;
		}
		try {
			return gson.fromJson(data, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		return delegate.toBody(object);
	}

	private static boolean isResponseList(Type type) {
		if (!(type instanceof ParameterizedType)) {
			return false;
		}
		Type[] args = ((ParameterizedType) type).getActualTypeArguments();
		return args.length == 1 && args[0] == Response.class;
	}
}
