// Stand-in for the backend's verification routes (host stand-in) on the backend stand-in: the face
// check's result report (face/reportVerifyResult, answered with an empty success; the journal keeps
// what came).
package standin.backend;

import java.util.LinkedHashMap;

public final class VerifyRoutes {

    public static final String FACE_REPORT = "face/reportVerifyResult";

    VerifyRoutes(BackendServer server) {
        server.on(FACE_REPORT, (request, s) -> new LinkedHashMap<String, Object>());
    }
}
