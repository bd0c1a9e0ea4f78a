/*
 * Builds a ZHPageRefreshData with the same field mapping as PageDataDeserializer. The difference
 * is that a response without page_is_last at all yields null rather than a page. prev_id and
 * next_id become maxId and minId through GsonHelper's common Gson, typed by the first type
 * argument. The items come from the first array-valued member, parsed as the last type argument
 * with the shared Gson.
 */
package com.dratera.android.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dratera.lib.list.ZHPageRefreshData;
import com.dratera.lib.task.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PageRefreshDataDeserializer implements
		JsonDeserializer<ZHPageRefreshData<?, ?>> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ZHPageRefreshData<?, ?> deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jo = json.getAsJsonObject();

		ZHPageRefreshData res = null;
		// Only the key's absence returns null; callers of this type must handle a null result.
		if (jo.get("page_is_last") == null) {
			return res;
		} else {
			Type keyType = null;
			Type listType = null;
			if (typeOfT instanceof ParameterizedType) {
				ParameterizedType original = (ParameterizedType) typeOfT;
				Type[] args = original.getActualTypeArguments();
				if (args != null && args.length > 0) {
					// With one type argument, list and key types are the same.
					listType = args[args.length - 1];// 最后一个参数就是array的范型类型
					keyType = args[0];
				}
			}

			res = new ZHPageRefreshData();

			JsonElement je = jo.get("page_is_last");
			if (je != null)
				res.page_is_last = je.getAsBoolean();
			// prev_id is stored as maxId and next_id as minId, matching PageDataDeserializer.
			je = jo.get("prev_id");
			if (je != null)
				res.maxId = GsonHelper.GetCommonGson().fromJson(je, keyType);
			je = jo.get("next_id");
			if (je != null)
				res.minId = GsonHelper.GetCommonGson().fromJson(je, keyType);
			je = jo.get("new_count");
			if (je != null)
				res.newCount = je.getAsInt();
			je = jo.get("total");
			if (je != null)
				res.total = je.getAsLong();

			je = jo.get("nickname");
			if (je != null)
				res.nickname = je.getAsString();

			je = jo.get("enable");
			if (je != null)
				res.enable = je.getAsBoolean();

			// A raw requested type leaves data unassigned on the returned object.
			if (listType != null) {
				ArrayList data = new ArrayList();
				res.data = data;

				Set<Map.Entry<String, JsonElement>> entries = jo.entrySet();
				// Members are visited in document order, and only the first array is read.
				for (Map.Entry<String, JsonElement> entry : entries) {
					JsonElement ele = entry.getValue();
					if (!ele.isJsonArray())
						continue;
					else {
						JsonArray array = ele.getAsJsonArray();
						Iterator<JsonElement> it = array.iterator();
						while (it.hasNext()) {
							JsonElement element = it.next();
							Object obj = BlogGsonHelper.getGson().fromJson(
									element, listType);
							data.add(obj);
						}
						// Later arrays are ignored; with no array the list stays empty.
						break;
					}
				}
			}
		}

		return res;
	}
}
