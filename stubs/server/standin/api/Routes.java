// Stand-in API server (see ApiServer): the calls it serves, one register method a feature (the app's Retrofit
// services in src/main/java/com/fendevo/android/core/data/*/remote are the contract).
package standin.api;

final class Routes {
    private Routes() {
    }

    static void register(ApiServer s) {
        WorkspaceRoutes.register(s);
        UserRoutes.register(s);
        ItemRoutes.register(s);
        SocialRoutes.register(s);
        MediaRoutes.register(s);
        ListRoutes.register(s);
    }
}
