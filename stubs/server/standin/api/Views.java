// Stand-in API server (see ApiServer): lookups and JSON shapes that several features share.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Views {
    /** Items a page when the app names no count (Defines.DEFAULT_ITEM_COUNT). */
    static final int PAGE_SIZE = 20;
    /** Posts (social, replies, media) a user may make within a minute before -4077. */
    static final int POSTS_PER_MINUTE = 5;
    /** The models the app names (isa, "models=" filters) and the collections that hold them. */
    static final Map<String, String> COLLECTIONS = new LinkedHashMap<>();

    static {
        COLLECTIONS.put("message", "messages");
        COLLECTIONS.put("event", "events");
        COLLECTIONS.put("link", "links");
        COLLECTIONS.put("contact", "contacts");
        COLLECTIONS.put("location", "locations");
        COLLECTIONS.put("mediastream", "media");
    }

    private Views() {
    }

    /** The menu, if it belongs to the session's whitelabel; else -4008. */
    static ObjectNode menu(Call call, int menuId) {
        ObjectNode menu = call.store.find("menus", menuId);
        if (menu == null || menu.path("whitelabelId").asInt() != call.session().path("whitelabelId").asInt()) {
            throw Reply.fail(404, -4008, "Menu " + menuId + " not found");
        }
        return menu;
    }

    /** The item of the collection in the menu; else -4008. */
    static ObjectNode item(Call call, String collection, int menuId, int itemId) {
        menu(call, menuId);
        ObjectNode item = call.store.find(collection, it -> it.path("id").asInt() == itemId && it.path("menuId").asInt() == menuId);
        if (item == null) throw Reply.fail(404, -4008, "Item " + itemId + " not found");
        return item;
    }

    /** The menus of the session's whitelabel. */
    static List<ObjectNode> menus(Call call) {
        int whitelabelId = call.session().path("whitelabelId").asInt();
        return call.store.where("menus", menu -> menu.path("whitelabelId").asInt() == whitelabelId);
    }

    /** Items without a status (contacts...) count as published; links carry it in statusString. */
    static boolean published(ObjectNode item) {
        return item.path(item.has("statusString") ? "statusString" : "status").asText("STATUS_PUBLISHED").equals("STATUS_PUBLISHED");
    }

    /** UserJson; the password and other inner fields stay out. */
    static ObjectNode user(ObjectNode user) {
        ObjectNode out = user.deepCopy();
        out.remove(List.of("password", "whitelabelId", "pictureHash"));
        if (user.hasNonNull("pictureHash")) out.putObject("profileThumbnail").put("hash", user.path("pictureHash").asText());
        return out;
    }

    static ObjectNode userById(Store store, int userId) {
        ObjectNode user = store.find("users", userId);
        return user != null ? user : ApiServer.object().put("id", userId);
    }

    /** The user's flags on an item, made when create is set (else null when there are none). */
    static ObjectNode flagRecord(Store store, int userId, int menuId, int itemId, boolean create) {
        ObjectNode record = store.find("flags", f -> f.path("userId").asInt() == userId
                && f.path("menuId").asInt() == menuId && f.path("itemId").asInt() == itemId);
        if (record == null && create) {
            record = ApiServer.object().put("userId", userId).put("menuId", menuId).put("itemId", itemId)
                    .put("opened", false).put("marked_as_read", false).put("marked_as_favourite", false);
            store.add("flags", record);
        }
        return record;
    }

    static boolean flag(Store store, int userId, ObjectNode item, String name) {
        ObjectNode record = flagRecord(store, userId, item.path("menuId").asInt(), item.path("id").asInt(), false);
        return record != null && record.path(name).asBoolean();
    }

    /** FlagsJson: {opened, marked_as_read, marked_as_favourite, modified}. */
    static ObjectNode flags(ObjectNode record) {
        ObjectNode out = ApiServer.object();
        for (String name : List.of("opened", "marked_as_read", "marked_as_favourite")) {
            out.put(name, record != null && record.path(name).asBoolean());
        }
        if (record != null && record.has("modified")) out.set("modified", record.get("modified"));
        return out;
    }

    /** ItemFlagsJson: {item_id, flags}. */
    static ObjectNode itemFlags(ObjectNode record) {
        ObjectNode out = ApiServer.object().put("item_id", record.path("itemId").asInt());
        out.set("flags", flags(record));
        return out;
    }

    /** A message, event or link with the user's flags and its comment count. */
    static ObjectNode withFlags(Call call, ObjectNode item) {
        ObjectNode out = item.deepCopy();
        out.set("flags", flags(flagRecord(call.store, call.userId(), item.path("menuId").asInt(), item.path("id").asInt(), false)));
        int id = item.path("id").asInt();
        out.put("socialCount", call.store.where("social", s -> s.path("parentIsa").asText().equals("item")
                && s.path("parentId").asInt() == id).size());
        return out;
    }

    /** Keeps only the fields of a "fields=id,social_count" query (snake_case names of the JSON fields). */
    static ObjectNode fields(ObjectNode item, String fields) {
        if (fields == null || fields.isEmpty()) return item;
        ObjectNode out = ApiServer.object();
        for (String field : fields.split(",")) {
            StringBuilder name = new StringBuilder();
            for (String word : field.trim().split("_")) {
                name.append(name.length() == 0 ? word : word.isEmpty() ? "" : Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            if (item.has(name.toString())) out.set(name.toString(), item.get(name.toString()));
        }
        return out;
    }

    /** One page (from 0) of items: {results, pagingInfo: {isMoreAvailable}}, or isMoreAvailable at the top. */
    static ObjectNode page(List<ObjectNode> items, int page, int size, boolean pagingInfo) {
        int from = Math.min(Math.max(page, 0) * size, items.size());
        int to = Math.min(from + size, items.size());
        ObjectNode out = ApiServer.object();
        out.set("results", Store.array(items.subList(from, to)));
        if (pagingInfo) out.putObject("pagingInfo").put("isMoreAvailable", to < items.size());
        else out.put("isMoreAvailable", to < items.size());
        return out;
    }

    /** Case-insensitive: does any of the texts hold the query (HTML tags aside)? */
    static boolean matches(String query, String... texts) {
        if (query == null || query.isBlank()) return true;
        String q = query.trim().toLowerCase();
        for (String text : texts) {
            if (text != null && text.replaceAll("<[^>]*>", "").toLowerCase().contains(q)) return true;
        }
        return false;
    }

    static String text(JsonNode node, String field) {
        return node.path(field).asText("");
    }

    /** The values of a JSON object as texts (e.g. extras). */
    static String[] values(JsonNode object) {
        List<String> values = new ArrayList<>();
        object.forEach(value -> values.add(value.asText()));
        return values.toArray(new String[0]);
    }

    /** -4077 once the user made POSTS_PER_MINUTE posts (social, replies, media) within the last minute. */
    static void checkPostRate(Call call) {
        int userId = call.userId();
        long since = System.currentTimeMillis() - 60_000;
        int recent = 0;
        for (String collection : List.of("social", "media")) {
            recent += call.store.where(collection, p -> p.path("userId").asInt() == userId
                    && !Store.parse(p.path("created").asText()).before(new Date(since))).size();
        }
        if (recent >= POSTS_PER_MINUTE) throw Reply.fail(429, -4077, "Too many posts, please wait a minute");
    }

    /** Keeps the file parts (all but "message") as binaries: [{hash, filename, mimeType}]. */
    static ArrayNode upload(Call call) throws java.io.IOException {
        ArrayNode files = ApiServer.JSON.createArrayNode();
        for (Part part : call.parts().values()) {
            if (part.name.equals("message") || part.data.length == 0) continue;
            String type = part.type();
            files.addObject().put("hash", call.store.putFile(part.data, type))
                    .put("filename", part.filename != null ? part.filename : part.name).put("mimeType", type);
        }
        return files;
    }
}
