package com.zenlato.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state the replacement servers keep in memory: users (with their expert skill, account and
 * follows), SMS codes, expert fields, orders, comments and charges. Every server of stubs/ works
 * on one Store, so an account registered over HTTP is the one that logs in over IM. Reference data
 * (expert fields, the first experts) comes from a seed file (stubs/data/seed.json).
 * <p>
 * The IM servers' state takes its accounts from here (ImServers.directoryOf): the IM login checks
 * the password of a user registered over HTTP, and the token it issues is accepted by the HTTP API.
 */
public class Store {

	/** Order states, as the app's order list reads them. */
	public static final int ORDER_WAITING = 1101;
	public static final int ORDER_ACCEPTED = 2101;
	public static final int ORDER_FINISHED = 3001;
	public static final int ORDER_RATED = 5001;

	/** vip_type of an ordinary user and of an expert. */
	public static final int VIP_USER = 1;
	public static final int VIP_EXPERT = 2;

	public static class Skill {
		public long skillId;
		public String title;
		public String desc;
		/** Price per minute. */
		public int price;
		public int typeTagId;
		public String years;
		public String language;
	}

	public static class User {
		public long uid;
		public String phone;
		public String name;
		public String passwordHash;
		public String salt;
		public String position;
		public String company;
		public int sex;
		public int vipType = VIP_USER;
		/**
		 * role_type, the membership the profile and VIP centre show: 0 an ordinary user (every new
		 * account), 1 to 3 the member levels; unrelated to vip_type (expert or not).
		 */
		public int roleType;
		/** The stored file of the avatar picture, null for none. */
		public String avatarFile;
		public Skill skill;
		/** Application to become an expert: its JSON, and "2" while it waits. */
		public String expertRequest;
		public String expertRequestStatus = "0";
		public int balance;
		public final List<AccountLog> accountLog = new ArrayList<>();
		public final Set<Long> follows = new LinkedHashSet<>();
		public int visits;
		public int calls;
		public final Map<String, String> profile = new LinkedHashMap<>();
		public final Map<Long, Company> companies = new LinkedHashMap<>();
		/** When the user last read a feed list (ms). */
		public long feedsReadAt;
		/** Weibo certifications by id: auth_type (0 Sina, 1 Tencent) and the account text. */
		public final Map<Integer, Auth> auths = new LinkedHashMap<>();
		/** Phones (device ids) activated by an SMS code over HTTP (user/active.json). */
		public final Set<String> devices = new LinkedHashSet<>();
		/** The member who invited this one, 0 for none. */
		public long inviter;
	}

	public static class Auth {
		public int id;
		public int type;
		public String token;
		public String info;
	}

	public static class Company {
		public long id;
		public String name;
		public String url;
		public String address;
		public String synopsis;
		/** Picture ids, comma-separated. */
		public String source;
	}

	public static class AccountLog {
		public String opDesc;
		public int amount;
		public long ctime;
		public String name;
	}

	public static class Field {
		public int id;
		public int pid;
		public String title;
		public String avatar;
	}

	public static class Order {
		public long id;
		public long fuid;
		public long tuid;
		public long skillId;
		public String content;
		public int requestTime;
		public String requestTimeDesc;
		public String fromMobile;
		public int price;
		public int status = ORDER_WAITING;
		public long ctime;
		public String timerTime = "";
		public long version;
	}

	public static class Comment {
		public long id;
		public long orderId;
		public long fromUid;
		public long expertUid;
		public String content;
		public double value;
		public long ctime;
	}

	public static class Charge {
		public String id;
		public long uid;
		public int amount;
		public String channel;
		public boolean paid;
		public long created;
	}

	/** A stored file, served at /files/<id>. */
	public static class StoredFile {
		public String id;
		public String ext;
		public byte[] data;
	}

	/** A file arriving block by block (m_file/upload, upload_filemp.php). */
	public static class Upload {
		public String hash;
		public String ext;
		public int totalBlocks;
		public int blockSize;
		public final Map<Integer, byte[]> blocks = new HashMap<>();
		public StoredFile file;

		/** The first block not received yet (totalBlocks when all are). */
		public int nextMissing() {
			int n = 0;
			while (n < totalBlocks && blocks.containsKey(n)) {
				n++;
			}
			return n;
		}
	}

