/*
 * Answers HTTP calls by path from one route table that the constructor fills, first with its own
 * handlers and then through Community, Feeds, People, Profiles, Articles, Golds and Groups, each
 * of them also given this server and all but Golds the shared Store. serve sends /files/ paths to
 * serveFile, which honours a single byte range, and passes every other path to its handler, whose
 * JsonElement is wrapped in the status envelope, sent bare for rawRoutes, or sent as html for
 * pageRoutes. A thrown ApiWarning becomes status 0 carrying its warning_code, an ApiException its
 * own status code, a RuntimeException HTTP 500 with code 1001, and an unknown path HTTP 404.
 * Handlers read and change the Store's objects, many of them holding the Store's lock while they
 * change them. host(), and with it every file and share URL, carries the port only while the
 * server is started.
 */
package com.zenlato.stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement for the app's HTTP JSON API, on 127.0.0.1. Every reply is the envelope the
 * app's BaseTask parses: {status_code, status_desc, warning_code, warning_desc, data}; paged lists
 * put page_is_last, prev_id (the next page's cursor), next_id and one array into data. Business refusals the screens show (a wrong
 * SMS code, a taken phone) travel as data.warning_code "-1" with HTTP-level success, as the app
 * reads them. Paths are the app's, with every host on this one server.
 *
 * The IM servers (com.zenlato.stubs.im.ImServers) run in front of it and take their accounts
 * from its Store (ImServers.directoryOf), so an account registered here logs in over IM.
 *
 * Start: new ApiServer().start(0) (0 = a free port; returns the port), or main [port] [seed].
 */
public class ApiServer {

	/** Envelope status codes the app knows (ZHServiceCode). */
	public static final int INVALID_TOKEN = 2101;
	public static final int PARAM_ERROR = 3001;
	public static final int OPERATION_FAILED = 4001;
	public static final int NO_UPGRADE = 5002;

	public static final Path DEFAULT_SEED = Paths.get("stubs", "data", "seed.json");

	interface Handler {
		JsonElement handle(Request r) throws ApiException;
	}

	/** A failure answered with status_code > 0. */
	static class ApiException extends Exception {
		final int code;

		ApiException(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	/** A refusal the app reads as status 0 with a warning_code (a wrong activation code: 4). */
	static class ApiWarning extends ApiException {
		final int warning;

		ApiWarning(int warning, String desc) {
			super(0, desc);
			this.warning = warning;
		}
	}

	private final Store store;
	private People people;
	private Articles articles;
	private Golds golds;
	private Groups groups;
	final Map<String, Handler> routes = new HashMap<>();
	/** Paths whose data is the whole reply, with no envelope (the payment charge). */
	private final Set<String> rawRoutes = new HashSet<>();
	/** Paths whose data is a web page: a string of html (an event's page). */
	final Set<String> pageRoutes = new HashSet<>();
	private final Gson gson = new Gson();
	private HttpServer server;
	private ExecutorService executor;

	/** A server on a fresh Store loaded with the seed file, when there is one. */
	public ApiServer() throws IOException {
		this(new Store());
		if (Files.exists(DEFAULT_SEED)) {
			store.loadSeed(DEFAULT_SEED);
		}
	}

	public ApiServer(Store store) {
		this.store = store;
		routes();
		Community community = new Community(this, store);
		community.routes();
		new Feeds(this, store, community).routes();
		people = new People(this, store, community);
		people.routes();
		new Profiles(this, store, community).routes();
		(articles = new Articles(this, store)).routes();
		(golds = new Golds(this)).routes();
		(groups = new Groups(this, store, community)).routes();
	}

	/** The HTTP side of the IM groups (Groups). */
	public Groups groups() {
		return groups;
	}

	/** Gold given to feeds and articles (Golds). */
	public Golds golds() {
		return golds;
	}

	/** Info articles and favourites (Articles). */
	public Articles articles() {
		return articles;
	}

	public Store store() {
		return store;
	}

	/** Listens on 127.0.0.1:port (0 picks a free port) and returns the port. */
	public synchronized int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Store store = new Store();
		Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
		if (Files.exists(seed)) {
			store.loadSeed(seed);
		}
		int bound = new ApiServer(store).start(port);
		System.out.println("HTTP API on 127.0.0.1:" + bound);
	}

	// ---------------------------------------------------------------- serving

