// Stand-in API server (see ApiServer): social feeds on a menu (its wall) or an item (comments on it), their
// replies, likes and read state.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SocialRoutes {
    private static final String API = ApiServer.API_PREFIX;
    /** Replies a post carries in repliesItems. */
    private static final int FIRST_REPLIES = 3;

    private SocialRoutes() {
    }

    static void register(ApiServer s) {
        // GET {type}/{itemId}/social?page= -> newest first; pagingInfo
        s.on("GET", API + "{type}/{itemId}/social", call -> {
            parent(call);
            List<ObjectNode> posts = children(call.store, call.param("type"), call.intParam("itemId"));
            posts.sort(Comparator.comparing((ObjectNode p) -> Views.text(p, "created")).reversed());
            return Reply.ok(Views.page(views(call, posts, true), call.queryInt("page", 0), Views.PAGE_SIZE, true));
        });

        s.on("GET", API + "{type}/{itemId}/social/{socialId}", call -> item(call, post(call)));

        // POST {type}/{itemId}/social, multipart "message" + files "media0".."mediaN" -> item
        s.on("POST", API + "{type}/{itemId}/social", call -> {
            ObjectNode parent = parent(call);
            if (call.param("type").equals("item") && !parent.path("feedbackWriteEnabled").asBoolean(true)) {
                throw Reply.fail(400, -4006, "Comments are closed for this item");
            }
            String message = message(call);
            if (message.isEmpty() && !hasFiles(call)) throw Reply.fail(400, -4006, "The post is empty");
            Views.checkPostRate(call);
            return item(call, create(call, call.param("type"), call.intParam("itemId"), message, Views.upload(call)));
        });

        // POST {type}/{itemId}/social/{socialId}, multipart "message" + optional file: the author edits the post
        s.on("POST", API + "{type}/{itemId}/social/{socialId}", call -> {
            ObjectNode post = own(call, post(call));
            String message = message(call);
            if (message.isEmpty()) throw Reply.fail(400, -4006, "The post is empty");
            if (hasFiles(call)) post.set("attachments", Views.upload(call));
            post.put("message", message).put("modified", Store.now());
            return item(call, post);
        });

        s.on("DELETE", API + "{type}/{itemId}/social/{socialId}", call -> {
            int id = own(call, post(call)).path("id").asInt();
            call.store.remove("social", p -> p.path("id").asInt() == id
                    || (Views.text(p, "parentIsa").equals("social") && p.path("parentId").asInt() == id));
            return Reply.done();
        });

        s.on("POST", API + "social/{socialId}/like", call -> {
            ObjectNode post = social(call);
            mark(post, "likedBy", call.userId(), true);
            return item(call, post);
        });
        s.on("DELETE", API + "social/{socialId}/like", call -> {
            ObjectNode post = social(call);
            mark(post, "likedBy", call.userId(), false);
            return item(call, post);
        });
        s.on("POST", API + "social/{socialId}/read", call -> {
            ObjectNode post = social(call);
            mark(post, "readBy", call.userId(), true);
            return item(call, post);
        });

        // GET social/{socialId}/replies?page= -> oldest first; top-level isMoreAvailable
        s.on("GET", API + "social/{socialId}/replies", call -> {
            List<ObjectNode> replies = replies(call.store, social(call).path("id").asInt());
            return Reply.ok(Views.page(views(call, replies, false), call.queryInt("page", 0), Views.PAGE_SIZE, false));
        });

        // POST social/{socialId}/replies, multipart "message" -> item (the reply)
        s.on("POST", API + "social/{socialId}/replies", call -> {
            int id = social(call).path("id").asInt();
            String message = message(call);
            if (message.isEmpty()) throw Reply.fail(400, -4006, "The reply is empty");
            Views.checkPostRate(call);
            return item(call, create(call, "social", id, message, ApiServer.JSON.createArrayNode()));
        });

        s.on("DELETE", API + "social/{socialId}/replies/{subSocialId}", call -> {
            int id = social(call).path("id").asInt();
            int subId = call.intParam("subSocialId");
            ObjectNode reply = call.store.find("social", p -> p.path("id").asInt() == subId
                    && Views.text(p, "parentIsa").equals("social") && p.path("parentId").asInt() == id);
            if (reply == null) throw Reply.fail(404, -4008, "Reply not found");
            own(call, reply);
            call.store.remove("social", p -> p.path("id").asInt() == subId);
            return Reply.done();
        });

        // GET social/{socialId}/likers -> results: [{id, alias, username, thumbnailHash}]
        s.on("GET", API + "social/{socialId}/likers", call -> {
            ArrayNode results = ApiServer.JSON.createArrayNode();
            for (JsonNode userId : social(call).path("likedBy")) {
                ObjectNode user = Views.userById(call.store, userId.asInt());
                results.addObject().put("id", userId.asInt()).put("alias", Views.text(user, "alias"))
                        .put("username", Views.text(user, "username")).put("thumbnailHash", user.path("pictureHash").asText(null));
            }
            return Reply.ok(ApiServer.object().set("results", results));
        });
    }

    /** Posts on the user's own or read by the user count as read. */
    static boolean isRead(ObjectNode post, int userId) {
        return post.path("userId").asInt() == userId || contains(post.path("readBy"), userId);
    }

    /** SocialJson. */
    static ObjectNode view(Call call, ObjectNode post, boolean withReplies) {
        int userId = call.userId();
        int authorId = post.path("userId").asInt();
        ObjectNode author = Views.userById(call.store, authorId);
        ObjectNode out = ApiServer.object().put("id", post.path("id").asInt()).put("isa", "social");
        for (String field : List.of("created", "modified", "message", "userId", "parentId", "parentIsa")) out.set(field, post.get(field));
        out.put("userName", Views.text(author, "username")).put("userAlias", Views.text(author, "alias"))
                .put("userPicture", "user/" + authorId + "/picture/binary")
                .put("isLiked", contains(post.path("likedBy"), userId)).put("isRead", isRead(post, userId))
                .put("likes", post.path("likedBy").size());
        out.set("attachments", post.path("attachments").deepCopy());
        List<ObjectNode> replies = replies(call.store, post.path("id").asInt());
        out.put("replies", replies.size());
        if (withReplies) out.set("repliesItems", Store.array(views(call, replies.subList(0, Math.min(FIRST_REPLIES, replies.size())), false)));
        return out;
    }

    private static List<ObjectNode> views(Call call, List<ObjectNode> posts, boolean withReplies) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode post : posts) out.add(view(call, post, withReplies));
        return out;
    }

    private static Reply item(Call call, ObjectNode post) {
        return Reply.ok(ApiServer.object().set("item", view(call, post, true)));
    }

    static List<ObjectNode> children(Store store, String parentIsa, int parentId) {
        return store.where("social", p -> Views.text(p, "parentIsa").equals(parentIsa) && p.path("parentId").asInt() == parentId);
    }

    private static List<ObjectNode> replies(Store store, int socialId) {
        List<ObjectNode> replies = children(store, "social", socialId);
        replies.sort(Comparator.comparing(p -> Views.text(p, "created")));
        return replies;
    }

    /** The menu or item a feed hangs on ({type} "menu" or "item"), in the session's whitelabel; else -4008. */
    private static ObjectNode parent(Call call) {
        int id = call.intParam("itemId");
        if (call.param("type").equals("menu")) return Views.menu(call, id);
        for (String collection : Views.COLLECTIONS.values()) {
            ObjectNode item = call.param("type").equals("item") ? call.store.find(collection, id) : null;
            if (item != null) return Views.item(call, collection, item.path("menuId").asInt(), id);
        }
        throw Reply.fail(404, -4008, "Not found: " + call.param("type") + " " + id);
    }

    /** {socialId} of the feed of the path. */
    private static ObjectNode post(Call call) {
        parent(call);
        int id = call.intParam("socialId");
        ObjectNode post = call.store.find("social", p -> p.path("id").asInt() == id && Views.text(p, "parentIsa").equals(call.param("type"))
                && p.path("parentId").asInt() == call.intParam("itemId"));
        if (post == null) throw Reply.fail(404, -4008, "Post " + id + " not found");
        return post;
    }

    /** {socialId}: a post or reply of the session's whitelabel; else -4008. */
    private static ObjectNode social(Call call) {
        ObjectNode post = call.store.find("social", call.intParam("socialId"));
        if (post == null) throw Reply.fail(404, -4008, "Post not found");
        ObjectNode root = post;
        while (Views.text(root, "parentIsa").equals("social")) {
            root = call.store.find("social", root.path("parentId").asInt());
            if (root == null) throw Reply.fail(404, -4008, "Post not found");
        }
        int parentId = root.path("parentId").asInt();
        if (Views.text(root, "parentIsa").equals("menu")) {
            Views.menu(call, parentId);
        } else {
            ObjectNode item = null;
            for (String collection : Views.COLLECTIONS.values()) if (item == null) item = call.store.find(collection, parentId);
            if (item == null) throw Reply.fail(404, -4008, "Post not found");
            Views.menu(call, item.path("menuId").asInt());
        }
        return post;
    }

    private static ObjectNode own(Call call, ObjectNode post) {
        if (post.path("userId").asInt() != call.userId()) throw Reply.fail(403, -4006, "Only the author can change this post");
        return post;
    }

    private static ObjectNode create(Call call, String parentIsa, int parentId, String message, ArrayNode attachments) {
        String now = Store.now();
        ObjectNode post = ApiServer.object().put("id", call.store.nextId("social")).put("parentIsa", parentIsa).put("parentId", parentId)
                .put("userId", call.userId()).put("message", message).put("created", now).put("modified", now);
        post.set("attachments", attachments);
        post.putArray("likedBy");
        post.putArray("readBy");
        call.store.add("social", post);
        return post;
    }

    private static String message(Call call) throws IOException {
        String message = call.text("message");
        return message == null ? "" : message.trim();
    }

    private static boolean hasFiles(Call call) throws IOException {
        return call.parts().values().stream().anyMatch(p -> !p.name.equals("message") && p.data.length > 0);
    }

    static boolean contains(JsonNode array, int id) {
        for (JsonNode value : array) if (value.asInt() == id) return true;
        return false;
    }

    /** Adds the user id to (or takes it from) the post's list. */
    static void mark(ObjectNode post, String list, int userId, boolean on) {
        ArrayNode ids = post.has(list) ? (ArrayNode) post.get(list) : post.putArray(list);
        for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).asInt() == userId) ids.remove(i);
        if (on) ids.add(userId);
    }
}
