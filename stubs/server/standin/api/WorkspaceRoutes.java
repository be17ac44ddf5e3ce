// Stand-in API server (see ApiServer): status, workspace (whitelabel) lookup, styling, theme kit and whitelabel
// files, login sessions and menus.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class WorkspaceRoutes {
    private static final String API = ApiServer.API_PREFIX;

    private WorkspaceRoutes() {
    }

    static void register(ApiServer s) {
        // GET status -> item: {id, title, message}, or null when no message is active
        s.open("GET", API + "status", call -> {
            ObjectNode status = call.store.find("status", item -> item.path("active").asBoolean(true));
            ObjectNode fields = ApiServer.object();
            if (status == null) fields.putNull("item");
            else fields.putObject("item").put("id", status.path("id").asInt())
                    .put("title", Views.text(status, "title")).put("message", Views.text(status, "message"));
            return Reply.ok(fields);
        });

        s.open("GET", API + "whitelabel/{stringId}", call -> {
            ObjectNode whitelabel = whitelabel(call);
            ObjectNode item = ApiServer.object().put("id", whitelabel.path("id").asInt());
            for (String field : List.of("stringId", "displayName", "registrationUrl")) item.put(field, Views.text(whitelabel, field));
            return Reply.ok(ApiServer.object().set("item", item));
        });

        s.open("GET", API + "whitelabel/{stringId}/styling", call -> {
            ObjectNode styling = whitelabel(call).path("styling").deepCopy();
            styling.path("fonts").forEach(font -> ((ObjectNode) font).remove("hash"));
            return Reply.ok(ApiServer.object().set("item", styling));
        });

        // a zip holding Fonts/<filename> of every font of the styling
        s.open("GET", API + "whitelabel/{stringId}/themekit", call -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("Fonts/"));
                for (JsonNode font : whitelabel(call).path("styling").path("fonts")) {
                    byte[] data = call.store.file(font.path("hash").asText());
                    if (data == null) continue;
                    zip.putNextEntry(new ZipEntry("Fonts/" + font.path("filename").asText()));
                    zip.write(data);
                }
            }
            return Reply.bytes(bytes.toByteArray(), "application/zip");
        });

        // login background, sidebar header, menu icons... (Defines.GRAPHIC_WL_*)
        s.open("GET", API + "whitelabel/{stringId}/file/{path}/binary", call ->
                binary(call.store, whitelabel(call).path("files").path(call.param("path")).asText(null)));

        // GraphicJson.generateUri: the graphic of a menu
        s.open("GET", API + "whitelabel/{whitelabelId}/menu/{menuId}/graphic/{hash}/binary", call -> {
            ObjectNode menu = call.store.find("menus", call.intParam("menuId"));
            boolean known = menu != null && menu.path("whitelabelId").asInt() == call.intParam("whitelabelId")
                    && menu.path("graphics").findValuesAsText("hash").contains(call.param("hash"));
            return binary(call.store, known ? call.param("hash") : null);
        });

        // POST session {username, password, whitelabel} -> item: {sessionToken, userId, whitelabelId, validUntil, user}
        s.open("POST", API + "session", call -> {
            ObjectNode body = call.json();
            ObjectNode whitelabel = whitelabel(call.store, Views.text(body, "whitelabel"));
            String username = Views.text(body, "username").trim();
            ObjectNode user = call.store.find("users", u -> u.path("whitelabelId").asInt() == whitelabel.path("id").asInt()
                    && Views.text(u, "username").equalsIgnoreCase(username));
            if (user == null || !Views.text(user, "password").equals(Views.text(body, "password"))) {
                throw Reply.fail(401, -4003, "Wrong user name or password");
            }
            ObjectNode session = call.store.newSession(user.path("id").asInt(), whitelabel.path("id").asInt());
            ObjectNode item = ApiServer.object();
            for (String field : List.of("sessionToken", "userId", "whitelabelId", "validUntil")) item.set(field, session.get(field));
            item.set("user", Views.user(user));
            return Reply.ok(ApiServer.object().set("item", item));
        });

        // API_PATH_FORGOT_PASS of app.properties: the page that the login panel's "forgot password" opens
        s.open("GET", "/password/forgot", call -> Reply.bytes(
                "<html><body><h1>Forgot your password?</h1><p>Ask the administrator of your workspace for a new one.</p></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8"));

        // DELETE session: ends the session of the Session-Token header
        s.open("DELETE", API + "session", call -> {
            call.store.endSession(call.header("Session-Token"));
            return Reply.done();
        });

        // PUT session/notification {token, enabled, version, platform}: kept with the session
        s.on("PUT", API + "session/notification", call -> {
            ObjectNode body = call.json();
            if (Views.text(body, "token").isEmpty()) throw Reply.fail(400, -4006, "The push token is missing");
            call.session().set("notification", body);
            return Reply.done();
        });
        s.on("GET", API + "session/notification", call -> Reply.ok(ApiServer.object().set("item", call.session().path("notification"))));

        // GET menus -> results: [MenuJson] of the session's whitelabel, by weight
        s.on("GET", API + "menus", call -> {
            List<ObjectNode> menus = Views.menus(call);
            menus.sort(Comparator.comparingInt(menu -> menu.path("weight").asInt()));
            ArrayNode results = ApiServer.JSON.createArrayNode();
            for (ObjectNode menu : menus) results.add(menu.deepCopy().without("whitelabelId"));
            return Reply.ok(ApiServer.object().set("results", results));
        });
    }

    private static ObjectNode whitelabel(Call call) {
        return whitelabel(call.store, call.param("stringId"));
    }

    /** The whitelabel of the workspace name the user typed; else -4008. */
    static ObjectNode whitelabel(Store store, String stringId) {
        ObjectNode whitelabel = store.find("whitelabels", wl -> Views.text(wl, "stringId").equalsIgnoreCase(stringId.trim()));
        if (whitelabel == null) throw Reply.fail(404, -4008, "Unknown workspace: " + stringId);
        return whitelabel;
    }

    /** The stored binary of the hash; else -4008. */
    static Reply binary(Store store, String hash) throws IOException {
        byte[] data = hash == null ? null : store.file(hash);
        if (data == null) throw Reply.fail(404, -4008, "File not found");
        return Reply.bytes(data, store.fileType(hash));
    }
}