	private void serve(HttpExchange ex) throws IOException {
		String body;
		int http = 200;
		String type = "application/json; charset=UTF-8";
		try {
			Request r = new Request(ex);
			if (r.path.startsWith(FILES)) {
				serveFile(ex, r.path.substring(FILES.length()));
				return;
			}
			Handler h = routes.get(r.path);
			if (h == null) {
				http = 404;
				body = envelope(OPERATION_FAILED, "no such endpoint: " + r.path, null);
			} else {
				try {
					JsonElement data = h.handle(r);
					body = pageRoutes.contains(r.path) ? data.getAsString()
							: rawRoutes.contains(r.path) ? gson.toJson(data) : envelope(0, "", data);
					type = pageRoutes.contains(r.path) ? "text/html; charset=UTF-8" : type;
				} catch (ApiWarning e) {
					JsonObject o = gson.fromJson(envelope(0, "", null), JsonObject.class);
					o.addProperty("warning_code", e.warning);
					o.addProperty("warning_desc", e.getMessage());
					body = gson.toJson(o);
				} catch (ApiException e) {
					body = envelope(e.code, e.getMessage(), null);
				}
			}
		} catch (RuntimeException e) {
			http = 500;
			body = envelope(1001, String.valueOf(e), null);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(http, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Where stored files are served. */
	static final String FILES = "/files/";

	/**
	 * A stored file; a Range request (bytes=a-b) gets that part with Content-Range
	 * "bytes a-b/total", as the app's download tasks require.
	 */
	private void serveFile(HttpExchange ex, String id) throws IOException {
		Store.StoredFile f = store.file(id);
		if (f == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] data = f.data;
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		int to = data.length - 1;
		int status = 200;
		if (range != null && range.startsWith("bytes=") && data.length > 0) {
			String[] ab = range.substring(6).split("-", 2);
			try {
				from = Integer.parseInt(ab[0]);
				to = Math.min(Integer.parseInt(ab[1]), data.length - 1);
			} catch (RuntimeException e) {
				from = data.length;
			}
			if (from >= data.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		ex.getResponseHeaders().set("Content-Type", mime(f.ext));
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		int len = data.length == 0 ? 0 : to - from + 1;
		ex.sendResponseHeaders(status, len == 0 ? -1 : len);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data, from, len);
		}
	}

	private static String mime(String ext) {
		switch (ext == null ? "" : ext.toLowerCase(Locale.ROOT)) {
		case "jpg": case "jpeg": return "image/jpeg";
		case "png": return "image/png";
		case "gif": return "image/gif";
		case "amr": return "audio/amr";
		case "mp4": return "video/mp4";
		default: return "application/octet-stream";
		}
	}

	String fileUrl(Store.StoredFile f) {
		return "http://" + host() + FILES + f.id;
	}

	/** The URL of a user's avatar picture, "" when the user has none. */
	String avatar(Store.User u) {
		Store.StoredFile f = u.avatarFile == null ? null : store.file(u.avatarFile);
		return f == null ? "" : fileUrl(f);
	}

	private String envelope(int status, String desc, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("status_code", status);
		o.addProperty("status_desc", status > 0 ? desc : "");
		o.addProperty("warning_code", 0);
		o.addProperty("warning_desc", "");
		if (data != null) {
			o.add("data", data);
		}
		return gson.toJson(o);
	}

	/** DataBean: the business result the screens read from data. */
	static JsonObject bean(boolean ok, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("warning_code", ok ? "0" : "-1");
		o.addProperty("warning_desc", desc);
		return o;
	}

	/**
	 * One page of items: data = {page_is_last, prev_id, next_id, total, <name>: [...]}. The cursor
	 * is the offset of the next item; "0" or empty asks for the first page. prev_id (the app's
	 * maxId) is the cursor the app sends for the page after this one; next_id says the same.
	 */
	static JsonObject page(List<JsonObject> all, String cursor, int count, String name) {
		int from = 0;
		try {
			from = cursor == null || cursor.isEmpty() ? 0 : Math.max(0, Integer.parseInt(cursor));
		} catch (NumberFormatException e) {
			from = 0;
		}
		if (count <= 0) {
			count = 20;
		}
		int to = Math.min(all.size(), from + count);
		JsonObject o = new JsonObject();
		o.addProperty("page_is_last", to >= all.size());
		o.addProperty("prev_id", String.valueOf(to));
		o.addProperty("next_id", String.valueOf(to));
		o.addProperty("total", all.size());
		JsonArray arr = new JsonArray();
		for (int i = from; i < to; i++) {
			arr.add(all.get(i));
		}
		o.add(name, arr);
		return o;
	}

	/** Suggestions while typing: one page of names. */
	static JsonObject names(JsonArray names) {
		JsonObject o = page(new ArrayList<JsonObject>(), null, 1, "names");
		o.add("names", names);
		o.addProperty("total", names.size());
		o.addProperty("next_id", String.valueOf(names.size()));
		return o;
	}

	/** The signed-in user: access_token, or cuid when no token is sent. */
	Store.User user(Request r) throws ApiException {
		String token = r.get("access_token");
		if (token != null && !token.isEmpty()) {
			Store.User u = store.userByToken(token);
			if (u == null) {
				throw new ApiException(INVALID_TOKEN, "登录已失效，请重新登录");
			}
			return u;
		}
		Store.User u = store.user(r.getLong("cuid", 0));
		if (u == null) {
			throw new ApiException(OPERATION_FAILED, "请先登录");
		}
		return u;
	}

	/** The signed-in user, or null for an anonymous call. */
	Store.User userOrNull(Request r) {
		try {
			return user(r);
		} catch (ApiException e) {
			return null;
		}
	}

	static String required(Request r, String key) throws ApiException {
		String v = r.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new ApiException(PARAM_ERROR, "缺少参数 " + key);
		}
		return v.trim();
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
	}

	// ---------------------------------------------------------------- routes

	private void routes() {
		// registration
		routes.put("/gapi/m_expert/get_code", this::getCode);
		routes.put("/gapi/m_expert/get_Verification", this::verifyCode);
		routes.put("/gapi/m_expert/doreg", this::register);
		routes.put("/capi/user/active.json", this::activate);
		// the tester's view of the SMS the phone would get
		routes.put("/stub/sms_code", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("code", store.smsCode(required(r, "phone")));
			return o;
		});
		// profile
		routes.put("/gapi/m_user/get_base_info", this::baseInfo);
		routes.put("/capi/user/info_update_all.json", this::updateProfile);
		routes.put("/gapi/m_expert/request_status", this::requestStatus);
		routes.put("/gapi/m_user/set_passw", this::changePassword);
		routes.put("/gapi/m_user/set_profile_img", r -> {
			Store.User u = user(r);
			Store.StoredFile f = store.file(required(r, "image_id"));
			if (f == null) {
				throw new ApiException(OPERATION_FAILED, "图片不存在");
			}
			synchronized (store) {
				u.profile.put("profile_img", fileUrl(f));
			}
			return new JsonObject();
		});
		routes.put("/capi/user/com_publish.json", r -> saveCompany(r, false));
		routes.put("/capi/user/com_edit.json", r -> saveCompany(r, true));
		routes.put("/capi/user/company_del.json", r -> {
			Store.User u = user(r);
			synchronized (store) {
				if (u.companies.remove(r.getLong("id", 0)) == null) {
					throw new ApiException(OPERATION_FAILED, "企业不存在");
				}
			}
			return new JsonObject();
		});
		routes.put("/capi/user/get_city.json", r -> regions(r.getLong("id", 0)));
		routes.put("/capi/user/update_avatar.json", r -> {
			Store.User u = user(r);
			byte[] image = r.files.get("image");
			if (image == null || image.length == 0) {
				throw new ApiException(PARAM_ERROR, "缺少参数 image");
			}
			Store.StoredFile f = store.putFile(image, "jpg");
			synchronized (store) {
				u.avatarFile = f.id;
				u.profile.put("user_pics", f.id);
			}
			// UserDetail: the card with its new picture
			JsonObject o = new JsonObject();
			o.addProperty("uid", u.uid);
			o.addProperty("name", u.name);
			o.addProperty("sex", String.valueOf(u.sex));
			o.addProperty("duty", u.position);
			o.addProperty("profile_image_url", avatar(u));
			return o;
		});
		routes.put("/gapi/m_user/set_auth", r -> {
			Store.User u = user(r);
			int type = r.getInt("auth_type", -1);
			if (type != 0 && type != 1) {
				throw new ApiException(PARAM_ERROR, "认证类型不正确");
			}
			store.bindAuth(u, type, r.get("auth_token", ""), r.get("auth_info", ""));
			return new JsonObject();
		});
		routes.put("/gapi/m_user/delete_auth", r -> {
			Store.User u = user(r);
			synchronized (store) {
				if (u.auths.remove(r.getInt("auth_id", -1)) == null) {
					throw new ApiException(OPERATION_FAILED, "认证不存在");
				}
			}
			return new JsonObject();
		});
		routes.put("/gapi/m_misc/all_city_new", r -> allCities());
		routes.put("/gapi/m_misc/share_text", r -> {
			JsonElement texts = store.reference("share_texts");
			String type = r.get("type", "person");
			JsonObject o = new JsonObject();
			o.addProperty("share_text", texts.isJsonObject() && texts.getAsJsonObject().has(type)
					? texts.getAsJsonObject().get(type).getAsString() : "");
			return o;
		});
		routes.put("/gapi/m_expert/expert_request_do", this::expertRequest);
		routes.put("/gapi/m_expert/edit_skill_do", this::editSkill);
		routes.put("/gapi/m_expert/my_skill", this::mySkill);
		// experts
		routes.put("/gapi/m_misc/config_feed_tagss", this::fieldTree);
		routes.put("/gapi/m_misc/config_feed_tag", this::fieldTree);
		routes.put("/gapi/m_expert/hots", this::hots);
		routes.put("/gapi/m_expert/hot", r -> expertPage(r, "hot"));
		routes.put("/gapi/m_expert/be_visit", r -> expertPage(r, "be_visit"));
		routes.put("/gapi/m_expert/be_comment", r -> expertPage(r, "be_comment"));
		routes.put("/gapi/m_expert/attention_list", r -> expertPage(r, "attention_list"));
		routes.put("/gapi/m_expert/by_type", r -> expertPage(r, "by_type"));
		routes.put("/gapi/m_expert/search", r -> expertPage(r, "search"));
		routes.put("/gapi/m_expert/detail", this::expertDetail);
		routes.put("/gapi/m_expert/attention", r -> follow(r, true));
		routes.put("/gapi/m_expert/remove_attention", r -> follow(r, false));
		routes.put("/gapi/m_expert/is_attention", this::isFollowing);
		routes.put("/gapi/m_order/comment_list", this::commentList);
		// orders
		routes.put("/gapi/m_order/publish", this::publishOrder);
		routes.put("/gapi/m_order/my_orders", this::myOrders);
		routes.put("/gapi/m_order/detail_new", this::orderDetail);
		routes.put("/gapi/m_order/answer_order", this::answerOrder);
		routes.put("/gapi/m_order/call_now", this::callNow);
		routes.put("/gapi/m_order/comment", this::commentOrder);
		routes.put("/gapi/m_order/last_status", this::orderVersions);
		// account
		routes.put("/gapi/m_account/my", this::myAccount);
		routes.put("/gapi/m_account/name", this::accountName);
		routes.put("/gapi/m_account/new_pay", this::newPay);
		rawRoutes.add("/gapi/m_account/new_pay");
		routes.put("/gapi/m_account/e_cash", this::cash);
		// reference lists
		routes.put("/capi/search/filter_index.json", r -> {
			JsonObject o = new JsonObject();
			o.add("areas", store.reference("areas"));
			o.add("actions", store.reference("actions"));
			o.add("business_abilities", store.reference("business_abilities"));
			return o;
		});
		routes.put("/capi/feed/tags.json", r -> store.reference("feed_tags"));
		// files
		routes.put("/gapi/m_file/upload", this::upload);
		routes.put("/gapi/upload_filemp.php", this::upload);
		routes.put("/gapi/group_file_upload.php", this::upload);
		// upgrade checks: this server has no newer build to offer
		Handler noUpgrade = r -> {
			throw new ApiException(NO_UPGRADE, "已是最新版本");
		};
		routes.put("/api/tools/check_upgrade", noUpgrade);
		routes.put("/tools/check_upgrade", noUpgrade);
	}

	// ---------------------------------------------------------------- registration

	private static boolean isMobile(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	private JsonElement getCode(Request r) throws ApiException {
		String phone = required(r, "phone");
		if (!isMobile(phone)) {
			return bean(false, "手机号码格式不正确");
		}
		if (store.userByPhone(phone) != null) {
			return bean(false, "该手机号已注册");
		}
		store.newSmsCode(phone);
		return bean(true, "验证码已发送");
	}

	private JsonElement verifyCode(Request r) throws ApiException {
		String phone = required(r, "phone");
		String code = required(r, "VerificationCode");
		if (!store.verifySmsCode(phone, code)) {
			return bean(false, "验证码错误");
		}
		return bean(true, "验证成功");
	}

	private JsonElement register(Request r) throws ApiException {
		String tel = required(r, "tel");
		String name = r.get("uname", "").trim();
		String password = r.get("passwd", "");
		if (store.userByPhone(tel) != null) {
			return bean(false, "该手机号已注册");
		}
		if (!store.isVerified(tel)) {
			return bean(false, "请先验证手机号");
		}
		if (name.isEmpty()) {
			return bean(false, "请填写姓名");
		}
		if (password.length() < 6) {
			return bean(false, "密码不能小于6位");
		}
		store.register(tel, name, password, r.get("position", "").trim(),
				r.get("company", "").trim());
		store.useVerification(tel);
		return bean(true, "注册成功");
	}

	/**
	 * user/active.json (forgotten password, device activation): user name and password, and the
	 * MD5 (lower case) of the code last sent to that phone; activates the phone (device_id) for the
	 * IM login. Answers ZHLogin with a new token.
	 */
	private JsonElement activate(Request r) throws ApiException {
		String name = required(r, "user_name");
		Store.User u = store.checkPassword(name, r.get("password"));
		if (u == null) {
			throw new ApiException(OPERATION_FAILED, "用户名或密码错误");
		}
		String code = store.smsCode(name);
		if (code == null || !Store.md5(code).equalsIgnoreCase(r.get("activate_code", ""))
				|| !store.verifySmsCode(name, code)) {
			throw new ApiWarning(4, "激活码错误");
		}
		store.useVerification(name);
		store.activateDevice(u, r.get("device_id", ""));
		JsonObject user = new JsonObject();
		user.addProperty("uid", u.uid);
		user.addProperty("name", u.name);
		user.addProperty("sex", String.valueOf(u.sex));
		user.addProperty("profile_image_url", avatar(u));
		user.addProperty("approve", u.position);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", store.issueToken(u.uid));
		o.addProperty("is_init", u.skill != null || !u.profile.isEmpty());
		o.add("user", user);
		return o;
	}

	// ---------------------------------------------------------------- profile

	/** Professor.User: the public card of a user. */
	private JsonObject userCard(Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("user_id", u.uid);
		o.addProperty("name", u.name);
		o.addProperty("avatar_url", avatar(u));
		o.addProperty("sex", u.sex);
		List<Store.Comment> comments = store.commentsOn(u.uid);
		double sum = 0;
		for (Store.Comment c : comments) {
			sum += c.value;
		}
		o.addProperty("comment_count", comments.size());
		o.addProperty("comment_value", comments.isEmpty() ? 0 : sum / comments.size());
		o.addProperty("call_count", u.calls);
		o.addProperty("level", u.vipType == Store.VIP_EXPERT ? "专家" : "");
		o.addProperty("attention", String.valueOf(followers(u.uid)));
		o.addProperty("approve", join(u.company, u.position));
		o.addProperty("least_call_time", "15");
		JsonArray langs = new JsonArray();
		if (u.skill != null && u.skill.language != null) {
			for (String l : u.skill.language.split("[,，、 ]+")) {
				if (!l.isEmpty()) {
					langs.add(new com.google.gson.JsonPrimitive(l));
				}
			}
		}
		o.add("language", langs);
		return o;
	}

	static String join(String a, String b) {
		if (a == null || a.isEmpty()) {
			return b == null ? "" : b;
		}
		return b == null || b.isEmpty() ? a : a + " " + b;
	}

	private int followers(long uid) {
		int n = 0;
		for (Store.User u : store.users()) {
			if (u.follows.contains(uid)) {
				n++;
			}
		}
		return n;
	}

	/** IMUserDetail: the card plus the profile fields. */
	private JsonObject userDetail(Store.User u) {
		JsonObject o = userCard(u);
		o.addProperty("uid", u.uid);
		o.addProperty("vip_type", u.vipType);
		o.addProperty("role_type", u.roleType);
		o.addProperty("company_name", u.company);
		o.addProperty("duty", u.position);
		// the card's share page, the link its WeChat share carries
		o.addProperty("shareLink", "http://" + host() + "/share/user/" + u.uid);
		for (Map.Entry<String, String> e : u.profile.entrySet()) {
			String listKey = ID_TITLE_LISTS.get(e.getKey());
			if (e.getKey().equals("category")) {
				// the industries: ids of the top fields, read back as a list of {id, title}
				JsonArray list = new JsonArray();
				for (String id : e.getValue().split(",")) {
					Store.Field f = id.trim().matches("\\d{1,9}") ? store.field(Integer.parseInt(id.trim())) : null;
					if (f != null) {
						JsonObject it = new JsonObject();
						it.addProperty("id", f.id);
						it.addProperty("title", f.title);
						list.add(it);
					}
				}
				o.add("category", list);
			} else if (listKey != null) {
				// kept as text, read by the app as a list of {id, title}
				JsonArray list = new JsonArray();
				if (!e.getValue().isEmpty()) {
					JsonObject it = new JsonObject();
					it.addProperty("id", 0);
					it.addProperty("title", e.getValue());
					list.add(it);
				}
				o.add(listKey, list);
			} else if (!e.getKey().equals("user_pics")) {
				o.addProperty(e.getKey(), e.getValue());
			}
		}
		JsonArray skills = new JsonArray();
		if (u.skill != null) {
			skills.add(skill(u));
		}
		o.add("skills", skills);
		// user_pics holds the ids of uploaded pictures (m_file/upload), the first one the avatar
		JsonArray pics = new JsonArray();
		for (String id : u.profile.getOrDefault("user_pics", "").split(",")) {
			Store.StoredFile f = store.file(id.trim());
			if (f != null) {
				JsonObject p = new JsonObject();
				p.addProperty("id", f.id);
				p.addProperty("url", fileUrl(f));
				p.addProperty("large_url", fileUrl(f));
				pics.add(p);
			}
		}
		o.add("user_pics", pics);
		JsonArray auths = new JsonArray();
		synchronized (store) {
			for (Store.Auth a : u.auths.values()) {
				JsonObject j = new JsonObject();
				j.addProperty("id", a.id);
				j.addProperty("uid", u.uid);
				j.addProperty("auth_type", a.type);
				j.addProperty("auth_info", a.info);
				auths.add(j);
			}
		}
		o.add("user_auth", auths);
		return o;
	}

	/** Profile texts the app sends as one value but reads back as a list of IdTitle. */
	private static final Map<String, String> ID_TITLE_LISTS = new HashMap<>();
	static {
		ID_TITLE_LISTS.put("contact", "contact");
		ID_TITLE_LISTS.put("dis_email", "dis_email");
		ID_TITLE_LISTS.put("school_name", "school");
		ID_TITLE_LISTS.put("college_name", "college");
	}

	private JsonElement baseInfo(Request r) throws ApiException {
		long uid = r.getLong("user_id", 0);
		Store.User u = uid > 0 ? store.user(uid) : user(r);
		if (u == null) {
			throw new ApiException(OPERATION_FAILED, "用户不存在");
		}
		people.visited(u, userOrNull(r));
		return userDetail(u);
	}

	private JsonElement updateProfile(Request r) throws ApiException {
		Store.User u = user(r);
		synchronized (store) {
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				String k = e.getKey();
				String v = e.getValue();
				switch (k) {
				case "name":
					u.name = v;
					break;
				case "sex":
					u.sex = r.getInt("sex", u.sex);
					break;
				case "company_name":
					u.company = v;
					break;
				case "duty":
					u.position = v;
					break;
				case "user_pics": {
					u.profile.put(k, v);
					Store.StoredFile f = store.file(v.split(",")[0].trim());
					u.avatarFile = f == null ? null : f.id;
					break;
				}
				case "approve": case "approve_detail": case "location": case "school_name":
				case "college_name": case "contact": case "dis_email": case "public_phone":
				case "public_email": case "category":
					u.profile.put(k, v);
					break;
				default:
					break;
				}
			}
		}
		return userDetail(u);
	}

	private JsonElement changePassword(Request r) throws ApiException {
		Store.User u = user(r);
		String password = r.get("passw", "");
		if (password.length() < 6) {
			return bean(false, "密码不能小于6位");
		}
		if (!store.changePassword(u, r.get("old_passw"), password)) {
			return bean(false, "原密码错误");
		}
		return bean(true, "密码修改成功");
	}

	/** ZHCompanyInfo: the web site travels as "url", the description as "synopsis". */
	private JsonElement saveCompany(Request r, boolean edit) throws ApiException {
		Store.User u = user(r);
		String name = required(r, "name");
		Store.Company c;
		synchronized (store) {
			c = edit ? u.companies.get(r.getLong("id", 0)) : store.newCompany(u);
			if (c == null) {
				throw new ApiException(OPERATION_FAILED, "企业不存在");
			}
			c.name = name;
			c.url = r.get("url", "");
			c.address = r.get("address", "");
			c.synopsis = r.get("synopsis", "");
			c.source = r.get("source", "");
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.addProperty("name", c.name);
		o.addProperty("url", c.url);
		o.addProperty("address", c.address);
		o.addProperty("synopsis", c.synopsis);
		return o;
	}

	/** The regions under pid (0: provinces), as a list of IdTitle. */
	JsonArray regions(long pid) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.reference("regions").getAsJsonArray()) {
			JsonObject region = e.getAsJsonObject();
			if (region.get("pid").getAsLong() == pid) {
				JsonObject it = new JsonObject();
				it.addProperty("id", region.get("id").getAsLong());
				it.addProperty("title", region.get("title").getAsString());
				list.add(it);
			}
		}
		return list;
	}

