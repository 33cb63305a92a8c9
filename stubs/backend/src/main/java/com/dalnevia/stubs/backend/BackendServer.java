/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on 127.0.0.1
 * answering the API the app's Retrofit `Api` interface calls (envelope {"type":"success","data":…},
 * errors as {"type":"error","data":{"message":…}} with the HTTP status), plus the files the app
 * fetches without that interface: item downloads, the HLS stream, the exploded EPUB the reader
 * streams, the wallet's side of the wallet login, covers and samples. Its users and items come
 * from the data folder (stubs/backend/data); accounts, sessions, push tokens, pending wallet
 * connections and per-user item state live in memory for the run.
 *
 * In-process: BackendServer.start(8089) … server.stop(). Own process:
 * java -cp <classes>:gson.jar com.dalnevia.stubs.backend.BackendServer [port [dataDir]]
 * (defaults: -Dbackend.port or 8089, -Dbackend.data or stubs/backend/data; access tokens live
 * -Dbackend.accessTtl seconds, default a day; wallet codes -Dbackend.walletTtl, default 300).
 */
package com.dalnevia.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8089;

    private static final long LOGIN_TTL = 300;
    private static final long CONTENT_TTL = 3600;
    // Expiry is written with a nine-digit fraction and a 'Z'; the app reads it to the whole second.
    // Expiries here are whole seconds, so the nine digits are zeros.
    private static final DateTimeFormatter EXPIRES =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000000Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> LANGUAGES = Set.of("en-us", "es", "system-default");
    private static final Set<String> DEA_TYPES = Set.of("book", "audiobook", "music", "video");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path data;
    private final long accessTtl = Long.getLong("backend.accessTtl", 24 * 3600);
    private final long walletTtl = Long.getLong("backend.walletTtl", 300);
    private final SecureRandom random = new SecureRandom();
    private final Jwt jwt;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // jti -> user id
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>(); // token -> user id
    private final Map<String, Pending> wallets = new ConcurrentHashMap<>();   // nonce -> connection
    private final Map<String, JsonObject> states = new ConcurrentHashMap<>(); // user id \n dea id -> state
    private final Map<String, byte[]> epubZips = new ConcurrentHashMap<>();
    private String defaultWallet;
    private HttpServer server;
    private ExecutorService executor;

    private static final class Account {
        final String id;
        String email, password, name, location;
        String language = "system-default";
        boolean acceptedTos = true, acceptedMarketing, emailVerified, canBeDeleted = true;
        final List<String> wallets = new ArrayList<>();
        final Set<String> items = new LinkedHashSet<>();

        Account(String id) {
            this.id = id;
        }
    }

    private static final class Pending {
        final String nonce, code, appType;
        volatile long expiresAt;
        volatile String payload;

        Pending(String nonce, String code, String appType, long expiresAt) {
            this.nonce = nonce;
            this.code = code;
            this.appType = appType;
            this.expiresAt = expiresAt;
        }
    }

    /** A file the item's download info lists; file is null for the EPUB packed from the exploded book. */
    private record Download(String href, String name, boolean played, Path file) {}

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer(Path data) throws IOException {
        this.data = data;
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        this.jwt = new Jwt(secret);
        for (JsonElement e : JsonParser.parseString(Files.readString(data.resolve("items.json"))).getAsJsonArray()) {
            items.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : JsonParser.parseString(Files.readString(data.resolve("users.json"))).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("id").getAsString());
            a.email = str(u, "email").toLowerCase(Locale.ROOT);
            a.password = str(u, "password");
            a.name = str(u, "name");
            a.location = str(u, "location");
            if (str(u, "language") != null) a.language = str(u, "language");
            a.acceptedMarketing = u.has("accepted_marketing") && u.get("accepted_marketing").getAsBoolean();
            a.emailVerified = true;
            a.canBeDeleted = !u.has("can_be_deleted") || u.get("can_be_deleted").getAsBoolean();
            if (u.has("wallets")) u.getAsJsonArray("wallets").forEach(w -> a.wallets.add(w.getAsString().toLowerCase(Locale.ROOT)));
            if (u.has("items")) u.getAsJsonArray("items").forEach(i -> a.items.add(i.getAsString()));
            if (defaultWallet == null && !a.wallets.isEmpty()) defaultWallet = a.wallets.get(0);
            accounts.put(a.id, a);
        }
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer s = new BackendServer(dataDir);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", String.valueOf(DEFAULT_PORT)));
        Path dir = Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data"));
        BackendServer s = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/ (data " + dir.toAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestMethod(), segments(ex.getRequestURI().getRawPath()));
        } catch (HttpError e) {
            send(ex, e.status, envelope("error", message(e.getMessage())));
        } catch (RuntimeException | IOException e) {
            send(ex, 500, envelope("error", message(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, List<String> p) throws IOException {
        int n = p.size();
        if (n >= 3 && p.get(0).equals("api") && p.get(1).equals("v0")) {
            List<String> q = p.subList(2, n);
            String head = q.get(0);
            if (head.equals("auth")) auth(ex, method, q);
            else if (head.equals("users") && q.size() >= 2 && q.get(1).equals("me")) users(ex, method, q);
            else if (head.equals("push-tokens") && q.size() == 1) removePushToken(ex, method);
            else if (head.equals("deas")) deas(ex, method, q);
            else if (head.equals("books") && q.size() >= 3) books(ex, method, q);
            else throw new HttpError(404, "no such path");
        } else if (n == 3 && p.get(0).equals("wallet") && p.get(1).equals("connect")) {
            expect(method, "GET");
            walletSide(ex, p.get(2));
        } else if (n == 3 && p.get(0).equals("media")) {
            publicMedia(ex, method, p.get(1), p.get(2));
        } else {
            throw new HttpError(404, "no such path");
        }
    }

    private void auth(HttpExchange ex, String method, List<String> q) throws IOException {
        String path = String.join("/", q);
        if (path.equals("auth/signup")) { expect(method, "POST"); signUp(ex); }
        else if (path.equals("auth/login")) { expect(method, "POST"); login(ex); }
        else if (path.equals("auth/token")) { expect(method, "POST"); token(ex); }
        else if (path.equals("auth/wallet/connect")) { expect(method, "GET"); walletConnect(ex); }
        else if (q.size() == 4 && path.startsWith("auth/wallet/poll/")) { expect(method, "GET"); walletPoll(ex, q.get(3)); }
        else throw new HttpError(404, "no such path");
    }

    private void users(HttpExchange ex, String method, List<String> q) throws IOException {
        if (q.size() == 2) {
            if (method.equals("DELETE")) deleteUser(ex);
            else { expect(method, "GET"); ok(ex, userInfo(auth(ex))); }
        } else if (q.size() == 3 && q.get(2).equals("preferences")) {
            if (method.equals("PUT")) setPreferences(ex);
            else { expect(method, "GET"); ok(ex, preferences(auth(ex))); }
        } else if (q.size() == 3 && q.get(2).equals("push-tokens")) {
            expect(method, "POST");
            addPushToken(ex);
        } else {
            throw new HttpError(404, "no such path");
        }
    }

    private void deas(HttpExchange ex, String method, List<String> q) throws IOException {
        if (q.size() == 1) { expect(method, "GET"); listDeas(ex); return; }
        String id = q.get(1);
        String what = q.size() >= 3 ? q.get(2) : "";
        if (q.size() == 2) { expect(method, "GET"); ok(ex, dea(item(id), base(ex))); }
        else if (q.size() == 3 && what.equals("download")) { expect(method, "GET"); downloadInfo(ex, id); }
        else if (q.size() == 4 && what.equals("files")) downloadFile(ex, method, id, q.get(3));
        else if (q.size() == 3 && what.equals("stream")) { expect(method, "GET"); streamInfo(ex, id); }
        else if (q.size() > 3 && what.equals("stream")) streamFile(ex, method, id, q.subList(3, q.size()));
        else if (q.size() == 3 && what.equals("state")) state(ex, method, id);
        else throw new HttpError(404, "no such path");
    }

    private void books(HttpExchange ex, String method, List<String> q) throws IOException {
        String id = q.get(1);
        if (q.size() == 3 && q.get(2).equals("token")) { expect(method, "GET"); readerToken(ex, id); }
        else if (q.size() > 3 && q.get(2).equals("read")) readBook(ex, method, id, q.subList(3, q.size()));
        else throw new HttpError(404, "no such path");
    }

    // ------------------------------------------------------------------------------------ auth

    private void signUp(HttpExchange ex) throws IOException {
        JsonObject b = body(ex);
        String email = str(b, "username"), password = str(b, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "username must be an e-mail address");
        if (password == null || password.length() < 8) throw new HttpError(400, "password must have at least 8 characters");
        Account a;
        synchronized (accounts) {
            if (byEmail(email) != null) throw new HttpError(409, "an account with this e-mail exists");
            a = newAccount(email, email.substring(0, email.indexOf('@')));
            a.password = password;
        }
        ok(ex, obj("access_token", accessToken(a)));
    }

    private void login(HttpExchange ex) throws IOException {
        JsonObject b = body(ex);
        Account a = byEmail(str(b, "username"));
        String password = str(b, "password");
        if (a == null || a.password == null || !a.password.equals(password)) throw new HttpError(401, "wrong e-mail or password");
        ok(ex, obj("token", issue("login", a.id, LOGIN_TTL, new JsonObject())));
    }

    private void token(HttpExchange ex) throws IOException {
        JsonObject b = body(ex);
        String type = str(b, "type");
        Account a;
        if ("auth0".equals(type)) a = fromIdToken(str(b, "token"));
        else if ("signed_payload".equals(type)) a = fromWalletPayload(str(b, "payload"));
        else throw new HttpError(400, "type must be auth0 or signed_payload");
        ok(ex, obj("access_token", accessToken(a)));
    }

    /** Our own login token (HS256, verified), or an id token from the sign-in service (decoded only). */
    private Account fromIdToken(String token) {
        JsonObject header = Jwt.decode(token, 0), payload = Jwt.decode(token, 1);
        if (header == null || payload == null) throw new HttpError(401, "token is not a JWT");
        if ("HS256".equals(str(header, "alg"))) {
            JsonObject v = jwt.verify(token);
            if (v == null || !"login".equals(str(v, "typ"))) throw new HttpError(401, "unknown or expired login token");
            Account a = accounts.get(str(v, "sub"));
            if (a == null) throw new HttpError(401, "unknown user");
            return a;
        }
        if (Jwt.isExpired(payload)) throw new HttpError(401, "id token expired");
        String email = str(payload, "email");
        if (email == null || email.isEmpty()) throw new HttpError(401, "id token names no e-mail");
        synchronized (accounts) {
            Account a = byEmail(email);
            if (a == null) {
                String name = str(payload, "name");
                a = newAccount(email, name != null ? name : email.substring(0, Math.max(0, email.indexOf('@'))));
                a.emailVerified = !payload.has("email_verified") || payload.get("email_verified").getAsBoolean();
            }
            return a;
        }
    }

    private Account fromWalletPayload(String payload) {
        JsonObject v = jwt.verify(payload);
        if (v == null || !"wallet".equals(str(v, "typ"))) throw new HttpError(401, "unknown or expired payload");
        Pending w = wallets.get(str(v, "nonce"));
        if (w == null || !payload.equals(w.payload) || !wallets.remove(w.nonce, w)) throw new HttpError(401, "payload already used");
        Account a = accounts.get(str(v, "sub"));
        if (a == null) throw new HttpError(401, "unknown user");
        return a;
    }

    private void walletConnect(HttpExchange ex) throws IOException {
        String appType = first(query(ex), "app_type");
        if (!"book".equals(appType) && !"stuff".equals(appType)) throw new HttpError(400, "app_type must be book or stuff");
        long now = nowSeconds();
        wallets.values().removeIf(w -> w.expiresAt <= now);
        Pending w;
        synchronized (wallets) {
            String code;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                code = sb.toString();
            } while (byCode(code) != null);
            w = new Pending(hex(16), code, appType, now + walletTtl);
            wallets.put(w.nonce, w);
        }
        JsonObject d = obj("nonce", w.nonce);
        d.addProperty("code", w.code);
        d.addProperty("expires", EXPIRES.format(Instant.ofEpochSecond(w.expiresAt)));
        d.addProperty("connect_url", base(ex) + "wallet/connect/" + w.code);
        ok(ex, d);
    }

    private void walletPoll(HttpExchange ex, String nonce) throws IOException {
        Pending w = wallets.get(nonce);
        if (w == null || w.expiresAt <= nowSeconds()) {
            if (w != null) wallets.remove(nonce, w);
            throw new HttpError(404, "unknown or expired connection");
        }
        String payload = w.payload;
        JsonObject d = obj("status", payload == null ? "active" : "done");
        if (payload != null) d.addProperty("payload", payload);
        ok(ex, d);
    }

    /** The wallet's side: opening connect_url signs the pending connection for a wallet address. */
    private void walletSide(HttpExchange ex, String code) throws IOException {
        Pending w = byCode(code);
        if (w == null || w.expiresAt <= nowSeconds()) throw new HttpError(404, "unknown or expired code");
        String address = first(query(ex), "address");
        address = address != null ? address.toLowerCase(Locale.ROOT) : defaultWallet;
        if (address == null || !address.matches("0x[0-9a-f]{40}")) throw new HttpError(400, "address must be 0x and 40 hex digits");
        Account a;
        synchronized (accounts) {
            a = byWallet(address);
            if (a == null) {
                a = newAccount(null, address.substring(0, 6) + "…" + address.substring(address.length() - 4));
                a.wallets.add(address);
            }
        }
        synchronized (w) {
            if (w.payload != null) throw new HttpError(409, "connection already signed");
            JsonObject extra = obj("nonce", w.nonce);
            extra.addProperty("address", address);
            extra.addProperty("app_type", w.appType);
            String payload = issue("wallet", a.id, walletTtl, extra);
            w.expiresAt = Jwt.decode(payload, 1).get("exp").getAsLong();
            w.payload = payload;
        }
        JsonObject d = obj("status", "done");
        d.addProperty("code", code);
        d.addProperty("address", address);
        ok(ex, d);
    }

    // ------------------------------------------------------------------------------------ users

    private JsonObject userInfo(Account a) {
        JsonObject d = obj("user_id", a.id);
        d.addProperty("account", a.email != null ? a.email : a.wallets.get(0));
        d.addProperty("name", a.name);
        d.add("wallets", GSON.toJsonTree(a.wallets));
        d.addProperty("can_be_deleted", a.canBeDeleted);
        return d;
    }

    private JsonObject preferences(Account a) {
        JsonObject d = new JsonObject();
        if (a.location != null) d.addProperty("location", a.location);
        d.addProperty("language", a.language);
        d.addProperty("accepted_tos", a.acceptedTos);
        d.addProperty("accepted_marketing", a.acceptedMarketing);
        d.addProperty("email_verified", a.emailVerified);
        return d;
    }

    private void setPreferences(HttpExchange ex) throws IOException {
        Account a = auth(ex);
        JsonObject b = body(ex);
        String language = str(b, "language");
        if (language != null && !LANGUAGES.contains(language)) throw new HttpError(400, "language must be one of " + LANGUAGES);
        if (language != null) a.language = language;
        if (b.has("location")) a.location = str(b, "location");
        if (b.has("accepted_tos")) a.acceptedTos = Boolean.parseBoolean(str(b, "accepted_tos"));
        if (b.has("accepted_marketing")) a.acceptedMarketing = Boolean.parseBoolean(str(b, "accepted_marketing"));
        ok(ex, preferences(a));
    }

    private void deleteUser(HttpExchange ex) throws IOException {
        Account a = auth(ex);
        if (!a.canBeDeleted) throw new HttpError(403, "this account cannot be deleted");
        accounts.remove(a.id);
        sessions.values().removeIf(a.id::equals);
        pushTokens.values().removeIf(a.id::equals);
        states.keySet().removeIf(k -> k.startsWith(a.id + "\n"));
        JsonObject d = obj("user_id", a.id);
        d.addProperty("deleted", "true");
        ok(ex, d);
    }

    private void addPushToken(HttpExchange ex) throws IOException {
        Account a = auth(ex);
        String token = str(body(ex), "push_token");
        if (token == null || token.isBlank()) throw new HttpError(400, "push_token is required");
        pushTokens.put(token, a.id);
        ok(ex, obj("push_token", token));
    }

    private void removePushToken(HttpExchange ex, String method) throws IOException {
        expect(method, "DELETE");
        String token = first(query(ex), "push_token");
        if (token == null || token.isBlank()) throw new HttpError(400, "push_token is required");
        JsonObject d = obj("push_token", token);
        d.addProperty("removed", String.valueOf(pushTokens.remove(token) != null));
        ok(ex, d);
    }

    // ------------------------------------------------------------------------------------- deas

    private void listDeas(HttpExchange ex) throws IOException {
        Account a = auth(ex);
        List<String> types = query(ex).getOrDefault("dea_type", List.of());
        for (String t : types) if (!DEA_TYPES.contains(t)) throw new HttpError(400, "unknown dea_type " + t);
        JsonArray list = new JsonArray();
        String base = base(ex);
        for (String id : a.items) {
            JsonObject item = items.get(id);
            if (item != null && (types.isEmpty() || types.contains(str(item, "dea_type")))) list.add(dea(item, base));
        }
        ok(ex, list);
    }

    /** DeaApiEntity: the item's data with its URLs, values and media worked out. */
    private JsonObject dea(JsonObject item, String base) {
        String mediaId = str(item, "media_id"), type = str(item, "dea_type");
        String mediaBase = base + "media/" + mediaId + "/";
        JsonObject d = new JsonObject();
        for (String k : List.of("id", "media_id", "dea_type", "name", "description", "quantity", "creators", "media_type")) {
            if (item.has(k)) d.add(k, item.get(k));
        }
        d.addProperty("media_name", str(item.getAsJsonObject("media"), "title"));
        JsonArray images = new JsonArray();
        if (item.has("cover")) images.add(mediaBase + str(item, "cover")); // an item without a cover has none
        d.add("image_urls", images);
        if (item.has("samples")) {
            JsonArray files = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("samples")) {
                String file = str(e.getAsJsonObject(), "file");
                JsonObject f = obj("name", str(e.getAsJsonObject(), "name"));
                f.addProperty("media_type", contentType(file));
                f.addProperty("src", mediaBase + file);
                files.add(f);
            }
            d.add("files", files);
        }
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.getAsJsonObject("estimated_value").entrySet()) {
            JsonObject v = e.getValue().getAsJsonObject().deepCopy();
            BigDecimal amount = v.get("value").getAsBigDecimal().divide(v.get("divisor").getAsBigDecimal(), MathContext.DECIMAL64);
            amount = amount.setScale(Math.max(2, amount.stripTrailingZeros().scale()));
            v.addProperty("display", str(v, "symbol") + amount.toPlainString());
            values.add(e.getKey(), v);
        }
        d.add("estimated_value", values);
        JsonObject media = item.getAsJsonObject("media").deepCopy();
        media.addProperty("dea_type", type);
        if (item.has("tracks")) {
            JsonArray order = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("tracks")) {
                JsonObject t = obj("name", str(e.getAsJsonObject(), "name"));
                t.addProperty("duration", str(e.getAsJsonObject(), "duration"));
                if (type.equals("music") && media.has("artists")) t.add("artists", media.get("artists"));
                order.add(t);
            }
            media.add(type.equals("music") ? "tracks" : "reading_order", order);
        }
        JsonObject m = obj("id", mediaId);
        m.add("data", media);
        d.add("media", m);
        return d;
    }

    private void downloadInfo(HttpExchange ex, String id) throws IOException {
        Account a = auth(ex);
        JsonObject item = owned(a, id);
        long exp = nowSeconds() + CONTENT_TTL;
        String token = issue("download", a.id, CONTENT_TTL, obj("dea", id));
        JsonArray order = new JsonArray(), list = new JsonArray();
        for (Download dl : downloads(item)) {
            if (dl.played()) {
                JsonObject o = obj("name", dl.name());
                o.addProperty("item_href", dl.href());
                order.add(o);
            }
            JsonObject i = obj("item_href", dl.href());
            i.addProperty("download_url", base(ex) + "api/v0/deas/" + enc(id) + "/files/" + enc(dl.href()) + "?token=" + token);
            i.addProperty("content_type", contentType(dl.href()));
            i.addProperty("expires", EXPIRES.format(Instant.ofEpochSecond(exp)));
            list.add(i);
        }
        JsonObject d = new JsonObject();
        d.add("play_order", order);
        d.add("items", list);
        ok(ex, d);
    }

    /** Fetched by the app with no headers: the download token rides in the URL. */
    private void downloadFile(HttpExchange ex, String method, String id, String href) throws IOException {
        JsonObject claims = jwt.verify(first(query(ex), "token"));
        if (claims == null || !"download".equals(str(claims, "typ")) || !id.equals(str(claims, "dea"))) {
            throw new HttpError(401, "unknown or expired download token");
        }
        Account a = accounts.get(str(claims, "sub"));
        if (a == null) throw new HttpError(401, "unknown user");
        JsonObject item = owned(a, id);
        for (Download dl : downloads(item)) {
            if (dl.href().equals(href)) {
                sendBytes(ex, method, dl.file() != null ? Files.readAllBytes(dl.file()) : epubZip(item), contentType(href));
                return;
            }
        }
        throw new HttpError(404, "no such file");
    }

    private List<Download> downloads(JsonObject item) throws IOException {
        List<Download> list = new ArrayList<>();
        Path dir = data.resolve("media").resolve(str(item, "media_id"));
        if (item.has("tracks")) {
            for (JsonElement e : item.getAsJsonArray("tracks")) {
                String file = str(e.getAsJsonObject(), "file");
                list.add(new Download(file, str(e.getAsJsonObject(), "name"), true, dir.resolve(file)));
            }
        } else if (item.has("epub")) {
            list.add(new Download(str(item, "media_id") + ".epub", str(item, "name"), true, null));
        } else if (item.has("hls")) {
            Path hls = dir.resolve(str(item, "hls"));
            String entry = str(item, "entrypoint");
            list.add(new Download(entry, str(item, "name"), true, hls.resolve(entry)));
            try (Stream<Path> files = Files.list(hls)) {
                files.map(f -> f.getFileName().toString()).filter(f -> !f.equals(entry)).sorted()
                        .forEach(f -> list.add(new Download(f, f, false, hls.resolve(f))));
            }
        }
        return list;
    }

    /** The exploded book packed as an EPUB: mimetype first and stored, the rest deflated. */
    private byte[] epubZip(JsonObject item) throws IOException {
        byte[] cached = epubZips.get(str(item, "id"));
        if (cached != null) return cached;
        Path root = data.resolve("media").resolve(str(item, "media_id")).resolve(str(item, "epub"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> walk = Files.walk(root)) {
            byte[] mimetype = Files.readAllBytes(root.resolve("mimetype"));
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            zip.closeEntry();
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile).sorted()::iterator) {
                String name = root.relativize(f).toString().replace('\\', '/');
                if (name.equals("mimetype")) continue;
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        epubZips.put(str(item, "id"), out.toByteArray());
        return out.toByteArray();
    }

    private void streamInfo(HttpExchange ex, String id) throws IOException {
        Account a = auth(ex);
        JsonObject item = owned(a, id);
        if (!item.has("hls")) throw new HttpError(404, "this item has no stream");
        JsonObject d = obj("asset_token", issue("asset", a.id, CONTENT_TTL, obj("dea", id)));
        JsonObject session = obj("type", "hls");
        session.addProperty("entrypoint", str(item, "entrypoint"));
        d.add("session", session);
        ok(ex, d);
    }

    /** HLS playlist and segments, every request carrying X-Asset-Token. */
    private void streamFile(HttpExchange ex, String method, String id, List<String> path) throws IOException {
        JsonObject claims = jwt.verify(ex.getRequestHeaders().getFirst("X-Asset-Token"));
        if (claims == null || !"asset".equals(str(claims, "typ")) || !id.equals(str(claims, "dea"))) {
            throw new HttpError(401, "unknown or expired asset token");
        }
        Account a = accounts.get(str(claims, "sub"));
        if (a == null) throw new HttpError(401, "unknown user");
        JsonObject item = owned(a, id);
        if (!item.has("hls")) throw new HttpError(404, "this item has no stream");
        sendFile(ex, method, data.resolve("media").resolve(str(item, "media_id")).resolve(str(item, "hls")), path);
    }

    private void state(HttpExchange ex, String method, String id) throws IOException {
        Account a = auth(ex);
        owned(a, id);
        String key = a.id + "\n" + id;
        if (method.equals("PUT")) {
            JsonObject b = body(ex);
            long now = System.currentTimeMillis();
            JsonObject s = obj("userId", a.id);
            s.addProperty("deaId", id);
            s.addProperty("timestamp", b.has("timestamp") ? str(b, "timestamp") : Instant.ofEpochMilli(now).toString());
            s.addProperty("timestampMs", b.has("timestampMs") ? Double.parseDouble(str(b, "timestampMs")) : (double) now);
            s.addProperty("position", b.has("position") ? str(b, "position") : "");
            JsonElement marks = b.get("bookmark");
            try {
                if (marks != null && marks.isJsonPrimitive()) marks = JsonParser.parseString(marks.getAsString());
            } catch (RuntimeException e) {
                marks = null;
            }
            if (marks != null && !marks.isJsonArray()) throw new HttpError(400, "bookmark must be a list");
            s.add("bookmark", marks != null ? marks : new JsonArray());
            states.put(key, s);
            ok(ex, s);
        } else {
            expect(method, "GET");
            JsonObject s = states.get(key);
            if (s == null) {
                s = obj("userId", a.id);
                s.addProperty("deaId", id);
                s.addProperty("position", "");
                s.add("bookmark", new JsonArray());
            }
            ok(ex, s);
        }
    }

    // ------------------------------------------------------------------------------------ books

    private void readerToken(HttpExchange ex, String id) throws IOException {
        Account a = auth(ex);
        JsonObject item = owned(a, id);
        if (!item.has("epub")) throw new HttpError(404, "this item is not a book");
        send(ex, 200, envelope("success", GSON.toJsonTree(issue("reader", a.id, CONTENT_TTL, obj("book", id)))));
    }

    /** The exploded EPUB, GET and HEAD, checked against the access and reading tokens. */
    private void readBook(HttpExchange ex, String method, String id, List<String> path) throws IOException {
        Account a = auth(ex);
        JsonObject claims = jwt.verify(ex.getRequestHeaders().getFirst("X-Reading-Token"));
        if (claims == null || !"reader".equals(str(claims, "typ")) || !id.equals(str(claims, "book")) || !a.id.equals(str(claims, "sub"))) {
            throw new HttpError(401, "unknown or expired reading token");
        }
        JsonObject item = owned(a, id);
        if (!item.has("epub")) throw new HttpError(404, "this item is not a book");
        sendFile(ex, method, data.resolve("media").resolve(str(item, "media_id")).resolve(str(item, "epub")), path);
    }

    /** Covers and samples, open to all (fetched by image loaders and players without headers). */
    private void publicMedia(HttpExchange ex, String method, String mediaId, String file) throws IOException {
        for (JsonObject item : items.values()) {
            if (!mediaId.equals(str(item, "media_id"))) continue;
            boolean listed = file.equals(str(item, "cover"));
            if (item.has("samples")) {
                for (JsonElement e : item.getAsJsonArray("samples")) listed |= file.equals(str(e.getAsJsonObject(), "file"));
            }
            if (listed) {
                sendFile(ex, method, data.resolve("media").resolve(mediaId), List.of(file));
                return;
            }
        }
        throw new HttpError(404, "no such file");
    }

    // ----------------------------------------------------------------------------------- tokens

    private String issue(String typ, String sub, long ttl, JsonObject extra) {
        long now = nowSeconds();
        JsonObject c = obj("sub", sub);
        c.addProperty("iat", now);
        c.addProperty("exp", now + ttl);
        c.addProperty("jti", hex(12));
        c.addProperty("typ", typ);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) c.add(e.getKey(), e.getValue());
        return jwt.sign(c);
    }

    private String accessToken(Account a) {
        String token = issue("access", a.id, accessTtl, new JsonObject());
        sessions.put(str(Jwt.decode(token, 1), "jti"), a.id);
        return token;
    }

    /** The account of a live session named by "Authorization: Bearer <access token>", else 401. */
    private Account auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject c = h != null && h.startsWith("Bearer ") ? jwt.verify(h.substring(7).trim()) : null;
        if (c == null || !"access".equals(str(c, "typ"))) throw new HttpError(401, "unknown or expired token");
        String user = sessions.get(str(c, "jti"));
        Account a = user != null && user.equals(str(c, "sub")) ? accounts.get(user) : null;
        if (a == null) throw new HttpError(401, "unknown or expired token");
        return a;
    }

    // ---------------------------------------------------------------------------------- helpers

    private Account newAccount(String email, String name) {
        Account a = new Account("u-" + hex(6));
        a.email = email != null ? email.toLowerCase(Locale.ROOT) : null;
        a.name = name;
        accounts.put(a.id, a);
        return a;
    }

    private Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) if (email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    private Account byWallet(String address) {
        for (Account a : accounts.values()) if (a.wallets.contains(address)) return a;
        return null;
    }

    private Pending byCode(String code) {
        for (Pending w : wallets.values()) if (w.code.equals(code)) return w;
        return null;
    }

    private JsonObject item(String id) {
        JsonObject item = items.get(id);
        if (item == null) throw new HttpError(404, "unknown item " + id);
        return item;
    }

    private JsonObject owned(Account a, String id) {
        JsonObject item = item(id);
        if (!a.items.contains(id)) throw new HttpError(404, "unknown item " + id);
        return item;
    }

    private void sendFile(HttpExchange ex, String method, Path root, List<String> path) throws IOException {
        for (String s : path) {
            if (s.isEmpty() || s.equals(".") || s.equals("..") || s.contains("/") || s.contains("\\")) throw new HttpError(404, "no such file");
        }
        Path f = root.resolve(String.join("/", path)).normalize();
        if (!f.startsWith(root.normalize()) || !Files.isRegularFile(f)) throw new HttpError(404, "no such file");
        sendBytes(ex, method, Files.readAllBytes(f), contentType(f.getFileName().toString()));
    }

    /** GET or HEAD of a whole file or one "Range: bytes=a-b" of it. */
    private void sendBytes(HttpExchange ex, String method, byte[] bytes, String type) throws IOException {
        boolean head = method.equals("HEAD");
        if (!head) expect(method, "GET");
        int start = 0, end = bytes.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).trim().split("-", -1);
            try {
                if (r[0].isEmpty()) {
                    start = Math.max(0, bytes.length - Integer.parseInt(r[1]));
                } else {
                    start = Integer.parseInt(r[0]);
                    if (!r[1].isEmpty()) end = Math.min(end, Integer.parseInt(r[1]));
                }
            } catch (RuntimeException e) {
                start = -1;
            }
            if (start < 0 || start >= bytes.length || end < start) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                throw new HttpError(416, "range not satisfiable");
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        }
        int length = end - start + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, start, length);
        }
    }

    private static String contentType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "xhtml": return "application/xhtml+xml";
            case "html": case "htm": return "text/html";
            case "opf": return "application/oebps-package+xml";
            case "ncx": return "application/x-dtbncx+xml";
            case "xml": return "application/xml";
            case "css": return "text/css";
            case "js": return "text/javascript";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "svg": return "image/svg+xml";
            case "ttf": return "font/ttf";
            case "otf": return "font/otf";
            case "woff": return "font/woff";
            case "woff2": return "font/woff2";
            case "mp3": return "audio/mpeg";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "epub": return "application/epub+zip";
            default: return name.equals("mimetype") ? "text/plain" : "application/octet-stream";
        }
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, envelope("success", data));
    }

    private static JsonObject envelope(String type, JsonElement data) {
        JsonObject e = obj("type", type);
        e.add("data", data);
        return e;
    }

    private static JsonObject message(String text) {
        return obj("message", text);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void expect(String method, String wanted) {
        if (!method.equals(wanted)) throw new HttpError(405, method + " not allowed here");
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new HttpError(400, "body must be a JSON object");
    }

    private static Map<String, List<String>> query(HttpExchange ex) {
        Map<String, List<String>> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static List<String> segments(String rawPath) {
        List<String> p = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) p.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static String enc(String segment) {
        return java.net.URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