	/** A supply (type 0) or demand (type 1) post. */
	public static class Supply {
		public long id;
		public long uid;
		public int type;
		public String title;
		public String des;
		public String abilityName;
		/** Picture ids, comma-separated. */
		public String source;
		public long cityId;
		public long groupId;
		public long ctime;
		/** A business ability of the profile's form (no title), kept apart from the posts' lists. */
		public boolean ability;
	}

	/** A feed (weibo), in a group when groupId > 0. */
	public static class Feed {
		public long id;
		public long uid;
		public long groupId;
		public String title;
		public String content;
		/** Picture ids, comma-separated. */
		public String source;
		public int type;
		public String localId;
		public long ctime;
		public final Set<Long> praisers = new LinkedHashSet<>();
		public final List<FeedComment> comments = new ArrayList<>();
	}

	public static class FeedComment {
		public long id;
		public long feedId;
		public long uid;
		public String content;
		public long replyTo;
		public long ctime;
	}

	/** A signed-in user reading another's card. */
	public static class Visit {
		public long visitorUid;
		public long time;
	}

	/** A like (comment null) or a comment on someone's feed, for its author. */
	public static class Notice {
		public long id;
		public long feedId;
		public long fromUid;
		public String comment;
		public long ctime;
	}

	/** An event; start and end in seconds. */
	public static class Event {
		public long id;
		public long ownerUid;
		public long groupId;
		public String title;
		public String location;
		public String lon;
		public String lat;
		public long start;
		public long end;
		public String des;
		public String type;
		public int limited;
		public String source;
		public long cityId;
		public int money;
		public final Set<Long> signedUp = new LinkedHashSet<>();
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<Long, Supply> supplies = new LinkedHashMap<>();
	private final Map<Long, Event> events = new LinkedHashMap<>();
	private long nextSupplyId = 1;
	private final Map<Long, Feed> feeds = new LinkedHashMap<>();
	private final Map<Long, List<Notice>> notices = new HashMap<>();
	private long nextFeedId = 1;
	/** Each group's pinned feed (置顶), by group id. */
	private final Map<Long, Long> pins = new HashMap<>();
	private long nextFeedCommentId = 1;
	private long nextNoticeId = 1;
	private final Map<Long, List<Visit>> visits = new HashMap<>();
	private long nextEventId = 1;
	private final Map<String, StoredFile> files = new HashMap<>();
	private final Map<String, Upload> uploads = new HashMap<>();
	/** Reference lists from the seed: areas, activity types, business abilities, feed tags. */
	private JsonObject reference = new JsonObject();
	private final Map<Long, User> users = new LinkedHashMap<>();
	private final Map<String, Long> usersByPhone = new HashMap<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Set<String> verifiedPhones = new LinkedHashSet<>();
	private final Map<Integer, Field> fields = new LinkedHashMap<>();
	private final Map<Long, Order> orders = new LinkedHashMap<>();
	private final List<Comment> comments = new ArrayList<>();
	private final Map<String, Charge> charges = new LinkedHashMap<>();
	private long nextUid = 100001;
	/** The staff member who looks after the orders (the orders' xiaomishu_uid), 0 for none. */
	public long secretaryUid;
	/**
	 * Told (uid, count) when another member's like or comment leaves uid count unread notices on
	 * his feeds; the IM servers in front pass it on to his app. Null: no one is told.
	 */
	public volatile java.util.function.BiConsumer<Long, Integer> noticesUnread;
	private long nextSkillId = 1;
	private long nextOrderId = 1;
	private long nextCommentId = 1;
	private long nextCompanyId = 1;
	private int nextAuthId = 1;
	private long orderVersion = 0;

	// ---------------------------------------------------------------- seed

