package com.zenlato.stubs.api;

import com.google.gsons.JsonElement;
import com.google.gsons.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The people side of the API: who looked at whose card (m_user/visit_list, user/visit_clean.json)
 * and finding members by keyword, area or ability (m_search/user), on the shared Store.
 */
class Profiles {

	private final ApiServer api;
	private final Store store;
	/** Visits of each user's card, newest first: visited uid -> visits. */
	private final Map<Long, LinkedList<Visit>> visits = new HashMap<>();

	private static final class Visit {
		final long visitor;
		final long time;

		Visit(long visitor, long time) {
			this.visitor = visitor;
			this.time = time;
		}
	}

	Profiles(ApiServer api, Store store) {
		this.api = api;
		this.store = store;
	}

	void routes() {
		// a signed-in member reading another member's card is a visit of that card
		ApiServer.Handler baseInfo = api.routes.get("/gapi/m_user/get_base_info");
		api.routes.put("/gapi/m_user/get_base_info", r -> {
			JsonElement card = baseInfo.handle(r);
			Store.User viewer = api.userOrNull(r);
			long uid = r.getLong("user_id", 0);
			if (viewer != null && uid > 0 && uid != viewer.uid) {
				recordVisit(uid, viewer.uid);
			}
			return card;
		});
		api.routes.put("/gapi/m_user/visit_list", r -> {
			long uid = r.getLong("user_id", 0);
			long owner = uid > 0 ? uid : api.user(r).uid;
			List<JsonObject> items = new ArrayList<>();
			synchronized (this) {
				for (Visit v : visits.getOrDefault(owner, new LinkedList<>())) {
					Store.User u = store.user(v.visitor);
					if (u != null) {
						JsonObject o = new JsonObject();
						o.add("user", person(u));
						o.addProperty("vtime", v.time / 1000);
						items.add(o);
					}
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "visits");
		});
		api.routes.put("/capi/user/visit_clean.json", r -> {
			long uid = api.user(r).uid;
			synchronized (this) {
				visits.remove(uid);
			}
			return new JsonObject();
		});
		api.routes.put("/gapi/m_search/user", r -> {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			String area = r.get("area", "").trim();
			String ability = r.get("bussability", "").trim();
			List<JsonObject> items = new ArrayList<>();
			for (Store.User u : store.users()) {
				String text;
				String location;
				String abilities;
				synchronized (store) {
					text = (u.name + " " + u.company + " " + u.position).toLowerCase(Locale.ROOT);
					location = u.profile.getOrDefault("location", "");
					abilities = (u.skill == null ? "" : u.skill.title) + " "
							+ u.profile.getOrDefault("approve_detail", "");
				}
				if ((kw.isEmpty() || text.contains(kw)) && (area.isEmpty() || location.contains(area))
						&& (ability.isEmpty() || abilities.contains(ability))) {
					items.add(person(u));
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "users");
		});
	}

	/** Keeps one visit per visitor, the latest first. */
	private synchronized void recordVisit(long uid, long visitor) {
		LinkedList<Visit> list = visits.computeIfAbsent(uid, k -> new LinkedList<>());
		for (Iterator<Visit> it = list.iterator(); it.hasNext();) {
			if (it.next().visitor == visitor) {
				it.remove();
			}
		}
		list.addFirst(new Visit(visitor, System.currentTimeMillis()));
	}

	/** ZHNewUser: a member in a list. */
	private JsonObject person(Store.User u) {
		JsonObject o = new JsonObject();
		synchronized (store) {
			o.addProperty("user_id", u.uid);
			o.addProperty("name", u.name);
			o.addProperty("avatar_url", u.avatarUrl);
			o.addProperty("approve", join(u.company, u.position));
			o.addProperty("gender", u.sex);
			o.addProperty("vip_type", u.vipType);
			o.addProperty("role_type", u.vipType);
			o.addProperty("profile", u.profile.getOrDefault("approve", ""));
		}
		return o;
	}

	private static String join(String a, String b) {
		a = a == null ? "" : a.trim();
		b = b == null ? "" : b.trim();
		return a.isEmpty() ? b : b.isEmpty() ? a : a + " " + b;
	}
}
