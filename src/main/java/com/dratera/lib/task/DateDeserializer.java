package com.dratera.lib.task;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a date given as a number (seconds, or milliseconds when it is that large) or as text in
 * one of the formats the servers use.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

	/** Values above this are milliseconds (this many seconds is the year 5138). */
	private static final long MAX_SECONDS = 100000000000L;

	private static final String[] FORMATS = { "EEE MMM dd HH:mm:ss z yyyy",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		if (json == null || json.isJsonNull()) {
			return null;
		}
		if (!json.isJsonPrimitive()) {
			throw new JsonParseException("not a date: " + json);
		}
		JsonPrimitive p = json.getAsJsonPrimitive();
		String text = p.getAsString().trim();
		if (text.length() == 0) {
			return null;
		}
		if (p.isNumber() || text.matches("-?\\d+")) {
			long v = Long.parseLong(text);
			return new Date(Math.abs(v) < MAX_SECONDS ? v * 1000L : v);
		}
		for (String f : FORMATS) {
			ParsePosition pos = new ParsePosition(0);
			Date d = new SimpleDateFormat(f, Locale.US).parse(text, pos);
			if (d != null && pos.getIndex() == text.length()) {
				return d;
			}
			// otherwise try the next format
		}
		throw new JsonParseException("unparseable date: " + text);
	}
}