	/**
	 * Reads the reference data: "fields" [{id, pid, title, avatar}], "staff" [{uid, role, phone,
	 * name, password, position, company}] and "experts" [{phone, name,
	 * password, position, company, sex, role_type, skill: {title, desc, price, type_tag_id, years,
	 * language}}].
	 */
	public synchronized void loadSeed(Path file) throws IOException {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
			for (JsonElement e : seed.getAsJsonArray("fields")) {
				JsonObject o = e.getAsJsonObject();
				Field f = new Field();
				f.id = o.get("id").getAsInt();
				f.pid = o.has("pid") ? o.get("pid").getAsInt() : 0;
				f.title = o.get("title").getAsString();
				f.avatar = o.has("avatar") ? o.get("avatar").getAsString() : "";
				fields.put(f.id, f);
			}
			if (seed.has("reference")) {
				reference = seed.getAsJsonObject("reference");
			}
			// staff under the uids the app names (the assistant 826); the secretary serves the orders
			if (seed.has("staff")) {
				for (JsonElement e : seed.getAsJsonArray("staff")) {
					JsonObject o = e.getAsJsonObject();
					User u = register(o.get("uid").getAsLong(), o.get("phone").getAsString(),
							o.get("name").getAsString(), o.get("password").getAsString(),
							str(o, "position"), str(o, "company"));
					if ("secretary".equals(str(o, "role"))) {
						secretaryUid = u.uid;
					}
				}
			}
			JsonArray experts = seed.getAsJsonArray("experts");
			for (JsonElement e : experts) {
				JsonObject o = e.getAsJsonObject();
				User u = register(o.get("phone").getAsString(), o.get("name").getAsString(),
						o.get("password").getAsString(), str(o, "position"), str(o, "company"));
				u.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
				u.roleType = o.has("role_type") ? o.get("role_type").getAsInt() : 0;
				if (o.has("avatar")) {
					// a picture file next to the seed, stored like an upload
					Path pic = file.resolveSibling(o.get("avatar").getAsString());
					u.avatarFile = putFile(Files.readAllBytes(pic), "png").id;
				}
				JsonObject s = o.getAsJsonObject("skill");
				setSkill(u, str(s, "title"), str(s, "desc"), s.get("price").getAsInt(),
						s.get("type_tag_id").getAsInt(), str(s, "years"), str(s, "language"));
			}
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	// ---------------------------------------------------------------- users

	public synchronized User register(String phone, String name, String password,
			String position, String company) {
		return register(nextUid, phone, name, password, position, company);
	}

	/** Registers under a uid given elsewhere (the IM servers' account of the same user). */
	public synchronized User register(long uid, String phone, String name, String password,
			String position, String company) {
		User u = new User();
		u.uid = uid;
		nextUid = Math.max(nextUid, uid + 1);
		u.phone = phone;
		u.name = name;
		u.salt = Long.toHexString(random.nextLong());
		u.passwordHash = hash(u.salt + password);
		u.position = position;
		u.company = company;
		users.put(u.uid, u);
		usersByPhone.put(phone, u.uid);
		return u;
	}

	public synchronized List<User> users() {
		return new ArrayList<>(users.values());
	}

	public synchronized User user(long uid) {
		return users.get(uid);
	}

	public synchronized User userByPhone(String phone) {
		Long uid = phone == null ? null : usersByPhone.get(phone);
		return uid == null ? null : users.get(uid);
	}

	/** The user whose phone and password these are, or null. */
	public synchronized User checkPassword(String phone, String password) {
		User u = userByPhone(phone);
		if (u == null || password == null || !u.passwordHash.equals(hash(u.salt + password))) {
			return null;
		}
		return u;
	}

	/** A new access token for uid (the IM login hands it to the app). */
	public synchronized String issueToken(long uid) {
		String token = randomHex(16);
		tokens.put(token, uid);
		return token;
	}

	/** A phone the user activated with an SMS code (user/active.json); the IM login accepts it. */
	public synchronized void activateDevice(User u, String deviceId) {
		u.devices.add(deviceId);
	}

	public synchronized boolean isDeviceActivated(long uid, String deviceId) {
		User u = users.get(uid);
		return u != null && u.devices.contains(deviceId);
	}

	/** Records a token another server issued (the IM login) as uid's. */
	public synchronized void addToken(String token, long uid) {
		tokens.put(token, uid);
	}

	/** The user of a token (the raw token, or the lower-case MD5 of it that web pages send). */
	public synchronized User userByToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		Long uid = tokens.get(token);
		if (uid == null) {
			for (Map.Entry<String, Long> e : tokens.entrySet()) {
				if (md5(e.getKey()).equals(token.toLowerCase())) {
					uid = e.getValue();
					break;
				}
			}
		}
		return uid == null ? null : users.get(uid);
	}

	/** Forgotten password: a new 6-digit password, sent by SMS (readable as smsCode), replaces the old one. */
	public synchronized String resetPassword(String phone) {
		User u = userByPhone(phone);
		if (u == null) {
			return null;
		}
		String password = newSmsCode(phone);
		u.salt = Long.toHexString(random.nextLong());
		u.passwordHash = hash(u.salt + password);
		return password;
	}

