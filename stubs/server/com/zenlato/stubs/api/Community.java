package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The community side of the API: supply and demand posts (m_supply; one post as a business-ability
 * display, capi supply/ability_load.json, and a member's posts in a group, capi user/supply_list.json)
 * and events with their sign-ups (m_activity, m_sign), on the shared Store.
 */
class Community {

	/** An event's page. */
	private static final String EVENT_PAGE = "/gapi/m_activity/page";

	private final ApiServer api;
	private final Store store;

	Community(ApiServer api, Store store) {
		this.api = api;
		this.store = store;
	}

	void routes() {
		api.routes.put("/gapi/m_supply/pub_supply", this::publishSupply);
		api.routes.put("/capi/supply/ability_load.json", this::abilityLoad);
		// business abilities: mine (ability_type 1) and the ones I look for (2), kept as supply and demand
		// beside the posts, out of their lists (the app sends them no title; its profile lists them apart)
		api.routes.put("/capi/user/bus_publish.json", r -> {
			Store.User me = api.user(r);
			Store.Supply s = store.newSupply(me, abilityType(r), r.get("title", ""), r.get("des", ""),
					ApiServer.required(r, "ability_name"), r.get("source", ""), 0, 0);
			s.ability = true;
			return ability(s);
		});
		api.routes.put("/capi/user/bus_edit.json", r -> {
			Store.Supply s = ownSupply(r, r.getLong("ability_id", 0));
			int type = abilityType(r);
			String name = ApiServer.required(r, "ability_name");
			synchronized (store) {
				s.type = type;
				s.abilityName = name;
				s.title = r.get("title", s.title);
				s.des = r.get("des", "");
				s.source = r.get("source", "");
			}
			return ability(s);
		});
		api.routes.put("/capi/user/bus_del.json", r -> {
			store.removeSupply(ownSupply(r, r.getLong("id", 0)).id);
			return new JsonObject();
		});
		// group_id narrows to one group; user_id to one member, the signed-in one when absent
		api.routes.put("/capi/user/supply_list.json", r -> {
			long gid = r.getLong("group_id", 0);
			long uid = r.getLong("user_id", 0);
			long owner = uid > 0 ? uid : api.user(r).uid;
			return supplyPage(r, s -> s.uid == owner && (gid <= 0 || s.groupId == gid));
		});
		api.routes.put("/gapi/m_supply/list_my_supply", r -> {
			long uid = r.getLong("user_id", 0);
			long owner = uid > 0 ? uid : api.user(r).uid;
			return supplyPage(r, s -> s.uid == owner);
		});
		api.routes.put("/gapi/m_supply/list_all_supply", r -> {
			String city = r.get("city_name", "").trim();
			return supplyPage(r, s -> city.isEmpty() || city.equals(cityTitle(s.cityId)));
		});
		api.routes.put("/gapi/m_user/list_all_supply", r -> supplyPage(r, s -> true));
		api.routes.put("/gapi/m_supply/supply_search", r -> {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			return supplyPage(r, s -> !kw.isEmpty()
					&& (s.title + " " + s.des + " " + s.abilityName).toLowerCase(Locale.ROOT).contains(kw));
		});

		api.routes.put("/gapi/m_activity/publish", r -> saveEvent(r, false));
		api.routes.put("/gapi/m_activity/do_edit", r -> saveEvent(r, true));
		api.routes.put("/gapi/m_activity/actdel", r -> {
			Store.Event e = ownEvent(r, r.getLong("activity_id", 0));
			store.deleteEvent(e);
			return new JsonObject();
		});
		api.routes.put("/gapi/m_activity/actdetail", r -> eventDetail(event(r.getLong("activity_id", 0)),
				api.userOrNull(r)));
		// the event's page (des_url): the app's web view opens it, and a share links to it
		api.routes.put(EVENT_PAGE, r -> {
			Store.Event e = event(r.getLong("activity_id", 0));
			return new JsonPrimitive("<html><head><meta charset=\"utf-8\"/><title>" + html(e.title)
					+ "</title></head><body><h2>" + html(e.title) + "</h2><p>" + html(e.location) + "</p><p>"
					+ html(store.user(e.ownerUid).name) + "</p><p>" + html(e.des) + "</p></body></html>");
		});
		api.pageRoutes.add(EVENT_PAGE);
		api.routes.put("/gapi/m_activity/actlist_bygid", r -> {
			long gid = r.getLong("group_id", 0);
			return eventPage(r, e -> e.groupId == gid);
		});
		api.routes.put("/gapi/m_activity/actlist_usercreate", r -> {
			long uid = uidParam(r);
			return eventPage(r, e -> e.ownerUid == uid);
		});
		api.routes.put("/gapi/m_activity/actlist_userjoin", r -> {
			long uid = uidParam(r);
			return eventPage(r, e -> e.signedUp.contains(uid));
		});
		api.routes.put("/gapi/m_activity/actlist_withme", r -> {
			long uid = uidParam(r);
			return eventPage(r, e -> e.ownerUid == uid || e.signedUp.contains(uid));
		});
		api.routes.put("/gapi/m_search/activity", r -> {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			String type = r.get("type", "").trim();
			String area = r.get("area", "").trim();
			// a business ability (an ability's link): the events whose organiser offers it
			String ability = r.get("bussability", "").trim();
			return eventPage(r, e -> (kw.isEmpty() || (e.title + " " + e.des + " " + e.location)
					.toLowerCase(Locale.ROOT).contains(kw))
					&& (type.isEmpty() || type.equals(e.type))
					&& (area.isEmpty() || area.equals(cityTitle(e.cityId)))
					&& (ability.isEmpty() || People.abilities(store.user(e.ownerUid)).contains(ability)));
		});
		api.routes.put("/gapi/m_sign/usersign", r -> {
			Store.User me = api.user(r);
			Store.Event e = event(r.getLong("activity_id", 0));
			if (e.limited > 0 && e.signedUp.size() >= e.limited && !e.signedUp.contains(me.uid)) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "报名人数已满");
			}
			store.signUp(e, me.uid, true);
			return new JsonObject();
		});
		api.routes.put("/gapi/m_sign/userdelsign", r -> {
			store.signUp(event(r.getLong("activity_id", 0)), api.user(r).uid, false);
			return new JsonObject();
		});
		api.routes.put("/gapi/m_sign/actusers_time_v2", r -> {
			Store.Event e = event(r.getLong("activity_id", 0));
			List<JsonObject> users = new ArrayList<>();
			for (long uid : store.signedUp(e)) {
				Store.User u = store.user(uid);
				if (u != null) {
					users.add(newUser(u));
				}
			}
			return ApiServer.page(users, r.get("max_id"), r.getInt("count", 20), "users");
		});
	}

	private long uidParam(Request r) throws ApiServer.ApiException {
		long uid = r.getLong("uid", 0);
		return uid > 0 ? uid : api.user(r).uid;
	}

	// ---------------------------------------------------------------- shared shapes

	/** ZHNewUser. */
	JsonObject newUser(Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("user_id", u.uid);
		o.addProperty("role_type", u.roleType);
		o.addProperty("name", u.name);
		o.addProperty("avatar_url", api.avatar(u));
		o.addProperty("approve", u.position);
		o.addProperty("gender", u.sex);
		o.addProperty("vip_type", u.vipType);
		o.addProperty("profile", u.company);
		return o;
	}

	private static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private String cityTitle(long cityId) {
		JsonObject c = store.region(cityId);
		return c == null ? "" : c.get("title").getAsString();
	}

	/** ZHCityInfo of a city id of the seed's regions. */
	JsonObject cityInfo(long cityId) {
		JsonObject o = new JsonObject();
		JsonObject city = store.region(cityId);
		JsonObject province = city == null ? null : store.region(city.get("pid").getAsLong());
		o.addProperty("city_id", cityId);
		o.addProperty("city_title", city == null ? "" : city.get("title").getAsString());
		o.addProperty("province_id", province == null ? 0 : province.get("id").getAsLong());
		o.addProperty("province_title", province == null ? "" : province.get("title").getAsString());
		return o;
	}

	/** ZHPicture list of comma-separated file ids. */
	private JsonArray pictures(String ids) {
		JsonArray pics = new JsonArray();
		for (String id : (ids == null ? "" : ids).split(",")) {
			Store.StoredFile f = store.file(id.trim());
			if (f != null) {
				JsonObject p = new JsonObject();
				p.addProperty("id", f.id);
				p.addProperty("url", api.fileUrl(f));
				p.addProperty("large_url", api.fileUrl(f));
				pics.add(p);
			}
		}
		return pics;
	}

	// ---------------------------------------------------------------- supply and demand

	private JsonElement publishSupply(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		String title = ApiServer.required(r, "title");
		int type = r.getInt("ability_type", 0);
		if (type != 1 && type != 2) { // the app's forms and links: 1 supply, 2 demand
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "类型不正确");
		}
		Store.Supply s = store.newSupply(me, type, title, r.get("des", ""),
				r.get("ability_name", ""), r.get("source", ""), r.getLong("city_id", 0),
				r.getLong("group_id", 0));
		return supply(s);
	}

	/** ZHIMSupplyDemand. */
	private JsonObject supply(Store.Supply s) {
		JsonObject o = new JsonObject();
		o.addProperty("id", s.id);
		o.add("user", newUser(store.user(s.uid)));
		o.addProperty("type", s.type);
		o.addProperty("title", s.title);
		o.addProperty("des", s.des);
		o.add("pic_url", pictures(s.source));
		o.add("city_info", cityInfo(s.cityId));
		o.addProperty("post_time", s.ctime / 1000);
		return o;
	}

	private JsonElement supplyPage(Request r, Predicate<Store.Supply> filter) {
		List<JsonObject> items = new ArrayList<>();
		for (Store.Supply s : store.supplies()) {
			if (!s.ability && filter.test(s)) {
				items.add(supply(s));
			}
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "supplies");
	}

	/** ZHSupplyDemand: id, type, bus_ability, pic_url, des. */
	private JsonObject ability(Store.Supply s) {
		JsonObject item = new JsonObject();
		item.addProperty("id", s.id);
		item.addProperty("type", s.type);
		item.addProperty("bus_ability", s.abilityName);
		item.add("pic_url", pictures(s.source));
		item.addProperty("des", s.des);
		return item;
	}

	private static int abilityType(Request r) throws ApiServer.ApiException {
		int type = r.getInt("ability_type", 0);
		if (type != 1 && type != 2) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "类型不正确");
		}
		return type;
	}

	/** The signed-in member's own supply or demand post (a business ability) of this id. */
	private Store.Supply ownSupply(Request r, long id) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		for (Store.Supply s : store.supplies()) {
			if (s.id == id && s.uid == me.uid) {
				return s;
			}
		}
		throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "能力不存在");
	}

	private JsonElement abilityLoad(Request r) throws ApiServer.ApiException {
		long id = r.getLong("id", 0);
		JsonObject item = null;
		for (Store.Supply s : store.supplies()) {
			if (s.id == id) {
				item = ability(s);
			}
		}
		if (item == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "供求信息不存在");
		}
		return item;
	}

	// ---------------------------------------------------------------- events

	private Store.Event event(long id) throws ApiServer.ApiException {
		Store.Event e = store.event(id);
		if (e == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "活动不存在");
		}
		return e;
	}

	private Store.Event ownEvent(Request r, long id) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		Store.Event e = event(id);
		if (e.ownerUid != me.uid) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只有发起人可以修改活动");
		}
		return e;
	}

	/** publish / do_edit; times are in seconds, as the app sends them. */
	private JsonElement saveEvent(Request r, boolean edit) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		String title = ApiServer.required(r, "title");
		long start = r.getLong("start_time", 0);
		long end = r.getLong("end_time", 0);
		if (start <= 0 || (end > 0 && end < start)) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "活动时间不正确");
		}
		Store.Event e = edit ? ownEvent(r, r.getLong("id", 0)) : store.newEvent(me);
		synchronized (store) {
			e.title = title;
			e.groupId = r.getLong("group_id", e.groupId);
			e.location = r.get("location", "");
			e.lon = r.get("location_lon", "");
			e.lat = r.get("location_lat", "");
			e.start = start;
			e.end = end;
			e.des = r.get("des", "");
			e.type = r.get("type", "");
			e.limited = r.getInt("limited", 0);
			e.source = r.get("source", "");
			e.cityId = r.getLong("city_id", 0);
			e.money = r.getInt("money", 0);
		}
		return eventDetail(e, me);
	}

	/** ZHNewActivity; the state follows the clock: signing up until it starts, then under way, then over. */
	private JsonObject event(Store.Event e) {
		Store.User owner = store.user(e.ownerUid);
		long now = System.currentTimeMillis() / 1000;
		JsonObject o = new JsonObject();
		o.addProperty("id", e.id);
		o.addProperty("owner", owner.name);
		o.addProperty("ownerid", owner.uid);
		o.addProperty("avatar_url", api.avatar(owner));
		o.addProperty("start_time", e.start);
		o.addProperty("end_time", e.end);
		long end = Math.max(e.end, e.start); // the form leaves the end time out (0)
		o.addProperty("state", now < e.start ? "报名中" : now <= end ? "进行中" : "已结束");
		o.addProperty("state_type", now <= end ? 1 : 0);
		o.addProperty("location", e.location);
		o.add("city_info", cityInfo(e.cityId));
		o.addProperty("name", e.title);
		o.addProperty("money", e.money);
		o.addProperty("registedcount", store.signedUp(e).size());
		o.addProperty("intrestedcount", 0);
		o.addProperty("activity_type", e.type);
		if (e.groupId > 0) { // ZHNewGroup: the group it was published in (an edit keeps it)
			JsonObject g = new JsonObject();
			g.addProperty("group_id", e.groupId);
			o.add("group", g);
		}
		return o;
	}

	/** ZHActivityDetail. */
	private JsonObject eventDetail(Store.Event e, Store.User viewer) {
		JsonObject o = event(e);
		o.addProperty("des", e.des);
		o.addProperty("des_url", "http://" + api.host() + EVENT_PAGE + "?activity_id=" + e.id);
		o.addProperty("share_text", e.des);
		List<Long> signed = store.signedUp(e);
		o.addProperty("isfull", e.limited > 0 && signed.size() >= e.limited);
		o.addProperty("isregisted", viewer != null && signed.contains(viewer.uid));
		o.add("posters", pictures(e.source));
		JsonArray registered = new JsonArray();
		for (long uid : signed) {
			Store.User u = store.user(uid);
			JsonObject lu = new JsonObject();
			lu.addProperty("user_id", uid);
			lu.addProperty("avatar_url", u == null ? "" : api.avatar(u));
			registered.add(lu);
		}
		o.add("registedlist", registered);
		o.add("intrestedlist", new JsonArray());
		o.addProperty("limited", e.limited);
		o.addProperty("lon", e.lon);
		o.addProperty("lat", e.lat);
		return o;
	}

	private JsonElement eventPage(Request r, Predicate<Store.Event> filter) {
		List<JsonObject> items = new ArrayList<>();
		synchronized (store) {
			for (Store.Event e : store.events()) {
				if (filter.test(e)) {
					items.add(event(e));
				}
			}
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "activities");
	}
}
