package com.dratera.lib.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * The plain Gson the lib uses for its own JSON (web view data, server lists): dates through
 * {@link DateDeserializer}, {@link GsonExclude} fields skipped.
 */
public class GsonHelper {

	private static Gson commonGson;

	public static synchronized Gson GetCommonGson() {
		if (commonGson == null) {
			commonGson = new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy())
					.registerTypeAdapter(Date.class, new DateDeserializer()).create();
		}
		return commonGson;
	}
}
