// Stand-in for the platform server (a game's server, not available here): answers the login checks,
// check_pay and create_order that the plug-ins POST, on 127.0.0.1 and the port of the game's
// loginUrl setting. Every answer is computed from the request.
package platform;

import com._65.sdk.SDKParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformServer {
    private static HttpServer server;
    /** The id given to each account, channel-side and game-side. */
    private static final Map<String, String> ids = new HashMap<>();
    /** The last token given to each id. */
    private static final Map<String, String> tokens = new HashMap<>();
    /** Recorded orders, by path and order id. */
    private static final Set<String> orders = new HashSet<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = new URL(SDKParams.load("/65sdk.properties").getProperty("loginUrl")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                form.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            JSONObject reply = path.endsWith("/check_pay.php") ? checkPay(form)
                    : path.endsWith("/create_order.php") ? createOrder(path, form) : checkLogin(form);
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The channel's form (token, uname, time) or the game's form (cuid, suid, stoken). */
    private static JSONObject checkLogin(Map<String, String> form) throws JSONException {
        String channelId;
        String uid;
        if (form.containsKey("stoken")) {
            channelId = form.get("suid");
            if (!form.get("stoken").equals(tokens.get(channelId))) {
                return refuse(1, "token not valid");
            }
            uid = idOf("game:" + channelId);
        } else if (!isEmpty(form.get("token")) && !isEmpty(form.get("uname"))) {
            channelId = form.get("uname");
            uid = idOf("channel:" + channelId);
        } else {
            return refuse(2, "no token");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(uid, token);
        JSONObject data = new JSONObject().put("c_uid", channelId).put("s_uid", uid).put("s_token", token);
        return new JSONObject().put("code", 0).put("data", data);
    }

    private static JSONObject checkPay(Map<String, String> form) throws JSONException {
        try {
            if (!isEmpty(form.get("orderId")) && Integer.parseInt(form.get("price")) > 0) {
                return new JSONObject().put("code", "0");
            }
        } catch (NumberFormatException e) {
            // not a price: refused below
        }
        return refuse(3, "order cannot be paid");
    }

    private static JSONObject createOrder(String path, Map<String, String> form) throws JSONException {
        if (!orders.add(path + " " + form.get("orderId"))) {
            return refuse(4, "order exists");
        }
        return new JSONObject().put("code", "0");
    }

    private static String idOf(String account) {
        return ids.computeIfAbsent(account, key -> String.valueOf(10001 + ids.size()));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject refuse(int code, String msg) throws JSONException {
        return new JSONObject().put("code", String.valueOf(code)).put("msg", msg);
    }
}
