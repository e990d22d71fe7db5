/*
 * Stand-in for the game SDK's account and order server (a game's server, not rebuilt here). A
 * small HTTP server on loopback that keeps everything in memory: accounts (guest by device id,
 * email with password, Google and Facebook by the sign-in's account id), the email codes it
 * issues (printed on the console, as a mail would carry them), sessions, bind flags, passphrases
 * for a password reset, orders, feedback, role reports and events, the zone list and each
 * account's zone, and an init notice. Each request is a POST of a JSON object to /<action>; each
 * answer is {"code": 0 or 1, "msg": ..., "data": {...}}.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    public static class Account {
        public final String userId;
        public String email, password, deviceId, googleId, facebookId, zone;

        Account(String userId) {
            this.userId = userId;
        }
    }

    private static final String[] ZONES = {"UTC-5", "UTC+0", "UTC+8"};
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private int nextUserId = 10001, nextOrderId = 1;

    public final Map<String, Account> accounts = new HashMap<>();
    public final Map<String, Account> sessions = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> passphrases = new HashMap<>();
    public final Map<String, JSONObject> orders = new HashMap<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public String noticeTitle = "", noticeContent = "";
    public int noticeSeconds;
    public String questionUrl = "";

    /** Listens on the loopback port of the given URL, e.g. the SDK's caveman_server_url. */
    public AccountServer(String url) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                AccountServer.this.handle(exchange);
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            String action = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object data;
            synchronized (this) {
                data = answer(action, in);
            }
            answer.put("code", 0).put("msg", "").put("data", data == null ? new JSONObject() : data);
        } catch (Exception e) {
            try {
                answer.put("code", 1).put("msg", e.getMessage());
            } catch (Exception ignored) {
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String action, JSONObject in) throws Exception {
        switch (action) {
            case "init":
                return new JSONObject().put("notice_title", noticeTitle).put("notice_content", noticeContent)
                        .put("notice_seconds", noticeSeconds);
            case "guest_login":
                return login(findOrCreate("deviceId", need(in, "device_id")));
            case "google_login":
                return login(findOrCreate("googleId", need(in, "account_id")));
            case "facebook_login":
                return login(findOrCreate("facebookId", need(in, "account_id")));
            case "email_login": {
                Account account = byEmail(need(in, "email"));
                if (account == null) throw new Exception("Unknown account");
                if (!account.password.equals(in.optString("password"))) throw new Exception("Wrong password");
                return login(account);
            }
            case "session_login": {
                Account account = session(in);
                if (!account.userId.equals(in.optString("user_id"))) throw new Exception("Unknown session");
                return user(account, in.getString("session"));
            }
            case "send_code": {
                String email = need(in, "email");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(email, code);
                System.out.println("AccountServer mail to " + email + ": your code is " + code);
                return null;
            }
            case "register": {
                String email = need(in, "email");
                useCode(email, in.optString("code"));
                if (byEmail(email) != null) throw new Exception("This email is already registered");
                Account account = newAccount();
                account.email = email;
                account.password = need(in, "password");
                return login(account);
            }
            case "verify_code": {
                String email = need(in, "email");
                if (byEmail(email) == null) throw new Exception("Unknown account");
                useCode(email, in.optString("code"));
                String passphrase = UUID.randomUUID().toString();
                passphrases.put(passphrase, email);
                return new JSONObject().put("passphrase", passphrase);
            }
            case "reset_password": {
                String email = passphrases.get(in.optString("passphrase"));
                if (email == null || !email.equals(in.optString("email"))) throw new Exception("Wrong or expired passphrase");
                passphrases.remove(in.optString("passphrase"));
                byEmail(email).password = need(in, "password");
                return null;
            }
            case "user_info":
                return user(session(in), in.getString("session"));
            case "bind": {
                Account account = session(in);
                String field = "google".equals(in.optString("type")) ? "googleId" : "facebookId";
                String id = need(in, "account_id");
                Account owner = find(field, id);
                if (owner != null && owner != account) throw new Exception("This account is already bound to another player");
                if (field.equals("googleId")) account.googleId = id; else account.facebookId = id;
                return user(account, in.getString("session"));
            }
            case "logout":
                sessions.remove(in.optString("session"));
                return null;
            case "feedback":
                feedback.add(new JSONObject().put("user_id", session(in).userId).put("email", need(in, "email"))
                        .put("content", need(in, "content")));
                return null;
            case "role_report":
                in.put("user_id", session(in).userId).remove("session");
                reports.add(in);
                return null;
            case "event":
                events.add(session(in).userId + " " + need(in, "name"));
                return null;
            case "zone_list": {
                Account account = session(in);
                return new JSONObject().put("default_zone", ZONES[1]).put("zone_list", new JSONArray(ZONES))
                        .put("current_zone", account.zone == null ? ZONES[1] : account.zone);
            }
            case "switch_zone": {
                Account account = session(in);
                String zone = need(in, "zone");
                if (!List.of(ZONES).contains(zone)) throw new Exception("Unknown zone " + zone);
                account.zone = zone;
                return null;
            }
            case "create_order": {
                Account account = session(in);
                String orderId = "CM" + (nextOrderId++);
                in.put("user_id", account.userId).put("order_id", orderId).put("state", "created").remove("session");
                orders.put(orderId, in);
                return new JSONObject().put("order_id", orderId);
            }
            case "verify_order": {
                session(in);
                JSONObject order = orders.get(in.optString("game_order"));
                if (order == null) throw new Exception("Unknown order");
                if (in.optString("google_token").isEmpty()) throw new Exception("Missing purchase token");
                order.put("state", "paid").put("google_token", in.getString("google_token"));
                return null;
            }
            case "order_failed": {
                session(in);
                JSONObject order = orders.get(in.optString("game_order"));
                if (order != null) order.put("state", "failed").put("reason", in.optString("msg"));
                return null;
            }
            default:
                throw new Exception("Unknown action " + action);
        }
    }

    private static String need(JSONObject in, String key) throws Exception {
        String value = in.optString(key);
        if (value.isEmpty()) throw new Exception("Missing " + key);
        return value;
    }

    private void useCode(String email, String code) throws Exception {
        if (code.isEmpty() || !code.equals(codes.get(email))) throw new Exception("Wrong or missing code");
        codes.remove(email);
    }

    private Account session(JSONObject in) throws Exception {
        Account account = sessions.get(in.optString("session"));
        if (account == null) throw new Exception("Unknown session");
        return account;
    }

    private Account byEmail(String email) {
        return find("email", email);
    }

    private Account find(String field, String value) {
        for (Account account : accounts.values()) {
            String own = field.equals("email") ? account.email : field.equals("deviceId") ? account.deviceId
                    : field.equals("googleId") ? account.googleId : account.facebookId;
            if (value.equals(own)) return account;
        }
        return null;
    }

    private Account findOrCreate(String field, String value) {
        Account account = find(field, value);
        if (account != null) return account;
        account = newAccount();
        if (field.equals("deviceId")) account.deviceId = value;
        else if (field.equals("googleId")) account.googleId = value;
        else account.facebookId = value;
        return account;
    }

    private Account newAccount() {
        Account account = new Account(String.valueOf(nextUserId++));
        accounts.put(account.userId, account);
        return account;
    }

    private JSONObject login(Account account) throws Exception {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        return user(account, session);
    }

    private JSONObject user(Account account, String session) throws Exception {
        return new JSONObject().put("user_id", account.userId).put("session", session)
                .put("is_bind_google", account.googleId == null ? 0 : 1)
                .put("is_bind_facebook", account.facebookId == null ? 0 : 1)
                .put("question_url", questionUrl);
    }
}