	/** ZHNewCities: the cities marked top, the cities of China and those abroad. */
	private JsonElement allCities() {
		JsonArray top = new JsonArray();
		JsonArray china = new JsonArray();
		JsonArray overseas = new JsonArray();
		for (JsonElement e : store.reference("regions").getAsJsonArray()) {
			JsonObject region = e.getAsJsonObject();
			if (region.get("pid").getAsLong() == 0) {
				continue;
			}
			JsonObject city = new JsonObject();
			city.addProperty("id", region.get("id").getAsLong());
			city.addProperty("alphabet", region.get("alphabet").getAsString());
			city.addProperty("title", region.get("title").getAsString());
			if (region.has("overseas")) {
				overseas.add(city);
			} else {
				china.add(city);
			}
			if (region.has("top")) {
				top.add(city);
			}
		}
		JsonObject lists = new JsonObject();
		lists.add("top_city", top);
		lists.add("china_city", china);
		lists.add("overseas_city", overseas);
		JsonObject o = new JsonObject();
		o.addProperty("version", "1");
		o.add("datas", lists);
		return o;
	}

	private JsonElement requestStatus(Request r) throws ApiException {
		Store.User u = user(r);
		JsonObject o = new JsonObject();
		o.addProperty("warning_code", u.vipType == Store.VIP_EXPERT ? "1" : u.expertRequestStatus);
		o.addProperty("warning_desc", u.vipType == Store.VIP_EXPERT ? "已是专家"
				: "2".equals(u.expertRequestStatus) ? "申请审核中" : "未申请");
		return o;
	}

