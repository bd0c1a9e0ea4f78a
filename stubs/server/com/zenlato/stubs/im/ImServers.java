/*
 * Runs three loopback servers around one ImProtocol and the ImState it shares: an HTTP server, a
 * proxy socket and a session socket. The HTTP frame handlers and the proxy each read one frame,
 * pass it to protocol.handleFrame with a Context naming the receiving server and the local host
 * address, and write back the reply. Each session connection reads frames in a loop and decodes
 * them into transactions. A keep-alive (type 3) registers the connection under the sender's uid
 * and closes any older connection for that uid, and the protocol's pushes reach users through that
 * map. When a registered connection closes, state.handOutAgain is called for its uid.
 * startInFrontOf also forwards HTTP paths that no longer context claims to the API server, and
 * stop stops the HTTP server only when start created it; otherwise stop removes just the contexts
 * startOn added.
 */
package com.zenlato.stubs.im;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenlato.stubs.api.Store;
import com.zenlato.stubs.im.ImWire.Tran;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's IM servers, on 127.0.0.1:
 * <ul>
 * <li>HTTP: the login service (POST /api/uc_mlogin/login) and the offline service (POST
 * /api/service), each taking one frame and answering one frame (application/octet-stream,
 * ISO-8859-1, as the app decodes it), groups' default avatars and the pictures users set on their
 * cards (GET /api/useravatar/{uid}_{n}.jpg, also with _m or _l before .jpg);</li>
 * <li>the proxy server (TCP): one frame in, one frame out, then the connection closes;</li>
 * <li>the session server (TCP): the long connection, keep-alive (3 → 4), foreground and
 * background (9, 8), pushes (5: items wait) and kicks (6).</li>
 * </ul>
 * Run: {@code java ... com.zenlato.stubs.im.ImServers [httpPort proxyPort sessionPort [stateFile]]}
 * (0 = any free port). The app's login and offline URLs go to the HTTP port (setting
 * dratera.server=127.0.0.1:httpPort); the login reply names the proxy and session ports.
 */
public final class ImServers {
    public static final String LOGIN_PATH = "/api/uc_mlogin/login";
    public static final String OFFLINE_PATH = "/api/service";
    static final String AVATAR_PATH = "/api/useravatar/";
    public static final File DICTIONARIES = new File("stubs/data/im-reference.json");

