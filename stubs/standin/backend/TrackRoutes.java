// Stand-in for the driver API's billing-point upload on the backend stand-in (the code names no
// path: the path is this stand-in's): dUploadTrack/index takes type, oid and points (a JSON array)
// and keeps each upload's points in uploads; refuseUploads answers errno 500 instead.
package standin.backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackRoutes {

    public static final String UPLOAD = "dUploadTrack/index";

    public final List<String> uploads = new CopyOnWriteArrayList<>();
    public volatile boolean refuseUploads;

    TrackRoutes(BackendServer server) {
        server.on(UPLOAD, (request, s) -> {
            if (refuseUploads) return BackendServer.error(500, "upload refused");
            uploads.add(request.param("points"));
            return null;
        });
    }
}
