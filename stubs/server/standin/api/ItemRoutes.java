// Stand-in API server (see ApiServer): the items of the content menus (messages, events, links, contacts,
// locations), the user's flags on them, and attachment binaries.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ItemRoutes {
    private static final String API = ApiServer.API_PREFIX;

    private ItemRoutes() {
    }

    static void register(ApiServer s) {
        // GET menu/{menuId}/messages?lastItemId= -> the next page after lastItemId, newest first; top-level isMoreAvailable
        s.on("GET", API + "menu/{menuId}/messages", call -> {
            List<ObjectNode> messages = published(call, "messages", "published");
            messages.sort(Comparator.comparing((ObjectNode m) -> Views.text(m, "published")).reversed());
            int from = 0;
            String lastItemId = call.query("lastItemId");
            if (lastItemId != null && !lastItemId.isEmpty()) {
                int last = call.queryInt("lastItemId", 0);
                from = messages.indexOf(call.store.find("messages", last)) + 1;
                if (from == 0) throw Reply.fail(404, -4008, "Message " + last + " not found");
            }
            return Reply.ok(Views.page(withFlags(call, messages.subList(from, messages.size())), 0, Views.PAGE_SIZE, false));
        });
        s.on("GET", API + "menu/{menuId}/messages/{itemId}", call -> detail(call, "messages"));

        // GET menu/{menuId}/events?page= -> by date; pagingInfo
        s.on("GET", API + "menu/{menuId}/events", call -> {
            List<ObjectNode> events = published(call, "events", "date");
            return Reply.ok(Views.page(withFlags(call, events), call.queryInt("page", 0), Views.PAGE_SIZE, true));
        });
        s.on("GET", API + "menu/{menuId}/events/{itemId}", call -> detail(call, "events"));

        // GET menu/{menuId}/links?page=&count= -> by weight; pagingInfo
        s.on("GET", API + "menu/{menuId}/links", call -> {
            List<ObjectNode> links = published(call, "links", "title");
            links.sort(Comparator.comparingInt(link -> link.path("weight").asInt()));
            return Reply.ok(Views.page(withFlags(call, links), call.queryInt("page", 0), call.queryInt("count", 50), true));
        });
        s.on("GET", API + "menu/{menuId}/links/{itemId}", call -> detail(call, "links"));

        // GET menu/{menuId}/flags?modified_since= -> collection: the user's flags changed since then
        s.on("GET", API + "menu/{menuId}/flags", call -> {
            int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
            int userId = call.userId();
            Date since = Store.parse(call.query("modified_since"));
            ArrayNode collection = ApiServer.JSON.createArrayNode();
            for (ObjectNode record : call.store.where("flags", f -> f.path("userId").asInt() == userId
                    && f.path("menuId").asInt() == menuId && !Store.parse(Views.text(f, "modified")).before(since))) {
                collection.add(Views.itemFlags(record));
            }
            return Reply.ok(ApiServer.object().set("collection", collection));
        });

        // PUT menu/{menuId}/item/{itemId}/flags {opened?, marked_as_read?, marked_as_favourite?, set_opened_for_all?}
        s.on("PUT", API + "menu/{menuId}/item/{itemId}/flags", call -> {
            int menuId = call.intParam("menuId");
            int itemId = call.intParam("itemId");
            Views.menu(call, menuId);
            boolean found = false;
            for (String collection : Views.COLLECTIONS.values()) {
                found |= call.store.find(collection, it -> it.path("id").asInt() == itemId && it.path("menuId").asInt() == menuId) != null;
            }
            if (!found) throw Reply.fail(404, -4008, "Item " + itemId + " not found");
            ObjectNode body = call.json();
            ObjectNode record = Views.flagRecord(call.store, call.userId(), menuId, itemId, true);
            for (String name : List.of("opened", "marked_as_read", "marked_as_favourite")) {
                if (body.hasNonNull(name)) record.put(name, body.get(name).asBoolean());
            }
            record.put("modified", Store.now());
            if (body.path("set_opened_for_all").asBoolean()) {
                int whitelabelId = call.session().path("whitelabelId").asInt();
                for (ObjectNode user : call.store.where("users", u -> u.path("whitelabelId").asInt() == whitelabelId)) {
                    Views.flagRecord(call.store, user.path("id").asInt(), menuId, itemId, true).put("opened", true).put("modified", Store.now());
                }
            }
            return Reply.ok(ApiServer.object().set("item", Views.itemFlags(record)));
        });

        s.on("GET", API + "menu/{menuId}/contacts", call -> list(call, "contacts", "alias"));
        s.on("GET", API + "menu/{menuId}/contacts/{itemId}", call -> item(call, "contacts"));
        s.on("GET", API + "contact/definitions", call -> definitions(call, "contactDefinitions"));
        s.on("GET", API + "menu/{menuId}/locations", call -> list(call, "locations", "displayName"));
        s.on("GET", API + "menu/{menuId}/locations/{itemId}", call -> item(call, "locations"));
        s.on("GET", API + "location/definitions", call -> definitions(call, "locationDefinitions"));

        // attachments, thumbnails and features by hash (variant[] and size queries keep the stored file); open,
        // as a video player gets the URL without the session header
        s.open("GET", API + "attachment/{hash}/binary", call -> WorkspaceRoutes.binary(call.store, call.param("hash")));
    }

    /** The published items of the menu, sorted by the field. */
    private static List<ObjectNode> published(Call call, String collection, String sortField) {
        int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
        List<ObjectNode> items = call.store.where(collection, it -> it.path("menuId").asInt() == menuId && Views.published(it));
        items.sort(Comparator.comparing(it -> Views.text(it, sortField)));
        return items;
    }

    private static List<ObjectNode> withFlags(Call call, List<ObjectNode> items) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode item : items) out.add(Views.withFlags(call, item));
        return out;
    }

    // GET menu/{menuId}/{kind}/{itemId}?fields=id,social_count -> item
    private static Reply detail(Call call, String collection) {
        ObjectNode item = Views.item(call, collection, call.intParam("menuId"), call.intParam("itemId"));
        return Reply.ok(ApiServer.object().set("item", Views.fields(Views.withFlags(call, item), call.query("fields"))));
    }

    private static Reply list(Call call, String collection, String sortField) {
        int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
        List<ObjectNode> items = call.store.where(collection, it -> it.path("menuId").asInt() == menuId);
        items.sort(Comparator.comparing(it -> Views.text(it, sortField).toLowerCase()));
        return Reply.ok(ApiServer.object().set("results", Store.array(items)));
    }

    private static Reply item(Call call, String collection) {
        return Reply.ok(ApiServer.object().set("item", Views.item(call, collection, call.intParam("menuId"), call.intParam("itemId"))));
    }

    private static Reply definitions(Call call, String collection) {
        ArrayNode results = ApiServer.JSON.createArrayNode();
        for (JsonNode definition : call.store.all(collection)) results.add(definition);
        return Reply.ok(ApiServer.object().set("results", results));
    }
}
