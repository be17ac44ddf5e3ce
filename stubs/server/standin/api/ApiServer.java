// Stand-in for the maker's REST API server, which can't be had here: a small HTTP server on this machine's loopback
// that serves every call of the app's Retrofit services from state kept in memory, loaded at start from the seed
// data in stubs/server/seed. Start: see README.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    public static final int DEFAULT_PORT = 8765;
    /** Where the app's API_URL points (assets/app.properties). */
    public static final String API_PREFIX = "/api/";

    static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    final Store store;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(int port, Path seedDir) throws IOException {
        store = new Store(seedDir);
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the loopback address with the seed data in seedDir. */
    public static ApiServer start(int port, Path seedDir) throws IOException {
        return new ApiServer(port, seedDir);
    }

    public static ApiServer start() throws IOException {
        return start(DEFAULT_PORT, Paths.get("stubs", "server", "seed"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Makes the in-app status (GET status) this one active message, in place of the seed's; for tests. */
    public void setStatus(int id, String title, String message) {
        synchronized (store) {
            store.remove("status", item -> true);
            store.add("status", object().put("id", id).put("title", title).put("message", message).put("active", true));
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path seed = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "server", "seed");
        ApiServer server = start(port, seed);
        System.out.println("Stand-in API server on http://127.0.0.1:" + server.port() + API_PREFIX);
    }

    interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start())));
                regex.append(m.group(1).equals("path") ? "(.+)" : "([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** A call that needs a valid session token. */
    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    /** A call made before login (Basic auth of the app, or no auth at all). */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (RuntimeException e) {
            reply = Reply.error(500, 500, String.valueOf(e));
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            Call call = new Call(this, exchange, params);
            // one call at a time: handlers change the stored JSON nodes in place
            synchronized (store) {
                if (!route.open) call.session();
                return route.handler.handle(call);
            }
        }
        return pathKnown ? Reply.error(405, 405, "Method not allowed") : Reply.error(404, -4008, "Not found: " + path);
    }

    static ObjectNode object() {
        return JSON.createObjectNode();
    }

    static JsonNode parse(byte[] body) throws IOException {
        try {
            return body.length == 0 ? object() : JSON.readTree(body);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw Reply.fail(400, -4006, "Malformed JSON: " + e.getOriginalMessage());
        }
    }
}
