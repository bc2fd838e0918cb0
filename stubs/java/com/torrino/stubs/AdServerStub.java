package com.torrino.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * STAND-IN for the ad server, which can't be had. Not the real server: a small HTTP server on a free
 * loopback port that answers from the data files in stubs/data. It sets http.proxyHost/http.proxyPort,
 * so the SDK's fixed hosts (sdk.adserver.example, api.adserver.example:6688, track.adserver.example)
 * reach it unchanged through the proxy. https URLs go through https.proxyHost/https.proxyPort, a CONNECT
 * tunnel to the same handler behind TLS, with a certificate for api.adserver.example made by keytool
 * that this JVM's HttpsURLConnection is set to trust.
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

    private static SSLContext ssl;
    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final ServerSocket tunnel;
    private final Path dataDir = Paths.get("stubs/data");
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    private volatile long delay;

    private AdServerStub() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
        tunnel = new ServerSocket(0, 50, server.getAddress().getAddress());
        Thread accept = new Thread(this::acceptTunnels);
        accept.setDaemon(true);
        accept.start();
    }

    /** A key and certificate for api.adserver.example, trusted by this JVM's HttpsURLConnection. */
    private static synchronized SSLContext ssl() throws Exception {
        if (ssl == null) {
            File store = File.createTempFile("adserver-stub", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stubpass",
                    "-alias", "adserver", "-keyalg", "EC", "-validity", "2", "-dname", "CN=api.adserver.example",
                    "-ext", "SAN=dns:api.adserver.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "stubpass".toCharArray());
            }
            store.delete();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubpass".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            ssl = context;
        }
        return ssl;
    }

    /** CONNECT host:port → "200", then the bytes go both ways to the TLS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int last = 0;
                for (int b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                    last = (last << 8) | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(httpsServer.getAddress().getAddress(), httpsServer.getAddress().getPort());
                pipe(in, target.getOutputStream());
                pipe(target.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        Thread copy = new Thread(() -> {
            try {
                in.transferTo(out);
                out.close();
            } catch (IOException e) {
                // one side went away
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    public static AdServerStub start() {
        try {
            AdServerStub stub = new AdServerStub();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(stub.tunnel.getLocalPort()));
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server; the proxy props still point at its dead port, so requests fail. */
    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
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
            String scheme = ex instanceof HttpsExchange ? "https://" : "http://";
            String url = uri.isAbsolute() ? uri.toString() : scheme + ex.getRequestHeaders().getFirst("Host") + uri;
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
