/*
 * Stand-in for the city's REST server (every endpoint of pl.minerex.metropolia.rest.RestService)
 * and its three text pages (about_txt, about_txt2, contact_txt), which can't be had here.
 * It serves them from data.json beside it, on a free loopback port, with the JDK's
 * com.sun.net.httpserver: form POSTs to /api/<name>, the envelope {result, mess, paging, data},
 * filters by regions_id, categories_id, tags_id and date_from/date_to, l1/l2 paging (offset/count),
 * details by id, and small generated PNGs under /img/.
 */
package cityserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class CityServer {
    private static final Set<String> PAGED = Set.of("news", "events", "hotels", "places", "partners", "numbers");
    private static final Set<String> FILTERS = Set.of("regions_id", "categories_id", "tags_id");
    private static final Set<String> TEXT_PAGES = Set.of("about_txt", "about_txt2", "contact_txt");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;

    private CityServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "city-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Loads /cityserver/data.json and starts serving on 127.0.0.1 at a free port. */
    public static CityServer start() throws IOException {
        try (InputStream in = CityServer.class.getResourceAsStream("/cityserver/data.json")) {
            if (in == null) throw new IOException("class path resource /cityserver/data.json not found");
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            CityServer cityServer = new CityServer(data);
            cityServer.server.start();
            return cityServer;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The app asks for "//api/about_txt"; java.net.URI would read "api" there as a host name,
            // so the raw request target is taken and its repeated slashes are folded.
            String path = ex.getRequestURI().toString().split("[?#]")[0].replaceAll("/+", "/");
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/api/") && TEXT_PAGES.contains(path.substring(5))) {
                send(ex, 200, "text/html; charset=UTF-8", data.get(path.substring(5)).getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                JsonObject reply = api(path.substring(5), form);
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", gson.toJson(withImageUrls(reply)).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Answers /api/<name>, or null for a name RestService doesn't have. */
    private JsonObject api(String name, Map<String, String> form) {
        if (name.endsWith("_details") && collection(name.replace("_details", "")) != null) {
            String id = form.get("id");
            for (JsonElement item : collection(name.replace("_details", ""))) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) return envelope(item, null);
            }
            JsonObject reply = envelope(JsonNull.INSTANCE, null);
            reply.addProperty("result", "error");
            reply.getAsJsonArray("mess").add("Nie znaleziono");
            return reply;
        }
        String collection = name.replace("_get", "");
        if (!name.endsWith("_get") || collection(collection) == null) return null;

        List<JsonElement> matches = new ArrayList<>();
        for (JsonElement element : collection(collection)) {
            if (matches(element.getAsJsonObject(), form)) matches.add(element);
        }
        if (!PAGED.contains(collection)) return envelope(toArray(matches), null);

        int offset = form.containsKey("l1") ? Integer.parseInt(form.get("l1")) : 0;
        int count = form.containsKey("l2") ? Integer.parseInt(form.get("l2")) : matches.size();
        List<JsonElement> page = matches.subList(Math.min(offset, matches.size()), Math.min(offset + count, matches.size()));
        JsonObject paging = new JsonObject();
        paging.addProperty("page_size", form.containsKey("l2") ? count : page.size());
        paging.addProperty("offset", offset);
        paging.addProperty("total_items", matches.size());
        paging.addProperty("has_more_items", offset + page.size() < matches.size());
        return envelope(toArray(page), paging);
    }

    /** The data file's list under that key, or null when there is none. */
    private JsonArray collection(String key) {
        JsonElement element = data.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /** True when the item passes every filter the form sends; a missing or empty field filters nothing. */
    private static boolean matches(JsonObject item, Map<String, String> form) {
        for (String key : FILTERS) {
            String wanted = form.get(key);
            if (wanted == null || wanted.isEmpty()) continue;
            JsonElement value = item.get(key);
            if (value == null || value.isJsonNull() || !value.getAsString().equals(wanted)) return false;
        }
        if (item.has("date")) {
            String day = item.get("date").getAsString().substring(0, 10);
            String from = form.get("date_from"), to = form.get("date_to");
            if (from != null && !from.isEmpty() && day.compareTo(from) < 0) return false;
            if (to != null && !to.isEmpty() && day.compareTo(to) > 0) return false;
        }
        return true;
    }

    private static JsonObject envelope(JsonElement payload, JsonObject paging) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "ok");
        reply.add("mess", new JsonArray());
        if (paging != null) reply.add("paging", paging);
        reply.add("data", payload);
        return reply;
    }

    private static JsonArray toArray(List<JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A copy of the reply in which every string starting with "/img/" becomes an absolute URL. */
    private JsonElement withImageUrls(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(withImageUrls(e)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), withImageUrls(e.getValue())));
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(baseUrl() + element.getAsString());
        }
        return element;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8x6 PNG of one colour taken from the seed, so different images look different. */
    private static byte[] png(int seed) throws IOException {
        int width = 8, height = 6;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter type "none" for each row
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (seed >> 16);
                raw[i++] = (byte) (seed >> 8);
                raw[i++] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[512];
        int length = deflater.deflate(buffer);
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(typeBytes);
        out.write(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