    private final ImState state;
    private final ImProtocol protocol;
    private final Map<Long, SessionConnection> sessions = new ConcurrentHashMap<Long, SessionConnection>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-stub");
        t.setDaemon(true);
        return t;
    });

    private HttpServer http;
    private boolean ownHttp;
    private ServerSocket proxy;
    private ServerSocket session;
    private volatile boolean running;

    public ImServers(ImState state) {
        this.state = state;
        this.protocol = new ImProtocol(state, this::push);
        state.setJoins((g, opId, added) -> protocol.notifyMembers(g, opId, added, Collections.<Long>emptyList()));
    }

    public ImState state() {
        return state;
    }

    /** Starts all three on 127.0.0.1; a port of 0 takes a free one. */
    public ImServers start(int httpPort, int proxyPort, int sessionPort) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        server.setExecutor(pool);
        server.start();
        ownHttp = true;
        return startOn(server, proxyPort, sessionPort);
    }

    /**
     * The app has one server setting (host:port) for all its HTTP calls: this starts the IM
     * servers with their HTTP port in front of the HTTP API at apiPort, to which every request
     * but the IM ones (login, offline, chat media uploads into the API's store) is passed on.
     */
    public ImServers startInFrontOf(int apiPort, Store store, int httpPort, int proxyPort, int sessionPort)
            throws IOException {
        start(httpPort, proxyPort, sessionPort);
        http.createContext("/", new Forwarder(apiPort));
        store.noticesUnread = (uid, count) -> protocol.unreadCount(uid, 0, count);
        ImMedia media = new ImMedia(protocol, store);
        http.createContext(ImMedia.CHAT_PATH, media);
        http.createContext(ImMedia.GROUP_PATH, media);
        return this;
    }

    /**
     * Starts the proxy and session servers and adds the login and offline services to an HTTP
     * server that already runs (the one the app's other API calls reach).
     */
    public ImServers startOn(HttpServer server, int proxyPort, int sessionPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        proxy = new ServerSocket(proxyPort, 50, lo);
        session = new ServerSocket(sessionPort, 50, lo);
        protocol.setPorts(proxy.getLocalPort(), session.getLocalPort());
        protocol.setHttpPort(server.getAddress().getPort());
        running = true;
        http = server;
        http.createContext(LOGIN_PATH, new FrameHandler(ImProtocol.INFO_SERVER));
        http.createContext(OFFLINE_PATH, new FrameHandler(ImProtocol.OFFLINE_SERVER));
        http.createContext(ImGroupAvatar.PATH, new ImGroupAvatar(state));
        http.createContext(AVATAR_PATH, this::userAvatar);
        pool.execute(this::acceptProxy);
        pool.execute(this::acceptSession);
        return this;
    }

    public void stop() {
        running = false;
        closeQuietly(proxy);
        closeQuietly(session);
        for (SessionConnection c : sessions.values()) {
            c.close();
        }
        sessions.clear();
        if (http != null) {
            if (ownHttp) {
                http.stop(0);
            } else {
                http.removeContext(LOGIN_PATH);
                http.removeContext(OFFLINE_PATH);
                http.removeContext(ImGroupAvatar.PATH);
                http.removeContext(AVATAR_PATH);
            }
        }
        pool.shutdownNow();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int proxyPort() {
        return proxy.getLocalPort();
    }

    public int sessionPort() {
        return session.getLocalPort();
    }

    /** Whether uid has a live long connection. */
    public boolean isOnline(long uid) {
        return sessions.containsKey(uid);
    }

    // ---- HTTP ----

    /** A user's card picture: {uid}_{n}.jpg, the medium and large sizes (_m, _l) being the same picture. */
    private void userAvatar(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(AVATAR_PATH.length());
            byte[] picture = null;
            try {
                picture = state.avatar(Long.parseLong(name.split("_")[0]));
            } catch (NumberFormatException e) {
                picture = null;
            }
            if (picture == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, "image/jpeg", picture);
        } finally {
            ex.close();
        }
    }

    /** Answers 200 with body, of the given content type. */
    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private final class FrameHandler implements HttpHandler {
        private final long serverId;

        FrameHandler(long serverId) {
            this.serverId = serverId;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                if (!"POST".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(405, -1);
                    return;
                }
                byte[] payload = ImWire.readFrame(ex.getRequestBody());
                if (payload == null) {
                    ex.sendResponseHeaders(400, -1);
                    return;
                }
                String host = ex.getLocalAddress().getAddress().getHostAddress();
                byte[] reply = protocol.handleFrame(payload, new ImProtocol.Context(serverId, host));
                send(ex, "application/octet-stream; charset=ISO-8859-1", reply);
            } finally {
                ex.close();
            }
        }
    }

    /** Passes a request on to the HTTP API unchanged and its answer back. */
    private static final class Forwarder implements HttpHandler {
        private final int port;

        Forwarder(int port) {
            this.port = port;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                java.net.URI uri = ex.getRequestURI();
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                        "http", "127.0.0.1", port, uri.getRawPath()
                        + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())).openConnection();
                c.setInstanceFollowRedirects(false);
                c.setRequestMethod(ex.getRequestMethod());
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-Length")
                            && !h.getKey().equalsIgnoreCase("Transfer-Encoding")) {
                        for (String v : h.getValue()) {
                            c.addRequestProperty(h.getKey(), v);
                        }
                    }
                }
                byte[] body = ex.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = c.getResponseCode();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                byte[] reply = in == null ? new byte[0] : in.readAllBytes();
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getKey().equalsIgnoreCase("Content-Length")
                            && !h.getKey().equalsIgnoreCase("Transfer-Encoding")) {
                        ex.getResponseHeaders().put(h.getKey(), h.getValue());
                    }
                }
                ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
                if (reply.length > 0) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(reply);
                    }
                }
            } finally {
                ex.close();
            }
        }
    }

    // ---- proxy ----

    private void acceptProxy() {
        while (running) {
            try {
                Socket s = proxy.accept();
                pool.execute(() -> serveProxy(s));
            } catch (IOException e) {
                if (running) {
                    System.err.println("im proxy: " + e);
                }
            }
        }
    }

    private void serveProxy(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(60000);
            byte[] payload = ImWire.readFrame(socket.getInputStream());
            if (payload != null) {
                String host = socket.getLocalAddress().getHostAddress();
                byte[] reply = protocol.handleFrame(payload,
                        new ImProtocol.Context(ImProtocol.PROXY_SERVER, host));
                OutputStream out = socket.getOutputStream();
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            System.err.println("im proxy connection: " + e);
        }
    }

    // ---- session ----

    private void acceptSession() {
        while (running) {
            try {
                Socket s = session.accept();
                pool.execute(new SessionConnection(s));
            } catch (IOException e) {
                if (running) {
                    System.err.println("im session: " + e);
                }
            }
        }
    }

    /** Sends a frame on uid's long connection, if it has one. */
    private void push(long uid, byte[] frame) {
        SessionConnection c = sessions.get(uid);
        if (c != null) {
            c.write(frame);
        }
    }

    private final class SessionConnection implements Runnable {
        private final Socket socket;
        private long uid;

        SessionConnection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                byte[] payload;
                while ((payload = ImWire.readFrame(in)) != null) {
                    for (Tran t : ImWire.decode(payload, protocol.keys)) {
                        handle(t);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void handle(Tran t) {
            if (!t.valid || state.sessionKey(t.senderId) == null) {
                // Not a live session (e.g. a resume after the session ended): send the client back
                // to the login.
                write(ImWire.frame(Collections.singletonList(ImWire.encode(6, ImProtocol.SESSION_SERVER,
                        t.sn, t.senderId, com.dratera.improtocol.proto.login.ZHDisconnectProto.ZHDisconnect
                                .newBuilder().setCode(106).setDescription("invalid session id")
                                .build().toByteArray(), ImWire.authKey()))));
                return;
            }
            switch (t.type) {
                case 3: {
                    if (uid != t.senderId) {
                        uid = t.senderId;
                        SessionConnection old = sessions.put(uid, this);
                        if (old != null && old != this) {
                            old.close();
                        }
                    }
                    write(ImWire.frame(Collections.singletonList(protocol.keepAliveResponse(uid))));
                    break;
                }
                case 8:
                case 9:
                    // background / foreground: nothing is answered
                    break;
                default:
                    List<byte[]> replies = protocol.handle(t,
                            new ImProtocol.Context(ImProtocol.SESSION_SERVER,
                                    socket.getLocalAddress().getHostAddress()));
                    write(ImWire.frame(replies));
                    break;
            }
        }

        synchronized void write(byte[] frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (uid != 0 && sessions.remove(uid, this)) {
                state.handOutAgain(uid);
            }
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** IM accounts for the users the HTTP API registers (same uid, name = phone, password). */
    public static ImState.Directory directoryOf(final Store store) {
        return new ImState.Directory() {
            @Override
            public long authenticate(String userName, String password) {
                Store.User u = store.checkPassword(userName, password);
                return u == null ? -1 : u.uid;
            }

            @Override
            public String userName(long uid) {
                Store.User u = store.user(uid);
                return u == null ? null : u.phone;
            }

            @Override
            public String nickname(long uid) {
                Store.User u = store.user(uid);
                return u == null ? null : u.name;
            }

            @Override
            public void tokenIssued(String token, long uid) {
                store.addToken(token, uid);
            }

            @Override
            public String sendCode(String userName) {
                return store.newSmsCode(userName);
            }

            @Override
            public boolean changePassword(long uid, String old, String password) {
                Store.User u = store.user(uid);
                return u != null && store.changePassword(u, old, password);
            }

            @Override
            public String resetPassword(String userName) {
                return store.resetPassword(userName);
            }

            @Override
            public long uidOf(String userName) {
                Store.User u = store.userByPhone(userName);
                return u == null ? -1 : u.uid;
            }

            @Override
            public long uidOfToken(String token) {
                Store.User u = store.userByToken(token);
                return u == null ? -1 : u.uid;
            }

            @Override
            public boolean deviceActivated(long uid, String deviceId) {
                return store.isDeviceActivated(uid, deviceId);
            }

            @Override
            public Map<Long, String> officialAccounts() {
                Map<Long, String> accounts = new java.util.LinkedHashMap<Long, String>();
                for (com.google.gson.JsonElement e : store.reference("official_accounts").getAsJsonArray()) {
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    accounts.put(o.get("uid").getAsLong(), o.get("name").getAsString());
                }
                return accounts;
            }
        };
    }

    /**
     * Loads the offline server's reference lists from a JSON file {"regions": [{"id", "title"}],
     * "trades": [...], "company_types": [...], "incoming_types": [...]}.
     */
    public static void loadDictionaries(ImState state, File file) throws IOException {
        com.google.gson.JsonObject root = new com.google.gson.JsonParser().parse(
                new String(java.nio.file.Files.readAllBytes(file.toPath()),
                        java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : root.entrySet()) {
            Map<Integer, String> items = new java.util.LinkedHashMap<Integer, String>();
            for (com.google.gson.JsonElement item : e.getValue().getAsJsonArray()) {
                com.google.gson.JsonObject o = item.getAsJsonObject();
                items.put(o.get("id").getAsInt(), o.get("title").getAsString());
            }
            state.setDictionary(e.getKey(), items);
        }
    }

    /**
     * Command line: [httpPort [proxyPort [sessionPort [stateFile]]]] (0 = a free port). Starts the
     * HTTP API (com.zenlato.stubs.api, with its seed) behind the same HTTP port, its users being
     * the IM accounts, so the app's one setting dratera.server=127.0.0.1:httpPort reaches all.
     */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int proxyPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int sessionPort = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        File stateFile = args.length > 3 ? new File(args[3]) : null;
        com.zenlato.stubs.api.ApiServer api = new com.zenlato.stubs.api.ApiServer();
        int apiPort = api.start(0);
        ImState state = ImState.open(stateFile);
        state.setDirectory(directoryOf(api.store()));
        api.groups().use(state);
        if (DICTIONARIES.exists()) {
            loadDictionaries(state, DICTIONARIES);
        }
        ImServers servers = new ImServers(state).startInFrontOf(apiPort, api.store(), httpPort, proxyPort,
                sessionPort);
        System.out.println("servers: http 127.0.0.1:" + servers.httpPort() + " (IM login/offline, API)"
                + ", IM proxy " + servers.proxyPort() + ", IM session " + servers.sessionPort()
                + "; app setting -Ddratera.server=127.0.0.1:" + servers.httpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            servers.stop();
            api.stop();
        }));
        Thread.currentThread().join();
    }
}
