// Stand-in for the driver API's listen-mode routes on the backend stand-in (paths the code names:
// ModeSettingsConstants): dSetListenMode/index keeps the posted setting (the page's answer data as
// JSON), or answers errno refuseErrno with its message; dGetListenMode/index answers the kept setting.
package standin.backend;

import com.google.gson.JsonParser;

public final class ModeSettingsRoutes {

    public static final String GET = "dGetListenMode/index";
    public static final String SET = "dSetListenMode/index";

    public volatile String saved = "{}";
    /** Non-zero: the next saves are refused with this errno. */
    public volatile int refuseErrno;

    ModeSettingsRoutes(BackendServer server) {
        server.on(GET, (request, s) -> JsonParser.parseString(saved));
        server.on(SET, (request, s) -> {
            if (refuseErrno != 0) return BackendServer.error(refuseErrno, "mode settings conflict");
            saved = request.param("setting");
            return null;
        });
    }
}
