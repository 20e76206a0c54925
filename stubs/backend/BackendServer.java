/*
 * Stand-in for the app's back end: the HTTP API under "nomnom.api" (default
 * http://127.0.0.1:8080/api/) whose paths are CustomVariables.API*. It serves every call the app
 * makes from its own made-up data (stubs/backend/data.json, or the file named by the system property
 * "nomnom.backend.data"), kept in memory, and really does the work: one-time codes, sign-in,
 * claims, members, bookmarks, reviews, bookings, feedback, reward claims, notification read marks,
 * push tokens and iPOS codes. Replies are one JSON object each; a refusal is
 * {"error": "true", "message": ...} with HTTP 200. The console line "OTP for <phone>: <code>"
 * stands in for the text message.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    /** The calls made for a customer (customer_phone); the others are open to all. */
    private static final List<String> CUSTOMER_CALLS = Arrays.asList("GET promotions/claimed", "POST promotions/claim",
            "GET brands/mine", "POST members", "POST rewards/claim", "GET bookmarks", "POST bookmarks", "DELETE bookmarks",
            "POST reviews", "POST feedbacks", "GET orders", "GET notifications", "POST notifications/read",
            "POST firebase_tokens", "GET ipos/token", "GET ipos/code");

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> pendingOtp = new HashMap<>();
    private final Map<String, String> sentOtp = new HashMap<>();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException, JSONException {
        String file = System.getProperty("nomnom.backend.data", "stubs/backend/data.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts the server on the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException, JSONException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live in-memory data (same layout as data.json). */
    public JSONObject data() {
        return data;
    }

    /** The last one-time code sent to the phone, or null. */
    public String otpFor(String phone) {
        return sentOtp.get(phone);
    }

    /** Runs on the port given (default 8080) until the process is ended. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end at http://127.0.0.1:" + backend.port() + "/api/");
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(readBody(exchange.getRequestBody()), p);
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        int status = 200;
        JSONObject reply;
        try {
            reply = route(method, path, p);
            if (reply == null) {
                status = 404;
                reply = fail("Not found: " + method + " " + path);
            }
        } catch (JSONException | RuntimeException e) {
            reply = fail("Bad request: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JSONObject route(String method, String path, Map<String, String> p) throws JSONException {
        if (method.equals("GET") && path.startsWith("menus/"))
            return reply(filter(data.getJSONArray("menus"), "restaurant_id", path.substring(6)));
        if (method.equals("POST") && path.startsWith("bookings/"))
            return book(path.substring(9), p);
        switch (method + " " + path) {
            case "POST customers/sign_in": return signIn(p.get("phone_number"));
            case "POST customers/check_otp": return checkOtp(p);
            case "POST customers/check_unique_code": {
                JSONObject customer = find(data.getJSONArray("customers"), "unique_code", p.get("code"));
                return customer == null ? fail("Wrong code") : signedIn(customer);
            }
            case "GET promotions": return reply(data.getJSONArray("promotions"));
            case "GET restaurants": return reply(data.getJSONArray("restaurants"));
            case "GET restaurant_categories": return reply(data.getJSONArray("restaurant_categories"));
            case "GET brands": return reply(data.getJSONArray("brands"));
        }
        if (!CUSTOMER_CALLS.contains(method + " " + path))
            return null;
        JSONObject customer = find(data.getJSONArray("customers"), "phone_number", p.get("customer_phone"));
        if (customer == null)
            return fail("Unknown customer");
        String phone = customer.getString("phone_number");
        switch (method + " " + path) {
            case "GET promotions/claimed": return reply(filter(data.getJSONArray("claims"), "customer_phone", phone));
            case "POST promotions/claim": return claimPromotion(phone, p.get("promotion_id"));
            case "GET brands/mine": return reply(filter(data.getJSONArray("members"), "customer_phone", phone));
            case "POST members": return becomeMember(customer, p);
            case "POST rewards/claim": return claimReward(phone, p.get("loyalty_reward_id"));
            case "GET bookmarks": {
                JSONArray bookmarks = filter(data.getJSONArray("bookmarks"), "customer_phone", phone);
                return reply(p.get("target_type") == null ? bookmarks : filter(bookmarks, "target_type", type(p.get("target_type"))));
            }
            case "POST bookmarks":
            case "DELETE bookmarks": return bookmark(method.equals("POST"), phone, p);
            case "POST reviews": return review(customer, p);
            case "POST feedbacks": return reply(add("feedbacks", p));
            case "GET orders": return reply(filter(data.getJSONArray("orders"), "customer_id", customer.getString("id")));
            case "GET notifications": return reply(filter(data.getJSONArray("notifications"), "customer_id", customer.getString("id")));
            case "POST notifications/read": {
                JSONObject notification = find(filter(data.getJSONArray("notifications"), "customer_id",
                        customer.getString("id")), "id", p.get("notification_id"));
                if (notification == null)
                    return fail("Unknown notification");
                return reply(notification.put("is_read", "true"));
            }
            case "POST firebase_tokens": {
                JSONArray tokens = data.getJSONArray("firebase_tokens");
                removeAll(tokens, filter(tokens, "firebase_token", p.get("firebase_token")));
                return reply(add("firebase_tokens", p));
            }
            case "GET ipos/token": {
                JSONObject token = new JSONObject().put("customer_phone", phone)
                        .put("ipos_token", Long.toHexString(random.nextLong())).put("created_at", now());
                data.getJSONArray("ipos_tokens").put(token);
                return reply(token);
            }
            case "GET ipos/code": {
                if (find(filter(data.getJSONArray("ipos_tokens"), "customer_phone", phone), "ipos_token", p.get("ipos_token")) == null)
                    return fail("Invalid iPOS token");
                if (find(data.getJSONArray("restaurants"), "id", p.get("restaurant_id")) == null)
                    return fail("Unknown restaurant");
                JSONObject code = new JSONObject().put("restaurant_id", Integer.parseInt(p.get("restaurant_id")))
                        .put("customer_phone", phone).put("code", fourDigits()).put("created_at", now());
                data.getJSONArray("ipos_codes").put(code);
                return reply(code);
            }
        }
        return null;
    }

    /** A pending code is sent again until it is used; only check_otp sees it. */
    private JSONObject signIn(String phone) throws JSONException {
        if (phone == null || phone.isEmpty())
            return fail("Phone number required");
        String code = pendingOtp.get(phone);
        if (code == null) {
            code = fourDigits();
            pendingOtp.put(phone, code);
        }
        sentOtp.put(phone, code);
        System.out.println("OTP for " + phone + ": " + code);
        JSONObject customer = find(data.getJSONArray("customers"), "phone_number", phone);
        return new JSONObject().put("customer", new JSONObject().put("phone_number", phone)
                .put("full_name", customer == null ? "" : customer.optString("full_name")));
    }

    private JSONObject checkOtp(Map<String, String> p) throws JSONException {
        String phone = p.get("phone_number");
        String code = pendingOtp.get(phone);
        if (code == null || !md5(code).equalsIgnoreCase(p.get("otp")))
            return fail("Wrong OTP code");
        pendingOtp.remove(phone);
        JSONArray customers = data.getJSONArray("customers");
        JSONObject customer = find(customers, "phone_number", phone);
        String name = p.get("full_name") == null ? "" : p.get("full_name");
        if (customer == null) {
            customer = new JSONObject().put("id", nextId(customers)).put("phone_number", phone).put("mobile", phone)
                    .put("full_name", name).put("email", JSONObject.NULL).put("address", "").put("avatar", "")
                    .put("gender", "").put("birthday", "").put("created_at", now());
            customers.put(customer);
        } else if (!name.isEmpty()) {
            customer.put("full_name", name);
        }
        return signedIn(customer.put("updated_at", now()));
    }

    /**
     * The customer as sign-in returns it: with its own promotions (those it has claimed) and
     * restaurants (those it has bookmarked), each as the catalogue holds it.
     */
    private JSONObject signedIn(JSONObject customer) throws JSONException {
        String phone = customer.getString("phone_number");
        JSONObject signedIn = new JSONObject(customer.toString())
                .put("my_promotion", mine(filter(data.getJSONArray("claims"), "customer_phone", phone), "promotion_id", "promotions"))
                .put("my_restaurant", mine(filter(filter(data.getJSONArray("bookmarks"), "customer_phone", phone),
                        "target_type", "Restaurant"), "target_id", "restaurants"));
        return new JSONObject().put("customer", signedIn);
    }

    /** The catalogue's records (in the array named catalogue) that the records point at under key. */
    private JSONArray mine(JSONArray records, String key, String catalogue) throws JSONException {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = find(data.getJSONArray(catalogue), "id", records.getJSONObject(i).getString(key));
            if (record != null)
                mine.put(record);
        }
        return mine;
    }

    private JSONObject claimPromotion(String phone, String promotionId) throws JSONException {
        if (find(data.getJSONArray("promotions"), "id", promotionId) == null)
            return fail("Unknown promotion");
        JSONObject claim = find(filter(data.getJSONArray("claims"), "customer_phone", phone), "promotion_id", promotionId);
        if (claim == null) {
            claim = new JSONObject().put("customer_phone", phone).put("promotion_id", Integer.parseInt(promotionId))
                    .put("is_used", false).put("created_at", now());
            data.getJSONArray("claims").put(claim);
        }
        return reply(claim);
    }

    /** Saves the form's details on the customer and adds the brand to the customer's brands. */
    private JSONObject becomeMember(JSONObject customer, Map<String, String> p) throws JSONException {
        JSONObject brand = find(data.getJSONArray("brands"), "id", p.get("brand_id"));
        if (brand == null)
            return fail("Unknown brand");
        String gender = p.get("gender");
        customer.put("full_name", p.get("full_name")).put("email", p.get("email")).put("address", p.get("address"))
                .put("gender", "1".equals(gender) ? "Male" : "2".equals(gender) ? "Female" : gender)
                .put("birthday", p.get("dob") == null ? null : p.get("dob").replaceAll("^(\\d{2})/(\\d{2})/(\\d{4})$", "$3-$2-$1"))
                .put("updated_at", now());
        String phone = customer.getString("phone_number");
        JSONObject member = find(filter(data.getJSONArray("members"), "customer_phone", phone), "brand_id", p.get("brand_id"));
        if (member == null) {
            JSONArray levels = brand.getJSONArray("loyalty_levels");
            member = new JSONObject().put("customer_phone", phone).put("brand_id", brand.getInt("id"))
                    .put("soft_card", String.format(Locale.US, "NM%02d%06d", brand.getInt("id"), customer.getInt("id")))
                    .put("plastic_card", JSONObject.NULL).put("point", "0").put("total_orders", "0").put("total_spent", "0")
                    .put("loyalty_level_id", levels.length() > 0 ? levels.getJSONObject(0).getString("id") : JSONObject.NULL)
                    .put("created_at", now());
            data.getJSONArray("members").put(member);
        }
        return reply(member);
    }

    /** Spends the member's points on the reward. */
    private JSONObject claimReward(String phone, String rewardId) throws JSONException {
        JSONObject reward = null;
        JSONArray brands = data.getJSONArray("brands");
        for (int i = 0; i < brands.length() && reward == null; i++)
            reward = find(brands.getJSONObject(i).getJSONArray("loyalty_rewards"), "id", rewardId);
        if (reward == null)
            return fail("Unknown reward");
        JSONObject member = find(filter(data.getJSONArray("members"), "customer_phone", phone), "brand_id", reward.getString("brand_id"));
        if (member == null)
            return fail("Not a member of this brand");
        int left = Integer.parseInt(member.getString("point")) - reward.getInt("coin");
        if (left < 0)
            return fail("Not enough coins");
        member.put("point", String.valueOf(left));
        data.getJSONArray("reward_claims").put(new JSONObject().put("customer_phone", phone)
                .put("loyalty_reward_id", reward.getInt("id")).put("coin", reward.getInt("coin")).put("created_at", now()));
        return reply(member);
    }

    private JSONObject bookmark(boolean add, String phone, Map<String, String> p) throws JSONException {
        String type = type(p.get("target_type"));
        JSONArray bookmarks = data.getJSONArray("bookmarks");
        JSONArray mine = filter(filter(filter(bookmarks, "customer_phone", phone), "target_type", type), "target_id", p.get("target_id"));
        if (!add) {
            removeAll(bookmarks, mine);
            return reply(mine);
        }
        if (mine.length() > 0)
            return reply(mine.getJSONObject(0));
        JSONObject bookmark = new JSONObject().put("customer_phone", phone).put("target_id", Integer.parseInt(p.get("target_id")))
                .put("target_type", type).put("created_at", now());
        bookmarks.put(bookmark);
        return reply(bookmark);
    }

    /** Adds the review to the promotion's or restaurant's reviews. */
    private JSONObject review(JSONObject customer, Map<String, String> p) throws JSONException {
        String type = type(p.get("target_type"));
        JSONObject target = find(data.getJSONArray(type.equals("Promotion") ? "promotions" : "restaurants"), "id", p.get("target_id"));
        if (target == null || !(type.equals("Promotion") || type.equals("Restaurant")))
            return fail("Unknown review target");
        int id = Math.max(maxReviewId("promotions"), maxReviewId("restaurants")) + 1;
        JSONObject review = new JSONObject().put("id", id).put("customer_id", customer.getInt("id"))
                .put("customer_name", customer.optString("full_name")).put("customer_avatar", customer.optString("avatar"))
                .put("target_id", target.getInt("id")).put("target_type", type).put("content", p.get("content"))
                .put("rating", Double.parseDouble(p.get("rating"))).put("mode", p.get("mode")).put("status", "approved")
                .put("created_at", now()).put("updated_at", now());
        target.getJSONArray("reviews").put(review);
        return reply(review);
    }

    private JSONObject book(String restaurantId, Map<String, String> p) throws JSONException {
        if (find(data.getJSONArray("restaurants"), "id", restaurantId) == null)
            return fail("Unknown restaurant");
        return reply(add("bookings", p));
    }

    // helpers

    /** Stores the request's fields as a new record with an id and a time. */
    private JSONObject add(String name, Map<String, String> p) throws JSONException {
        JSONArray records = data.getJSONArray(name);
        JSONObject record = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet())
            record.put(e.getKey(), e.getValue());
        records.put(record.put("id", nextId(records)).put("created_at", now()));
        return record;
    }

    private int maxReviewId(String name) throws JSONException {
        int max = 0;
        JSONArray targets = data.getJSONArray(name);
        for (int i = 0; i < targets.length(); i++)
            max = Math.max(max, nextId(targets.getJSONObject(i).getJSONArray("reviews")) - 1);
        return max;
    }

    private static int nextId(JSONArray records) throws JSONException {
        int max = 0;
        for (int i = 0; i < records.length(); i++)
            max = Math.max(max, records.getJSONObject(i).optInt("id"));
        return max + 1;
    }

    /** Records whose key, as text, equals value. */
    private static JSONArray filter(JSONArray records, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++)
            if (records.getJSONObject(i).optString(key).equals(value))
                found.put(records.getJSONObject(i));
        return found;
    }

    private static JSONObject find(JSONArray records, String key, String value) throws JSONException {
        JSONArray found = filter(records, key, value);
        return found.length() > 0 ? found.getJSONObject(0) : null;
    }

    /** Takes the very records of gone (the same objects) out of records. */
    private static void removeAll(JSONArray records, JSONArray gone) throws JSONException {
        for (int i = records.length() - 1; i >= 0; i--)
            for (int j = 0; j < gone.length(); j++)
                if (records.get(i) == gone.get(j)) {
                    records.remove(i);
                    break;
                }
    }

    /** "restaurant" or "Restaurant" as the back end's "Restaurant". */
    private static String type(String type) {
        return type == null || type.isEmpty() ? "" : type.substring(0, 1).toUpperCase(Locale.US) + type.substring(1).toLowerCase(Locale.US);
    }

    private static JSONObject reply(Object value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("error", "true").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String fourDigits() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
