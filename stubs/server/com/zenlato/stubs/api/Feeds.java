package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Group feeds on the shared Store: posting (circle/weibo_publish_new.json), the lists by group,
 * by user and of the people I follow (m_feed), likes, comments (and deleting one's own), the
 * notices on my feeds (their unread count told to the author through Store.noticesUnread), and the
 * new-feed count of the home screen (user/counts.json); a group's pinned feed (recommend_del),
 * posting or forwarding to several groups (group/weibo_publish_multi, weibo_transpond,
 * weibo_convert) and the topics the feeds name (topiclist.php).
 */
class Feeds {

	private final ApiServer api;
	private final Store store;
	private final Community community;
	/** When each member last fetched the notices on his feeds (feednotice_tome): later ones are unread. */
	private final java.util.Map<Long, Long> noticesReadAt = new java.util.concurrent.ConcurrentHashMap<>();

	Feeds(ApiServer api, Store store, Community community) {
		this.api = api;
		this.store = store;
		this.community = community;
	}

	void routes() {
		api.routes.put("/capi/circle/weibo_publish_new.json", this::publish);
		api.routes.put("/gapi/m_feed/feedlist_ingroup", r -> {
			long gid = r.getLong("group_id", 0);
			JsonObject page = (JsonObject) feedPage(r, f -> f.groupId == gid, api.userOrNull(r));
			Store.Feed pinned = store.pinned(gid);
			if (pinned != null) {
				page.add("feed", feed(pinned, api.userOrNull(r)));
			}
			return page;
		});
		api.routes.put("/capi/group/recommend_del.json", r -> {
			api.user(r);
			long gid = r.getLong("group_id", 0);
			Store.Feed pinned = store.pinned(gid);
			if (pinned == null || pinned.id != r.getLong("weibo_id", 0)) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "该动态未置顶");
			}
			store.pin(gid, null);
			return new JsonObject();
		});
		// forwarding to groups: one new feed by the sender in each group of group_id ("12,34")
		api.routes.put("/capi/group/weibo_transpond.json", r -> {
			Store.User me = api.user(r);
			Store.Feed src = store.feed(r.getLong("source_group_weibo_id", 0));
			if (src == null) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "动态不存在");
			}
			return toGroups(r, me, src.title, src.content, src.source, src.type);
		});
		api.routes.put("/capi/group/weibo_convert.json", r -> {
			Store.User me = api.user(r);
			Articles.Article a = api.articles().article(r.getLong("source_feed_id", 0));
			if (a == null) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "内容不存在");
			}
			JsonArray made = toGroups(r, me, a.title, a.title, "", 0);
			api.articles().forwarded(a, made.get(0).getAsJsonObject().get("weibo_id").getAsLong());
			return made;
		});
		api.routes.put("/capi/group/weibo_publish_multi.json", r -> {
			Store.User me = api.user(r);
			byte[] picture = r.files.get("resource");
			String source = picture == null ? "" : store.putFile(picture, "jpg").id;
			if (r.get("content", "").trim().isEmpty() && source.isEmpty()) {
				throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "内容不能为空");
			}
			return toGroups(r, me, "", "", source, r.getInt("type", 0));
		});
		api.routes.put("/gapi/m_feed/users_praised_onefeed", r -> goods(feedParam(r)));
		api.routes.put("/gapi/topiclist.php", this::topics);
		api.routes.put("/gapi/m_feed/users_feedlist", r -> {
			long uid = r.getLong("user_id", 0) > 0 ? r.getLong("user_id", 0) : api.user(r).uid;
			return feedPage(r, f -> f.uid == uid, store.user(uid));
		});
		api.routes.put("/gapi/m_feed/friends_feedlist", r -> {
			Store.User me = api.user(r);
			return feedPage(r, f -> f.uid == me.uid || me.follows.contains(f.uid), me);
		});
		api.routes.put("/gapi/m_feed/feed_detail", r -> feed(feedParam(r), api.userOrNull(r)));
		api.routes.put("/gapi/m_feed/delete", r -> {
			Store.User me = api.user(r);
			Store.Feed f = feedParam(r);
			if (f.uid != me.uid) {
				throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只能删除自己的动态");
			}
			store.deleteFeed(f);
			return new JsonObject();
		});
		// the square's delete (an article's forward, too): the same rule, only one's own
		api.routes.put("/capi/feed/delete.json", api.routes.get("/gapi/m_feed/delete"));
		api.routes.put("/gapi/m_feed/feed_praise", r -> praise(r, true));
		api.routes.put("/gapi/m_feed/feed_unpraise", r -> praise(r, false));
		api.routes.put("/gapi/m_feed/do_comment", r -> {
			Store.User me = api.user(r);
			Store.Feed f = feedParam(r);
			String content = ApiServer.required(r, "content");
			store.comment(f, me.uid, content, r.getLong("reply_comment_id", 0));
			noticed(f, me);
			return new JsonObject();
		});
		api.routes.put("/gapi/m_feed/commentlist", r -> {
			Store.Feed f = feedParam(r);
			List<JsonObject> items = new ArrayList<>();
			for (Store.FeedComment c : store.comments(f)) {
				items.add(comment(c));
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "comments");
		});
		// deleting a comment: only one's own
		api.routes.put("/gapi/m_feed/comment_delete", r -> {
			Store.User me = api.user(r);
			long id = r.getLong("comment_id", 0);
			for (Store.Feed f : store.feeds()) {
				for (Store.FeedComment c : store.comments(f)) {
					if (c.id == id && c.uid == me.uid) {
						store.deleteComment(f, c);
						return new JsonObject();
					}
				}
			}
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只能删除自己的评论");
		});
		api.routes.put("/gapi/m_feed/feednotice_tome", this::notices);
		api.routes.put("/gapi/m_feed/feednotice_clear", r -> {
			store.clearNotices(api.user(r).uid);
			return new JsonObject();
		});
		api.routes.put("/gapi/user/counts.json", this::counts);
	}

	private Store.Feed feedParam(Request r) throws ApiServer.ApiException {
		Store.Feed f = store.feed(r.getLong("weibo_id", 0));
		if (f == null) {
			throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "动态不存在");
		}
		return f;
	}

	private JsonElement publish(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		String content = r.get("content", "").trim();
		String source = r.get("source", "").trim();
		if (content.isEmpty() && source.isEmpty()) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "内容不能为空");
		}
		Store.Feed f = store.newFeed(me.uid, r.getLong("group_id", 0), r.get("title", ""), content,
				source, r.getInt("type", 0), r.get("local_id", ""));
		return feed(f, me);
	}

	/** GroupFeed; ctime in seconds. */
	private JsonObject feed(Store.Feed f, Store.User viewer) {
		JsonObject o = new JsonObject();
		o.addProperty("weibo_id", f.id);
		o.addProperty("local_id", f.localId);
		JsonObject group = new JsonObject();
		group.addProperty("group_id", f.groupId);
		o.add("group", group);
		JsonArray images = new JsonArray();
		for (String id : f.source.split(",")) {
			Store.StoredFile file = store.file(id.trim());
			if (file != null) {
				JsonObject p = new JsonObject();
				p.addProperty("id", file.id);
				p.addProperty("url", api.fileUrl(file));
				p.addProperty("large_url", api.fileUrl(file));
				images.add(p);
			}
		}
		JsonObject typeData = new JsonObject();
		typeData.add("images", images);
		o.add("type_data", typeData);
		o.add("user", community.newUser(store.user(f.uid)));
		o.addProperty("title", f.title);
		o.addProperty("content", f.content);
		o.addProperty("type", f.type);
		o.addProperty("ctime", f.ctime / 1000);
		List<Store.FeedComment> comments = store.comments(f);
		o.addProperty("comment_count", comments.size());
		o.addProperty("praise_count", store.praisers(f).size());
		o.addProperty("is_praised", viewer != null && store.praisers(f).contains(viewer.uid));
		boolean commented = false;
		for (Store.FeedComment c : comments) {
			commented |= viewer != null && c.uid == viewer.uid;
		}
		o.addProperty("is_comment", commented);
		return o;
	}

	/**
	 * GroupFeeds: the feeds newest first, paged by the cursor in max_id (min_id from older
	 * clients); the page fields both as the paged-list deserializer reads them and by their
	 * field names; user_profile_img is the cover of the page's owner.
	 */
	private JsonElement feedPage(Request r, Predicate<Store.Feed> filter, Store.User owner) {
		List<JsonObject> items = new ArrayList<>();
		Store.User viewer = api.userOrNull(r);
		if (viewer != null) {
			store.feedsRead(viewer);
		}
		for (Store.Feed f : store.feeds()) {
			if (filter.test(f)) {
				items.add(feed(f, viewer));
			}
		}
		String cursor = r.get("max_id");
		if (cursor == null || cursor.isEmpty() || "0".equals(cursor)) {
			cursor = r.get("min_id");
		}
		JsonObject o = ApiServer.page(items, cursor, r.getInt("count", 20), "data");
		o.addProperty("maxId", o.get("prev_id").getAsString());
		o.addProperty("minId", o.get("next_id").getAsString());
		o.addProperty("user_profile_img", owner == null ? "" : owner.profile.getOrDefault("profile_img", ""));
		return o;
	}

	/** feed_praise / feed_unpraise: the feed's likes afterwards (ZHPageData of GroupGood). */
	private JsonElement praise(Request r, boolean on) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		Store.Feed f = feedParam(r);
		store.praise(f, me.uid, on);
		if (on) {
			noticed(f, me);
		}
		return goods(f);
	}

	/** Another member's like or comment: the author is told his unread notices (Store.noticesUnread). */
	private void noticed(Store.Feed f, Store.User by) {
		java.util.function.BiConsumer<Long, Integer> tell = store.noticesUnread;
		if (by.uid != f.uid && tell != null) {
			long since = noticesReadAt.getOrDefault(f.uid, 0L);
			int unread = 0;
			for (Store.Notice n : store.notices(f.uid)) {
				unread += n.ctime > since ? 1 : 0;
			}
			tell.accept(f.uid, unread);
		}
	}

	/** The feed's likes, oldest first (ZHPageData of GroupGood). */
	private JsonElement goods(Store.Feed f) {
		List<JsonObject> goods = new ArrayList<>();
		for (long uid : store.praisers(f)) {
			JsonObject g = new JsonObject();
			g.addProperty("id", uid);
			g.addProperty("uid", uid);
			g.addProperty("weibo_id", f.id);
			g.add("user", community.newUser(store.user(uid)));
			goods.add(g);
		}
		return ApiServer.page(goods, null, goods.size() + 1, "goods");
	}

	/**
	 * A new feed by me in each group of group_id (comma-separated): the sender's content, or
	 * fallback when it is blank. The feeds made, in the order of the ids.
	 */
	private JsonArray toGroups(Request r, Store.User me, String title, String fallback, String source,
			int type) throws ApiServer.ApiException {
		List<Long> groups = new ArrayList<>();
		for (String id : r.get("group_id", "").split(",")) {
			try {
				groups.add(Long.parseLong(id.trim()));
			} catch (NumberFormatException e) {
				// an empty piece: no group
			}
		}
		if (groups.isEmpty()) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "请选择群组");
		}
		String content = r.get("content", "").trim();
		JsonArray made = new JsonArray();
		for (long gid : groups) {
			Store.Feed f = store.newFeed(me.uid, gid, title, content.isEmpty() ? fallback : content,
					source, type, "");
			made.add(feed(f, me));
		}
		return made;
	}

	/**
	 * topiclist.php: the topics (#name#) the feeds name, numbered in the order they first
	 * appeared, the most used first; count of them at most (ZHPageData of ZHTopic).
	 */
	private JsonElement topics(Request r) {
		java.util.Map<String, Integer> uses = new java.util.LinkedHashMap<>();
		List<Store.Feed> oldestFirst = new ArrayList<>(store.feeds());
		java.util.Collections.reverse(oldestFirst);
		java.util.regex.Pattern tag = java.util.regex.Pattern.compile("#([^#\\s][^#]*)#");
		for (Store.Feed f : oldestFirst) {
			java.util.regex.Matcher m = tag.matcher(f.content == null ? "" : f.content);
			while (m.find()) {
				uses.merge(m.group(1).trim(), 1, Integer::sum);
			}
		}
		List<String> names = new ArrayList<>(uses.keySet());
		List<JsonObject> items = new ArrayList<>();
		for (String name : names) {
			JsonObject t = new JsonObject();
			t.addProperty("topic_id", names.indexOf(name) + 1);
			t.addProperty("name", name);
			items.add(t);
		}
		items.sort((a, b) -> uses.get(b.get("name").getAsString()) - uses.get(a.get("name").getAsString()));
		int count = r.getInt("count", 20);
		return ApiServer.page(items, null, count > 0 ? count : 20, "topics");
	}

	/** GroupComment; a reply has the comment it answers (always an earlier one) and its author (a ZHUser). */
	private JsonObject comment(Store.FeedComment c) {
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.add("user", community.newUser(store.user(c.uid)));
		o.addProperty("weibo_id", c.feedId);
		o.addProperty("comment", c.content);
		o.addProperty("ctime", c.ctime / 1000);
		Store.Feed f = store.feed(c.feedId);
		for (Store.FeedComment to : f == null ? new ArrayList<Store.FeedComment>() : store.comments(f)) {
			if (to.id == c.replyTo && to.id < c.id) {
				o.add("reply_comment", comment(to));
				o.add("reply_user", Profiles.zhUser(api, store.user(to.uid)));
			}
		}
		return o;
	}

	/** GroupFeedAction: a like or a comment on one of my feeds, newest first. */
	private JsonElement notices(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		noticesReadAt.put(me.uid, System.currentTimeMillis());
		List<JsonObject> items = new ArrayList<>();
		for (Store.Notice n : store.notices(me.uid)) {
			Store.Feed f = store.feed(n.feedId);
			if (f == null) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.add("feed", feed(f, me));
			o.addProperty("type", n.comment == null ? 0 : 1); // GroupFeedAction.type: 0 a like, else a comment
			JsonObject action = new JsonObject();
			action.addProperty(n.comment == null ? "Id" : "id", n.id);
			action.addProperty("ctime", n.ctime / 1000);
			action.add("user", community.newUser(store.user(n.fromUid)));
			if (n.comment != null) {
				action.addProperty("comment", n.comment);
				o.add("comment", action);
			} else {
				o.add("praise", action);
			}
			items.add(o);
		}
		return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "actions");
	}

	/**
	 * The home screen's counts (items=pubfeed,goldfire,info): pubfeed is the number of feeds by
	 * others posted since the user last read a feed list; goldfire and info, which this server
	 * does not produce, are 0.
	 */
	private JsonElement counts(Request r) {
		Store.User me = api.userOrNull(r);
		long since = me == null ? 0 : me.feedsReadAt;
		int pub = 0;
		for (Store.Feed f : store.feeds()) {
			if ((me == null || f.uid != me.uid) && f.ctime > since) {
				pub++;
			}
		}
		JsonObject o = new JsonObject();
		for (String item : r.get("items", "pubfeed,goldfire,info").split(",")) {
			String k = item.trim();
			if (!k.isEmpty()) {
				o.addProperty(k, "pubfeed".equals(k) ? pub : 0);
			}
		}
		return o;
	}
}
