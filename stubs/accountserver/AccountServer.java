/*
 * Stand-in for the game's account server that the SDK posts to (the "server_url" setting): a
 * small HTTP server on 127.0.0.1 that keeps accounts, mailed codes, tokens and third-party
 * bindings in memory and answers each /v1/... path from the request. Codes it "mails" are
 * printed and can be read with mailedCode. Started by the example and the tests.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    private HttpServer server;

    public AccountServer() {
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
        on("/v1/user/ckSnsAcct", request -> {
            String openId = request.optString("userOpenId");
            boolean bound = false;
            for (Account account : accounts.values()) {
                bound |= openId.equals(account.binds.get(request.optString("openType")));
            }
            return new JSONObject().put("isBind", bound ? 1 : 0);
        });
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
