// Stand-in API server (see ApiServer): lists across menus: the timeline (all, unread, mark all read), search and
// saved (the user's favourites).
package standin.api;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ListRoutes {
    private static final String API = ApiServer.API_PREFIX;

    private ListRoutes() {
    }

    static void register(ApiServer s) {
        // GET timeline?page= / timeline/unread?page= -> results: [TimelineJson], newest first; pagingInfo
        s.on("GET", API + "timeline", call -> Reply.ok(Views.page(timeline(call, false), call.queryInt("page", 0), Views.PAGE_SIZE, true)));
        s.on("GET", API + "timeline/unread", call -> Reply.ok(Views.page(timeline(call, true), call.queryInt("page", 0), Views.PAGE_SIZE, true)));

        // POST timeline/read: marks every message and event read and every wall post of the timeline
        s.on("POST", API + "timeline/read", call -> {
            int userId = call.userId();
            for (ObjectNode menu : Views.menus(call)) {
                int menuId = menu.path("id").asInt();
                for (String collection : List.of("messages", "events")) {
                    for (ObjectNode item : call.store.where(collection, it -> it.path("menuId").asInt() == menuId)) {
                        ObjectNode record = Views.flagRecord(call.store, userId, menuId, item.path("id").asInt(), true);
                        if (!record.path("marked_as_read").asBoolean()) record.put("marked_as_read", true).put("modified", Store.now());
                    }
                }
                for (ObjectNode post : SocialRoutes.children(call.store, "menu", menuId)) SocialRoutes.mark(post, "readBy", userId, true);
            }
            return Reply.done();
        });

        // GET whitelabel/{id}/search?query=&page=&models=message,event&menus=3,7 (empty: all) -> results, pagingInfo
        s.on("GET", API + "whitelabel/{id}/search", call -> {
            String query = call.query("query");
            List<ObjectNode> results = new ArrayList<>();
            if (query != null && !query.isBlank()) {
                for (Entry entry : entries(call)) if (matches(entry, query)) results.add(found(call, entry));
            }
            return Reply.ok(Views.page(results, call.queryInt("page", 0), Views.PAGE_SIZE, true));
        });

        // GET whitelabel/{id}/saved?query=&page=&models=&menus= -> the user's favourites among them
        s.on("GET", API + "whitelabel/{id}/saved", call -> {
            List<ObjectNode> results = new ArrayList<>();
            for (Entry entry : entries(call)) {
                if (Views.flag(call.store, call.userId(), entry.item, "marked_as_favourite") && matches(entry, call.query("query"))) {
                    results.add(found(call, entry));
                }
            }
            return Reply.ok(Views.page(results, call.queryInt("page", 0), Views.PAGE_SIZE, true));
        });
    }

    /** TimelineJson of the messages, events and wall posts of the session's whitelabel. */
    private static List<ObjectNode> timeline(Call call, boolean unreadOnly) {
        int userId = call.userId();
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode menu : Views.menus(call)) {
            int menuId = menu.path("id").asInt();
            for (String isa : List.of("message", "event")) {
                for (ObjectNode item : call.store.where(Views.COLLECTIONS.get(isa), it -> it.path("menuId").asInt() == menuId && Views.published(it))) {
                    ObjectNode entry = ApiServer.object().put("id", item.path("id").asInt()).put("menuId", menuId).put("isa", isa)
                            .put("title", Views.text(item, "title"))
                            .put("subtitle", Views.text(item, "content").replaceAll("<[^>]*>", "").trim())
                            .put("parentTitle", Views.text(menu, "displayName")).put("author", Views.text(item, "author"))
                            .put("thumbnailHash", item.path("thumbnailHash").asText(null)).put("featureHash", item.path("featureHash").asText(null))
                            .put("isFeatureVideo", false).put("modified", Views.text(item, "modified"))
                            .put("date", Views.text(item, isa.equals("event") ? "date" : "published"))
                            .put("markedAsRead", Views.flag(call.store, userId, item, "marked_as_read"))
                            .put("wasPush", item.path("wasPush").asBoolean()).put("isSeeMore", false);
                    out.add(entry.put("sortDate", Views.text(item, "published")));
                }
            }
            for (ObjectNode post : SocialRoutes.children(call.store, "menu", menuId)) {
                ObjectNode author = Views.userById(call.store, post.path("userId").asInt());
                String name = Views.text(author, "alias").isEmpty() ? Views.text(author, "username") : Views.text(author, "alias");
                // TimelineSocialViewHolder: title = the author (and initials), subtitle = the text, featureHash = the image
                ObjectNode entry = ApiServer.object().put("id", post.path("id").asInt()).put("menuId", menuId).put("isa", "social")
                        .put("title", name).put("author", name).put("subtitle", Views.text(post, "message")).put("parentTitle", Views.text(menu, "displayName"))
                        .put("thumbnailHash", author.path("pictureHash").asText(null)).put("featureHash", post.path("attachments").path(0).path("hash").asText(null))
                        .put("isFeatureVideo", false).put("modified", Views.text(post, "modified")).put("date", Views.text(post, "created"))
                        .put("markedAsRead", SocialRoutes.isRead(post, userId)).put("wasPush", false).put("isSeeMore", false);
                out.add(entry.put("sortDate", Views.text(post, "created")));
            }
        }
        out.removeIf(entry -> unreadOnly && entry.path("markedAsRead").asBoolean());
        out.sort(Comparator.comparing((ObjectNode entry) -> Views.text(entry, "sortDate")).reversed());
        out.forEach(entry -> entry.remove("sortDate"));
        return out;
    }

    private record Entry(String isa, ObjectNode item, ObjectNode menu) {
        String date() {
            switch (isa) {
                case "message": return Views.text(item, "published");
                case "event": return Views.text(item, "date");
                case "link": return Views.text(item, "publish");
                case "mediastream": return Views.text(item, "created");
                default: return Views.text(item, "modified");
            }
        }
    }

    /** The items of the models and menus the query names (all when empty), of the session's whitelabel, newest first. */
    private static List<Entry> entries(Call call) {
        int whitelabelId = call.session().path("whitelabelId").asInt();
        if (call.intParam("id") != whitelabelId) throw Reply.fail(404, -4008, "Workspace not found");
        List<String> models = list(call.query("models"));
        List<String> menus = list(call.query("menus"));
        List<Entry> out = new ArrayList<>();
        for (ObjectNode menu : Views.menus(call)) {
            if (!menus.isEmpty() && !menus.contains(String.valueOf(menu.path("id").asInt()))) continue;
            for (Map.Entry<String, String> model : Views.COLLECTIONS.entrySet()) {
                if (!models.isEmpty() && !models.contains(model.getKey())) continue;
                for (ObjectNode item : call.store.where(model.getValue(), it -> it.path("menuId").asInt() == menu.path("id").asInt() && Views.published(it))) {
                    out.add(new Entry(model.getKey(), item, menu));
                }
            }
        }
        out.sort(Comparator.comparing(Entry::date).reversed());
        return out;
    }

    private static List<String> list(String value) {
        return value == null || value.isBlank() ? List.of() : Arrays.asList(value.replace(" ", "").split(","));
    }

    private static boolean matches(Entry entry, String query) {
        ObjectNode item = entry.item;
        switch (entry.isa) {
            case "contact":
                return Views.matches(query, Views.text(item, "alias"), Views.text(item, "username")) || Views.matches(query, Views.values(item.path("extras")));
            case "location":
                return Views.matches(query, Views.text(item, "displayName")) || Views.matches(query, Views.values(item.path("extras")));
            case "link":
                return Views.matches(query, Views.text(item, "title"), Views.text(item, "url"));
            case "mediastream":
                return Views.matches(query, Views.text(item, "message"));
            default:
                return Views.matches(query, Views.text(item, "title"), Views.text(item, "content"), Views.text(item, "author"));
        }
    }

    /** SearchJson / SavedJson. */
    private static ObjectNode found(Call call, Entry entry) {
        String isa = entry.isa;
        ObjectNode item = entry.item;
        String title = Views.text(item, isa.equals("contact") ? "alias" : isa.equals("location") ? "displayName" : isa.equals("mediastream") ? "message" : "title");
        String thumbnail = isa.equals("mediastream") ? Views.text(item, "hash") : Views.text(item, "thumbnailHash");
        return ApiServer.object().put("id", item.path("id").asInt()).put("menuId", item.path("menuId").asInt()).put("isa", isa)
                .put("title", title.isEmpty() ? Views.text(item, "username") : title)
                .put("parentTitle", Views.text(entry.menu, "displayName")).put("date", entry.date().isEmpty() ? null : entry.date())
                .put("wasPush", item.path("wasPush").asBoolean())
                .put("isFavourite", Views.flag(call.store, call.userId(), item, "marked_as_favourite"))
                .put("thumbnailHash", thumbnail.isEmpty() ? null : thumbnail);
    }
}
