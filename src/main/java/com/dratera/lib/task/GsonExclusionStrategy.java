/*
 * Gson consults this for every field. A field carrying GsonExclude is left out of both reading and
 * writing.
 */
package com.dratera.lib.task;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips fields annotated with {@link GsonExclude}.
 */
public class GsonExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getAnnotation(GsonExclude.class) != null;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return clazz.getAnnotation(GsonExclude.class) != null;
	}
}
