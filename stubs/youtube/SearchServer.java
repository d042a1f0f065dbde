/*
 * Replacement for the YouTube Data API v3 search endpoint, which no machine here reaches (see README.md): an HTTP
 * server on 127.0.0.1 that answers GET /youtube/v3/search from a catalog file and serves one placeholder image for
 * every thumbnail. A catalog line is "videoId<TAB>title"; lines starting with '#' are comments.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchServer {

    static final Path THUMBNAIL = Paths.get("stubs", "thumbnail.png");

    private final List<String[]> catalog = new ArrayList<>();
    private final HttpServer server;
    private final String base;

    public SearchServer(Path catalogFile) throws IOException {
        for (String line : Files.readAllLines(catalogFile)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                catalog.add(line.split("\t", 2));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/search", this::search);
        server.createContext("/vi/", exchange -> send(exchange, 200, "image/png", Files.readAllBytes(THUMBNAIL)));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String searchUrl() {
        return base + "/youtube/v3/search";
    }

    public void stop() {
        server.stop(0);
    }

    /** Videos whose title holds every word of q, case ignored, in catalog order, at most maxResults. */
    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String key = query.get("key");
        // Any non-empty key is accepted, while the Data API rejects keys it does not know.
        if (key == null || key.isEmpty()) {
            send(exchange, 400, "text/plain", "API key missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] words = query.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
        // The default of 5 matches the Data API, but there is no upper limit here, while the API
        // allows at most 50.
        int maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        try {
            JSONArray items = new JSONArray();
            for (String[] video : catalog) {
                // A video matches when its title contains every word, and results come in catalog
                // order, not by the API's relevance ranking.
                if (items.length() < maxResults && holdsAll(video[1].toLowerCase(), words)) {
                    JSONObject thumbnail = new JSONObject().put("url", base + "/vi/" + video[0] + "/mqdefault.png");
                    items.put(new JSONObject()
                            .put("id", new JSONObject().put("videoId", video[0]))
                            .put("snippet", new JSONObject().put("title", video[1])
                                    .put("thumbnails", new JSONObject().put("medium", thumbnail))));
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static boolean holdsAll(String title, String[] words) {
        for (String word : words) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
