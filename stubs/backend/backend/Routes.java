package backend;

/** The backend stand-in's API paths, one register call per area of the app. */
class Routes {
    static void register(Backend b) {
        VoiceAlbumRoutes.register(b);
        YueqingRoutes.register(b);
        MainRoutes.register(b);
        NewsListRoutes.register(b);
        TopicRoutes.register(b);
        SearchRoutes.register(b);
    }
}
