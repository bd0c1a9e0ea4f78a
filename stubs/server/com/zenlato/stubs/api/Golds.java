package com.zenlato.stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gold ("加金") given to feeds, comments and articles: gold/add.json (id, gold, type: what the id
 * names, e.g. 14 a group feed, 12 a group comment, 1 a square feed) and feed/add_gold.json
 * (weibo_id, gold: an article). A gift is 1 to 5 gold, one per member and thing; gold/get_gold.json
 * lists a thing's gifts.
 */
public class Golds {

	public static class Gift {
		public long uid;
		public int gold;
		public long ctime;
	}

	/** The article type of feed/add_gold.json gifts, beside gold/add.json's own types. */
	public static final int ARTICLE = 0;

	private final ApiServer api;
	private final Map<String, List<Gift>> gifts = new HashMap<>();

	Golds(ApiServer api) {
		this.api = api;
	}

	void routes() {
		api.routes.put("/capi/gold/add.json", r -> give(r, r.getInt("type", -1), r.getLong("id", -1)));
		api.routes.put("/capi/feed/add_gold.json", r -> give(r, ARTICLE, r.getLong("weibo_id", -1)));
		api.routes.put("/capi/gold/get_gold.json", this::list);
	}

	/** The gifts given to that thing, oldest first. */
	public synchronized List<Gift> gifts(int type, long id) {
		List<Gift> list = gifts.get(type + ":" + id);
		return list == null ? new ArrayList<Gift>() : new ArrayList<>(list);
	}

	/**
	 * gold/get_gold.json: the gifts to weibo_id, newest first, as Gold (ctime, data: the gold,
	 * user); of gold_type's kind (an article when none), and only from the people I follow when
	 * gold_list_type is "myfol".
	 */
	private JsonObject list(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		boolean followed = "myfol".equals(r.get("gold_list_type"));
		List<Gift> all = gifts(r.getInt("gold_type", ARTICLE), r.getLong("weibo_id", -1));
		java.util.Collections.reverse(all);
		List<JsonObject> items = new ArrayList<>();
		for (Gift g : all) {
			if (followed && !me.follows.contains(g.uid)) {
				continue;
			}
			Store.User u = api.store().user(g.uid);
			JsonObject user = new JsonObject();
			user.addProperty("uid", g.uid);
			user.addProperty("name", u == null ? "" : u.name);
			JsonObject o = new JsonObject();
			o.addProperty("ctime", g.ctime / 1000);
			o.addProperty("data", String.valueOf(g.gold));
			o.add("user", user);
			items.add(o);
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "golds");
	}

	private synchronized JsonObject give(Request r, int type, long id) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		int gold = r.getInt("gold", 0);
		if (id <= 0 || type < 0 || gold < 1 || gold > 5) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "参数错误");
		}
		List<Gift> list = gifts.computeIfAbsent(type + ":" + id, k -> new ArrayList<Gift>());
		for (Gift g : list) {
			if (g.uid == me.uid) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "你已经加过金了");
			}
		}
		Gift g = new Gift();
		g.uid = me.uid;
		g.gold = gold;
		g.ctime = System.currentTimeMillis();
		list.add(g);
		return new JsonObject();
	}
}
