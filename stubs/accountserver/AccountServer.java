/*
 * Stand-in for the game's account server that the SDK posts to (the "server_url" setting): a
 * small HTTP server on 127.0.0.1 that keeps accounts, mailed codes, tokens and third-party
 * bindings in memory and answers each /v1/... path from the request (logins, and the logged-in
 * user's binds, email, password and deletion) and keeps the SDK's tracked events. Codes it
 * "mails" are printed and can be read with mailedCode. Started by the example and the tests. The
 * product's init data (login types, product config, agreement links) is what setInitData last
 * gave.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import signin.SignInService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountServer {
    /** An answer to one path: the request's JSON in, the data out; throw Failure to refuse. */
    public interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One account: the email (or a generated name for guests and third-party sign-ins). */
    public static final class Account {
        public final String uid;
        public final String username;
        public String password;
        public final String openType;
        public final Map<String, String> binds = new ConcurrentHashMap<>();
        /** when a requested deletion is due (ms), or 0 */
        public long deleteAt;

        Account(String uid, String username, String password, String openType) {
            this.uid = uid;
            this.username = username;
            this.password = password;
            this.openType = openType;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** by username */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** token to username */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** "email/type" to the code last mailed */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** heartbeats received, by username */
    public final Map<String, Integer> heartbeats = new ConcurrentHashMap<>();
    /** tracked events received, in order: name and data */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private volatile JSONObject initData;

    public AccountServer() {
        try {
            setInitData(new JSONObject().put("loginTypes", new org.json.JSONArray().put("1").put("13")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        on("/v1/init", request -> new JSONObject(initData.toString()));
        on("/v1/auth/login", request -> {
            Account account = boundTo("13", request.optString("email"));
            if (account == null) {
                throw new Failure(40030, "account not found");
            }
            if (!request.optString("password").equals(account.password)) {
                throw new Failure(40031, "wrong password");
            }
            return loggedIn(account);
        });
        on("/v1/auth/register", request -> {
            String email = request.optString("email");
            String password = request.optString("password");
            if (!email.contains("@") || password.length() < 6) {
                throw new Failure(40010, "invalid email or password");
            }
            if (accounts.containsKey(email) || boundTo("13", email) != null) {
                throw new Failure(40032, "email already registered");
            }
            JSONObject config = initData.optJSONObject("productConfig");
            if (config != null && config.optBoolean("regMailVerify")) {
                useCode(email, 1, request.optString("code"));
            }
            Account account = addAccount(email, password, "13");
            account.binds.put("13", email);
            return loggedIn(account);
        });
        on("/v1/auth/resetPwd", request -> {
            String email = request.optString("email");
            Account account = boundTo("13", email);
            if (account == null) {
                throw new Failure(40030, "account not found");
            }
            useCode(email, 4, request.optString("code"));
            account.password = request.optString("password");
            return new JSONObject();
        });
        on("/v1/auth/emailCodeLogin", request -> {
            String email = request.optString("email");
            useCode(email, 6, request.optString("code"));
            Account account = boundTo("13", email);
            if (account == null) {
                account = addAccount(email, null, "13");
                account.binds.put("13", email);
            }
            return loggedIn(account);
        });
        on("/v1/auth/guest", request -> {
            String device = request.optString("deviceId");
            if (device.isEmpty()) {
                throw new Failure(40010, "no device id");
            }
            Account account = boundTo("1", device);
            if (account == null) {
                account = addAccount("guest_" + device, null, "1");
                account.binds.put("1", device);
            }
            return loggedIn(account);
        });
        // A provider's sign-in: the account bound to its user id, made at first sign-in.
        on("/v1/auth/thirdLogin", request -> {
            String openType = request.optString("openType");
            String token = request.optString("accessToken");
            if (openType.isEmpty() || token.isEmpty()) {
                throw new Failure(40040, "invalid third-party token");
            }
            String id = thirdId(request);
            Account account = boundTo(openType, id);
            if (account == null) {
                account = addAccount(openType + "_" + id, null, openType);
                account.binds.put(openType, id);
            }
            return loggedIn(account);
        });
        on("/v1/auth/tokenLogin", request -> user(requireUser(request), request.optString("token")));
        on("/v1/email/sendCode", request -> {
            String email = request.optString("email");
            if (!email.contains("@")) {
                throw new Failure(40010, "invalid email");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(email + "/" + request.optInt("type"), code);
            System.out.println("[AccountServer] mail to " + email + ": code " + code);
            return new JSONObject();
        });
        on("/v1/auth/asyUonline", request -> {
            Account account = requireUser(request);
            heartbeats.merge(account.username, 1, Integer::sum);
            return new JSONObject();
        });
        on("/v1/track/event", request -> {
            if (request.optString("name").isEmpty()) {
                throw new Failure(40010, "no event name");
            }
            events.add(request);
            return new JSONObject();
        });
        // The logged-in user's own account: binds and unbinds, email, password and deletion.
        on("/v1/user/bindSns", request -> {
            Account account = requireUser(request);
            String openType = request.optString("openType");
            if (openType.isEmpty() || request.optString("accessToken").isEmpty()) {
                throw new Failure(40040, "invalid third-party token");
            }
            String id = thirdId(request);
            Account owner = boundTo(openType, id);
            if (owner != null && owner != account) {
                throw new Failure(40060, "this account is already bound to another user");
            }
            account.binds.put(openType, id);
            return user(account, null);
        });
        on("/v1/user/unbindSns", request -> {
            Account account = requireUser(request);
            String openType = request.optString("openType");
            if (!account.binds.containsKey(openType)) {
                throw new Failure(40061, "not bound");
            }
            if (account.binds.size() == 1) {
                throw new Failure(40062, "the account's only sign-in cannot be unbound");
            }
            account.binds.remove(openType);
            return user(account, null);
        });
        // Checks a mailed code without using it up (the step before a change that uses it).
        on("/v1/email/checkCode", request -> {
            String code = codes.get(request.optString("email") + "/" + request.optInt("type"));
            if (code == null || !code.equals(request.optString("code"))) {
                throw new Failure(40020, "wrong verification code");
            }
            return new JSONObject();
        });
        on("/v1/user/changeEmail", request -> {
            Account account = requireUser(request);
            String email = request.optString("email");
            String newEmail = request.optString("newEmail");
            if (!email.equals(account.binds.get("13"))) {
                throw new Failure(40063, "not the bound email");
            }
            if (boundTo("13", newEmail) != null) {
                throw new Failure(40032, "email already registered");
            }
            useCode(newEmail, 2, request.optString("newCode"));
            useCode(email, 3, request.optString("code"));
            account.binds.put("13", newEmail);
            return user(account, null);
        });
        on("/v1/user/bindEmail", request -> {
            Account account = requireUser(request);
            String email = request.optString("email");
            if (account.binds.containsKey("13")) {
                throw new Failure(40064, "an email is already bound");
            }
            if (!email.contains("@") || request.optString("password").length() < 6) {
                throw new Failure(40010, "invalid email or password");
            }
            if (accounts.containsKey(email) || boundTo("13", email) != null) {
                throw new Failure(40032, "email already registered");
            }
            JSONObject config = initData.optJSONObject("productConfig");
            if (config == null || !config.optBoolean("closeBdMailVerify")) {
                useCode(email, 2, request.optString("code"));
            }
            account.password = request.optString("password");
            account.binds.put("13", email);
            return user(account, null);
        });
        // A new password ends the account's other sessions; the one that changed it stays.
        on("/v1/user/changePwd", request -> {
            Account account = requireUser(request);
            if (account.password == null || !account.password.equals(request.optString("oldPassword"))) {
                throw new Failure(40031, "wrong password");
            }
            String password = request.optString("password");
            if (password.length() < 6) {
                throw new Failure(40010, "invalid password");
            }
            account.password = password;
            String token = request.optString("token");
            tokens.entrySet().removeIf(entry -> entry.getValue().equals(account.username) && !entry.getKey().equals(token));
            return new JSONObject();
        });
        // Deletes the account at once, or with the product's trashTime (days) schedules it; a
        // second request while one is scheduled is refused with 40082.
        on("/v1/user/trash", request -> {
            Account account = requireUser(request);
            if (account.deleteAt > 0) {
                throw new Failure(40082, "the account is already scheduled for deletion");
            }
            JSONObject config = initData.optJSONObject("productConfig");
            int days = config == null ? 0 : config.optInt("trashTime");
            if (days > 0) {
                // Only the due time is recorded here. Nothing in this server removes the account
                // once that time passes, and its tokens keep working.
                account.deleteAt = System.currentTimeMillis() + days * 86400000L;
            } else {
                accounts.remove(account.username);
                tokens.values().removeIf(account.username::equals);
            }
            return new JSONObject().put("trashTime", days);
        });
        on("/v1/user/ckSnsAcct", request -> {
            String openId = request.optString("userOpenId");
            boolean bound = false;
            for (Account account : accounts.values()) {
                bound |= openId.equals(account.binds.get(request.optString("openType")));
            }
            return new JSONObject().put("isBind", bound ? 1 : 0);
        });
    }

    /** The product's init data that /v1/init answers: loginTypes, productConfig, agreement links. */
    public AccountServer setInitData(JSONObject data) {
        initData = data;
        return this;
    }

    /** Adds or replaces the answer to a path. */
    public AccountServer on(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL for the "server_url" setting. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The code last mailed to the address for that purpose, or null. */
    public String mailedCode(String email, int type) {
        return codes.get(email + "/" + type);
    }

    /** Takes a mailed code once; a wrong or reused code is refused. */
    public void useCode(String email, int type, String code) {
        if (code == null || !code.equals(codes.remove(email + "/" + type))) {
            throw new Failure(40020, "wrong verification code");
        }
    }

    public Account addAccount(String username, String password, String openType) {
        Account account = new Account(String.valueOf(100000 + accounts.size() + 1), username, password, openType);
        accounts.put(username, account);
        return account;
    }

    /** Signs the account in: a new token. */
    public String newToken(Account account) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, account.username);
        return token;
    }

    /** A login's answer: a new token and the user. */
    public JSONObject loggedIn(Account account) throws JSONException {
        return user(account, newToken(account));
    }

    private JSONObject user(Account account, String token) throws JSONException {
        JSONObject binds = new JSONObject();
        for (Map.Entry<String, String> bind : account.binds.entrySet()) {
            binds.put(bind.getKey(), new JSONObject().put("bind", true).put("name", bind.getValue()));
        }
        return new JSONObject().put("token", token).put("user", new JSONObject()
                .put("uid", account.uid).put("username", account.username).put("openType", account.openType)
                .put("guest", "1".equals(account.openType)).put("bindInfo", new JSONObject().put("binds", binds)));
    }

    /**
     * A provider's user id; for providers that give none (Kakao's, TikTok's and TapTap's "null")
     * the user the provider issued the token to, a token it never issued refused.
     */
    private static String thirdId(JSONObject request) {
        String openId = request.optString("openId");
        if (!openId.isEmpty() && !"null".equals(openId)) {
            return openId;
        }
        String id = SignInService.userOf(request.optString("accessToken"));
        if (id == null) {
            throw new Failure(40040, "invalid third-party token");
        }
        return id;
    }

    private Account boundTo(String openType, String id) {
        for (Account account : accounts.values()) {
            if (id.equals(account.binds.get(openType))) {
                return account;
            }
        }
        return null;
    }

    public Account requireUser(JSONObject request) {
        String username = tokens.get(request.optString("token"));
        Account account = username == null ? null : accounts.get(username);
        if (account == null) {
            throw new Failure(40001, "not logged in");
        }
        return account;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = handlers.get(exchange.getRequestURI().getPath());
            if (handler == null) {
                answer = new JSONObject().put("code", 40400).put("msg", "no such path");
            } else {
                JSONObject data = handler.handle(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                answer = new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
            }
        } catch (Failure f) {
            answer = failure(f.code, f.getMessage());
        } catch (JSONException | RuntimeException e) {
            answer = failure(40000, "bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject failure(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
