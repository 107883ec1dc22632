// Stand-in for the backend's verification routes (host stand-in) on the backend stand-in: the face
// check's result report (face/reportVerifyResult, answered with an empty success; the journal keeps
// what came); the upgrade check (upgrade/check answers `upgradePatch`, null: no patch) and the
// package download (upgrade/apk: APK_SIZE bytes; any other upgrade/ path is a 404); the verification
// scene's routes (greatwall/initComponent, syncComponentState, completeScene), answering
// {"code", "msg"} with the code `sceneCodes` holds for the route's last path part (default 100000;
// TRANSPORT_FAILURE answers HTTP 500).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VerifyRoutes {

    public static final String FACE_REPORT = "face/reportVerifyResult";

    public static final String UPGRADE_CHECK = "upgrade/check";
    public static final String UPGRADE_APK = "upgrade/apk";
    public static final int APK_SIZE = 64 * 1024;

    /** The patch the upgrade check offers (PatchInfo's fields), or null. */
    public volatile Map<String, Object> upgradePatch;

    public static final int TRANSPORT_FAILURE = -1;
    /** Route name (initComponent, syncComponentState, completeScene) to the code it answers. */
    public final Map<String, Integer> sceneCodes = new ConcurrentHashMap<>();

    VerifyRoutes(BackendServer server) {
        for (String name : new String[]{"initComponent", "syncComponentState", "completeScene"}) {
            server.onWithoutToken("greatwall/" + name, (request, s) -> {
                int code = sceneCodes.getOrDefault(name, 100000);
                if (code == TRANSPORT_FAILURE) return new BackendServer.Reply(500, "{}");
                return new BackendServer.Reply(200, "{\"code\":" + code + ",\"msg\":\"" + name + "\"}");
            });
        }
        server.on(FACE_REPORT, (request, s) -> new LinkedHashMap<String, Object>());
        server.on(UPGRADE_CHECK, (request, s) -> upgradePatch);
        server.on(UPGRADE_APK, (request, s) -> new BackendServer.Reply(200, null,
                "application/vnd.android.package-archive", new byte[APK_SIZE]));
    }
}
