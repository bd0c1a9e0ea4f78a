package com.zenlato.stubs.api;

import com.google.gsons.JsonElement;
import com.google.gsons.JsonObject;
import com.google.gsons.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finding people (m_search: keyword search and suggestions, the newest members, members of my
 * city and of my field) and the visitors of a card (m_user/visit_list, user/visit_clean.json;
 * a visit is recorded when a signed-in user reads another's card).
 */
class People {

	private final ApiServer api;
	private final Store store;
	private final Community community;

	People(ApiServer api, Store store, Community community) {
		this.api = api;
		this.store = store;
		this.community = community;
	}

	interface Filter {
		boolean keep(Store.User u);
	}

	void routes() {
		api.routes.put("/gapi/m_search/user", r -> {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			// the filter screen sends an area (a city) and a business ability instead of a keyword
			String area = r.get("area", "").trim();
			String ability = r.get("bussability", "").trim();
			return userPage(r, u -> (kw.isEmpty() ? !area.isEmpty() || !ability.isEmpty() : text(u).contains(kw))
					&& (area.isEmpty() || area.equals(u.profile.get("location")))
					&& (ability.isEmpty() || ((u.skill == null ? "" : u.skill.title) + " "
							+ u.profile.getOrDefault("approve_detail", "")).contains(ability)));
		});
		api.routes.put("/gapi/m_search/associate_user", r -> {
			String kw = r.get("connect_keyword", "").trim().toLowerCase(Locale.ROOT);
			List<JsonObject> unused = new ArrayList<>();
			JsonObject o = ApiServer.page(unused, null, 1, "names");
			for (Store.User u : newestFirst()) {
				if (!kw.isEmpty() && u.name != null && u.name.toLowerCase(Locale.ROOT).contains(kw)
						&& o.getAsJsonArray("names").size() < 10) {
					o.getAsJsonArray("names").add(new JsonPrimitive(u.name));
				}
			}
			o.addProperty("total", o.getAsJsonArray("names").size());
			o.addProperty("next_id", String.valueOf(o.getAsJsonArray("names").size()));
			return o;
		});
		api.routes.put("/gapi/m_search/get_user_list", r -> {
			Store.User me = api.userOrNull(r);
			return userPage(r, u -> me == null || u.uid != me.uid);
		});
		api.routes.put("/gapi/m_search/list_users_bycity", r -> {
			Store.User me = api.userOrNull(r);
			String city = me == null ? "" : me.profile.getOrDefault("location", "");
			return userPage(r, u -> (me == null || u.uid != me.uid)
					&& !u.profile.getOrDefault("location", "").isEmpty()
					&& (city.isEmpty() || city.equals(u.profile.get("location"))));
		});
		api.routes.put("/gapi/m_search/list_users_bytrade", r -> {
			Store.User me = api.userOrNull(r);
			int field = me == null || me.skill == null ? -1 : topField(me.skill.typeTagId);
			return userPage(r, u -> (me == null || u.uid != me.uid) && u.skill != null
					&& (field < 0 || topField(u.skill.typeTagId) == field));
		});
		api.routes.put("/gapi/m_user/visit_list", r -> {
			long uid = r.getLong("user_id", 0) > 0 ? r.getLong("user_id", 0) : api.user(r).uid;
			List<JsonObject> items = new ArrayList<>();
			for (Store.Visit v : store.visits(uid)) {
				JsonObject o = new JsonObject();
				o.add("user", community.newUser(store.user(v.visitorUid)));
				o.addProperty("vtime", v.time / 1000);
				items.add(o);
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "visits");
		});
		// the older card screen's visitor list: Guest {user: ZHUser, vtime}
		api.routes.put("/capi/user/visit_list.json", r -> {
			long uid = r.getLong("user_id", 0) > 0 ? r.getLong("user_id", 0) : api.user(r).uid;
			List<JsonObject> items = new ArrayList<>();
			for (Store.Visit v : store.visits(uid)) {
				Store.User visitor = store.user(v.visitorUid);
				JsonObject user = new JsonObject();
				user.addProperty("uid", visitor.uid);
				user.addProperty("name", visitor.name);
				user.addProperty("sex", String.valueOf(visitor.sex));
				user.addProperty("profile_image_url", api.avatar(visitor));
				user.addProperty("approve", visitor.position);
				JsonObject o = new JsonObject();
				o.add("user", user);
				o.addProperty("vtime", v.time / 1000);
				items.add(o);
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "guests");
		});
		api.routes.put("/capi/user/visit_clean.json", r -> {
			store.clearVisits(api.user(r).uid);
			return new JsonObject();
		});
	}

	/** Records that viewer read u's card. */
	void visited(Store.User u, Store.User viewer) {
		if (viewer != null && viewer.uid != u.uid) {
			store.visit(u.uid, viewer.uid);
		}
	}

	private int topField(int id) {
		Store.Field f = store.field(id);
		while (f != null && f.pid != 0) {
			f = store.field(f.pid);
		}
		return f == null ? -1 : f.id;
	}

	private static String text(Store.User u) {
		return (u.name + " " + u.company + " " + u.position).toLowerCase(Locale.ROOT);
	}

	private List<Store.User> newestFirst() {
		List<Store.User> users = store.users();
		java.util.Collections.reverse(users);
		return users;
	}

	private JsonElement userPage(Request r, Filter filter) {
		List<JsonObject> items = new ArrayList<>();
		for (Store.User u : newestFirst()) {
			if (filter.keep(u)) {
				items.add(community.newUser(u));
			}
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
	}
}
