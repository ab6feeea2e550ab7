package stubserver;

/**
 * Part of the plain local stand-in for the SDK's own servers (see LocalGameServer): the answers
 * of the SDK's services, installed by LocalGameServer.start(). Each service adds its routes here,
 * one LocalGameServer.route(path, handler) line each (or one line calling a routes class of its
 * own in this package).
 */
final class GameServerRoutes {
    private GameServerRoutes() {
    }

    static void install() {
        CDKeyRoutes.register();
        NoticeRoutes.register();
        FileUploadRoutes.register();
        AbTestRoutes.register();
        GameInfoRoutes.register();
        FriendChainRoutes.register();
        LocationRoutes.register();
        SettingsRoutes.register();
        ComplianceRoutes.register();
        MediaUploadRoutes.register();
        WebViewRoutes.register();
        PayRoutes.register();
        TapPaymentRoutes.register();
        TapIAPRoutes.register();
        VoiceRoutes.register();
        CloudRoutes.register();
        AccountRoutes.register();
        CrashRoutes.register();
        ShareRoutes.register();
        DownloadRoutes.register();
        ReplayCloudRoutes.register();
        GumihoRoutes.register();
        DynamicRoutes.register();
        ReplayVideoRoutes.register();
    }
}
