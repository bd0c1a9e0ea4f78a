package com.zenlato.stubs.api;

import com.google.gsons.JsonArray;
import com.google.gsons.JsonObject;
import com.zenlato.stubs.im.ImState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The HTTP side of IM groups: the group card (group/card_info.json), creating a group
 * (group/create.json), its members by initial (m_group/members_byascii), the group search
 * (m_search/group), all groups (group/list.json) and the groups linked to a group (m_joingroup). The groups are the IM servers' own (ImState), so a group made here is the one
 * the IM session syncs, and one made over IM has its card here. Until the IM servers hand their
 * state over (use), these calls fail.
 */
public class Groups {

	private final ApiServer api;
	private final Store store;
	private ImState im;
	/** The groups linked to a group (m_joingroup), in the order linked; pinned ones in tops. */
	private final Map<Long, List<Long>> joins = new HashMap<>();
	private final Map<Long, Set<Long>> tops = new HashMap<>();

	Groups(ApiServer api, Store store) {
		this.api = api;
		this.store = store;
	}

	/** The IM servers' state whose groups these calls read and change. */
	public synchronized void use(ImState state) {
		this.im = state;
	}

	void routes() {
		api.routes.put("/capi/group/card_info.json", r -> {
			api.user(r);
			return vcard(group(r.getLong("group_id", -1)));
		});
		api.routes.put("/capi/group/create.json", this::create);
		api.routes.put("/gapi/m_group/members_byascii", this::membersByInitial);
		api.routes.put("/gapi/m_search/group", this::search);
		api.routes.put("/capi/group/list.json", r -> {
			api.user(r);
			List<JsonObject> all = new ArrayList<>();
			for (ImState.Group g : im().groups()) {
				all.add(group(g));
			}
			return ApiServer.page(all, r.get("max_id"), r.getInt("count", 20), "groups");
		});
		api.routes.put("/gapi/m_joingroup/joinlist", this::joinList);
		api.routes.put("/gapi/m_joingroup/addjoin", r -> {
			ImState.Group g = owned(r);
			ImState.Group other = group(parseId(ApiServer.required(r, "group_agent")));
			if (other.gid == g.gid) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "不能关联本群");
			}
			synchronized (this) {
				List<Long> list = joins.computeIfAbsent(g.gid, k -> new ArrayList<Long>());
				if (list.contains(other.gid)) {
					throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "该群组已关联");
				}
				list.add(other.gid);
			}
			return vcard(other);
		});
		api.routes.put("/gapi/m_joingroup/deljoin", r -> {
			ImState.Group g = owned(r);
			long other = r.getLong("del_group_id", -1);
			synchronized (this) {
				joins.getOrDefault(g.gid, new ArrayList<Long>()).remove(other);
				tops.getOrDefault(g.gid, new HashSet<Long>()).remove(other);
			}
			return ApiServer.bean(true, "");
		});
		api.routes.put("/gapi/m_joingroup/settop", r -> pin(owned(r), r.getLong("top_group_id", -1), true));
		api.routes.put("/gapi/m_joingroup/untop", r -> pin(owned(r), r.getLong("untop_group_id", -1), false));
	}

	private synchronized ImState im() throws ApiServer.ApiException {
		if (im == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "群组服务未启动");
		}
		return im;
	}

	/** The groups uid belongs to, as ZHNewGroup; none until the IM servers hand their state over. */
	synchronized List<JsonObject> groupsOf(long uid) {
		List<JsonObject> list = new ArrayList<>();
		if (im != null) {
			for (ImState.Group g : im.groups()) {
				if (g.members.contains(uid)) {
					list.add(group(g));
				}
			}
		}
		return list;
	}

	/** The uids uid has as IM contacts; none until the IM servers hand their state over. */
	synchronized Set<Long> contactsOf(long uid) {
		return im == null ? new HashSet<Long>() : im.contactIds(uid);
	}

	private ImState.Group group(long gid) throws ApiServer.ApiException {
		ImState.Group g = im().group(gid);
		if (g == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "群组不存在");
		}
		return g;
	}

	private JsonObject create(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		String name = ApiServer.required(r, "name");
		ImState state = im();
		ImState.Group g = state.createGroup(me.uid, new ArrayList<Long>());
		synchronized (state) {
			g.name = name;
			g.profile = r.get("description", "");
		}
		state.groupChanged();
		return vcard(g);
	}

	private JsonObject membersByInitial(Request r) throws ApiServer.ApiException {
api.user(r);
		ImState.Group g = group(r.getLong("group_id", -1));
		List<Store.User> users = new ArrayList<>();
		for (Long uid : new ArrayList<>(g.members)) {
			Store.User u = store.user(uid);
			if (u != null) {
				users.add(u);
			}
		}
		Collections.sort(users, (a, b) -> initial(a).compareTo(initial(b)));
		List<JsonObject> sections = new ArrayList<>();
		JsonObject section = null;
		for (Store.User u : users) {
			if (section == null || !section.get("letter").getAsString().equals(initial(u))) {
				section = new JsonObject();
				section.addProperty("letter", initial(u));
				section.add("users", new JsonArray());
				sections.add(section);
			}
			section.getAsJsonArray("users").add(user(u));
		}
		return ApiServer.page(sections, r.get("max_id"), r.getInt("count", 20), "data");
	}

	private JsonObject search(Request r) throws ApiServer.ApiException {
		api.user(r);
		String keyword = r.get("keyword", "").trim();
		List<JsonObject> found = new ArrayList<>();
		for (ImState.Group g : im().groups()) {
			if (keyword.isEmpty() || g.name.contains(keyword) || String.valueOf(g.gid).equals(keyword)) {
				found.add(group(g));
			}
		}
		return ApiServer.page(found, r.get("max_id"), r.getInt("count", 20), "groups");
	}

	/** The group of group_id, which the signed-in user must own. */
	private ImState.Group owned(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		ImState.Group g = group(r.getLong("group_id", -1));
		if (g.owner != me.uid) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只有群主可以管理关联群组");
		}
		return g;
	}

	private static long parseId(String s) throws ApiServer.ApiException {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "群组不存在");
		}
	}

	private synchronized JsonObject pin(ImState.Group g, long other, boolean top) throws ApiServer.ApiException {
		if (!joins.getOrDefault(g.gid, new ArrayList<Long>()).contains(other)) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "该群组未关联");
		}
		Set<Long> pinned = tops.computeIfAbsent(g.gid, k -> new HashSet<Long>());
		if (top) {
			pinned.add(other);
		} else {
			pinned.remove(other);
		}
		return ApiServer.bean(true, "");
	}

	/** The linked groups, pinned ones first. */
	private JsonObject joinList(Request r) throws ApiServer.ApiException {
		api.user(r);
		long gid = group(r.getLong("group_id", -1)).gid;
		List<JsonObject> pinned = new ArrayList<>();
		List<JsonObject> rest = new ArrayList<>();
		synchronized (this) {
			for (Long other : joins.getOrDefault(gid, new ArrayList<Long>())) {
				ImState.Group g = im().group(other);
				if (g != null) {
					boolean top = tops.getOrDefault(gid, new HashSet<Long>()).contains(other);
					JsonObject o = group(g);
					o.addProperty("is_top", top);
					(top ? pinned : rest).add(o);
				}
			}
		}
		pinned.addAll(rest);
		return ApiServer.page(pinned, r.get("max_id"), r.getInt("count", 20), "groups");
	}

	/** A-Z by the first letter of the name, "#" for the rest. */
	private static String initial(Store.User u) {
		char c = u.name == null || u.name.isEmpty() ? '#' : Character.toUpperCase(u.name.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	/** ZHNewUser. */
	private JsonObject user(Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("user_id", u.uid);
		o.addProperty("name", u.name);
		o.addProperty("avatar_url", api.avatar(u));
		o.addProperty("approve", u.position);
		o.addProperty("profile", u.company);
		return o;
	}

	/** ZHNewGroup. */
	private JsonObject group(ImState.Group g) {
		JsonObject o = new JsonObject();
		synchronized (im) {
			Store.User owner = store.user(g.owner);
			o.addProperty("group_id", g.gid);
			o.addProperty("name", g.name);
			o.addProperty("group_privacy", g.privacy);
			o.addProperty("owner_id", g.owner);
			o.addProperty("ownername", owner == null ? "" : owner.name);
			o.addProperty("avatar_url", "");
			o.addProperty("group_des", g.profile);
		}
		return o;
	}

	/** ZHNewGroupVcard: the group and its members. */
	private JsonObject vcard(ImState.Group g) {
		JsonObject o = group(g);
		JsonArray members = new JsonArray();
		synchronized (im) {
			for (Long uid : g.members) {
				Store.User u = store.user(uid);
				if (u != null) {
					members.add(user(u));
				}
			}
			o.addProperty("member_count", g.members.size());
			o.addProperty("group_agent", String.valueOf(g.gid));
		}
		o.add("memberlist", members);
		o.add("group_pics", new JsonArray());
		return o;
	}
}