	/** Changes the password if old is the current one. */
	public synchronized boolean changePassword(User u, String old, String password) {
		if (checkPassword(u.phone, old) == null) {
			return false;
		}
		u.salt = Long.toHexString(random.nextLong());
		u.passwordHash = hash(u.salt + password);
		return true;
	}

	/** Binds a certification; one per type, a new binding replaces the old one. */
	public synchronized Auth bindAuth(User u, int type, String token, String info) {
		u.auths.values().removeIf(a -> a.type == type);
		Auth a = new Auth();
		a.id = nextAuthId++;
		a.type = type;
		a.token = token;
		a.info = info;
		u.auths.put(a.id, a);
		return a;
	}

	public synchronized Company newCompany(User u) {
		Company c = new Company();
		c.id = nextCompanyId++;
		u.companies.put(c.id, c);
		return c;
	}

	public synchronized List<User> experts() {
		List<User> list = new ArrayList<>();
		for (User u : users.values()) {
			if (u.vipType == VIP_EXPERT && u.skill != null) {
				list.add(u);
			}
		}
		return list;
	}

	public synchronized void setSkill(User u, String title, String desc, int price,
			int typeTagId, String years, String language) {
		if (u.skill == null) {
			u.skill = new Skill();
			u.skill.skillId = nextSkillId++;
		}
		u.skill.title = title;
		u.skill.desc = desc;
		u.skill.price = price;
		u.skill.typeTagId = typeTagId;
		u.skill.years = years;
		u.skill.language = language;
		u.vipType = VIP_EXPERT;
	}

	// ---------------------------------------------------------------- SMS codes

	/** Makes and keeps a new 6-digit code for phone (what the SMS would carry). */
	public synchronized String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		verifiedPhones.remove(phone);
		return code;
	}

	/** The last code sent to phone, or null: what a test reads instead of the SMS. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Checks a code; a right one marks the phone verified and is used up. */
	public synchronized boolean verifySmsCode(String phone, String code) {
		String expected = smsCodes.get(phone);
		if (expected == null || !expected.equals(code)) {
			return false;
		}
		smsCodes.remove(phone);
		verifiedPhones.add(phone);
		return true;
	}

	public synchronized boolean isVerified(String phone) {
		return verifiedPhones.contains(phone);
	}

	public synchronized void useVerification(String phone) {
		verifiedPhones.remove(phone);
	}

	// ---------------------------------------------------------------- fields

	public synchronized List<Field> fields(int pid) {
		List<Field> list = new ArrayList<>();
		for (Field f : fields.values()) {
			if (f.pid == pid) {
				list.add(f);
			}
		}
		return list;
	}

	public synchronized Field field(int id) {
		return fields.get(id);
	}

	/** Whether field id is topId or lies under it. */
	public synchronized boolean inField(int id, int topId) {
		Field f = fields.get(id);
		while (f != null) {
			if (f.id == topId) {
				return true;
			}
			f = fields.get(f.pid);
		}
		return false;
	}

	// ---------------------------------------------------------------- orders

	public synchronized Order newOrder(User from, User expert, String content, int requestTime,
			String requestTimeDesc, String fromMobile) {
		Order o = new Order();
		o.id = nextOrderId++;
		o.fuid = from.uid;
		o.tuid = expert.uid;
		o.skillId = expert.skill.skillId;
		o.content = content;
		o.requestTime = requestTime;
		o.requestTimeDesc = requestTimeDesc;
		o.fromMobile = fromMobile;
		o.price = expert.skill.price * Math.max(requestTime, 1);
		o.ctime = System.currentTimeMillis();
		o.version = ++orderVersion;
		orders.put(o.id, o);
		return o;
	}

	public synchronized Order order(long id) {
		return orders.get(id);
	}

