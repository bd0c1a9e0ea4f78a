/*
 * Builds a ZHPageData from a response object in two parts. The paging fields come from fixed keys:
 * prev_id and next_id are parsed with GsonHelper's common Gson into the first type argument, and
 * the counters, nickname and enable flag are read directly. The items are whatever array the
 * object holds under a business-specific key, parsed as the last type argument with the shared
 * Gson. A key that is absent leaves its field untouched, except page_is_last, which defaults to
 * true.
 */
package com.dratera.android.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 解析
 */
public class PageDataDeserializer implements JsonDeserializer<ZHPageData> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ZHPageData<?, ?> deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		JsonObject jo = json.getAsJsonObject();

		Type keyType = null;
		Type listType = null;
		// With a single type argument, the key type and the item type are the same argument.
		if (typeOfT instanceof ParameterizedType) {
			ParameterizedType original = (ParameterizedType) typeOfT;
			Type[] args = original.getActualTypeArguments();
			if (args != null && args.length > 0) {
				keyType = args[0];// 类型的第一个参数就是key的类型
				listType = args[args.length - 1];// 最后一个参数就是array的范型类型
			}
		}

		ZHPageData res = new ZHPageData();

		JsonElement je = jo.get("page_is_last");
		// A response without page_is_last is treated as the last page.
		if (je != null)
			res.page_is_last = je.getAsBoolean();
		else
			res.page_is_last = true;
		// prev_id fills maxId, and next_id below fills minId.
		je = jo.get("prev_id");
		if (je != null)
			res.maxId = GsonHelper.GetCommonGson().fromJson(je, keyType);
		je = jo.get("new_count");
		if (je != null)
			res.newCount = je.getAsInt();
		je = jo.get("next_id");
		if (je != null)
			res.minId = GsonHelper.GetCommonGson().fromJson(je, keyType);
		je = jo.get("total");
		if (je != null)
			res.total = je.getAsLong();
		je = jo.get("nickname");
		if (je != null)
			res.nickname = je.getAsString();

		je = jo.get("enable");
		if (je != null)
			res.enable = je.getAsBoolean();

		// A raw requested type leaves data unassigned.
		if (listType != null) {
			ArrayList data = new ArrayList();
			res.data = data;
			/*
			 * 因为后台的json里面包裹的数组字段的key是根据业务来定的
			 */
			Set<Map.Entry<String, JsonElement>> entries = jo.entrySet();
			// Gson's JsonObject keeps members in document order, so the first array written in the
			// JSON is the one used.
			for (Map.Entry<String, JsonElement> entry : entries) {
				JsonElement ele = entry.getValue();
				if (!ele.isJsonArray())
					continue;
				else {
					JsonArray array = ele.getAsJsonArray();
					Iterator<JsonElement> it = array.iterator();
					while (it.hasNext()) {
						JsonElement element = it.next();
						Object obj = BlogGsonHelper.getGson().fromJson(element,
								listType);
						data.add(obj);
					}
					// Stops after the first array; an object with no array ends with an empty data
					// list.
					break;
				}
			}
		}

		return res;
	}
}
