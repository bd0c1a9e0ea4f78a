package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Profiles and finding people, beside People: a member's city on the card (address in
 * user/info_update_all.json and m_user/get_base_info); the "find people" home
 * (search/index.json) with the business abilities of each category (ability/loads_bypid.json)
 * from the reference data, and the personal abilities experts offer (user/per_abilitys.json)
 * with the members offering each (user/ability_users.json), and the lists the profile pickers
 * offer (user/set_get.json); whom a member follows and who follows them
 * (relation/get_follow_users.json, relation/get_follower_users.json); the directory by category
 * and by area (user/category_list.json, area_list.json, category_user_list.json,
 * area_user_list.json), on the shared Store.
 */
class Profiles {

	private final ApiServer api;
	private final Store store;
	private final Community community;
	/** The city each member lives in: uid -> region id. */
	private final Map<Long, Long> addresses = new HashMap<>();

	Profiles(ApiServer api, Store store, Community community) {
		this.api = api;
		this.store = store;
		this.community = community;
	}

	void routes() {
		ApiServer.Handler baseInfo = api.routes.get("/gapi/m_user/get_base_info");
		api.routes.put("/gapi/m_user/get_base_info", r -> {
			JsonElement card = baseInfo.handle(r);
			long uid = r.getLong("user_id", 0);
			addAddress(card, uid > 0 ? uid : api.user(r).uid);
			return card;
		});
		// the city a member lives in travels as "address" (the city's id) and comes back as a
		// list of ZHCityInfo
		ApiServer.Handler update = api.routes.get("/capi/user/info_update_all.json");
		api.routes.put("/capi/user/info_update_all.json", r -> {
			JsonElement card = update.handle(r);
			long uid = api.user(r).uid;
			if (r.params.containsKey("address")) {
				long city = r.getLong("address", 0);
				synchronized (this) {
					if (city > 0 && store.region(city) != null) {
						addresses.put(uid, city);
					} else {
						addresses.remove(uid);
					}
				}
			}
			addAddress(card, uid);
			return card;
		});
		api.routes.put("/capi/user/set_get.json", r -> {
			// the lists the profile pickers offer, as [{id, title}]: provinces ("area"), industries
			// ("category": the top fields), and the reference's schools and colleges
			JsonArray list = new JsonArray();
			String key = ApiServer.required(r, "get_key");
			switch (key) {
			case "area":
				list.addAll(api.regions(0));
				break;
			case "category":
				for (Store.Field f : store.fields(0)) {
					list.add(idTitle(f.id, f.title));
				}
				break;
			case "school":
			case "college":
				JsonElement names = store.reference(key + "s");
				for (int i = 0; names.isJsonArray() && i < names.getAsJsonArray().size(); i++) {
					list.add(idTitle(i + 1, names.getAsJsonArray().get(i).getAsString()));
				}
				break;
			default:
				throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "没有这个列表: " + key);
			}
			return list;
		});
		// the relation lists: whom a member follows, and who follows them (m_expert/attention)
		api.routes.put("/capi/relation/get_follow_users.json", r -> {
			Store.User of = relationUser(r);
			return relationPage(r, u -> of.follows.contains(u.uid));
		});
		api.routes.put("/capi/relation/get_follower_users.json", r -> {
			Store.User of = relationUser(r);
			return relationPage(r, u -> u.follows.contains(of.uid));
		});
		// a follow request agreed to (the prompt's 同意): the requester follows the member
		api.routes.put("/capi/notify/forfollow_agree.json", r -> {
			Store.User me = api.user(r);
			Store.User follower = store.user(r.getLong("user_id", 0));
			if (follower == null || follower.uid == me.uid) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "用户不存在");
			}
			synchronized (store) {
				follower.follows.add(me.uid);
			}
			return new JsonObject();
		});
		// the official accounts to subscribe to (ZHIMPublicAccount), as the seed names them
		api.routes.put("/gapi/m_user/get_om_list", r -> {
			api.user(r);
			List<JsonObject> items = new ArrayList<>();
			for (JsonElement e : store.reference("official_accounts").getAsJsonArray()) {
				JsonObject o = new JsonObject();
				o.addProperty("public_id", e.getAsJsonObject().get("uid").getAsLong());
				o.addProperty("public_name", e.getAsJsonObject().get("name").getAsString());
				o.addProperty("url", "");
				items.add(o);
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "accounts");
		});
		// the directory by category (the top fields experts are filed under) and by area (the
		// provinces, a member's city under them)
		api.routes.put("/capi/user/category_list.json", r -> {
			List<JsonObject> items = new ArrayList<>();
			for (Store.Field f : store.fields(0)) {
				items.add(idTitle(f.id, f.title));
			}
			return ApiServer.page(items, "0", r.getInt("count", 40), "categories");
		});
		api.routes.put("/capi/user/area_list.json", r -> {
			List<JsonObject> items = new ArrayList<>();
			for (JsonElement e : api.regions(0)) {
				items.add(e.getAsJsonObject());
			}
			return ApiServer.page(items, "0", r.getInt("count", 40), "areas");
		});
		api.routes.put("/capi/user/category_user_list.json", r -> {
			int field = r.getInt("category_id", 0);
			return directoryPage(r, u -> u.skill != null && store.inField(u.skill.typeTagId, field));
		});
		api.routes.put("/capi/user/area_user_list.json", r -> {
			long area = r.getLong("area_id", 0);
			Set<String> places = new HashSet<>();
			for (JsonElement e : store.reference("regions").getAsJsonArray()) {
				JsonObject region = e.getAsJsonObject();
				if (region.get("id").getAsLong() == area || region.get("pid").getAsLong() == area) {
					places.add(region.get("title").getAsString());
				}
			}
			return directoryPage(r, u -> places.contains(u.profile.getOrDefault("location", "")));
		});
		api.routes.put("/capi/search/index.json", r -> {
			// ZHLookforSection: the business ability categories (category id = its place, from 1),
			// then the personal abilities when some expert offers one
			List<JsonObject> sections = new ArrayList<>();
			JsonArray items = new JsonArray();
			List<JsonObject> categories = categories();
			for (int i = 0; i < categories.size(); i++) {
				JsonObject ability = new JsonObject();
				ability.addProperty("ability_id", i + 1);
				ability.addProperty("name", categories.get(i).get("category").getAsString());
				ability.addProperty("description", String.join("、", abilityNames(categories.get(i))));
				items.add(item(0, ability));
			}
			sections.add(section("商务能力", items));
			if (!personAbilities().isEmpty()) {
				JsonObject ability = new JsonObject();
				ability.addProperty("ability_id", 0);
				ability.addProperty("name", "个人能力");
				ability.addProperty("description", personAbilities().size() + "项专长");
				JsonArray person = new JsonArray();
				person.add(item(2, ability));
				sections.add(section("专长", person));
			}
			return ApiServer.page(sections, r.get("max_id"), r.getInt("count", 20), "sections");
		});
		api.routes.put("/capi/ability/loads_bypid.json", r -> {
			int pid = r.getInt("pid", 0);
			List<JsonObject> categories = categories();
			if (pid < 1 || pid > categories.size()) {
				throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "分类不存在");
			}
			JsonArray names = new JsonArray();
			for (String n : abilityNames(categories.get(pid - 1))) {
				names.add(new JsonPrimitive(n));
			}
			JsonObject o = new JsonObject();
			o.addProperty("page_is_last", true);
			o.add("abilities", names);
			return o;
		});
		api.routes.put("/capi/user/per_abilitys.json", r -> {
			List<JsonObject> items = new ArrayList<>();
			for (Store.Field f : personAbilities()) {
				JsonObject o = new JsonObject();
				o.addProperty("id", f.id);
				o.addProperty("title", f.title);
				items.add(o);
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "abilitys");
		});
		api.routes.put("/capi/user/ability_users.json", r -> {
			long id = r.getLong("id", 0);
			List<JsonObject> items = new ArrayList<>();
			for (Store.User u : store.users()) {
				synchronized (store) {
					if (u.skill != null && u.skill.typeTagId == id) {
						items.add(zhUser(api, u));
					}
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
		});
	}

	private Store.User relationUser(Request r) throws ApiServer.ApiException {
		long uid = r.getLong("user_id", 0);
		Store.User u = uid > 0 ? store.user(uid) : api.user(r);
		if (u == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "用户不存在");
		}
		return u;
	}

	/** One page of ZHUser; max_id is the offset the previous page ended at. */
	private JsonElement relationPage(Request r, java.util.function.Predicate<Store.User> keep) {
		List<JsonObject> items = new ArrayList<>();
		for (Store.User u : store.users()) {
			synchronized (store) {
				if (keep.test(u)) {
					items.add(zhUser(api, u));
				}
			}
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
	}

	/** ZHSearchUserItem: one page of ZHUser under "datas". */
	private JsonElement directoryPage(Request r, java.util.function.Predicate<Store.User> keep) {
		JsonObject page = (JsonObject) relationPage(r, keep);
		JsonObject o = new JsonObject();
		o.addProperty("page", r.getInt("page", 1));
		o.add("page_is_last", page.get("page_is_last"));
		o.add("prev_id", page.get("next_id"));
		o.add("next_id", page.get("next_id"));
		o.add("total_record", page.get("total"));
		o.addProperty("count", page.getAsJsonArray("users").size());
		o.add("datas", page.getAsJsonArray("users"));
		return o;
	}

	/** ZHUser: a member in the older lists. */
	static JsonObject zhUser(ApiServer api, Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", u.uid);
		o.addProperty("name", u.name);
		o.addProperty("profile_image_url", api.avatar(u));
		o.addProperty("description", ApiServer.join(u.company, u.position));
		return o;
	}

	/** The reference business abilities: [{category, values: [{id, name, category_name}]}]. */
	private List<JsonObject> categories() {
		List<JsonObject> list = new ArrayList<>();
		JsonElement all = store.reference("business_abilities");
		if (all != null && all.isJsonArray()) {
			for (JsonElement e : all.getAsJsonArray()) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static List<String> abilityNames(JsonObject category) {
		List<String> names = new ArrayList<>();
		if (category.has("values")) {
			for (JsonElement v : category.getAsJsonArray("values")) {
				names.add(v.getAsJsonObject().get("name").getAsString());
			}
		}
		return names;
	}

	/** The fields some expert's skill is filed under, in field order. */
	private List<Store.Field> personAbilities() {
		Set<Integer> offered = new HashSet<>();
		for (Store.User u : store.users()) {
			synchronized (store) {
				if (u.skill != null) {
					offered.add(u.skill.typeTagId);
				}
			}
		}
		List<Store.Field> list = new ArrayList<>();
		for (int id : new TreeSet<>(offered)) {
			Store.Field f = store.field(id);
			if (f != null) {
				list.add(f);
			}
		}
		return list;
	}

	private static JsonObject idTitle(long id, String title) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("title", title);
		return o;
	}

	private static JsonObject item(int type, JsonObject ability) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		o.add("busability", ability);
		return o;
	}

	private static JsonObject section(String title, JsonArray items) {
		JsonObject o = new JsonObject();
		o.addProperty("section_Title", title);
		o.add("busabilitys", items);
		return o;
	}

	private void addAddress(JsonElement card, long uid) {
		Long city;
		synchronized (this) {
			city = addresses.get(uid);
		}
		if (city == null || store.region(city) == null || !card.isJsonObject()) {
			return;
		}
		JsonArray list = new JsonArray();
		list.add(community.cityInfo(city));
		card.getAsJsonObject().add("address", list);
	}
}