	/** The orders uid placed or received, newest first. */
	public synchronized List<Order> ordersOf(long uid) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.fuid == uid || o.tuid == uid) {
				list.add(0, o);
			}
		}
		return list;
	}

	public synchronized void changeOrder(Order o, int status) {
		o.status = status;
		o.version = ++orderVersion;
	}

	// ---------------------------------------------------------------- comments

	public synchronized Comment addComment(Order o, String content, double value) {
		Comment c = new Comment();
		c.id = nextCommentId++;
		c.orderId = o.id;
		c.fromUid = o.fuid;
		c.expertUid = o.tuid;
		c.content = content;
		c.value = value;
		c.ctime = System.currentTimeMillis();
		comments.add(c);
		return c;
	}

	/** Comments on an expert, newest first. */
	public synchronized List<Comment> commentsOn(long expertUid) {
		List<Comment> list = new ArrayList<>();
		for (Comment c : comments) {
			if (c.expertUid == expertUid) {
				list.add(0, c);
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- account

	/** A payment request; it stays unpaid, as no payment provider is reachable. */
	public synchronized Charge newCharge(User u, int amount, String channel) {
		Charge c = new Charge();
		c.id = "ch_" + randomHex(12);
		c.uid = u.uid;
		c.amount = amount;
		c.channel = channel;
		c.created = System.currentTimeMillis() / 1000;
		charges.put(c.id, c);
		return c;
	}

	public synchronized void addAccountLog(User u, String opDesc, int amount, String name) {
		AccountLog log = new AccountLog();
		log.opDesc = opDesc;
		log.amount = amount;
		log.ctime = System.currentTimeMillis();
		log.name = name;
		u.accountLog.add(0, log);
		u.balance += amount;
	}

	// ---------------------------------------------------------------- supply and demand

	public synchronized Supply newSupply(User u, int type, String title, String des,
			String abilityName, String source, long cityId, long groupId) {
		Supply s = new Supply();
		s.id = nextSupplyId++;
		s.uid = u.uid;
		s.type = type;
		s.title = title;
		s.des = des;
		s.abilityName = abilityName;
		s.source = source;
		s.cityId = cityId;
		s.groupId = groupId;
		s.ctime = System.currentTimeMillis();
		supplies.put(s.id, s);
		return s;
	}

	/** Takes a supply or demand post away; false when there is none of this id. */
	public synchronized boolean removeSupply(long id) {
		return supplies.remove(id) != null;
	}

	/** All posts, newest first. */
	public synchronized List<Supply> supplies() {
		List<Supply> list = new ArrayList<>(supplies.values());
		java.util.Collections.reverse(list);
		return list;
	}

	// ---------------------------------------------------------------- feeds

	public synchronized Feed newFeed(long uid, long groupId, String title, String content,
			String source, int type, String localId) {
		Feed f = new Feed();
		f.id = nextFeedId++;
		f.uid = uid;
		f.groupId = groupId;
		f.title = title;
		f.content = content;
		f.source = source;
		f.type = type;
		f.localId = localId;
		f.ctime = System.currentTimeMillis();
		feeds.put(f.id, f);
		return f;
	}

	public synchronized Feed feed(long id) {
		return feeds.get(id);
	}

	/** All feeds, newest first. */
	public synchronized List<Feed> feeds() {
		List<Feed> list = new ArrayList<>(feeds.values());
		java.util.Collections.reverse(list);
		return list;
	}

	public synchronized void deleteFeed(Feed f) {
		feeds.remove(f.id);
	}

	/** Pins the feed on top of its group's list (one a group); null unpins. */
	public synchronized void pin(long groupId, Feed f) {
		if (f == null) {
			pins.remove(groupId);
		} else {
			pins.put(groupId, f.id);
		}
	}

	/** The group's pinned feed, or null. */
	public synchronized Feed pinned(long groupId) {
		Long id = pins.get(groupId);
		return id == null ? null : feeds.get(id);
	}

	public synchronized void feedsRead(User u) {
		u.feedsReadAt = System.currentTimeMillis();
	}

	public synchronized void praise(Feed f, long uid, boolean on) {
		if (on ? f.praisers.add(uid) : f.praisers.remove(uid)) {
			if (on && uid != f.uid) {
				notice(f, uid, null);
			}
		}
	}

	public synchronized List<Long> praisers(Feed f) {
		return new ArrayList<>(f.praisers);
	}

	public synchronized FeedComment comment(Feed f, long uid, String content, long replyTo) {
		FeedComment c = new FeedComment();
		c.id = nextFeedCommentId++;
		c.feedId = f.id;
		c.uid = uid;
		c.content = content;
		c.replyTo = replyTo;
		c.ctime = System.currentTimeMillis();
		f.comments.add(c);
		if (uid != f.uid) {
			notice(f, uid, content);
		}
		return c;
	}

	public synchronized List<FeedComment> comments(Feed f) {
		return new ArrayList<>(f.comments);
	}

	public synchronized void deleteComment(Feed f, FeedComment c) {
		f.comments.remove(c);
	}

	private void notice(Feed f, long fromUid, String comment) {
		Notice n = new Notice();
		n.id = nextNoticeId++;
		n.feedId = f.id;
		n.fromUid = fromUid;
		n.comment = comment;
		n.ctime = System.currentTimeMillis();
		notices.computeIfAbsent(f.uid, k -> new ArrayList<>()).add(0, n);
	}

	/** The likes and comments on uid's feeds not cleared yet, newest first. */
	public synchronized List<Notice> notices(long uid) {
		return new ArrayList<>(notices.getOrDefault(uid, new ArrayList<>()));
	}

	public synchronized void clearNotices(long uid) {
		notices.remove(uid);
	}

	// ---------------------------------------------------------------- visits

	/** Records a visit; a visitor appears once, at the time of the last visit. */
	public synchronized void visit(long uid, long visitorUid) {
		List<Visit> list = visits.computeIfAbsent(uid, k -> new ArrayList<>());
		list.removeIf(v -> v.visitorUid == visitorUid);
		Visit v = new Visit();
		v.visitorUid = visitorUid;
		v.time = System.currentTimeMillis();
		list.add(0, v);
	}

	/** The visitors of uid's card, the latest first. */
	public synchronized List<Visit> visits(long uid) {
		return new ArrayList<>(visits.getOrDefault(uid, new ArrayList<>()));
	}

	public synchronized void clearVisits(long uid) {
		visits.remove(uid);
	}

	// ---------------------------------------------------------------- events

	public synchronized Event newEvent(User owner) {
		Event e = new Event();
		e.id = nextEventId++;
		e.ownerUid = owner.uid;
		events.put(e.id, e);
		return e;
	}

	public synchronized Event event(long id) {
		return events.get(id);
	}

	public synchronized void deleteEvent(Event e) {
		events.remove(e.id);
	}

	/** All events, the soonest first. */
	public synchronized List<Event> events() {
		List<Event> list = new ArrayList<>(events.values());
		list.sort((a, b) -> Long.compare(a.start, b.start));
		return list;
	}

	public synchronized void signUp(Event e, long uid, boolean on) {
		if (on) {
			e.signedUp.add(uid);
		} else {
			e.signedUp.remove(uid);
		}
	}

	public synchronized List<Long> signedUp(Event e) {
		return new ArrayList<>(e.signedUp);
	}

	// ---------------------------------------------------------------- reference data

	/** A reference list of the seed (e.g. "areas"), an empty one when the seed has none. */
	public synchronized JsonElement reference(String name) {
		JsonElement e = reference.get(name);
		return e == null ? new JsonArray() : e;
	}

	/** A region of the reference data by id, or null. */
	public synchronized JsonObject region(long id) {
		for (JsonElement e : reference("regions").getAsJsonArray()) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- files

	public synchronized StoredFile putFile(byte[] data, String ext) {
		StoredFile f = new StoredFile();
		f.id = randomHex(8);
		f.ext = ext == null ? "" : ext;
		f.data = data;
		files.put(f.id, f);
		return f;
	}

	public synchronized StoredFile file(String id) {
		return files.get(id);
	}

	/**
	 * Stores one block of an upload; when every block is there the file is put together and
	 * stored (upload.file).
	 */
	public synchronized Upload putBlock(String hash, String ext, int totalBlocks, int blockSize,
			int block, byte[] data) {
		Upload u = uploads.get(hash);
		if (u == null) {
			u = new Upload();
			u.hash = hash;
			u.ext = ext;
			u.totalBlocks = Math.max(totalBlocks, 1);
			u.blockSize = blockSize;
			uploads.put(hash, u);
		}
		if (block >= 0 && block < u.totalBlocks && data != null && u.file == null) {
			u.blocks.put(block, data);
		}
		if (u.file == null && u.nextMissing() == u.totalBlocks) {
			java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
			for (int i = 0; i < u.totalBlocks; i++) {
				byte[] b = u.blocks.get(i);
				all.write(b, 0, b.length);
			}
			u.file = putFile(all.toByteArray(), u.ext);
			u.blocks.clear();
		}
		return u;
	}

	/** n random bytes as hex digits. */
	private String randomHex(int n) {
		byte[] b = new byte[n];
		random.nextBytes(b);
		return hex(b);
	}

	// ---------------------------------------------------------------- helpers

	static String hash(String s) {
		return digest("SHA-256", s);
	}

	static String md5(String s) {
		return digest("MD5", s);
	}

	private static String digest(String alg, String s) {
		try {
			return hex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
