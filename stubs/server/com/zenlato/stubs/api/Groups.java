package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlato.stubs.im.ImState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The HTTP side of IM groups: the group card (group/card_info.json), creating a group
 * (group/create.json), its members by initial (m_group/members_byascii), the group search
 * (m_search/group), all groups (group/list.json), the groups linked to a group (m_joingroup), its
 * base info and its update (group/base_info.json, group/base_update.json: name, introduction,
 * tags, pictures), the groups recommended to join (m_search/get_group_list), the groups of a tag
 * (m_search/group_tag), name suggestions (m_search/associate_group) and its album: the pictures of the feeds posted in the group
 * (m_group/album, m_group/delete_photo). The groups are the IM servers' own (ImState), so a group made here is the one
 * the IM session syncs, and one made over IM has its card here. Until the IM servers hand their
 * state over (use), these calls fail.
 */
public class Groups {

	private final ApiServer api;
	private final Store store;
	private final Community community;
	private ImState im;
	/** The groups linked to a group (m_joingroup), in the order linked; pinned ones in tops. */
	private final Map<Long, List<Long>> joins = new HashMap<>();
	private final Map<Long, Set<Long>> tops = new HashMap<>();
	/** What only the HTTP side keeps of a group: its tags and its pictures (stored file ids). */
	private final Map<Long, List<String>> tags = new HashMap<>();
	private final Map<Long, List<String>> pics = new HashMap<>();
	/** Album photo ids (m_group/album) of stored files, and the files taken out of the album. */
	private final Map<String, Long> photoIds = new HashMap<>();
	private final Map<Long, String> photoFiles = new HashMap<>();
	private final Set<String> removedPhotos = new HashSet<>();

