package com.zenlato.stubs.im;

import com.dratera.improtocol.utils.PinYin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the IM servers know: accounts and their devices, sessions and tokens, contacts, friend
 * requests and block lists, groups and their members, per-user queues of items waiting for a poll,
 * and user settings. Every change is written to the state file (when one is given), so sessions
 * survive a restart of the servers, as the app's resume expects.
 */
public final class ImState implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Normal user ids start here; group ids carry the group server's top byte 0x72. */
    private static final long FIRST_UID = 1000001L;
    private static final long FIRST_GID = 0x7200000000000001L;

    public static final class Account implements Serializable {
        private static final long serialVersionUID = 1L;
        public final long uid;
        public final String userName;
        String password;
        public String nickname;
        public String avatarUrl = "";
        public String description = "";
        public String title = "";
        /** The card's region and trades (entries of the offline server's lists) and sex; null until set. */
        public Integer regionId;
        public String regionName;
        public LinkedHashMap<Integer, String> trades;
        public Integer sex;
        /** 0 a member, 99 an official account, 100 a system user the client names. */
        public int userType;
        /** The picture last sent for the card (served at avatarUrl), and how many were sent. */
        byte[] avatar;
        int avatarCount;
        /** Devices this account may log in from; the first device is trusted on first use. */
        final Set<String> devices = new LinkedHashSet<String>();
        /** The code that activates a new device (sent to the user by SMS in the real service). */
        String activationCode;
        String verifyCode;
        int sessionId;
        String accessToken;
        final Set<Long> contacts = new LinkedHashSet<Long>();
        /** Users who asked to become this account's contact, waiting for its answer. */
        final Set<Long> friendRequests = new LinkedHashSet<Long>();
        final Set<Long> blocks = new LinkedHashSet<Long>();
        public boolean friendAuth;
        boolean recommendUser = true;
        int invisibility;
        final Map<Long, Boolean> pushSettings = new HashMap<Long, Boolean>();
        /** Whether a group's messages are pushed to this user (group id → enabled). */
        final Map<Long, Boolean> groupPush = new HashMap<Long, Boolean>();

        Account(long uid, String userName, String password, String nickname) {
            this.uid = uid;
            this.userName = userName;
            this.password = password;
            this.nickname = nickname;
        }
    }

    public static final class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        public final long gid;
        public String name = "";
        public long owner;
        public String profile = "";
        public boolean enableLink = true;
        public int privacy;
        public int maxMemberCount = 500;
        /** -1: no one-click mute command given. */
        public int oneClickCmd = -1;
        public final List<Long> members = new ArrayList<Long>();
        public final List<Long> admins = new ArrayList<Long>();
        public final List<Long> mutes = new ArrayList<Long>();
        /** When each member joined (ms); null in a state saved before it was kept. */
        private Map<Long, Long> joined = new HashMap<Long, Long>();

        Group(long gid) {
            this.gid = gid;
        }

        /** When the member joined (ms), 0 if unknown. */
        public synchronized long joinedAt(long uid) {
            Long t = joined == null ? null : joined.get(uid);
            return t == null ? 0 : t;
        }

        synchronized void joinedNow(long uid) {
            if (joined == null) {
                joined = new HashMap<Long, Long>();
            }
            joined.put(uid, System.currentTimeMillis());
        }
    }

    /** A server-initiated transaction waiting in a user's queue until the user acknowledges it. */
    static final class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        final int type;
        final short sn;
        final long senderId;
        final byte[] body;
        /** Handed out by a poll; unacknowledged, it is handed out again after a new login or a lost long connection. */
        transient boolean handedOut;

        Item(int type, short sn, long senderId, byte[] body) {
            this.type = type;
            this.sn = sn;
            this.senderId = senderId;
            this.body = body;
        }
    }

    private final Map<String, Account> accountsByName = new LinkedHashMap<String, Account>();
    private final Map<Long, Account> accountsByUid = new LinkedHashMap<Long, Account>();
    private final Map<Integer, Long> uidBySession = new HashMap<Integer, Long>();
    private final Map<String, Long> uidByToken = new HashMap<String, Long>();
    private final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    private final Map<Long, List<Item>> queues = new HashMap<Long, List<Item>>();
    private final Map<Long, Short> nextSn = new HashMap<Long, Short>();
    /** Null in a state saved before invitations were kept. */
    private Map<String, List<Long>> smsInvites;
    /**
     * Per user, the groups he was just added to: the group's check (547) queued for him, then what
     * else of the group waits until he acknowledges it. Null in a state saved before.
     */
    private Map<Long, Map<Long, List<Item>>> held;
    private long nextUid = FIRST_UID;
    private long nextGid = FIRST_GID;

    /**
     * Where accounts live when another server owns them (the HTTP API's registration): names,
     * passwords and nicknames are looked up there, and IM accounts are made for its users with
     * the same uid.
     */
    public interface Directory {
        /** The uid of the user with this name and password, or -1. */
        long authenticate(String userName, String password);

        /** The user name of uid, or null when there is no such user. */
        String userName(long uid);

        String nickname(long uid);

        /** A login issued this access token to uid. */
        void tokenIssued(String token, long uid);

        /** Sends a new code by SMS to the user's phone and returns it. */
        String sendCode(String userName);

        /** Changes the password if old is the current one. */
        boolean changePassword(long uid, String old, String password);

        /** Sends a new password by SMS to the user's phone, makes it the password and returns it. */
        String resetPassword(String userName);

        /** The official accounts (type 99) the directory's seed names: uid → name. */
        default Map<Long, String> officialAccounts() {
            return new LinkedHashMap<Long, String>();
        }

        /** The uid of the user with this name, or -1. */
        long uidOf(String userName);

        /** The uid an access token issued over HTTP (device activation) belongs to, or -1. */
        long uidOfToken(String token);

        /** Whether the HTTP API activated deviceId for uid (forgotten password on a new phone). */
        boolean deviceActivated(long uid, String deviceId);
    }

    private transient Directory directory;
    private transient File file;
    private transient SecureRandom random = new SecureRandom();

    private ImState() {
    }

    /** State kept in file (created when missing); null keeps it in memory only. */
    public static ImState open(File file) {
        ImState state = null;
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                state = (ImState) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                System.err.println("im state: cannot read " + file + " (" + e + "), starting empty");
            }
        }
        if (state == null) {
            state = new ImState();
        }
        state.file = file;
        state.random = new SecureRandom();
        for (Map.Entry<Long, String> e : SYSTEM_USERS.entrySet()) {
            state.addSystemUser(e.getKey(), e.getValue(), 100);
        }
        return state;
    }

    synchronized void save() {
        if (file == null) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(this);
        } catch (IOException e) {
            System.err.println("im state: cannot write " + tmp + ": " + e);
            return;
        }
        if (!tmp.renameTo(file)) {
            System.err.println("im state: cannot replace " + file);
        }
    }

    // ---- accounts ----

    /**
     * Registers an account (the HTTP registration calls this); returns its uid, or the existing
     * uid when the user name is taken with the same password, or -1 when taken with another.
     */
    public synchronized long registerUser(String userName, String password, String nickname) {
        Account existing = accountsByName.get(userName);
        if (existing != null) {
            return existing.password.equals(password) ? existing.uid : -1;
        }
        Account a = new Account(nextUid++, userName, password,
                nickname == null || nickname.isEmpty() ? userName : nickname);
        accountsByName.put(userName, a);
        accountsByUid.put(a.uid, a);
        save();
        return a.uid;
    }

    public synchronized void setDirectory(Directory directory) {
        this.directory = directory;
        for (Map.Entry<Long, String> e : directory.officialAccounts().entrySet()) {
            addSystemUser(e.getKey(), e.getValue(), 99);
        }
    }

    /** The system users the client names by uid (type 100): the invitations and recommendations assistants, favourites, look-for. */
    private static final Map<Long, String> SYSTEM_USERS = new LinkedHashMap<Long, String>();
    static {
        SYSTEM_USERS.put(7998392938210000897L, "人脉助手");
        SYSTEM_USERS.put(7998392938210023413L, "推荐助手");
        SYSTEM_USERS.put(7998392938210023412L, "收藏");
        SYSTEM_USERS.put(7998392938210035588L, "找资源助手");
    }

    /** The uid friend requests come from (filed under the invitations assistant, 人脉助手). */
    static final long INVITATIONS = 7998392938210000897L;

    /** An account no one logs in to (an official account or a system user), kept under its uid. */
    synchronized void addSystemUser(long uid, String nickname, int userType) {
        Account a = accountsByUid.get(uid);
        if (a == null) {
            a = new Account(uid, String.valueOf(uid), null, nickname);
            accountsByName.put(a.userName, a);
            accountsByUid.put(uid, a);
        }
        a.nickname = nickname;
        a.userType = userType;
        save();
    }

    /** The accounts of a user type (99: the official accounts). */
    synchronized List<Account> accountsOfType(int userType) {
        List<Account> list = new ArrayList<Account>();
        for (Account a : accountsByUid.values()) {
            if (a.userType == userType) {
                list.add(a);
            }
        }
        return list;
    }

    /** The initial a name is filed under: the first letter of its spelling (pinyin), upper case, or "#". */
    public static String initial(String name) {
        String spell = PinYin.getPinYin(name);
        char c = spell.isEmpty() ? '#' : Character.toUpperCase(spell.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public synchronized Account account(long uid) {
        Account a = accountsByUid.get(uid);
        if (a == null && directory != null && directory.userName(uid) != null) {
            a = adopt(uid, directory.userName(uid), directory.nickname(uid));
        }
        return a;
    }

    private Account adopt(long uid, String userName, String nickname) {
        Account a = new Account(uid, userName, null, nickname == null ? userName : nickname);
        accountsByName.put(userName, a);
        accountsByUid.put(uid, a);
        save();
        return a;
    }

    /** The account with this name and password, or null. */
    synchronized Account authenticate(String userName, String password) {
        if (directory != null) {
            long uid = directory.authenticate(userName, password);
            return uid > 0 ? account(uid) : null;
        }
        Account a = accountsByName.get(userName);
        return a != null && a.password != null && a.password.equals(password) ? a : null;
    }

    public synchronized Account accountByName(String userName) {
        return accountsByName.get(userName);
    }

    /** The account of userName, taken from the directory when this server has not seen it yet. */
    synchronized Account accountNamed(String userName) {
        Account a = accountsByName.get(userName);
        if (a == null && directory != null && directory.uidOf(userName) > 0) {
            a = account(directory.uidOf(userName));
        }
        return a;
    }

    public synchronized Account accountByToken(String token) {
        Long uid = token == null ? null : uidByToken.get(token);
        if (uid == null && token != null && directory != null && directory.uidOfToken(token) > 0) {
            return account(directory.uidOfToken(token));
        }
        return uid == null ? null : accountsByUid.get(uid);
    }

    public synchronized boolean checkPassword(Account a, String password) {
        return a.password.equals(password);
    }

    public synchronized void setPassword(Account a, String password) {
        a.password = password;
        save();
    }

    /** The pending activation or verify code of a user (what the SMS would carry). */
    public synchronized String activationCode(String userName) {
        Account a = accountsByName.get(userName);
        return a == null ? null : a.activationCode;
    }

    public synchronized String verifyCode(String userName) {
        Account a = accountsByName.get(userName);
        return a == null ? null : a.verifyCode;
    }

    synchronized boolean isDeviceActivated(Account a, String deviceId) {
        if (a.devices.isEmpty()) {
            a.devices.add(deviceId);
            save();
        }
        if (!a.devices.contains(deviceId) && directory != null && directory.deviceActivated(a.uid, deviceId)) {
            a.devices.add(deviceId);
            save();
        }
        return a.devices.contains(deviceId);
    }

    synchronized String newActivationCode(Account a) {
        a.activationCode = newCode(a);
        save();
        return a.activationCode;
    }

    /** Forgotten password: a new password goes to the user's phone and replaces the old one. */
    synchronized String resetPassword(Account a) {
        a.password = directory != null ? directory.resetPassword(a.userName) : sixDigits();
        System.out.println("im: new password for " + a.userName + ": " + a.password);
        save();
        return a.password;
    }

    synchronized String newVerifyCode(Account a) {
        a.verifyCode = newCode(a);
        save();
        return a.verifyCode;
    }

    private String newCode(Account a) {
        String code = directory != null ? directory.sendCode(a.userName) : sixDigits();
        System.out.println("im: code for " + a.userName + ": " + code);
        return code;
    }

    /** Whether given is the code, as the app sends it (lower-case MD5 hex of what was typed). */
    static boolean codeMatches(String code, String given) {
        return code != null && given != null && md5Hex(code).equalsIgnoreCase(given);
    }

    static String md5Hex(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5")
                    .digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(java.util.Locale.ENGLISH, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized boolean changePassword(Account a, String old, String password) {
        if (directory != null) {
            return directory.changePassword(a.uid, old, password);
        }
        if (a.password == null || !a.password.equals(old)) {
            return false;
        }
        a.password = password;
        save();
        return true;
    }

    /** Users whose nickname or user name holds the keyword. */
    synchronized List<Account> search(String keyword) {
        List<Account> list = new ArrayList<Account>();
        for (Account a : accountsByUid.values()) {
            if (a.userType == 0 && (a.nickname.contains(keyword) || a.userName.contains(keyword))) {
                list.add(a);
            }
        }
        return list;
    }

    synchronized void updateProfile(Account a, String nickname, String description, String title) {
        if (nickname != null) {
            a.nickname = nickname;
        }
        if (description != null) {
            a.description = description;
        }
        if (title != null) {
            a.title = title;
        }
        save();
    }

    /** The card's region, trades and sex as a card update sends them (null: left as they are). */
    synchronized void updateCardItems(Account a, Integer regionId, List<Integer> tradeIds, Integer sex) {
        if (regionId != null) {
            a.regionId = regionId;
            a.regionName = dictionary("regions").get(regionId);
        }
        if (tradeIds != null) {
            Map<Integer, String> all = dictionary("trades");
            a.trades = new LinkedHashMap<Integer, String>();
            for (Integer id : tradeIds) {
                a.trades.put(id, all.get(id));
            }
        }
        if (sex != null) {
            a.sex = sex;
        }
        save();
    }

    /** Keeps a new card picture, served under base as {uid}_{n}.jpg (n counts the pictures sent). */
    synchronized void setAvatar(Account a, byte[] picture, String base) {
        a.avatar = picture;
        a.avatarCount++;
        a.avatarUrl = base + a.uid + "_" + a.avatarCount + ".jpg";
        save();
    }

    /** The card picture of uid, or null. */
    synchronized byte[] avatar(long uid) {
        Account a = account(uid);
        return a == null ? null : a.avatar;
    }

    /** Reference lists the offline server hands out (regions, trades, company and income types). */
    private final Map<String, LinkedHashMap<Integer, String>> dictionaries =
            new HashMap<String, LinkedHashMap<Integer, String>>();

    public synchronized void setDictionary(String name, Map<Integer, String> items) {
        dictionaries.put(name, new LinkedHashMap<Integer, String>(items));
        save();
    }

    synchronized Map<Integer, String> dictionary(String name) {
        Map<Integer, String> d = dictionaries.get(name);
        return d == null ? new LinkedHashMap<Integer, String>() : new LinkedHashMap<Integer, String>(d);
    }

    /** Marks deviceId as a device the user already logs in from; any other device then needs activation. */
    public synchronized void trustDevice(long uid, String deviceId) {
        activateDevice(account(uid), deviceId);
    }

    synchronized void activateDevice(Account a, String deviceId) {
        a.devices.add(deviceId);
        a.activationCode = null;
        a.verifyCode = null;
        save();
    }

    private String sixDigits() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    // ---- sessions ----

    /** Starts a new session for the account: a fresh session id (the AES key) and token. */
    synchronized void newSession(Account a) {
        if (a.sessionId != 0) {
            uidBySession.remove(a.sessionId);
        }
        if (a.accessToken != null) {
            uidByToken.remove(a.accessToken);
        }
        int sid;
        do {
            sid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        } while (uidBySession.containsKey(sid));
        a.sessionId = sid;
        a.accessToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        uidBySession.put(sid, a.uid);
        uidByToken.put(a.accessToken, a.uid);
        handOutAgain(a.uid);
        save();
        if (directory != null) {
            directory.tokenIssued(a.accessToken, a.uid);
        }
    }

    /** The decimal session id a user's bodies are encrypted with; null without a session. */
    synchronized String sessionKey(long uid) {
        Account a = accountsByUid.get(uid);
        return a == null || a.sessionId == 0 ? null : String.valueOf(a.sessionId);
    }

    // ---- contacts ----

    synchronized List<Account> contacts(Account a) {
        List<Account> list = new ArrayList<Account>();
        for (Long uid : a.contacts) {
            Account c = accountsByUid.get(uid);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized boolean isContact(Account a, long other) {
        return a.contacts.contains(other);
    }

    synchronized boolean isBlocked(long by, long whom) {
        Account a = accountsByUid.get(by);
        return a != null && a.blocks.contains(whom);
    }

    /** Who invited a phone number by SMS (the invitation a user sends to a phone-book contact). */
    synchronized void addSmsInvite(String phone, long inviter) {
        if (smsInvites == null) {
            smsInvites = new HashMap<String, List<Long>>();
        }
        List<Long> by = smsInvites.get(phone);
        if (by == null) {
            smsInvites.put(phone, by = new ArrayList<Long>());
        }
        by.add(inviter);
        save();
    }

    /** The users who invited phone, oldest first. */
    public synchronized List<Long> smsInviters(String phone) {
        List<Long> by = smsInvites == null ? null : smsInvites.get(phone);
        return by == null ? new ArrayList<Long>() : new ArrayList<Long>(by);
    }

    synchronized void addFriendRequest(Account to, long from) {
        to.friendRequests.add(from);
        save();
    }

    /** Makes both users contacts of each other; true when there was a request to accept. */
    synchronized boolean acceptFriend(Account a, long requester) {
        Account r = accountsByUid.get(requester);
        if (r == null) {
            return false;
        }
        boolean requested = a.friendRequests.remove(requester);
        a.contacts.add(requester);
        r.contacts.add(a.uid);
        save();
        return requested;
    }

    public synchronized void makeContacts(Account a, Account b) {
        a.contacts.add(b.uid);
        b.contacts.add(a.uid);
        save();
    }

    synchronized void deleteContact(Account a, long other) {
        a.contacts.remove(other);
        Account o = accountsByUid.get(other);
        if (o != null) {
            o.contacts.remove(a.uid);
        }
        save();
    }

    synchronized void block(Account a, List<Long> uids, boolean block) {
        if (block) {
            a.blocks.addAll(uids);
        } else {
            a.blocks.removeAll(uids);
        }
        save();
    }

    synchronized List<Account> blocks(Account a) {
        List<Account> list = new ArrayList<Account>();
        for (Long uid : a.blocks) {
            Account c = accountsByUid.get(uid);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized void saveSettings(Account a, Boolean friendAuth, Boolean recommendUser,
                                   Integer invisibility, Map<Long, Boolean> push) {
        if (friendAuth != null) {
            a.friendAuth = friendAuth;
        }
        if (recommendUser != null) {
            a.recommendUser = recommendUser;
        }
        if (invisibility != null) {
            a.invisibility = invisibility;
        }
        if (push != null) {
            a.pushSettings.putAll(push);
        }
        save();
    }

    // ---- groups ----

    public synchronized Group createGroup(long owner, List<Long> members) {
        Group g = new Group(nextGid++);
        g.owner = owner;
        g.members.add(owner);
        g.joinedNow(owner);
        for (Long m : members) {
            if (!g.members.contains(m) && account(m) != null) {
                g.members.add(m);
                g.joinedNow(m);
            }
        }
        groups.put(g.gid, g);
        save();
        return g;
    }

    public synchronized Group group(long gid) {
        return groups.get(gid);
    }

    synchronized List<Group> groupsOf(long uid) {
        List<Group> list = new ArrayList<Group>();
        for (Group g : groups.values()) {
            if (g.members.contains(uid)) {
                list.add(g);
            }
        }
        return list;
    }

    /** Adds the members not yet in the group; returns the ones added. */
    synchronized List<Long> addMembers(Group g, List<Long> uids) {
        List<Long> added = new ArrayList<Long>();
        for (Long uid : uids) {
            if (!g.members.contains(uid) && account(uid) != null) {
                g.members.add(uid);
                g.joinedNow(uid);
                added.add(uid);
            }
        }
        save();
        return added;
    }

    /** Tells a group's members who joined it (the IM servers' notice, 545). */
    public interface Joins {
        void joined(Group g, long opId, List<Long> added);
    }

    private transient Joins joins;

    synchronized void setJoins(Joins joins) {
        this.joins = joins;
    }

    /** Adds uids to the group by opId's doing (an approval over HTTP) and tells the members; returns the ones added. */
    public List<Long> join(Group g, long opId, List<Long> uids) {
        List<Long> added = addMembers(g, uids);
        Joins j;
        synchronized (this) {
            j = joins;
        }
        if (j != null) {
            j.joined(g, opId, added);
        }
        return added;
    }

    synchronized List<Long> removeMembers(Group g, List<Long> uids) {
        List<Long> removed = new ArrayList<Long>();
        for (Long uid : uids) {
            if (g.members.remove(uid)) {
                removed.add(uid);
            }
        }
        save();
        return removed;
    }

    public synchronized List<Group> groups() {
        return new ArrayList<Group>(groups.values());
    }

    public synchronized void groupChanged() {
        save();
    }

    synchronized void setGroupPush(Account a, long gid, boolean enabled) {
        a.groupPush.put(gid, enabled);
        save();
    }

    synchronized boolean groupPush(Account a, long gid) {
        Boolean b = a.groupPush.get(gid);
        return b == null || b;
    }

    /** Accounts whose phone (user name) has this lower-case MD5, or is this number. */
    synchronized Account accountByPhone(String phone, String md5) {
        for (Account a : accountsByUid.values()) {
            if (a.userName.equals(phone) || (md5 != null && md5Hex(a.userName).equalsIgnoreCase(md5))) {
                return a;
            }
        }
        // a member the IM side has not seen yet
        return directory != null && directory.uidOf(phone) > 0 ? account(directory.uidOf(phone)) : null;
    }

    /** The uids a user has as contacts (the HTTP API's mutual friends). */
    public synchronized Set<Long> contactIds(long uid) {
        Account a = account(uid);
        return a == null ? new LinkedHashSet<Long>() : new LinkedHashSet<Long>(a.contacts);
    }

    /** Users who have each other as contacts. */
    synchronized List<Account> mutualContacts(Account a) {
        List<Account> list = new ArrayList<Account>();
        for (Account c : contacts(a)) {
            if (c.contacts.contains(a.uid)) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- queues ----

    /** Queues a server-initiated transaction for uid; returns its serial number. */
    synchronized short enqueue(long uid, int type, long senderId, byte[] body) {
        short sn = nextSn.containsKey(uid) ? nextSn.get(uid) : 1;
        nextSn.put(uid, (short) (sn + 1 == 0 ? 1 : sn + 1));
        List<Item> q = queues.get(uid);
        if (q == null) {
            q = new ArrayList<Item>();
            queues.put(uid, q);
        }
        q.add(new Item(type, sn, senderId, body));
        save();
        return sn;
    }

    /** Up to max items, oldest first; they stay queued until acknowledged. */
    synchronized List<Item> pending(long uid, int max) {
        List<Item> q = queues.get(uid);
        List<Item> list = new ArrayList<Item>();
        if (q != null) {
            for (int i = 0; i < q.size() && i < max; i++) {
                list.add(q.get(i));
            }
        }
        return list;
    }

    /** Up to max items no poll has handed out yet, oldest first; they stay queued until acknowledged. */
    synchronized List<Item> handOut(long uid, int max) {
        List<Item> list = new ArrayList<Item>();
        for (Item item : pending(uid, Integer.MAX_VALUE)) {
            if (!item.handedOut && list.size() < max) {
                item.handedOut = true;
                list.add(item);
            }
        }
        return list;
    }

    /** What uid has not acknowledged goes out again with its next poll. */
    synchronized void handOutAgain(long uid) {
        for (Item item : pending(uid, Integer.MAX_VALUE)) {
            item.handedOut = false;
        }
    }

    synchronized int pendingCount(long uid) {
        List<Item> q = queues.get(uid);
        return q == null ? 0 : q.size();
    }

    /**
     * Takes the acknowledged item off uid's queue; true when it was a group's check and what
     * waited for it is queued now.
     */
    synchronized boolean acknowledge(long uid, short sn) {
        List<Item> q = queues.get(uid);
        if (q != null) {
            for (int i = 0; i < q.size(); i++) {
                if (q.get(i).sn == sn) {
                    q.remove(i);
                    save();
                    break;
                }
            }
        }
        Map<Long, List<Item>> groups = held == null ? null : held.get(uid);
        if (groups != null) {
            for (Iterator<List<Item>> it = groups.values().iterator(); it.hasNext();) {
                List<Item> waiting = it.next();
                if (waiting.get(0).sn == sn) {
                    it.remove();
                    for (Item item : waiting.subList(1, waiting.size())) {
                        enqueue(uid, item.type, item.senderId, item.body);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues group gid's check (547) for uid, just added to it: his client, not knowing the group,
     * fetches it; what else of the group comes for him waits until he acknowledges the check.
     */
    synchronized void check(long uid, long gid, long senderId, byte[] check) {
        if (held == null) {
            held = new HashMap<Long, Map<Long, List<Item>>>();
        }
        Map<Long, List<Item>> groups = held.computeIfAbsent(uid, k -> new HashMap<Long, List<Item>>());
        if (!groups.containsKey(gid)) {
            enqueue(uid, 547, senderId, check);
            List<Item> waiting = new ArrayList<Item>();
            waiting.add(queues.get(uid).get(queues.get(uid).size() - 1));
            groups.put(gid, waiting);
            save();
        }
    }

    /** Keeps an item of group gid for uid while its check waits for his acknowledgement; false when none waits. */
    synchronized boolean holdBack(long uid, long gid, int type, long senderId, byte[] body) {
        List<Item> waiting = held == null || !held.containsKey(uid) ? null : held.get(uid).get(gid);
        if (waiting != null) {
            waiting.add(new Item(type, (short) 0, senderId, body));
            save();
        }
        return waiting != null;
    }
}
