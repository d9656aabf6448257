// Stand-in for the YouTube Data API v3 server (www.googleapis.com/youtube/v3), which no machine here
// reaches: a small HTTP server on 127.0.0.1 that answers search, videos, playlists and playlistItems
// from data.json beside this folder, and serves thumb.png as every thumbnail.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YouTubeDataApi {
    private static final File HOME = new File("stubs/youtube-data-api");
    private static final int DEFAULT_MAX_RESULTS = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final String base;

    private YouTubeDataApi(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static YouTubeDataApi start() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final YouTubeDataApi api = new YouTubeDataApi(server, data);
        server.createContext("/", exchange -> {
            try {
                api.answer(exchange);
            } catch (RuntimeException e) {
                // Any runtime exception is answered as 400 with the exception text as message, a
                // response the real API does not produce.
                api.send(exchange, 400, "application/json", error(400, e.toString()));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return api;
    }

    /** The address that stands for https://www.googleapis.com. */
    public String getBaseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // key, part and pageToken are never read, so requests need no API key and only a first
        // page comes back, with no nextPageToken, unlike the real API.
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/thumb/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(HOME, "thumb.png").toPath()));
            return;
        }
        JsonObject answer;
        switch (path) {
            case "/youtube/v3/search":
                answer = search(query);
                break;
            case "/youtube/v3/videos":
                answer = videos(query);
                break;
            case "/youtube/v3/playlists":
                answer = playlists(query);
                break;
            case "/youtube/v3/playlistItems":
                answer = playlistItems(query);
                break;
            default:
                answer = error(404, "Not Found");
        }
        int code = answer.has("error") ? answer.getAsJsonObject("error").get("code").getAsInt() : 200;
        send(exchange, code, "application/json; charset=UTF-8", answer);
    }

    private JsonObject search(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        // Each word of q must occur as a plain substring of title, description or channel title, a
        // strict filter unlike the real full-text search.
        String[] words = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT).split("[+ ]+") : new String[0];
        for (JsonObject video : list("videos")) {
            String text = (str(video, "title") + " " + str(video, "description") + " " + str(video, "channelTitle"))
                    .toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= word.isEmpty() || text.contains(word);
            }
            matches &= !query.containsKey("channelId") || query.get("channelId").equals(str(video, "channelId"));
            matches &= !query.containsKey("publishedAfter") || str(video, "publishedAt").compareTo(query.get("publishedAfter")) > 0;
            matches &= !"long".equals(query.get("videoDuration")) || minutes(str(video, "duration")) > 20;
            matches &= !"high".equals(query.get("videoDefinition")) || "hd".equals(str(video, "definition"));
            if (matches) {
                found.add(video);
            }
        }
        String order = query.containsKey("order") ? query.get("order") : "relevance";
        if (order.equals("viewCount")) {
            found.sort(Comparator.comparingLong((JsonObject v) -> v.get("viewCount").getAsLong()).reversed());
        } else if (order.equals("date")) {
            found.sort(Comparator.comparing((JsonObject v) -> str(v, "publishedAt")).reversed());
        } else if (order.equals("relevance")) {
            // Relevance here is the count of q words in the title, with ties keeping data.json
            // order since the sort is stable; other orders keep file order, while the real API
            // also sorts by rating, title and videoCount.
            found.sort(Comparator.comparingInt((JsonObject v) -> titleHits(v, words)).reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject video : limit(found, query)) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", str(video, "id"));
            JsonObject item = item("youtube#searchResult", id);
            item.add("snippet", snippet(video));
            items.add(item);
        }
        return page("youtube#searchListResponse", items, found.size());
    }

    private JsonObject videos(Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (String id : query.getOrDefault("id", "").split(",")) {
            JsonObject video = find("videos", id);
            if (video == null) {
                continue;
            }
            JsonObject item = item("youtube#video", new Gson().toJsonTree(id));
            item.add("snippet", snippet(video));
            JsonObject details = new JsonObject();
            details.addProperty("duration", str(video, "duration"));
            details.addProperty("definition", str(video, "definition"));
            item.add("contentDetails", details);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", video.get("viewCount").getAsString());
            statistics.addProperty("likeCount", video.get("likeCount").getAsString());
            item.add("statistics", statistics);
            items.add(item);
        }
        return page("youtube#videoListResponse", items, items.size());
    }

    private JsonObject playlists(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject playlist : list("playlists")) {
            if (!query.containsKey("channelId") || query.get("channelId").equals(str(playlist, "channelId"))) {
                found.add(playlist);
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject playlist : limit(found, query)) {
            JsonObject item = item("youtube#playlist", new Gson().toJsonTree(str(playlist, "id")));
            JsonObject first = find("videos", playlist.getAsJsonArray("videos").get(0).getAsString());
            JsonObject snippet = snippet(first);
            snippet.addProperty("title", str(playlist, "title"));
            snippet.addProperty("description", str(playlist, "description"));
            item.add("snippet", snippet);
            items.add(item);
        }
        return page("youtube#playlistListResponse", items, found.size());
    }

    private JsonObject playlistItems(Map<String, String> query) {
        JsonObject playlist = find("playlists", query.get("playlistId"));
        if (playlist == null) {
            return error(404, "The playlist identified with the request's playlistId parameter cannot be found.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("videos")) {
            found.add(find("videos", id.getAsString()));
        }
        JsonArray items = new JsonArray();
        int position = 0;
        for (JsonObject video : limit(found, query)) {
            JsonObject item = item("youtube#playlistItem", new Gson().toJsonTree(str(playlist, "id") + "." + position));
            JsonObject snippet = snippet(video);
            snippet.addProperty("playlistId", str(playlist, "id"));
            snippet.addProperty("position", position++);
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", str(video, "id"));
            snippet.add("resourceId", resourceId);
            item.add("snippet", snippet);
            items.add(item);
        }
        return page("youtube#playlistItemListResponse", items, found.size());
    }

    private JsonObject snippet(JsonObject video) {
        JsonObject snippet = new JsonObject();
        for (String field : new String[]{"publishedAt", "channelId", "title", "description", "channelTitle"}) {
            snippet.addProperty(field, str(video, field));
        }
        JsonObject thumbnails = new JsonObject();
        for (String size : new String[]{"default", "medium", "high"}) {
            JsonObject thumb = new JsonObject();
            // Every size of every video leads to the same thumb.png.
            thumb.addProperty("url", base + "/thumb/" + str(video, "id") + "/" + size + ".png");
            thumbnails.add(size, thumb);
        }
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    private List<JsonObject> limit(List<JsonObject> found, Map<String, String> query) {
        // maxResults is not held to the real API's range of 0 to 50.
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : DEFAULT_MAX_RESULTS;
        return found.subList(0, Math.min(max, found.size()));
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject object : list(name)) {
            if (str(object, "id").equals(id)) {
                return object;
            }
        }
        return null;
    }

    private static JsonObject item(String kind, JsonElement id) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        item.add("id", id);
        return item;
    }

    private static JsonObject page(String kind, JsonArray items, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("kind", kind);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", items.size());
        page.add("pageInfo", pageInfo);
        page.add("items", items);
        return page;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        // Errors carry only code and message, without the errors list and status the real API
        // adds.
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static String str(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static int titleHits(JsonObject video, String[] words) {
        int hits = 0;
        for (String word : words) {
            hits += str(video, "title").toLowerCase(Locale.ROOT).contains(word) ? 1 : 0;
        }
        return hits;
    }

    /** The whole minutes of an ISO 8601 duration such as PT1H32M10S. */
    private static int minutes(String duration) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?").matcher(duration);
        return m.lookingAt() ? (m.group(1) == null ? 0 : 60 * Integer.parseInt(m.group(1)))
                + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2))) : 0;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // '+' stays as it is: the app joins the words of q with it.
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
