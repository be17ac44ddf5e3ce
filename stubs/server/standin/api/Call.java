// Stand-in API server (see ApiServer): one request, with its path parameters, query, body and session.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {
    final ApiServer server;
    final Store store;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private byte[] body;
    private Map<String, Part> parts;

    Call(ApiServer server, HttpExchange exchange, Map<String, String> params) {
        this.server = server;
        this.store = server.store;
        this.exchange = exchange;
        this.params = params;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
    }

    String param(String name) {
        return params.get(name);
    }

    int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw Reply.fail(404, -4008, "Not found");
        }
    }

    String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> queryAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    int queryInt(String name, int fallback) {
        String value = query(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw Reply.fail(400, -4006, "Not a number: " + name + "=" + value);
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    byte[] body() throws IOException {
        if (body == null) body = exchange.getRequestBody().readAllBytes();
        return body;
    }

    ObjectNode json() throws IOException {
        JsonNode node = ApiServer.parse(body());
        if (!node.isObject()) throw Reply.fail(400, -4006, "A JSON object is expected");
        return (ObjectNode) node;
    }

    /** The session of the Session-Token header; a call without a valid one fails with 401. */
    ObjectNode session() {
        ObjectNode session = store.sessionOf(header("Session-Token"));
        if (session == null) throw Reply.fail(401, 401, "Session expired");
        return session;
    }

    int userId() {
        return session().path("userId").asInt();
    }

    /** The parts of a multipart/form-data body, by name. */
    Map<String, Part> parts() throws IOException {
        if (parts == null) parts = Part.parse(header("Content-Type"), body());
        return parts;
    }

    /** A text part's value, or null. */
    String text(String name) throws IOException {
        Part part = parts().get(name);
        return part == null ? null : new String(part.data, StandardCharsets.UTF_8);
    }
}
