/*
 * Reads every member value of a JSON object as the first type argument with the shared Gson, and
 * keeps the last value in primitiveValue. The member names are ignored.
 */
package com.dratera.android.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dratera.android.dto.ZHPrimitiveObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class PrimitiveDeserializer implements
		JsonDeserializer<ZHPrimitiveObject<?>> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ZHPrimitiveObject<?> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// For a raw requested type keyType stays null.
		Type keyType = null;
		if (typeOfT instanceof ParameterizedType) {
			ParameterizedType original = (ParameterizedType) typeOfT;
			Type[] args = original.getActualTypeArguments();
			if (args != null && args.length > 0) {
				keyType = args[0];// 类型的第一个参数就是key的类型
			}
		}

		ZHPrimitiveObject res = new ZHPrimitiveObject();

		// Throws IllegalStateException if the JSON is not an object.
		JsonObject jo = json.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entries = jo.entrySet();
		// Each value overwrites the previous one, so the last member wins: {"a":1,"b":2} read as
		// Integer gives 2. An empty object leaves primitiveValue unset, and a value that cannot be
		// read as keyType makes Gson throw.
		for (Map.Entry<String, JsonElement> entry : entries) {
			JsonElement ele = entry.getValue();
			Object obj = BlogGsonHelper.getGson().fromJson(ele, keyType);
			res.primitiveValue = obj;
		}

		return res;
	}
}
