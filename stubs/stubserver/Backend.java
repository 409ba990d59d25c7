/*
 * Stand-in for the app's own backend servers (u-health on 8882, tourism on 5678, partner on 8080,
 * sample code on 8001): a small HTTP server on the JDK's built-in server, for tests and the README's
 * start command. It keeps its state in memory, seeded from the data files beside it, and computes
 * every answer from the request. Each area of the app registers its endpoints in its own *Api class.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {

    /** The ports of the hosts the app names. */
    public static final int[] PORTS = {8882, 5678, 8080, 8001};

    /** One endpoint: computes the reply from the request. A String (HTML when it starts with "<") or byte[] goes out as is, anything else as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A request: method, path, and the query, form and multipart fields. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    private static Backend instance;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every request served, newest last, for tests to read. */
    public final List<Request> log = java.util.Collections.synchronizedList(new ArrayList<Request>());

    private Backend() {
    }

    /** Starts the servers once; later calls return the running one. */
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            Backend backend = new Backend();
            for (int port : PORTS) {
                HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("ilife.server", "127.0.0.1"), port), 0);
                server.createContext("/", backend::serve);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
                backend.servers.add(server);
            }
            instance = backend;
            backend.reset();
        }
        return instance;
    }

    public static synchronized Backend get() {
        return instance;
    }

    /** Forgets all state and loads the seed data again. */
    public synchronized void reset() {
        routes.clear();
        log.clear();
        Areas.registerAll(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Reads a seed data file that lies beside this class. */
    public static JsonElement seed(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(request, type);
        }
        log.add(request);
        Route route = routes.get(path);
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=UTF-8";
        try {
            if (route == null) {
                status = 404;
                out = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply = route.handle(request);
                if (reply instanceof byte[]) {
                    out = (byte[]) reply;
                    contentType = "application/octet-stream";
                } else if (reply instanceof String) {
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                    if (((String) reply).startsWith("<")) contentType = "text/html; charset=UTF-8";
                } else {
                    out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
