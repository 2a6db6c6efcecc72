// Stand-in for the app's own backend server (not available): a small in-memory server, JDK only.
// It listens on 127.0.0.1 and also works as a plain HTTP proxy: requests arrive with absolute URLs
// and are routed on their path, so the app's host names stay as they are. CONNECT is refused.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One API call: the body's JSON object, the query and the caller's user id. */
    public static class Request {
        public final String path;
        public final Map<String, Object> body;
        public final Map<String, String> query;
        public final byte[] raw;

        Request(String path, Map<String, Object> body, Map<String, String> query, byte[] raw) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.raw = raw;
        }

        public Object get(String key) {
            return body.containsKey(key) ? body.get(key) : query.get(key);
        }

        public String str(String key) {
            Object v = get(key);
            return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : v.toString();
        }

        public long num(String key) {
            String v = str(key);
            try {
                return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The logged-in user: the body's userId, else the query's. */
        public long userId() {
            long id = num("userId");
            if (id == 0 && query.get("userId") != null) {
                try {
                    id = Long.parseLong(query.get("userId"));
                } catch (NumberFormatException ignored) {
                }
            }
            return id;
        }
    }

    /** A failed call: answered as {code, message}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        Object handle(Request r);
    }

    private final Map<String, Route> routes = new HashMap<>();
    public final Store store = new Store();
    private HttpServer http;

    public BackendServer() {
        StartRoutes.register(this);
        AccountRoutes.register(this);
        ActivityRoutes.register(this);
        OrderRoutes.register(this);
        ClubRoutes.register(this);
        ChatRoutes.register(this);
        DynamicRoutes.register(this);
        PeopleRoutes.register(this);
    }

    /** Registers a handler for a path such as "services/home/bootPage.do". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            if ("CONNECT".equals(ex.getRequestMethod())) {
                send(ex, 502, "text/plain", "CONNECT is not supported".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] raw = readAll(ex.getRequestBody());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, Object> body = new LinkedHashMap<>();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(raw, StandardCharsets.UTF_8);
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                body.putAll(parseQuery(text));
            } else if (ct == null || ct.contains("json")) {
                Object parsed = Json.parse(text);
                if (parsed instanceof Map) body.putAll(castMap(parsed));
            }
            Route route = routes.get(path);
            if (path.startsWith("images/")) {
                send(ex, 200, "image/png", image(path));
                return;
            } else if (route == null) {
                status = 404;
                out = Json.write(envelope(404, "no such path: " + path, null)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                synchronized (store) {
                    result = route.handle(new Request(path, body, query, raw));
                }
                if (result instanceof byte[]) {
                    type = "application/octet-stream";
                    out = (byte[]) result;
                } else {
                    out = Json.write(envelope(200, "ok", result)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            out = Json.write(envelope(e.code, e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Json.write(envelope(500, "server error: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    /** A small solid picture whose colour comes from its name. */
    private static byte[] image(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (result != null) m.put("result", result);
        return m;
    }

    /** The paged list reply: {limit, page, pageSize, total, pagingFlag, items}. */
    public static Map<String, Object> page(Request r, List<?> all) {
        int page = (int) Math.max(1, r.num("page"));
        int size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("limit", size);
        m.put("page", page);
        m.put("pageSize", size);
        m.put("total", String.valueOf(all.size()));
        m.put("pagingFlag", String.valueOf(page));
        m.put("items", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null) return m;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            m.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int bound = new BackendServer().start(port);
        System.out.println("backend listening on 127.0.0.1:" + bound + " (use it as the HTTP proxy)");
    }
}
