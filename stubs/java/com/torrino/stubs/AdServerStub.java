package com.torrino.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the ad server, which can't be had. Not the real server: a small HTTP server on a free
 * loopback port that answers from the data files in stubs/data. It sets http.proxyHost/http.proxyPort,
 * so the SDK's fixed hosts (sdk.adserver.example, api.adserver.example:6688, track.adserver.example)
 * reach it unchanged through the proxy.
 * <ul>
 * <li>GET /sspconfig/&lt;adType&gt;.txt?ad_id=..&amp;ad_count=.. : the first ad_count (default 1) items of
 * stubs/data/&lt;adType&gt;/&lt;ad_id&gt;.json</li>
 * <li>POST api host /105009 (JSON body): the items of stubs/data/api/&lt;media.adid&gt;.json</li>
 * <li>/report/event : the params are kept as an event, see {@link #events()}</li>
 * <li>anything else: recorded in {@link #hits()}, empty 200 reply</li>
 * </ul>
 * Ad replies: {"code":200,"message":"ok","access_id":..,"data":{"trade_id":..,"items":[..]}}; no file gives no items.
 */
public class AdServerStub {

    private final HttpServer server;
    private final Path dataDir = Paths.get("stubs/data");
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    private volatile long delay;

    private AdServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServerStub start() {
        try {
            AdServerStub stub = new AdServerStub();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server; the proxy props still point at its dead port, so requests fail. */
    public void stop() {
        server.stop(0);
    }

    /** Ad replies come after this many ms from now on (a slow server). */
    public void delay(long ms) {
        delay = ms;
    }

    public List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    public List<String> hits() {
        return new ArrayList<>(hits);
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply = "";
        try {
            URI uri = ex.getRequestURI();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = uri.getPath();
            String url = uri.isAbsolute() ? uri.toString() : "http://" + ex.getRequestHeaders().getFirst("Host") + uri;
            hits.add(url);
            Map<String, String> params = parseQuery(uri.getRawQuery());
            if (path.startsWith("/sspconfig/") && path.endsWith(".txt")) {
                String adType = path.substring("/sspconfig/".length(), path.length() - 4);
                int count = params.containsKey("ad_count") ? Integer.parseInt(params.get("ad_count")) : 1;
                Thread.sleep(delay);
                reply = adReply(items(Paths.get(adType, params.get("ad_id") + ".json"), count));
            } else if (path.equals("/105009")) {
                String adId = new JSONObject(body).getJSONObject("media").optString("adid");
                reply = adReply(items(Paths.get("api", adId + ".json"), Integer.MAX_VALUE));
            } else if (path.equals("/report/event")) {
                events.add(params);
                reply = "{\"code\":200,\"message\":\"ok\",\"data\":{}}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONArray items(Path file, int count) throws Exception {
        JSONArray result = new JSONArray();
        Path path = dataDir.resolve(file).normalize();
        if (!path.startsWith(dataDir) || !Files.isRegularFile(path)) {
            return result;
        }
        JSONArray all = new JSONArray(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        for (int i = 0; i < all.length() && i < count; i++) {
            result.put(all.getJSONObject(i));
        }
        return result;
    }

    private String adReply(JSONArray items) throws Exception {
        String tradeId = UUID.randomUUID().toString();
        for (int i = 0; i < items.length(); i++) {
            items.getJSONObject(i).put("trade_id", tradeId);
        }
        JSONObject data = new JSONObject().put("trade_id", tradeId).put("items", items);
        return new JSONObject().put("code", 200).put("message", "ok")
                .put("access_id", UUID.randomUUID().toString()).put("data", data).toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
