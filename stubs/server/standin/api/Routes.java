// Stand-in API server (see ApiServer): the calls it serves, one register method a feature.
package standin.api;

final class Routes {
    private Routes() {
    }

    static void register(ApiServer s) {
        // GET status on API_STATUS_URL: the in-app status message, if one is set
        s.open("GET", ApiServer.STATUS_PREFIX + "status", call -> {
            var status = call.store.find("status", item -> true);
            var fields = ApiServer.object();
            if (status != null) fields.set("status", status);
            return Reply.ok(fields);
        });
    }
}
