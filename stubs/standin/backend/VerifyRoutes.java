// Stand-in for the backend's verification routes (host stand-in) on the backend stand-in: the face
// check's result report (face/reportVerifyResult, answered with an empty success; the journal keeps
// what came); the upgrade check (upgrade/check answers `upgradePatch`, null: no patch) and the
// package download (upgrade/apk: APK_SIZE bytes; any other upgrade/ path is a 404).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VerifyRoutes {

    public static final String FACE_REPORT = "face/reportVerifyResult";

    public static final String UPGRADE_CHECK = "upgrade/check";
    public static final String UPGRADE_APK = "upgrade/apk";
    public static final int APK_SIZE = 64 * 1024;

    /** The patch the upgrade check offers (PatchInfo's fields), or null. */
    public volatile Map<String, Object> upgradePatch;

    VerifyRoutes(BackendServer server) {
        server.on(FACE_REPORT, (request, s) -> new LinkedHashMap<String, Object>());
        server.on(UPGRADE_CHECK, (request, s) -> upgradePatch);
        server.on(UPGRADE_APK, (request, s) -> new BackendServer.Reply(200, null,
                "application/vnd.android.package-archive", new byte[APK_SIZE]));
    }
}
