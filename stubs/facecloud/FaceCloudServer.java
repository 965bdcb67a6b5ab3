/*
 * Stand-in for the face cloud, which can't be reached here: a small HTTP server on loopback that
 * answers APIService's calls from its own state, the access tokens and verify tokens it issued and
 * the submissions it holds. Its token call is sign-in, so it is a plain stand-in that issues a
 * token for any key.
 */
package facecloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FaceCloudServer implements AutoCloseable {
    public static final int INVALID_ACCESS_TOKEN = 110;
    public static final int UNKNOWN_CALL = 3;

    private final HttpServer server;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> verifyTokens = ConcurrentHashMap.newKeySet();
    /** What each verification submitted, by verify token and call. */
    public final Map<String, JSONObject> submissions = new ConcurrentHashMap<>();

    private FaceCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a loopback port; 0 takes a free one. */
    public static FaceCloudServer start(int port) throws IOException {
        return new FaceCloudServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery(), "access_token"),
                    read(exchange.getRequestBody()));
        } catch (JSONException e) {
            answer = error(UNKNOWN_CALL, "bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, String accessToken, String body) throws JSONException {
        // grant_type is not checked here, though the cloud's OAuth endpoint requires
        // client_credentials.
        if (path.equals("/oauth/2.0/token")) {
            String token = "at-" + UUID.randomUUID();
            // Tokens never lapse here, unlike the cloud, where one expires after expires_in
            // seconds.
            accessTokens.add(token);
            return new JSONObject().put("access_token", token).put("expires_in", 2592000);
        }
        if (!path.equals("/face/verify-token") && !path.equals("/face/id-submit") && !path.equals("/face/image-match")) {
            return error(UNKNOWN_CALL, "unknown call " + path);
        }
        if (accessToken == null || !accessTokens.contains(accessToken)) {
            return error(INVALID_ACCESS_TOKEN, "Access token invalid or no longer valid");
        }
        JSONObject request = new JSONObject(body);
        if (path.equals("/face/verify-token")) {
            String token = "vt-" + UUID.randomUUID();
            verifyTokens.add(token);
            return new JSONObject().put("success", true).put("result", new JSONObject().put("verify_token", token));
        }
        String verifyToken = request.optString("verify_token");
        if (!verifyTokens.contains(verifyToken)) {
            return new JSONObject().put("success", false).put("message", "verify token invalid");
        }
        String needed = path.equals("/face/id-submit") ? "id_no" : "image";
        if (request.isNull(needed) || request.optString(needed).isEmpty()) {
            return new JSONObject().put("success", false).put("message", needed + " missing");
        }
        submissions.put(verifyToken + " " + path, request);
        return new JSONObject().put("success", true).put("result", new JSONObject().put("verify_token", verifyToken));
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error_msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