	private static JsonObject parseJson(String s) throws ApiException {
		try {
			return new JsonParser().parse(s).getAsJsonObject();
		} catch (JsonParseException | IllegalStateException e) {
			throw new ApiException(PARAM_ERROR, "tobepro 不是 JSON");
		}
	}

	private static String s(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private JsonElement expertRequest(Request r) throws ApiException {
		Store.User u = user(r);
		JsonObject req = parseJson(required(r, "tobepro"));
		if (u.vipType == Store.VIP_EXPERT) {
			return bean(false, "您已是专家");
		}
		if ("2".equals(u.expertRequestStatus)) {
			return bean(false, "您的申请正在审核中");
		}
		if (s(req, "skill").isEmpty() || s(req, "cost").isEmpty()) {
			return bean(false, "请完整填写您的信息");
		}
		synchronized (store) {
			u.expertRequest = req.toString();
			u.expertRequestStatus = "2";
		}
		return bean(true, "申请已提交，请等待审核");
	}

	private JsonElement editSkill(Request r) throws ApiException {
		Store.User u = user(r);
		JsonObject req = parseJson(required(r, "tobepro"));
		if (u.vipType != Store.VIP_EXPERT) {
			return bean(false, "您还不是专家");
		}
		int price;
		int type;
		try {
			price = Integer.parseInt(s(req, "cost").trim());
			type = s(req, "expert").isEmpty() ? u.skill.typeTagId : Integer.parseInt(s(req, "expert").trim());
		} catch (NumberFormatException e) {
			return bean(false, "价格格式不正确");
		}
		store.setSkill(u, s(req, "skill"), s(req, "skill_detail"), price, type,
				s(req, "time_long"), s(req, "language"));
		return bean(true, "保存成功");
	}

	private JsonElement mySkill(Request r) throws ApiException {
		Store.User u = user(r);
		if (u.skill == null) {
			throw new ApiException(OPERATION_FAILED, "您还不是专家");
		}
		JsonObject o = new JsonObject();
		o.addProperty("language", u.skill.language);
		o.addProperty("price", String.valueOf(u.skill.price));
		o.addProperty("years", u.skill.years);
		o.addProperty("type_tag_id", String.valueOf(u.skill.typeTagId));
		Store.Field f = store.field(u.skill.typeTagId);
		o.addProperty("type_tag_title", f == null ? "" : f.title);
		o.addProperty("title", u.skill.title);
		o.addProperty("desc", u.skill.desc);
		return o;
	}

	// ---------------------------------------------------------------- experts

	private JsonObject fieldNode(Store.Field f) {
		JsonObject o = new JsonObject();
		o.addProperty("id", f.id);
		o.addProperty("pid", String.valueOf(f.pid));
		o.addProperty("title", f.title);
		o.addProperty("avatar", f.avatar);
		JsonArray children = new JsonArray();
		for (Store.Field c : store.fields(f.id)) {
			children.add(fieldNode(c));
		}
		// ExpertTypes reads the children as "types", ExpertFeedTypes as "twos"
		o.add("types", children);
		o.add("twos", children);
		return o;
	}

	private JsonElement fieldTree(Request r) {
		JsonArray datas = new JsonArray();
		for (Store.Field f : store.fields(0)) {
			datas.add(fieldNode(f));
		}
		JsonObject o = new JsonObject();
		o.add("datas", datas);
		return o;
	}

	private JsonObject skill(Store.User u) {
		Store.Skill s = u.skill;
		JsonObject o = new JsonObject();
		o.addProperty("id", s.skillId);
		o.addProperty("skill_id", s.skillId);
		o.addProperty("user_id", u.uid);
		o.addProperty("type", 1);
		o.addProperty("title", s.title);
		o.addProperty("desc", s.desc);
		o.addProperty("price", s.price);
		// the list reads the price after one leading sign ("￥8"), the unit comes separately
		o.addProperty("price_desc", "￥" + s.price);
		o.addProperty("price_desc_per", "元/分钟");
		o.addProperty("type_tag_id", s.typeTagId);
		Store.Field f = store.field(s.typeTagId);
		o.addProperty("type_tag_title", f == null ? "" : f.title);
		o.addProperty("years", s.years);
		o.addProperty("works", "");
		return o;
	}

	/** Professor as the lists show it. */
	private JsonObject professor(Store.User u, Store.User viewer) {
		JsonObject o = new JsonObject();
		o.addProperty("id", u.skill.skillId);
		o.addProperty("skill_id", u.skill.skillId);
		o.addProperty("default_phone", viewer == null ? "" : viewer.phone);
		o.addProperty("shareLink", "http://" + host() + "/share/expert/" + u.uid);
		o.add("skill", skill(u));
		o.add("user", userCard(u));
		return o;
	}

	String host() {
		InetSocketAddress a = server == null ? null : server.getAddress();
		return a == null ? "127.0.0.1" : "127.0.0.1:" + a.getPort();
	}

	private JsonElement hots(Request r) {
		int count = r.getInt("count", 4);
		Store.User viewer = userOrNull(r);
		List<Store.User> experts = store.experts();
		experts.sort(Comparator.comparingInt((Store.User u) -> -u.calls)
				.thenComparingLong(u -> u.uid));
		JsonArray datas = new JsonArray();
		for (Store.Field top : store.fields(0)) {
			JsonArray list = new JsonArray();
			for (Store.User u : experts) {
				if (list.size() < count && store.inField(u.skill.typeTagId, top.id)) {
					list.add(professor(u, viewer));
				}
			}
			if (list.size() == 0) {
				continue;
			}
			JsonObject group = new JsonObject();
			group.addProperty("id", String.valueOf(top.id));
			group.addProperty("pid", String.valueOf(top.pid));
			group.addProperty("title", top.title);
			group.add("experts", list);
			datas.add(group);
		}
		JsonObject o = new JsonObject();
		o.add("datas", datas);
		return o;
	}

	private JsonElement expertPage(Request r, String kind) throws ApiException {
		Store.User viewer = userOrNull(r);
		List<Store.User> experts = store.experts();
		List<Store.User> picked = new ArrayList<>();
		switch (kind) {
		case "attention_list": {
			Store.User me = user(r);
			for (Store.User u : experts) {
				if (me.follows.contains(u.uid)) {
					picked.add(u);
				}
			}
			break;
		}
		case "by_type": {
			int type = r.getInt("type_id", -1);
			for (Store.User u : experts) {
				if (store.inField(u.skill.typeTagId, type)) {
					picked.add(u);
				}
			}
			break;
		}
		case "search": {
			String kw = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
			for (Store.User u : experts) {
				Store.Field f = store.field(u.skill.typeTagId);
				String text = (u.name + " " + u.skill.title + " " + u.skill.desc + " "
						+ (f == null ? "" : f.title) + " " + u.company).toLowerCase(Locale.ROOT);
				if (!kw.isEmpty() && text.contains(kw)) {
					picked.add(u);
				}
			}
			break;
		}
		case "be_visit":
			picked.addAll(experts);
			picked.sort(Comparator.comparingInt((Store.User u) -> -u.visits));
			break;
		case "be_comment":
			picked.addAll(experts);
			picked.sort(Comparator.comparingInt((Store.User u) -> -store.commentsOn(u.uid).size()));
			break;
		default:
			picked.addAll(experts);
			picked.sort(Comparator.comparingInt((Store.User u) -> -u.calls));
			break;
		}
		List<JsonObject> items = new ArrayList<>();
		for (Store.User u : picked) {
			items.add(professor(u, viewer));
		}
		return page(items, r.get("min_id"), r.getInt("count", 20), "experts");
	}

	private Store.User expert(Request r) throws ApiException {
		Store.User u = store.user(r.getLong("user_id", r.getLong("expert_uid", 0)));
		if (u == null || u.vipType != Store.VIP_EXPERT || u.skill == null) {
			throw new ApiException(OPERATION_FAILED, "专家不存在");
		}
		return u;
	}

	private JsonObject comment(Store.Comment c) {
		Store.User from = store.user(c.fromUid);
		JsonObject o = new JsonObject();
		o.addProperty("comment_id", c.id);
		o.addProperty("id", c.id);
		o.addProperty("user_id", c.fromUid);
		o.addProperty("name", from == null ? "" : from.name);
		o.addProperty("avatar_url", from == null ? "" : avatar(from));
		o.addProperty("profile", from == null ? "" : join(from.company, from.position));
		o.addProperty("content", c.content);
		o.addProperty("value", c.value);
		o.addProperty("time", time(c.ctime));
		return o;
	}

	private JsonElement expertDetail(Request r) throws ApiException {
		Store.User member = store.user(r.getLong("user_id", r.getLong("expert_uid", 0)));
		if (member != null && (member.vipType != Store.VIP_EXPERT || member.skill == null)) {
			return memberPage(member);
		}
		Store.User u = expert(r);
		synchronized (store) {
			u.visits++;
		}
		JsonObject o = professor(u, userOrNull(r));
		JsonArray comments = new JsonArray();
		for (Store.Comment c : store.commentsOn(u.uid)) {
			if (comments.size() < 3) {
				comments.add(comment(c));
			}
		}
		o.add("comment", comments);
		JsonArray prices = new JsonArray();
		for (int minutes : new int[] { 15, 30, 60 }) {
			JsonObject p = new JsonObject();
			p.addProperty("time_title", minutes + "分钟");
			p.addProperty("time", minutes);
			p.addProperty("price", minutes * u.skill.price);
			prices.add(p);
		}
		o.add("price_select", prices);
		return o;
	}

	/**
	 * A member who is no expert, as the expert page reads him (links to a member open it too): his
	 * card and share link, and for the skill what he says of himself; no price or comments.
	 */
	private JsonObject memberPage(Store.User u) {
		JsonObject card = userDetail(u);
		JsonObject skill = new JsonObject();
		skill.addProperty("user_id", u.uid);
		skill.addProperty("title", card.get("approve").getAsString());
		skill.addProperty("desc", u.profile.getOrDefault("approve_detail", ""));
		skill.addProperty("years", "");
		skill.addProperty("type_tag_title", "");
		JsonObject o = new JsonObject();
		o.addProperty("shareLink", card.get("shareLink").getAsString());
		o.add("skill", skill);
		o.add("user", userCard(u));
		return o;
	}

	private JsonElement follow(Request r, boolean on) throws ApiException {
		Store.User me = user(r);
		Store.User u = store.user(r.getLong("user_id", 0));
		if (u == null) {
			throw new ApiException(OPERATION_FAILED, "用户不存在");
		}
		boolean changed;
		synchronized (store) {
			changed = on ? me.uid != u.uid && me.follows.add(u.uid) : me.follows.remove(u.uid);
		}
		JsonObject o = new JsonObject();
		o.addProperty("attention", changed);
		return o;
	}

	private JsonElement isFollowing(Request r) throws ApiException {
		Store.User me = user(r);
		long uid = r.getLong("user_id", 0);
		JsonObject o = new JsonObject();
		o.addProperty("attention", me.follows.contains(uid) ? "yes" : "no");
		return o;
	}

	private JsonElement commentList(Request r) {
		List<JsonObject> items = new ArrayList<>();
		for (Store.Comment c : store.commentsOn(r.getLong("user_id", 0))) {
			items.add(comment(c));
		}
		return page(items, r.get("max_id"), r.getInt("count", 20), "comments");
	}

	// ---------------------------------------------------------------- orders

	private static final int BTN_START_NOW = 2;
	private static final int BTN_CONSULT_LATER = 3;
	private static final int BTN_TO_COMMENT = 4;
	private static final int BTN_CONSULT_AGAIN = 5;
	private static final int BTN_CALL_NOW = 6;

	private static JsonObject text(int type, String content) {
		JsonObject o = new JsonObject();
		o.addProperty("type_id", type);
		o.addProperty("content", content);
		return o;
	}

	/** What the viewer sees next on an order: a line of text and the buttons it may press. */
	private static JsonObject nextAction(Store.Order o, boolean viewerIsExpert) {
		JsonArray text = new JsonArray();
		JsonArray buttons = new JsonArray();
		switch (o.status) {
		case Store.ORDER_WAITING:
			if (viewerIsExpert) {
				text.add(text(0, "有新的咨询，请接单"));
				buttons.add(text(BTN_START_NOW, "立即通话"));
				buttons.add(text(BTN_CONSULT_LATER, "稍后通话"));
			} else {
				text.add(text(0, "等待专家接单"));
			}
			break;
		case Store.ORDER_ACCEPTED:
			text.add(text(0, "约定通话时间 " + o.timerTime));
			if (viewerIsExpert) {
				buttons.add(text(BTN_CALL_NOW, "立即通话"));
			}
			break;
		case Store.ORDER_FINISHED:
			text.add(text(0, "订单完成"));
			if (!viewerIsExpert) {
				buttons.add(text(BTN_TO_COMMENT, "评价"));
				buttons.add(text(BTN_CONSULT_AGAIN, "再次咨询"));
			}
			break;
		default:
			text.add(text(0, o.status == Store.ORDER_RATED ? "订单完成，已评价" : "订单已过期"));
			if (!viewerIsExpert) {
				buttons.add(text(BTN_CONSULT_AGAIN, "再次咨询"));
			}
			break;
		}
		JsonObject n = new JsonObject();
		n.add("text", text);
		n.add("button", buttons);
		return n;
	}

	private JsonObject order(Store.Order o, Store.User viewer) {
		Store.User expert = store.user(o.tuid);
		Store.User customer = store.user(o.fuid);
		JsonObject j = new JsonObject();
		j.addProperty("id", String.valueOf(o.id));
		j.addProperty("order_id", String.valueOf(o.id));
		j.addProperty("tuid", o.tuid);
		j.addProperty("fuid", o.fuid);
		j.addProperty("skill_id", o.skillId);
		j.addProperty("start_time", time(o.ctime));
		j.addProperty("end_time", "");
		j.addProperty("content", o.content);
		j.addProperty("price", o.price);
		j.addProperty("timeuse", o.requestTime); // the minutes booked
		// the app reads "0000-00-00 00:00:00" as "no call time set yet"
		j.addProperty("timer_time", o.timerTime.isEmpty() ? "0000-00-00 00:00:00" : o.timerTime);
		j.addProperty("type", 1);
		j.addProperty("status", o.status);
		j.addProperty("is_finished", o.status == Store.ORDER_FINISHED || o.status == Store.ORDER_RATED);
		j.addProperty("service_start_time", "");
		j.addProperty("service_end_time", "");
		j.add("next_action", nextAction(o, viewer != null && viewer.uid == o.tuid));
		j.addProperty("xiaomishu_uid", store.secretaryUid);
		j.addProperty("from_mobile", o.fromMobile);
		j.addProperty("request_timeuse", o.requestTime);
		j.add("expert", userCard(expert));
		j.add("user", userCard(customer));
		if (expert.skill != null) {
			j.add("skill", skill(expert));
		}
		return j;
	}

	/** publish refusals the contact screen tells apart (status_code). */
	public static final int ORDER_NOT_EXPERT = 1;
	public static final int ORDER_NO_BALANCE = 3;

	/**
	 * A consultation request to an expert. The customer's balance must cover the requested
	 * minutes at the expert's price; it is paid when the call takes place (call_now).
	 */
	private JsonElement publishOrder(Request r) throws ApiException {
		Store.User me = user(r);
		Store.User expert = store.user(r.getLong("expert_uid", 0));
		if (expert == null || expert.vipType != Store.VIP_EXPERT || expert.skill == null) {
			throw new ApiException(ORDER_NOT_EXPERT, "该用户不是专家");
		}
		if (expert.uid == me.uid) {
			throw new ApiException(OPERATION_FAILED, "不能向自己咨询");
		}
		int minutes = r.getInt("request_time", 15);
		if (me.balance < expert.skill.price * Math.max(minutes, 1)) {
			throw new ApiException(ORDER_NO_BALANCE, "余额不足，请充值");
		}
		String phone = r.get("from_mobile", "").trim();
		if (phone.isEmpty()) {
			phone = me.phone;
		}
		Store.Order o = store.newOrder(me, expert, r.get("comment", ""), minutes,
				r.get("request_time_desc", ""), phone);
		return order(o, me);
	}

	private JsonElement myOrders(Request r) throws ApiException {
		Store.User me = user(r);
		// type 1: the orders I take as the expert; type 2: the ones I booked (the app's two tabs,
		// imPro / imUser; a member who is no expert always asks for type 2)
		boolean booked = r.getInt("type", 1) == 2;
		List<JsonObject> items = new ArrayList<>();
		for (Store.Order o : store.ordersOf(me.uid)) {
			if ((o.fuid == me.uid) == booked) {
				items.add(order(o, me));
			}
		}
		return page(items, r.get("min_id"), r.getInt("count", 20), "orders");
	}

	private Store.Order myOrder(Request r, Store.User me) throws ApiException {
		Store.Order o = store.order(r.getLong("order_id", 0));
		if (o == null || (o.fuid != me.uid && o.tuid != me.uid)) {
			throw new ApiException(OPERATION_FAILED, "订单不存在");
		}
		return o;
	}

	private JsonElement orderDetail(Request r) throws ApiException {
		Store.User me = user(r);
		return order(myOrder(r, me), me);
	}

	private JsonElement answerOrder(Request r) throws ApiException {
		Store.User me = user(r);
		Store.Order o = myOrder(r, me);
		if (o.tuid != me.uid || o.status != Store.ORDER_WAITING) {
			throw new ApiException(OPERATION_FAILED, "订单不能接单");
		}
		synchronized (store) {
			o.timerTime = r.get("timer", "");
			store.changeOrder(o, Store.ORDER_ACCEPTED);
		}
		return new JsonObject();
	}

	/** The call takes place: the customer pays the expert and the order is done. */
	private JsonElement callNow(Request r) throws ApiException {
		Store.User me = user(r);
		Store.Order o = myOrder(r, me);
		if (o.tuid != me.uid || (o.status != Store.ORDER_WAITING && o.status != Store.ORDER_ACCEPTED)) {
			throw new ApiException(OPERATION_FAILED, "订单不能发起通话");
		}
		Store.User customer = store.user(o.fuid);
		synchronized (store) {
			if (customer.balance < o.price) {
				throw new ApiException(OPERATION_FAILED, "用户余额不足");
			}
			store.addAccountLog(customer, "咨询支出", -o.price, me.name);
			store.addAccountLog(me, "咨询收入", o.price, customer.name);
			me.calls++;
			store.changeOrder(o, Store.ORDER_FINISHED);
		}
		return new JsonObject();
	}

	private JsonElement commentOrder(Request r) throws ApiException {
		Store.User me = user(r);
		Store.Order o = myOrder(r, me);
		if (o.fuid != me.uid || o.status != Store.ORDER_FINISHED) {
			throw new ApiException(OPERATION_FAILED, "订单不能评价");
		}
		double value;
		try {
			value = Double.parseDouble(required(r, "comment_value"));
		} catch (NumberFormatException e) {
			throw new ApiException(PARAM_ERROR, "评分不正确");
		}
		store.addComment(o, r.get("comment", ""), value);
		store.changeOrder(o, Store.ORDER_RATED);
		return new JsonObject();
	}

	private JsonElement orderVersions(Request r) throws ApiException {
		Store.User me = user(r);
		long asCustomer = 0;
		long asExpert = 0;
		for (Store.Order o : store.ordersOf(me.uid)) {
			if (o.fuid == me.uid) {
				asCustomer = Math.max(asCustomer, o.version);
			} else {
				asExpert = Math.max(asExpert, o.version);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("version_1", asCustomer);
		o.addProperty("version_2", asExpert);
		return o;
	}

	// ---------------------------------------------------------------- files

	private static final int LEGACY_BLOCK_SIZE = 20480;

	/**
	 * m_file/upload: a whole picture ("resource") answers {pic_id}; a block of a larger file
	 * (fhashcode, cblock, tblocks, block_size, file) answers UploadFileRes: cblock is the last
	 * block held in a row, so the client goes on at cblock + 1; isfinished 1 and the stored file
	 * (item, url) once all blocks are in. The legacy *.php uploads send 20480-byte blocks.
	 */
	private JsonElement upload(Request r) throws ApiException {
		byte[] resource = r.files.get("resource");
		if (resource != null) {
			Store.StoredFile f = store.putFile(resource, r.get("ext", "jpg"));
			JsonObject o = new JsonObject();
			o.addProperty("pic_id", f.id);
			o.addProperty("url", fileUrl(f));
			return o;
		}
		String hash = required(r, "fhashcode");
		int total = r.getInt("tblocks", 1);
		int blockSize = r.getInt("block_size", LEGACY_BLOCK_SIZE);
		byte[] data = r.files.get("file");
		int block = r.getInt("cblock", -1);
		if (total == 1 && data != null && data.length > 0) {
			// a one-block file comes whole, whatever cblock the client holds
			block = 0;
		}
		return blockAnswer(store.putBlock(hash, r.get("ext", ""), total, blockSize, block, data), host());
	}

	/** UploadFileRes of a block: isfinished, cblock and, once all blocks are in, the stored file served at host. */
	public static JsonObject blockAnswer(Store.Upload u, String host) {
		JsonObject o = new JsonObject();
		o.addProperty("isfinished", u.file != null ? 1 : 0);
		o.addProperty("cblock", u.file != null ? u.totalBlocks - 1 : u.nextMissing() - 1);
		if (u.file != null) {
			String url = "http://" + host + FILES + u.file.id;
			JsonObject item = new JsonObject();
			item.addProperty("id", u.file.id);
			item.addProperty("url", url);
			item.addProperty("large_url", url);
			o.add("item", item);
			o.addProperty("url", url);
		}
		return o;
	}

	// ---------------------------------------------------------------- account

	private JsonElement myAccount(Request r) throws ApiException {
		Store.User me = user(r);
		JsonObject o = new JsonObject();
		JsonArray log = new JsonArray();
		synchronized (store) {
			o.addProperty("total", me.balance);
			if (r.getInt("with_log", 0) != 0) {
				for (Store.AccountLog l : me.accountLog) {
					JsonObject e = new JsonObject();
					e.addProperty("op_desc", l.opDesc);
					e.addProperty("amount", String.valueOf(l.amount));
					e.addProperty("ctime", time(l.ctime));
					e.addProperty("avatar_url", "");
					e.addProperty("name", l.name);
					log.add(e);
				}
			}
		}
		o.add("account_log", log);
		return o;
	}

	private JsonElement accountName(Request r) throws ApiException {
		Store.User me = user(r);
		JsonObject o = new JsonObject();
		o.addProperty("uid", me.uid);
		o.addProperty("name", me.name);
		o.addProperty("vip_type", me.vipType);
		return o;
	}

	/**
	 * A recharge: the reply is the payment provider's charge object itself (no envelope), which
	 * the app hands to the payment screen. No provider is reachable, so the charge stays unpaid and
	 * the balance does not change.
	 */
	private JsonElement newPay(Request r) throws ApiException {
		Store.User me = user(r);
		int amount = r.getInt("amount", 0);
		String channel = r.get("channel", "");
		if (amount <= 0 || !(channel.equals("wx") || channel.equals("alipay"))) {
			throw new ApiException(PARAM_ERROR, "充值金额或渠道不正确");
		}
		Store.Charge c = store.newCharge(me, amount, channel);
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.addProperty("object", "charge");
		o.addProperty("created", c.created);
		o.addProperty("livemode", false);
		o.addProperty("paid", c.paid);
		o.addProperty("channel", c.channel);
		o.addProperty("amount", c.amount);
		o.addProperty("currency", "cny");
		o.addProperty("order_no", c.id.substring(3));
		o.addProperty("subject", "账户充值");
		o.add("credential", new JsonObject());
		return o;
	}

	private JsonElement cash(Request r) throws ApiException {
		Store.User me = user(r);
		int amount = r.getInt("amount", 0);
		if (amount <= 0) {
			return bean(false, "提现金额不正确");
		}
		if (r.get("card_no", "").trim().isEmpty() || r.get("card_name", "").trim().isEmpty()) {
			return bean(false, "请填写收款账户");
		}
		synchronized (store) {
			if (me.balance < amount) {
				return bean(false, "余额不足");
			}
			store.addAccountLog(me, "提现", -amount, r.get("card_name", ""));
		}
		return bean(true, "提现申请已提交");
	}
}
