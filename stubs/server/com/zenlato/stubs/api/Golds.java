package com.zenlato.stubs.api;

import com.google.gsons.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gold ("加金") given to feeds, comments and articles: gold/add.json (id, gold, type: what the id
 * names, e.g. 14 a group feed, 12 a group comment, 1 a square feed) and feed/add_gold.json
 * (weibo_id, gold: an article). A gift is 1 to 5 gold, one per member and thing.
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
	}

	/** The gifts given to that thing, oldest first. */
	public synchronized List<Gift> gifts(int type, long id) {
		List<Gift> list = gifts.get(type + ":" + id);
		return list == null ? new ArrayList<Gift>() : new ArrayList<>(list);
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
