package com.zenlato.stubs.api;

import com.dratera.improtocol.utils.PinYin;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Finding people (m_search: keyword search and suggestions, the newest members, members of my
 * city and of my field) and the visitors of a card (m_user/visit_list, user/visit_clean.json;
 * a visit is recorded when a signed-in user reads another's card); a card's relations (groups,
 * mutual friends, inviter and invitations), the members a member invited (m_user/invited_friends),
 * the friends two members share (user/common_friends.json), the people I can @-mention
 * (user/light_user_list.json) and a member's groups (group/my_list.json).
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

	/** What a member offers, where the filter's business ability is looked for: his skill and approval. */
	static String abilities(Store.User u) {
		return (u.skill == null ? "" : u.skill.title) + " " + u.profile.getOrDefault("approve_detail", "");
	}

	void routes() {
		api.routes.put("/gapi/m_search/user", r -> {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			// the filter screen sends an area (a city) and a business ability instead of a keyword
			String area = r.get("area", "").trim();
			String ability = r.get("bussability", "").trim();
			return userPage(r, u -> (kw.isEmpty() ? !area.isEmpty() || !ability.isEmpty() : text(u).contains(kw))
					&& (area.isEmpty() || area.equals(u.profile.get("location")))
					&& (ability.isEmpty() || abilities(u).contains(ability)));
		});
		api.routes.put("/gapi/m_search/associate_user", r -> {
			String kw = r.get("connect_keyword", "").trim().toLowerCase(Locale.ROOT);
			JsonArray names = new JsonArray();
			for (Store.User u : newestFirst()) {
				if (!kw.isEmpty() && u.name != null && u.name.toLowerCase(Locale.ROOT).contains(kw)
						&& names.size() < 10) {
					names.add(new JsonPrimitive(u.name));
				}
			}
			return ApiServer.names(names);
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
		// what a card tells of the member's relations: their groups, the friends the reader shares
		// with them, who invited them and how many they invited
		ApiServer.Handler baseInfo = api.routes.get("/gapi/m_user/get_base_info");
		api.routes.put("/gapi/m_user/get_base_info", r -> {
			JsonElement card = baseInfo.handle(r);
			Store.User viewer = api.userOrNull(r);
			Store.User u = store.user(card.getAsJsonObject().get("uid").getAsLong());
			JsonObject o = card.getAsJsonObject();
			JsonArray groups = new JsonArray();
			for (JsonObject g : api.groups().groupsOf(u.uid)) {
				groups.add(g);
			}
			o.add("groups", groups);
			int mutual = viewer == null || viewer.uid == u.uid ? 0 : commonFriends(viewer.uid, u.uid).size();
			o.addProperty("mutual_fris_count", mutual);
			if (mutual == 0 && viewer != null && viewer.uid != u.uid) {
				JsonArray through = new JsonArray();
				for (Store.User p : throughFriends(viewer.uid, u.uid)) {
					through.add(community.newUser(p));
				}
				o.add("no_mutual_fris", through);
			}
			Store.User inviter = u.inviter > 0 ? store.user(u.inviter) : null;
			if (inviter != null) {
				o.add("invite_user", community.newUser(inviter));
			}
			o.addProperty("invite_count", invitedBy(u.uid).size());
			return card;
		});
		api.routes.put("/gapi/m_user/invited_friends", r -> {
			long uid = r.getLong("user_id", 0) > 0 ? r.getLong("user_id", 0) : api.user(r).uid;
			List<JsonObject> items = new ArrayList<>();
			for (Store.User u : invitedBy(uid)) {
				items.add(community.newUser(u));
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
		});
		api.routes.put("/capi/user/common_friends.json", r -> {
			Store.User me = api.user(r);
			List<JsonObject> items = new ArrayList<>();
			for (Store.User u : commonFriends(me.uid, r.getLong("user_id", 0))) {
				items.add(community.newUser(u));
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
		});
		api.routes.put("/capi/user/light_user_list.json", r -> {
			// ZHLightUserList: the people I can @-mention (my contacts), each with the initial of its
			// pinyin, the section of the letter bar it is listed under
			JsonArray datas = new JsonArray();
			for (long uid : api.groups().contactsOf(api.user(r).uid)) {
				Store.User u = store.user(uid);
				if (u != null) {
					JsonObject o = new JsonObject();
					o.addProperty("uid", u.uid);
					o.addProperty("name", u.name);
					String pinyin = PinYin.getPinYin(u.name);
					o.addProperty("alphabet", pinyin.isEmpty() ? "" : pinyin.substring(0, 1));
					datas.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.add("datas", datas);
			return o;
		});
		api.routes.put("/capi/group/my_list.json", r -> {
			api.user(r);
			long uid = r.getLong("uid", 0) > 0 ? r.getLong("uid", 0) : api.user(r).uid;
			return ApiServer.page(api.groups().groupsOf(uid), r.get("max_id"), r.getInt("count", 20), "groups");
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

	/** The members both a and b have as IM contacts. */
	private List<Store.User> commonFriends(long a, long b) {
		Set<Long> both = api.groups().contactsOf(a);
		both.retainAll(api.groups().contactsOf(b));
		List<Store.User> list = new ArrayList<>();
		for (Long uid : both) {
			Store.User u = store.user(uid);
			if (u != null && uid != a && uid != b) {
				list.add(u);
			}
		}
		return list;
	}

	/**
	 * How a knows b when they share no friend: a, a friend of a's, a friend of b's who knows that
	 * one, and b; empty when there is no such chain.
	 */
	private List<Store.User> throughFriends(long a, long b) {
		Set<Long> ofB = api.groups().contactsOf(b);
		for (Long x : api.groups().contactsOf(a)) {
			for (Long y : api.groups().contactsOf(x)) {
				if (x != b && y != a && y != b && ofB.contains(y)) {
					List<Store.User> chain = new ArrayList<>();
					for (long uid : new long[] { a, x, y, b }) {
						chain.add(store.user(uid));
					}
					if (!chain.contains(null)) {
						return chain;
					}
				}
			}
		}
		return new ArrayList<>();
	}

	/** The members uid invited, in the order they joined. */
	private List<Store.User> invitedBy(long uid) {
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : store.users()) {
			synchronized (store) {
				if (u.inviter == uid) {
					list.add(u);
				}
			}
		}
		return list;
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

	private JsonElement userPage(Request r, Predicate<Store.User> filter) {
		List<JsonObject> items = new ArrayList<>();
		for (Store.User u : newestFirst()) {
			if (filter.test(u)) {
				items.add(community.newUser(u));
			}
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
	}
}