	Groups(ApiServer api, Store store, Community community) {
		this.api = api;
		this.store = store;
		this.community = community;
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
			return groupPage(r, g -> true);
		});
		api.routes.put("/capi/group/base_info.json", r -> {
			api.user(r);
			return vcard(group(r.getLong("group_id", -1)));
		});
		api.routes.put("/capi/group/base_update.json", this::update);
		api.routes.put("/gapi/m_search/get_group_list", r -> {
			// the groups the user may join: public ones (privacy 0 or 2) the user is not in
			Store.User me = api.user(r);
			return groupPage(r, g -> g.privacy != 1 && !g.members.contains(me.uid));
		});
		api.routes.put("/gapi/m_search/group_tag", r -> {
			api.user(r);
			String tag = r.get("tag", "").trim();
			return groupPage(r, g -> tagsOf(g.gid).contains(tag));
		});
		api.routes.put("/gapi/m_search/associate_group", r -> {
			// suggestions while typing: up to 10 names of groups that have the word
			api.user(r);
			String kw = r.get("connect_keyword", "").trim();
			JsonArray names = new JsonArray();
			for (ImState.Group g : im().groups()) {
				if (!kw.isEmpty() && g.name.contains(kw) && names.size() < 10) {
					names.add(new com.google.gson.JsonPrimitive(g.name));
				}
			}
			return ApiServer.names(names);
		});
		api.routes.put("/gapi/m_group/album", this::album);
		api.routes.put("/gapi/m_group/delete_photo", r -> {
			Store.User me = api.user(r);
			String file;
			synchronized (this) {
				file = photoFiles.get(r.getLong("id", -1));
			}
			Store.Feed feed = file == null ? null : feedWith(file);
			if (feed == null) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "图片不存在");
			}
			if (group(feed.groupId).owner != me.uid) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只有群主可以删除图片");
			}
			synchronized (this) {
				removedPhotos.add(file);
			}
			return ApiServer.bean(true, "");
		});
		api.routes.put("/capi/group/get_member_join_time.json", r -> {
			// the members with when they joined (seconds), the newest first
			api.user(r);
			ImState.Group g = group(r.getLong("group_id", -1));
			List<Long> uids = new ArrayList<>(g.members);
			Collections.sort(uids, (a, b) -> Long.compare(g.joinedAt(b), g.joinedAt(a)));
			JsonArray list = new JsonArray();
			for (Long uid : uids) {
				JsonObject o = new JsonObject();
				o.addProperty("user_id", uid);
				o.addProperty("join_time", g.joinedAt(uid) / 1000);
				list.add(o);
			}
			return list;
		});
		// an application to join agreed to (the prompt's 同意) by the owner or an admin
		api.routes.put("/capi/group/member_action.json", r -> {
			Store.User me = api.user(r);
			ImState.Group g = group(r.getLong("group_id", -1));
			if (!"approve".equals(r.get("action"))) {
				throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "不支持的操作");
			}
			if (g.owner != me.uid && !g.admins.contains(me.uid)) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只有群主或管理员可以审批");
			}
			long uid = r.getLong("uid", -1);
			if (store.user(uid) == null) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "用户不存在");
			}
			im().join(g, me.uid, Collections.singletonList(uid));
			return new JsonObject();
		});
		// an invitation accepted (the prompt's 同意): the member joins the group he was invited to by uid
		api.routes.put("/capi/group/invite_handle.json", r -> {
			Store.User me = api.user(r);
			ImState.Group g = group(r.getLong("group_id", -1));
			im().join(g, r.getLong("uid", me.uid), Collections.singletonList(me.uid));
			return new JsonObject();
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
		setTagsAndPictures(g.gid, r.get("type"), r.get("group_pics"));
		state.groupChanged();
		return vcard(g);
	}

	/** group/base_update.json: the owner changes what is sent of name, introduction, tags, pictures. */
	private JsonObject update(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		ImState state = im();
		ImState.Group g = group(r.getLong("group_id", -1));
		if (g.owner != me.uid) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只有群主可以修改群资料");
		}
		String name = r.get("name");
		if (name != null && name.trim().isEmpty()) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "群组名不能为空");
		}
		synchronized (state) {
			if (name != null) {
				g.name = name;
			}
			g.profile = r.get("description", g.profile);
		}
		setTagsAndPictures(g.gid, r.get("type"), r.get("group_pics"));
		state.groupChanged();
		return vcard(g);
	}

	/** Tags come comma-separated, pictures as comma-separated ids of uploaded files; null keeps them. */
	private synchronized void setTagsAndPictures(long gid, String type, String groupPics) {
		if (type != null) {
			tags.put(gid, split(type));
		}
		if (groupPics != null) {
			List<String> ids = new ArrayList<>();
			for (String id : split(groupPics)) {
				if (store.file(id) != null) {
					ids.add(id);
				}
			}
			pics.put(gid, ids);
		}
	}

	private static List<String> split(String s) {
		List<String> list = new ArrayList<>();
		for (String part : s.split(",")) {
			if (!part.trim().isEmpty()) {
				list.add(part.trim());
			}
		}
		return list;
	}

	private synchronized List<String> tagsOf(long gid) {
		return new ArrayList<>(tags.getOrDefault(gid, new ArrayList<String>()));
	}

	/** The group feed holding the stored file among its pictures, or null. */
	private Store.Feed feedWith(String file) {
		for (Store.Feed f : store.feeds()) {
			if (f.groupId != 0 && split(f.source).contains(file)) {
				return f;
			}
		}
		return null;
	}

	/** m_group/album: the pictures of the group's feeds, newest first, a section a day. */
	private JsonObject album(Request r) throws ApiServer.ApiException {
		api.user(r);
		long gid = group(r.getLong("group_id", -1)).gid;
		List<JsonObject> sections = new ArrayList<>();
		JsonObject section = null;
		for (Store.Feed f : store.feeds()) {
			if (f.groupId != gid) {
				continue;
			}
			long day = f.ctime / 1000 - (f.ctime / 1000) % 86400;
			for (String id : split(f.source)) {
				Store.StoredFile file = store.file(id);
				long photoId;
				synchronized (this) {
					if (file == null || removedPhotos.contains(id)) {
						continue;
					}
					photoId = photoIds.computeIfAbsent(id, k -> (long) photoIds.size() + 1);
					photoFiles.put(photoId, id);
				}
				if (section == null || section.get("section_time").getAsLong() != day) {
					section = new JsonObject();
					section.addProperty("section_time", day);
					section.add("photos", new JsonArray());
					sections.add(section);
				}
				JsonObject p = new JsonObject();
				p.addProperty("id", photoId);
				p.addProperty("url", api.fileUrl(file));
				p.addProperty("large_url", api.fileUrl(file));
				section.getAsJsonArray("photos").add(p);
			}
		}
		return ApiServer.page(sections, r.get("max_id"), r.getInt("count", 20), "data");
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
			section.getAsJsonArray("users").add(community.newUser(u));
		}
		return ApiServer.page(sections, r.get("max_id"), r.getInt("count", 20), "data");
	}

	/** The filter screen sends an area (a group's is its owner's city) and a business ability (a tag). */
	private JsonObject search(Request r) throws ApiServer.ApiException {
		api.user(r);
		String keyword = r.get("keyword", "").trim();
		String area = r.get("area", "").trim();
		String ability = r.get("bussability", "").trim();
		return groupPage(r, g -> (keyword.isEmpty() || g.name.contains(keyword) || String.valueOf(g.gid).equals(keyword))
				&& (area.isEmpty() || store.user(g.owner) != null
						&& area.equals(store.user(g.owner).profile.get("location")))
				&& (ability.isEmpty() || tagsOf(g.gid).contains(ability)));
	}

	/** One page of ZHNewGroup: the groups keep takes. */
	private JsonObject groupPage(Request r, Predicate<ImState.Group> keep) throws ApiServer.ApiException {
		List<JsonObject> found = new ArrayList<>();
		for (ImState.Group g : im().groups()) {
			if (keep.test(g)) {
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

	/** A-Z by the first letter of the name's spelling (pinyin for Chinese), "#" for the rest. */
	private static String initial(Store.User u) {
		return ImState.initial(u.name);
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
			o.addProperty("group_des", g.profile);
			o.addProperty("description", g.profile);
		}
		JsonArray type = new JsonArray();
		for (String tag : tagsOf(g.gid)) {
			type.add(new com.google.gson.JsonPrimitive(tag));
		}
		o.add("type", type);
		JsonArray groupPics = new JsonArray();
		synchronized (this) {
			for (String id : pics.getOrDefault(g.gid, new ArrayList<String>())) {
				Store.StoredFile f = store.file(id);
				JsonObject p = new JsonObject();
				p.addProperty("id", f.id);
				p.addProperty("url", api.fileUrl(f));
				groupPics.add(p);
			}
		}
		o.addProperty("avatar_url", groupPics.size() == 0 ? ""
				: groupPics.get(0).getAsJsonObject().get("url").getAsString());
		o.add("group_pics", groupPics);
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
					members.add(community.newUser(u));
				}
			}
			o.addProperty("member_count", g.members.size());
			o.addProperty("group_agent", String.valueOf(g.gid));
		}
		o.add("memberlist", members);
		return o;
	}
}
