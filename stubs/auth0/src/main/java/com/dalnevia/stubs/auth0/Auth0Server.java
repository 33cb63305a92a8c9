/*
 * Stand-in for the Auth0 tenant the app signs in with (a sign-in service that can't be had here), plain, on
 * this machine: HTTPS on localhost with the key of the keystore the build generates (-Dauth0.keystore,
 * password -Dauth0.keystorePassword), answering what the Auth0 Android SDK calls:
 *   GET  /authorize              the browser step: a code for the person named by login_hint (the e-mail they
 *                                sign in with at the connection), redirected to redirect_uri with the state;
 *                                without login_hint a form asks for it
 *   POST /oauth/token            authorization_code with PKCE (S256), and the password-realm grant against the
 *                                database users (-Dauth0.users, default stubs/auth0/data/users.json)
 *   GET  /.well-known/jwks.json  the RS256 key the id tokens (iss, aud, exp, iat, nonce, sub, email) are signed with
 *   GET  /v2/logout              redirects to returnTo
 * Client ids it knows: -Dauth0.clientId (default dalnevia-android). Codes and keys live in memory for the run.
 * In-process: Auth0Server.start(8443) … stop().
 */
package com.dalnevia.stubs.auth0;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Auth0Server {
    private static final String REALM = "Username-Password-Authentication";
    private static final long CODE_TTL = 600, TOKEN_TTL = 86400;

    private final SecureRandom random = new SecureRandom();
    private final KeyPair key;
    private final String kid;
    private final String clientId = System.getProperty("auth0.clientId", "dalnevia-android");
    private final Map<String, JsonObject> users = new HashMap<>();             // e-mail -> database user
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();        // code -> pending grant
    private HttpsServer server;
    private ExecutorService executor;

    private static final class Grant {
        String clientId, redirectUri, challenge, nonce, email, connection;
        long expiresAt;
    }

    private static final class OAuthError extends RuntimeException {
        final int status;
        final String error;
        OAuthError(int status, String error, String description) {
            super(description);
            this.status = status;
            this.error = error;
        }
    }

    private Auth0Server() throws IOException, GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, random);
        key = g.generateKeyPair();
        kid = hex(8);
        String file = System.getProperty("auth0.users", "stubs/auth0/data/users.json");
        for (JsonElement e : JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonArray()) {
            users.put(e.getAsJsonObject().get("email").getAsString().toLowerCase(), e.getAsJsonObject());
        }
    }

    public static Auth0Server start(int port) throws IOException, GeneralSecurityException {
        Auth0Server s = new Auth0Server();
        char[] password = System.getProperty("auth0.keystorePassword", "dalnevia").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("auth0.keystore", "target/auth0-tls.p12")))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.equals("/authorize") && method.equals("GET")) authorize(ex);
            else if (path.equals("/oauth/token") && method.equals("POST")) token(ex);
            else if (path.equals("/.well-known/jwks.json") && method.equals("GET")) send(ex, 200, jwks());
            else if (path.equals("/v2/logout") && method.equals("GET")) logout(ex);
            else throw new OAuthError(404, "not_found", "no such path");
        } catch (OAuthError e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", e.error);
            o.addProperty("error_description", e.getMessage());
            send(ex, e.status, o);
        } catch (RuntimeException | GeneralSecurityException e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "server_error");
            o.addProperty("error_description", String.valueOf(e));
            send(ex, 500, o);
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------------------ endpoints

    private void authorize(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (!clientId.equals(q.get("client_id"))) throw new OAuthError(400, "unauthorized_client", "unknown client_id");
        String redirect = q.get("redirect_uri");
        if (redirect == null || !redirect.endsWith("/callback")) throw new OAuthError(400, "invalid_request", "redirect_uri is not a callback URL");
        if (!"code".equals(q.get("response_type"))) throw new OAuthError(400, "unsupported_response_type", "only response_type=code");
        if (!"S256".equals(q.get("code_challenge_method")) || q.get("code_challenge") == null) {
            throw new OAuthError(400, "invalid_request", "PKCE with S256 is required");
        }
        String email = q.get("login_hint");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            StringBuilder page = new StringBuilder("<!doctype html><form method=get action=/authorize><p>Sign in with ")
                    .append(esc(q.getOrDefault("connection", REALM))).append("</p>");
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (!e.getKey().equals("login_hint")) page.append("<input type=hidden name=\"").append(esc(e.getKey()))
                        .append("\" value=\"").append(esc(e.getValue())).append("\">");
            }
            byte[] b = page.append("<input name=login_hint type=email><button>Continue</button></form>").toString()
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(b); }
            return;
        }
        Grant g = new Grant();
        g.clientId = clientId;
        g.redirectUri = redirect;
        g.challenge = q.get("code_challenge");
        g.nonce = q.get("nonce");
        g.email = email.toLowerCase();
        g.connection = q.getOrDefault("connection", REALM);
        g.expiresAt = now() + CODE_TTL;
        String code = hex(16);
        codes.put(code, g);
        String state = q.get("state");
        redirect(ex, redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state != null ? "&state=" + enc(state) : ""));
    }

    private void token(HttpExchange ex) throws IOException, GeneralSecurityException {
        Map<String, String> b = body(ex);
        if (!clientId.equals(b.get("client_id"))) throw new OAuthError(401, "unauthorized_client", "unknown client_id");
        String grantType = String.valueOf(b.get("grant_type"));
        String issuer = "https://" + ex.getRequestHeaders().getFirst("Host") + "/";
        JsonObject claims;
        if (grantType.equals("authorization_code")) {
            Grant g = b.get("code") == null ? null : codes.remove(b.get("code"));
            if (g == null || g.expiresAt <= now()) throw new OAuthError(403, "invalid_grant", "Invalid authorization code");
            if (!g.redirectUri.equals(b.get("redirect_uri"))) throw new OAuthError(403, "invalid_grant", "redirect_uri mismatch");
            String verifier = b.get("code_verifier");
            String challenge = verifier == null ? null : Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            if (!g.challenge.equals(challenge)) throw new OAuthError(403, "invalid_grant", "Failed to verify code verifier");
            JsonObject db = users.get(g.email);
            claims = claims(g.connection.equals(REALM) ? "auth0" : g.connection, g.email,
                    db != null ? db.get("name").getAsString() : g.email.substring(0, g.email.indexOf('@')));
            if (g.nonce != null) claims.addProperty("nonce", g.nonce);
        } else if (grantType.equals("http://auth0.com/oauth/grant-type/password-realm")) {
            if (!REALM.equals(b.get("realm"))) throw new OAuthError(400, "invalid_request", "unknown realm");
            JsonObject u = b.get("username") == null ? null : users.get(b.get("username").toLowerCase());
            if (u == null || !u.get("password").getAsString().equals(b.get("password"))) {
                throw new OAuthError(403, "invalid_grant", "Wrong email or password.");
            }
            claims = claims("auth0", u.get("email").getAsString().toLowerCase(), u.get("name").getAsString());
        } else {
            throw new OAuthError(403, "unsupported_grant_type", "Unsupported grant type: " + grantType);
        }
        claims.addProperty("iss", issuer);
        claims.addProperty("aud", clientId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", hex(24));
        o.addProperty("id_token", sign(claims));
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_TTL);
        if (b.get("scope") != null) o.addProperty("scope", b.get("scope"));
        send(ex, 200, o);
    }

    private JsonObject claims(String connection, String email, String name) throws GeneralSecurityException {
        JsonObject c = new JsonObject();
        byte[] id = MessageDigest.getInstance("SHA-256").digest((connection + "|" + email).getBytes(StandardCharsets.UTF_8));
        c.addProperty("sub", connection + "|" + new BigInteger(1, id).toString(16).substring(0, 24));
        c.addProperty("email", email);
        c.addProperty("email_verified", true);
        c.addProperty("name", name);
        c.addProperty("iat", now());
        c.addProperty("exp", now() + TOKEN_TTL);
        return c;
    }

    private String sign(JsonObject claims) throws GeneralSecurityException {
        JsonObject h = new JsonObject();
        h.addProperty("alg", "RS256");
        h.addProperty("typ", "JWT");
        h.addProperty("kid", kid);
        String input = b64(h.toString().getBytes(StandardCharsets.UTF_8)) + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key.getPrivate());
        s.update(input.getBytes(StandardCharsets.US_ASCII));
        return input + "." + b64(s.sign());
    }

    private JsonObject jwks() {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        JsonObject k = new JsonObject();
        k.addProperty("kty", "RSA");
        k.addProperty("use", "sig");
        k.addProperty("alg", "RS256");
        k.addProperty("kid", kid);
        k.addProperty("n", b64(unsigned(pub.getModulus())));
        k.addProperty("e", b64(unsigned(pub.getPublicExponent())));
        JsonArray keys = new JsonArray();
        keys.add(k);
        JsonObject o = new JsonObject();
        o.add("keys", keys);
        return o;
    }

    private void logout(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String returnTo = q.get("returnTo");
        if (returnTo == null) throw new OAuthError(400, "invalid_request", "returnTo is required");
        redirect(ex, returnTo);
    }

    // -------------------------------------------------------------------------------- helpers

    private static Map<String, String> body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("application/json")) return form(text);
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
        }
        return m;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange ex, int status, JsonObject o) throws IOException {
        byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static byte[] unsigned(BigInteger i) {
        byte[] b = i.toByteArray();
        return b.length > 1 && b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
