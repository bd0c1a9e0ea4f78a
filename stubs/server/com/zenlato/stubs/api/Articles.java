package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Info articles (资讯) and what members do with them: the page data the article screen asks for
 * (news.php: the article as an HTML page with its feed: counts and my favourite mark, each
 * request one more read), the article's feed (feed/load.json), favourites (feed/add_favorite.json, del_favorite.json,
 * favorite_list.json) and comments (feed/add_comment.json, with transpond=1 a forward too; comment_list.json,
 * del_comment.json: only one's own), special subjects (topic.php: articles under section titles), a channel's articles (infolist.php) and picture
 * albums (gallery.php); each member's read history (info_history_list.php). They are written by the editors' side: publish(), publishSubject(),
 * publishAlbum().
 */
public class Articles {

	/** SquareFeed.sign: the bit of "in my favourites". */
	private static final int SIGN_FAVORITED = 2;
	/** SquareFeed.feed_type of a long article. */
	private static final int FEED_TYPE_ARTICLE = 2;
	/** ZHBannerData.infotype and ZHRes.type of an article (资讯). */
	private static final int INFO_TYPE_ARTICLE = 1;
	/** infolist.php's chid of the latest articles of every channel (ZHInfo.LATEST). */
	private static final int CHANNEL_LATEST = 10001;

	public static class Article {
		public long id;
		public long authorUid;
		public String title;
		public String body;
		public long ctime;
		public int reads;
		public final Set<Long> favoritedBy = new LinkedHashSet<>();
		public final List<Store.FeedComment> comments = new ArrayList<>();
		/** Its forwards: into groups (group/weibo_convert.json), the first group feed of each; with a comment
		 * (feed/add_comment.json transpond=1), the forwarder's feed. */
		public final List<Long> forwards = new ArrayList<>();
		/** The info channel it is listed under (infolist.php chid); 0: none but the latest. */
		public int channel;
		/** Its picture's address (a share's card shows it); null: none. */
		public String picurl;
	}

	/** A special subject: articles under section titles, in order. */
	public static class Subject {
		public long id;
		public String title;
		public String desc;
		public final Map<String, List<Long>> sections = new LinkedHashMap<>();
	}

	private final Map<Long, Subject> subjects = new LinkedHashMap<>();

	/** A picture album: pictures with their titles and captions, in order. */
	public static class Album {
		public long id;
		public String title;
		public String desc;
		public long ctime;
		/** Each picture as {title, url, desc}. */
		public final List<String[]> pictures = new ArrayList<>();
	}

	private final Map<Long, Album> albums = new LinkedHashMap<>();
	/** Each member's read articles, the latest read last. */
	private final Map<Long, LinkedHashSet<Long>> readBy = new LinkedHashMap<>();

	private final ApiServer api;
	private final Store store;
	private final Map<Long, Article> articles = new LinkedHashMap<>();
	private long nextId = 1;
	private long nextCommentId = 1;

	Articles(ApiServer api, Store store) {
		this.api = api;
		this.store = store;
	}

	/** An editor publishes an article; its page address is url(id). */
	public synchronized Article publish(long authorUid, String title, String body) {
		Article a = new Article();
		a.id = nextId++;
		a.authorUid = authorUid;
		a.title = title;
		a.body = body;
		a.ctime = System.currentTimeMillis();
		articles.put(a.id, a);
		return a;
	}

	/** An editor gathers articles into a special subject; add sections to what is returned. */
	public synchronized Subject publishSubject(String title, String desc) {
		Subject t = new Subject();
		t.id = subjects.size() + 1;
		t.title = title;
		t.desc = desc;
		subjects.put(t.id, t);
		return t;
	}

	/** An editor publishes a picture album; add its pictures to what is returned. */
	public synchronized Album publishAlbum(String title, String desc) {
		Album g = new Album();
		g.id = albums.size() + 1;
		g.title = title;
		g.desc = desc;
		g.ctime = System.currentTimeMillis();
		albums.put(g.id, g);
		return g;
	}

	/** The address the app opens an article by ("infourl"). */
	public static String url(long id) {
		return "/info/" + id + ".html";
	}

	/** url(id) on this server, as the app opens it. */
	private String fullUrl(long id) {
		return "http://" + api.host() + url(id);
	}

	public synchronized Article article(long id) {
		return articles.get(id);
	}

	void routes() {
		api.routes.put("/gapi/info_history_list.php", r -> {
			Store.User me = api.user(r);
			List<JsonObject> items = new ArrayList<>();
			synchronized (this) {
				List<Long> read = new ArrayList<>(readBy.getOrDefault(me.uid, new LinkedHashSet<Long>()));
				for (int i = read.size() - 1; i >= 0; i--) {
					JsonObject res = new JsonObject();
					res.addProperty("type", INFO_TYPE_ARTICLE);
					res.add("info", info(articles.get(read.get(i))));
					items.add(res);
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "data");
		});
		// a channel's articles, the newest first (ZHRes); chid 10001: those of every channel
		api.routes.put("/gapi/infolist.php", r -> {
			int chid = r.getInt("chid", -1);
			List<JsonObject> items = new ArrayList<>();
			synchronized (this) {
				List<Article> all = new ArrayList<>(articles.values());
				for (int i = all.size() - 1; i >= 0; i--) {
					if (chid == CHANNEL_LATEST || all.get(i).channel == chid) {
						JsonObject res = new JsonObject();
						res.addProperty("type", INFO_TYPE_ARTICLE);
						res.add("info", info(all.get(i)));
						items.add(res);
					}
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "data");
		});
		api.routes.put("/gapi/gallery.php", r -> {
			JsonObject o = new JsonObject();
			synchronized (this) {
				Album g = albums.get(r.getLong("albumid", -1));
				if (g == null) {
					throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "图集不存在");
				}
				o.addProperty("albumid", g.id);
				o.addProperty("albumtitle", g.title);
				o.addProperty("albumdesc", g.desc);
				o.addProperty("totalcount", g.pictures.size());
				o.addProperty("timestamp", g.ctime / 1000);
				JsonArray pictures = new JsonArray();
				for (String[] p : g.pictures) {
					JsonObject pic = new JsonObject();
					pic.addProperty("title", p[0]);
					pic.addProperty("url", p[1]);
					pic.addProperty("desc", p[2]);
					pictures.add(pic);
				}
				o.add("album", pictures);
			}
			return o;
		});
		api.routes.put("/gapi/topic.php", r -> {
			JsonObject o = new JsonObject();
			synchronized (this) {
				Subject t = subjects.get(r.getLong("topicid", -1));
				if (t == null) {
					throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "专题不存在");
				}
				o.addProperty("topicid", t.id);
				o.addProperty("topictitle", t.title);
				o.addProperty("topicdesc", t.desc);
				JsonArray sections = new JsonArray();
				for (Map.Entry<String, List<Long>> e : t.sections.entrySet()) {
					JsonObject section = new JsonObject();
					section.addProperty("sectiontitle", e.getKey());
					JsonArray infos = new JsonArray();
					for (long id : e.getValue()) {
						Article a = articles.get(id);
						if (a != null) {
							JsonObject info = new JsonObject();
							info.addProperty("infoid", a.id);
							info.addProperty("infotype", INFO_TYPE_ARTICLE);
							info.addProperty("title", a.title);
							info.addProperty("url", fullUrl(a.id));
							info.addProperty("timestamp", a.ctime / 1000);
							infos.add(info);
						}
					}
					section.add("infolist", infos);
					sections.add(section);
				}
				o.add("sections", sections);
			}
			return o;
		});
		api.routes.put("/capi/feed/add_comment.json", r -> {
			Store.User me = api.user(r);
			Article a = byFeedId(r);
			String text = ApiServer.required(r, "content");
			Store.FeedComment c = new Store.FeedComment();
			synchronized (this) {
				c.id = nextCommentId++;
				c.uid = me.uid;
				c.content = text;
				c.replyTo = r.getLong("reply_comment_id", 0);
				c.ctime = System.currentTimeMillis();
				a.comments.add(c);
			}
			JsonObject o = new JsonObject();
			if (r.getInt("transpond", 0) == 1) { // 同时转发: the comment is a forward too, the answer's feed
				Store.Feed f = store.newFeed(me.uid, 0, a.title, text, "", 0, "");
				forwarded(a, f.id);
				o.add("feed", forward(f));
			} else {
				o.add("feed", feed(a, me.uid));
			}
			o.add("comment", comment(a, c));
			return o;
		});
		api.routes.put("/capi/feed/comment_list.json", r -> {
			Article a = byFeedId(r);
			List<JsonObject> items = new ArrayList<>();
			synchronized (this) {
				for (int i = a.comments.size() - 1; i >= 0; i--) {
					items.add(comment(a, a.comments.get(i)));
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "data");
		});
		api.routes.put("/capi/feed/del_comment.json", r -> {
			Store.User me = api.user(r);
			long id = r.getLong("comment_id", -1);
			synchronized (this) {
				for (Article a : articles.values()) {
					for (Store.FeedComment c : a.comments) {
						if (c.id == id) {
							if (c.uid != me.uid) {
								throw new ApiServer.ApiException(ApiServer.OPERATION_FAILED, "只能删除自己的评论");
							}
							a.comments.remove(c);
							return new JsonObject();
						}
					}
				}
			}
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "评论不存在");
		});
		api.routes.put("/gapi/news.php", this::page);
		api.routes.put("/gapi/news/share.php", this::share);
		// the article's forwards, newest first, each as the forwarder's SquareFeed
		api.routes.put("/capi/feed/forward_list.json", r -> {
			Article a = byFeedId(r);
			List<Long> ids;
			synchronized (this) {
				ids = new ArrayList<>(a.forwards);
			}
			java.util.Collections.reverse(ids);
			List<JsonObject> items = new ArrayList<>();
			for (long id : ids) {
				Store.Feed f = store.feed(id);
				if (f != null) {
					items.add(forward(f));
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "data");
		});
		// one article's feed, as the favourites list and the article's page hold it
		api.routes.put("/capi/feed/load.json", r -> {
			Store.User me = api.userOrNull(r);
			return feed(byFeedId(r), me == null ? 0 : me.uid);
		});
		api.routes.put("/capi/feed/add_favorite.json", r -> favorite(r, true));
		api.routes.put("/capi/feed/del_favorite.json", r -> favorite(r, false));
		api.routes.put("/capi/feed/favorite_list.json", r -> {
			long uid = r.getLong("user_id", 0) > 0 ? r.getLong("user_id", 0) : api.user(r).uid;
			List<JsonObject> items = new ArrayList<>();
			synchronized (this) {
				List<Article> all = new ArrayList<>(articles.values());
				for (int i = all.size() - 1; i >= 0; i--) {
					if (all.get(i).favoritedBy.contains(uid)) {
						items.add(feed(all.get(i), uid));
					}
				}
			}
			return ApiServer.page(items, r.get("max_id"), r.getInt("count", 20), "data");
		});
	}

	private Article byFeedId(Request r) throws ApiServer.ApiException {
		Article a = article(r.getLong("weibo_id", -1));
		if (a == null) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "文章不存在");
		}
		return a;
	}

	private synchronized JsonObject comment(Article a, Store.FeedComment c) {
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.addProperty("text", c.content);
		o.addProperty("ctime", c.ctime / 1000);
		o.add("user", user(c.uid));
		for (Store.FeedComment to : a.comments) {
			if (to.id == c.replyTo) {
				o.add("reply_user", user(to.uid));
			}
		}
		return o;
	}

	private JsonObject user(long uid) {
		Store.User u = store.user(uid);
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("name", u == null ? "" : u.name);
		return o;
	}

	/** The article named by id, or by the address it was opened with. */
	private Article find(Request r) throws ApiServer.ApiException {
		Article a = article(r.getLong("id", -1));
		String url = r.get("infourl", "");
		if (a == null) {
			for (Article each : articlesSnapshot()) {
				if (!url.isEmpty() && url.endsWith(url(each.id))) {
					a = each;
				}
			}
		}
		if (a == null) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "文章不存在");
		}
		return a;
	}

	private synchronized List<Article> articlesSnapshot() {
		return new ArrayList<>(articles.values());
	}

	private JsonElement page(Request r) throws ApiServer.ApiException {
		Article a = find(r);
		Store.User me = api.userOrNull(r);
		synchronized (this) {
			a.reads++;
			if (me != null) {
				LinkedHashSet<Long> read = readBy.computeIfAbsent(me.uid, k -> new LinkedHashSet<Long>());
				read.remove(a.id);
				read.add(a.id);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", a.id);
		o.addProperty("classid", r.getLong("classid", 0));
		o.addProperty("is_longarticle", 1);
		o.addProperty("read_count", a.reads);
		o.addProperty("share_url", url(a.id));
		// what a share's card carries: the headline (as InfoData's, the page being html), summary, picture
		JsonObject headline = new JsonObject();
		headline.addProperty("title", a.title);
		JsonObject content = new JsonObject();
		content.add("title", headline);
		JsonObject json = new JsonObject();
		json.add("content", content);
		o.add("json", json);
		o.addProperty("summary", summary(a));
		o.addProperty("picurl", a.picurl);
		JsonObject html = new JsonObject();
		html.addProperty("content", "<html><head><title>" + a.title + "</title></head><body><h1>"
				+ a.title + "</h1><div id=\"info_counts\"></div><div>" + a.body + "</div></body></html>");
		html.addProperty("maxAge", 0);
		html.addProperty("timestamp", a.ctime / 1000);
		o.add("html", html);
		o.add("feed", feed(a, me == null ? 0 : me.uid));
		return o;
	}

	/** A forward of the article, as the forwarder's SquareFeed. */
	private JsonObject forward(Store.Feed f) {
		JsonObject o = new JsonObject();
		o.addProperty("weibo_id", f.id);
		o.addProperty("uid", f.uid);
		o.addProperty("content", f.content);
		o.addProperty("ctime", f.ctime / 1000);
		o.add("user", user(f.uid));
		return o;
	}

	/** A member forwarded the article (into groups, or with a comment); feedId is the feed made. */
	synchronized void forwarded(Article a, long feedId) {
		a.forwards.add(feedId);
	}

	/** A news item sent on to someone outside the app (news/share.php). */
	public static class Share {
		public long uid;
		public long classId;
		public long resId;
		public String name;
		/** The phone number or e-mail address it goes to. */
		public String address;
	}

	private final List<Share> shares = new ArrayList<>();

	/** The news shares sent so far, oldest first. */
	public synchronized List<Share> shares() {
		return new ArrayList<>(shares);
	}

	/** news/share.php: target is "name_address", the address a mobile number or an e-mail address. */
	private JsonElement share(Request r) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		String target = ApiServer.required(r, "target");
		int cut = target.lastIndexOf('_');
		String address = cut < 0 ? "" : target.substring(cut + 1).trim();
		if (cut <= 0 || !(address.matches("1\\d{10}") || address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "请填写正确的手机号或邮件地址");
		}
		Article a = article(r.getLong("resid", -1));
		if (a == null) {
			throw new ApiServer.ApiException(ApiServer.PARAM_ERROR, "文章不存在");
		}
		Share s = new Share();
		s.uid = me.uid;
		s.classId = r.getLong("classid", 0);
		s.resId = a.id;
		s.name = target.substring(0, cut).trim();
		s.address = address;
		synchronized (this) {
			shares.add(s);
		}
		return new JsonObject();
	}

	private JsonElement favorite(Request r, boolean add) throws ApiServer.ApiException {
		Store.User me = api.user(r);
		Article a = byFeedId(r);
		synchronized (this) {
			if (add) {
				a.favoritedBy.add(me.uid);
			} else {
				a.favoritedBy.remove(me.uid);
			}
		}
		return feed(a, me.uid);
	}

	/** The article as an info card (ZHInfo). */
	private synchronized JsonObject info(Article a) {
		JsonObject info = new JsonObject();
		info.addProperty("infoid", a.id);
		info.addProperty("title", a.title);
		info.addProperty("content_url", fullUrl(a.id));
		info.addProperty("summary", summary(a));
		info.addProperty("picurl", a.picurl);
		info.addProperty("timestamp", a.ctime / 1000);
		info.addProperty("read_count", a.reads);
		info.add("recommend", new JsonArray());
		return info;
	}

	/** The body's start as plain text: without its tags and entities, its spaces run together. */
	private static String summary(Article a) {
		String text = a.body.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
		return text.length() > 60 ? text.substring(0, 60) : text;
	}

	/** The article as a SquareFeed, seen by uid (its favourite mark). */
	private synchronized JsonObject feed(Article a, long uid) {
		JsonObject f = new JsonObject();
		f.addProperty("weibo_id", a.id);
		f.addProperty("uid", a.authorUid);
		f.addProperty("title", a.title);
		f.addProperty("content", a.title);
		f.addProperty("ctime", a.ctime / 1000);
		f.addProperty("feed_type", FEED_TYPE_ARTICLE);
		f.addProperty("comment_count", a.comments.size());
		int forwards = 0;
		for (long id : a.forwards) {
			forwards += store.feed(id) == null ? 0 : 1; // a deleted forward (feed/delete.json) is gone
		}
		f.addProperty("transpond_count", forwards);
		f.addProperty("gold_count", api.golds().gifts(Golds.ARTICLE, a.id).size());
		f.addProperty("sign", a.favoritedBy.contains(uid) ? SIGN_FAVORITED : 0);
		JsonObject data = new JsonObject();
		data.add("info", info(a));
		f.add("feed_data", data);
		f.add("user", user(a.authorUid));
		return f;
	}
}
