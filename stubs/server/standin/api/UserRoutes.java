// Stand-in API server (see ApiServer): the user's profile, extras, password and picture.
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.Map;

final class UserRoutes {
    private static final String API = ApiServer.API_PREFIX;

    private UserRoutes() {
    }

    static void register(ApiServer s) {
        s.on("GET", API + "user/{userId}", call -> item(Views.user(user(call))));

        // PUT user/{userId} {extras: {key: value}}: writable contact definitions, and "alias" with its permission
        s.on("PUT", API + "user/{userId}", call -> {
            ObjectNode user = self(call);
            if (user.path("locked").asBoolean()) throw Reply.fail(400, -4006, "The profile is locked");
            JsonNode extras = call.json().path("extras");
            Iterator<Map.Entry<String, JsonNode>> fields = extras.fields();
            while (fields.hasNext()) {
                String key = fields.next().getKey();
                boolean allowed = key.equals("alias")
                        ? permitted(user, "edit-user-alias-self")
                        : call.store.find("contactDefinitions", d -> Views.text(d, "key").equals(key) && d.path("isWritable").asBoolean()) != null;
                if (!allowed) throw Reply.fail(400, -4006, "The field " + key + " can not be changed");
            }
            ObjectNode stored = user.has("extras") ? (ObjectNode) user.get("extras") : user.putObject("extras");
            extras.fields().forEachRemaining(field -> {
                if (field.getKey().equals("alias")) user.put("alias", field.getValue().asText());
                else stored.put(field.getKey(), field.getValue().asText());
            });
            user.put("modified", Store.now());
            return item(Views.user(user));
        });

        // PUT user/{userId}/password {oldPassword, newPassword}; the rules of PasswordChangeViewModel
        s.on("PUT", API + "user/{userId}/password", call -> {
            ObjectNode user = self(call);
            ObjectNode body = call.json();
            String newPassword = Views.text(body, "newPassword");
            if (!Views.text(user, "password").equals(Views.text(body, "oldPassword"))) {
                throw Reply.fail(400, -4003, "The current password is wrong");
            }
            if (newPassword.length() < 8 || !newPassword.matches(".*[A-Z].*") || !newPassword.matches(".*[a-z].*")
                    || !newPassword.matches(".*[0-9].*") || newPassword.equals(Views.text(user, "password"))) {
                throw Reply.fail(400, -4006, "The new password needs 8 characters, upper and lower case letters and a number, and must differ from the current one");
            }
            user.put("password", newPassword).put("modified", Store.now()).put("lastImportantChange", Store.now());
            return item(Views.user(user));
        });

        // POST user/{userId}/picture, multipart part "profPic" -> item: {hash}
        s.on("POST", API + "user/{userId}/picture", call -> {
            ObjectNode user = self(call);
            if (!permitted(user, "edit-user-profile-picture-self")) throw Reply.fail(403, -4006, "The picture can not be changed");
            Part picture = call.parts().get("profPic");
            if (picture == null || picture.data.length == 0) throw Reply.fail(400, -4006, "The picture is missing");
            String type = picture.type();
            String hash = call.store.putFile(picture.data, type);
            user.put("pictureHash", hash).put("modified", Store.now());
            return item(ApiServer.object().put("hash", hash));
        });

        s.on("DELETE", API + "user/{userId}/picture", call -> {
            ObjectNode user = self(call);
            if (!permitted(user, "edit-user-profile-picture-self")) throw Reply.fail(403, -4006, "The picture can not be changed");
            user.remove("pictureHash");
            user.put("modified", Store.now());
            return Reply.done();
        });

        // SocialJson.userPicture
        s.open("GET", API + "user/{userId}/picture/binary", call -> {
            ObjectNode user = call.store.find("users", call.intParam("userId"));
            return WorkspaceRoutes.binary(call.store, user == null ? null : user.path("pictureHash").asText(null));
        });
    }

    private static Reply item(ObjectNode item) {
        return Reply.ok(ApiServer.object().set("item", item));
    }

    /** A user of the session's whitelabel; else -4008. */
    private static ObjectNode user(Call call) {
        ObjectNode user = call.store.find("users", call.intParam("userId"));
        if (user == null || user.path("whitelabelId").asInt() != call.session().path("whitelabelId").asInt()) {
            throw Reply.fail(404, -4008, "User not found");
        }
        return user;
    }

    /** The session's own user; others can't be changed. */
    private static ObjectNode self(Call call) {
        ObjectNode user = user(call);
        if (user.path("id").asInt() != call.userId()) throw Reply.fail(403, -4006, "Only your own profile can be changed");
        return user;
    }

    private static boolean permitted(ObjectNode user, String permission) {
        for (JsonNode p : user.path("permissions")) if (p.asText().equals(permission)) return true;
        return false;
    }
}
