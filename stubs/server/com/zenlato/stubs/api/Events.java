package com.zenlato.stubs.api;

import com.google.gsons.JsonArray;
import com.google.gsons.JsonElement;
import com.google.gsons.JsonObject;

/**
 * The supply and demand calls the event and supply screens make beside Community's: one post as a
 * business-ability display (capi supply/ability_load.json) and the capi list of a member's posts
 * in a group (capi user/supply_list.json), on the same Store.
 */
class Events {

	private final ApiServer api;
	private final Store store;
	private final Community community;

	Events(ApiServer api, Store store, Community community) {
		this.api = api;
		this.store = store;
		this.community = community;
	}

	void routes() {
		api.routes.put("/capi/supply/ability_load.json", this::abilityLoad);
		// group_id narrows to one group; user_id to one member, the signed-in one when absent
		api.routes.put("/capi/user/supply_list.json", r -> {
			long gid = r.getLong("group_id", 0);
			long uid = r.getLong("user_id", 0);
			long owner = uid > 0 ? uid : api.user(r).uid;
			return community.supplyPage(r, s -> s.uid == owner && (gid <= 0 || s.groupId == gid));
		});
	}

	/** ZHSupplyDemand: id, type, bus_ability, pic_url, des. */
	private JsonElement abilityLoad(Request r) throws ApiServer.ApiException {
		long id = r.getLong("id", 0);
		JsonObject item = null;
		for (Store.Supply s : store.supplies()) {
			if (s.id == id) {
				JsonObject full = community.supply(s);
				item = new JsonObject();
				item.addProperty("id", s.id);
				item.addProperty("type", s.type);
				item.addProperty("bus_ability", s.abilityName);
				item.add("pic_url", full.has("pic_url") ? full.get("pic_url") : new JsonArray());
				item.addProperty("des", s.des);
			}
		}
		if (item == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "供求信息不存在");
		}
		return item;
	}
}
