/*
 * Converts a search response object into ZHGoogleSearchPageData. An optional "cursor" member,
 * parsed with the shared Gson, supplies the last-page flag, the max id and the cursor itself.
 * Items come from the first array-valued member of the same object, and each is parsed as the
 * first type argument of the requested type.
 */
package com.dratera.android.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dratera.android.dto.googlesearch.GoogleSearchCursor;
import com.dratera.android.dto.googlesearch.ZHGoogleSearchPageData;
import com.dratera.lib.list.ZHPageData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 解析Google搜索类型
 */
public class GoogleSearchPageDataDeserializer implements
		JsonDeserializer<ZHPageData> {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ZHGoogleSearchPageData<?> deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Throws IllegalStateException if the JSON is not an object.
		JsonObject jo = json.getAsJsonObject();

		ZHGoogleSearchPageData res = new ZHGoogleSearchPageData();

		JsonElement je = jo.get("cursor");
		// A missing or JSON-null cursor marks the page as last and leaves maxId and cursor unset.
		if (je != null && !je.isJsonNull()) {
			GoogleSearchCursor cursor = BlogGsonHelper.getGson().fromJson(je,
					GoogleSearchCursor.class);
			res.page_is_last = cursor.isLastPage();
			res.maxId = cursor.getMaxId();
			res.cursor = cursor;
		} else
			res.page_is_last = true;

		Type listType = null;
		// For a raw requested type listType stays null, and data is never assigned.
		if (typeOfT instanceof ParameterizedType) {
			ParameterizedType original = (ParameterizedType) typeOfT;
			Type[] args = original.getActualTypeArguments();
			if (args != null && args.length > 0)
				listType = args[0];
		}

		if (listType != null) {
			ArrayList data = new ArrayList();
			res.data = data;

			// 搜索结果字段和cursor字段在同一层，取第一个数组字段解析
			Set<Map.Entry<String, JsonElement>> entries = jo.entrySet();
			for (Map.Entry<String, JsonElement> entry : entries) {
				JsonElement ele = entry.getValue();
				// Non-array members are skipped. The break after the first array means any later
				// arrays are ignored, and an object with no array gives an empty list.
				if (!ele.isJsonArray())
					continue;
				else {
					JsonArray array = ele.getAsJsonArray();
					Iterator<JsonElement> it = array.iterator();
					while (it.hasNext()) {
						JsonElement element = it.next();
						// Each item goes through the shared Gson, so its registered deserializers
						// apply to the items.
						Object obj = BlogGsonHelper.getGson().fromJson(element,
								listType);
						data.add(obj);
					}
					break;
				}
			}
		}

		return res;
	}
}
