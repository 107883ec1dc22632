// Stand-in for the driver API's listen-mode routes on the backend stand-in (paths the code names:
// ModeSettingsConstants): dSetListenMode/index keeps the posted setting (the page's answer data as
// JSON), or answers errno refuseErrno with its message; dGetListenMode/index answers the kept setting
// (at first a plain listen mode).
package standin.backend;

import com.google.gson.JsonParser;

public final class ModeSettingsRoutes {

    public static final String GET = "dGetListenMode/index";
    public static final String SET = "dSetListenMode/index";

    /** The kept setting; it starts as a plain listen mode: a filter with one button, two destination levels. */
    public volatile String saved = "{\"fiterOrder\":{\"title\":\"订单筛选\",\"settingItems\":{\"buttonList\":"
            + "[{\"id\":\"s1\",\"title\":\"机场单\",\"status\":1}]}},\"realOrder\":{\"items\":{\"realDest\":"
            + "{\"title\":\"目的地\",\"isDirect\":[{\"title\":\"顺路\",\"selected\":1},{\"title\":\"不限\",\"selected\":0}]}}}}";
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
