// Stand-in for Google's OAuth token server and the Photos Library API: a small HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 that a run or a test starts with a folder of images.
//   POST .../token            grant_type=authorization_code&code=... or grant_type=refresh_token&refresh_token=...
//                             (form fields) gives tokens it mints and remembers; 400 otherwise.
//   GET  /v1/mediaItems       ?pageSize=&pageToken=, with "Authorization: Bearer <an access token it issued>"
//                             (401 otherwise): the folder's images by name, a page at a time.
//   GET  /media/<file name>   the bytes of an image, at the baseUrl that the list gave.
// Point the app's OAuth and Photos base URLs at getUrl().
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GooglePhotosServer implements Closeable {
    private static final Map<String, String> MIME_TYPES = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg",
            "png", "image/png", "webp", "image/webp", "gif", "image/gif", "bmp", "image/bmp");

    private final File folder;
    private final HttpServer server;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    /** Starts serving the images in folder on 127.0.0.1:port (0 picks a free port). */
    public GooglePhotosServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("POST") && path.endsWith("/token")) {
                token(exchange);
            } else if (method.equals("GET") && path.equals("/v1/mediaItems")) {
                mediaItems(exchange);
            } else if (method.equals("GET") && path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()));
            } else {
                sendError(exchange, 404, "NOT_FOUND", "No such resource: " + method + " " + path);
            }
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String grantType = form.getOrDefault("grant_type", "");
        String refreshToken = null;
        if (grantType.equals("authorization_code")) {
            // Any non-empty code is taken, and client_id, client_secret and redirect_uri are not
            // checked, unlike Google's token endpoint, which validates each of them.
            if (form.getOrDefault("code", "").isEmpty()) {
                sendTokenError(exchange, "invalid_grant", "Missing code.");
                return;
            }
            refreshToken = mint("1//");
            refreshTokens.add(refreshToken);
        } else if (grantType.equals("refresh_token")) {
            if (!refreshTokens.contains(form.get("refresh_token"))) {
                sendTokenError(exchange, "invalid_grant", "Bad refresh token.");
                return;
            }
        } else {
            sendTokenError(exchange, "unsupported_grant_type", "Invalid grant_type: " + grantType);
            return;
        }
        // Access tokens never expire here, although expires_in says 3599 seconds; Google's lapse
        // after that time.
        String accessToken = mint("ya29.");
        accessTokens.add(accessToken);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", accessToken);
        json.addProperty("expires_in", 3599);
        json.addProperty("token_type", "Bearer");
        // An id_token is minted on every grant; Google returns one only when the openid scope was
        // asked for.
        json.addProperty("id_token", mint("id."));
        if (refreshToken != null) {
            json.addProperty("refresh_token", refreshToken);
        }
        send(exchange, 200, json);
    }

    private void mediaItems(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !accessTokens.contains(authorization.substring(7))) {
            sendError(exchange, 401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");
            return;
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int pageSize;
        int start;
        try {
            pageSize = Math.min(Integer.parseInt(query.getOrDefault("pageSize", "25")), 100);
            start = Integer.parseInt(query.getOrDefault("pageToken", "").isEmpty() ? "0" : query.get("pageToken"));
        } catch (NumberFormatException e) {
            sendError(exchange, 400, "INVALID_ARGUMENT", "Invalid pageSize or pageToken.");
            return;
        }
        List<File> images = images();
        if (pageSize < 1 || start < 0 || start > images.size()) {
            sendError(exchange, 400, "INVALID_ARGUMENT", "Invalid pageSize or pageToken.");
            return;
        }
        int end = Math.min(start + pageSize, images.size());
        JsonArray items = new JsonArray();
        for (File image : images.subList(start, end)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", image.getName());
            // Google's baseUrl expects size or download parameters such as =w100-h100 appended;
            // appended here, they become part of the file name and give 404.
            item.addProperty("baseUrl", getUrl() + "media/" + URLEncoder.encode(image.getName(), StandardCharsets.UTF_8).replace("+", "%20"));
            item.addProperty("mimeType", mimeType(image));
            item.addProperty("filename", image.getName());
            JsonObject metadata = new JsonObject();
            // mediaMetadata carries only creationTime, without the width and height that Google's
            // API also reports.
            metadata.addProperty("creationTime", Instant.ofEpochMilli(image.lastModified()).toString());
            item.add("mediaMetadata", metadata);
            items.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("mediaItems", items);
        if (end < images.size()) {
            json.addProperty("nextPageToken", Integer.toString(end));
        }
        send(exchange, 200, json);
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        for (File image : images()) {
            if (image.getName().equals(name)) {
                byte[] bytes = Files.readAllBytes(image.toPath());
                exchange.getResponseHeaders().set("Content-Type", mimeType(image));
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                return;
            }
        }
        sendError(exchange, 404, "NOT_FOUND", "No such media item: " + name);
    }

    /** The folder's image files, sorted by name. */
    private List<File> images() {
        File[] files = folder.listFiles(file -> file.isFile() && mimeType(file) != null);
        List<File> images = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        images.sort((a, b) -> a.getName().compareTo(b.getName()));
        return images;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    private String mint(String prefix) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void sendTokenError(HttpExchange exchange, String error, String description) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        json.addProperty("error_description", description);
        send(exchange, 400, json);
    }

    private static void sendError(HttpExchange exchange, int code, String status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("status", status);
        JsonObject json = new JsonObject();
        json.add("error", error);
        send(exchange, code, json);
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
