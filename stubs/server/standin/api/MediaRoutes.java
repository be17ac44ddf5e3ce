// Stand-in API server (see ApiServer): the media stream of a menu: photos and videos with a message, likes.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Comparator;
import java.util.List;

final class MediaRoutes {
    private static final String API = ApiServer.API_PREFIX;
    private static final String STREAM = API + "menu/{menuId}/mediastream";

    private MediaRoutes() {
    }

    static void register(ApiServer s) {
        // GET ...?since=&before=&limit=&filter= -> newest first: the newest items with since < id < before (each
        // bound optional) whose message holds the filter, up to limit; isMoreAvailable: the range holds more
        s.on("GET", STREAM, call -> {
            int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
            int since = call.queryInt("since", Integer.MIN_VALUE);
            int before = call.queryInt("before", Integer.MAX_VALUE);
            String filter = call.query("filter");
            List<ObjectNode> items = call.store.where("media", m -> m.path("menuId").asInt() == menuId
                    && m.path("id").asInt() > since && m.path("id").asInt() < before && Views.matches(filter, Views.text(m, "message")));
            items.sort(Comparator.comparingInt((ObjectNode m) -> m.path("id").asInt()).reversed());
            int limit = call.queryInt("limit", -1);
            int count = limit > 0 ? Math.min(limit, items.size()) : items.size();
            ArrayNode results = ApiServer.JSON.createArrayNode();
            for (ObjectNode item : items.subList(0, count)) results.add(view(call, item));
            return Reply.ok(ApiServer.object().put("isMoreAvailable", count < items.size()).set("results", results));
        });

        // GET .../likes?ids=3,7 -> results: {"3": {likes, didLike}} (before {itemId}, which would take "likes")
        s.on("GET", STREAM + "/likes", call -> {
            int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
            ObjectNode results = ApiServer.object();
            for (String id : String.valueOf(call.query("ids")).split(",")) {
                ObjectNode item = call.store.find("media", m -> String.valueOf(m.path("id").asInt()).equals(id.trim()) && m.path("menuId").asInt() == menuId);
                if (item != null) results.putObject(id.trim()).put("likes", item.path("likedBy").size())
                        .put("didLike", SocialRoutes.contains(item.path("likedBy"), call.userId()));
            }
            return Reply.ok(ApiServer.object().set("results", results));
        });

        s.on("GET", STREAM + "/{itemId}", call -> item(call, media(call)));

        // POST .../{itemId}/like toggles the user's like
        s.on("POST", STREAM + "/{itemId}/like", call -> {
            ObjectNode item = media(call);
            SocialRoutes.mark(item, "likedBy", call.userId(), !SocialRoutes.contains(item.path("likedBy"), call.userId()));
            return item(call, item);
        });

        // GET .../{itemId}/likers -> results: [{userId, alias, username}]
        s.on("GET", STREAM + "/{itemId}/likers", call -> {
            ArrayNode results = ApiServer.JSON.createArrayNode();
            for (JsonNode userId : media(call).path("likedBy")) results.add(user(Views.userById(call.store, userId.asInt())));
            return Reply.ok(ApiServer.object().set("results", results));
        });

        // POST ..., multipart "message" + file "media" -> mediaItem
        s.on("POST", STREAM, call -> {
            int menuId = Views.menu(call, call.intParam("menuId")).path("id").asInt();
            Part media = call.parts().get("media");
            if (media == null || media.data.length == 0) throw Reply.fail(400, -4006, "A photo or video is needed");
            Views.checkPostRate(call);
            String message = call.text("message");
            String type = media.type();
            String now = Store.now();
            ObjectNode item = ApiServer.object().put("id", call.store.nextId("media")).put("menuId", menuId).put("userId", call.userId())
                    .put("message", message == null ? "" : message.trim()).put("created", now).put("modified", now)
                    .put("hash", call.store.putFile(media.data, type)).put("mimeType", type);
            item.putArray("likedBy");
            call.store.add("media", item);
            return item(call, item);
        });

        s.on("DELETE", STREAM + "/{itemId}", call -> {
            ObjectNode item = media(call);
            if (item.path("userId").asInt() != call.userId()) throw Reply.fail(403, -4006, "Only the author can delete this item");
            call.store.remove("media", m -> m == item);
            return Reply.done();
        });

        // MediaAttachmentEntity.linkLoadingUri; open, like the other binaries
        s.open("GET", STREAM + "/{itemId}/media", call -> {
            ObjectNode item = call.store.find("media", m -> m.path("id").asInt() == call.intParam("itemId")
                    && m.path("menuId").asInt() == call.intParam("menuId"));
            return WorkspaceRoutes.binary(call.store, item == null ? null : item.path("hash").asText(null));
        });
    }

    private static ObjectNode media(Call call) {
        return Views.item(call, "media", call.intParam("menuId"), call.intParam("itemId"));
    }

    private static ObjectNode user(ObjectNode user) {
        return ApiServer.object().put("userId", user.path("id").asInt()).put("username", Views.text(user, "username"))
                .put("alias", Views.text(user, "alias"));
    }

    /** MediaItemJson. */
    static ObjectNode view(Call call, ObjectNode item) {
        ObjectNode out = ApiServer.object().put("id", item.path("id").asInt()).put("menuId", item.path("menuId").asInt());
        for (String field : List.of("created", "modified", "message")) out.set(field, item.get(field));
        out.put("likes", item.path("likedBy").size()).put("didLike", SocialRoutes.contains(item.path("likedBy"), call.userId()));
        out.set("user", user(Views.userById(call.store, item.path("userId").asInt())));
        String mimeType = Views.text(item, "mimeType");
        out.putArray("media").addObject().put("mimeType", mimeType)
                .put("link", "menu/" + item.path("menuId").asInt() + "/mediastream/" + item.path("id").asInt() + "/media")
                .put("type", mimeType.startsWith("video") ? 2 : 1);
        return out;
    }

    private static Reply item(Call call, ObjectNode item) {
        return Reply.ok(ApiServer.object().set("mediaItem", view(call, item)));
    }
}
