// Stand-in for the driver API's online-state routes on the backend stand-in (the code names no path:
// the paths are this stand-in's): dSetOnlineStatus/index (status 1 online, 0 offline; answers the
// intercept held in startOffIntercept / endOffIntercept once, as errno -1010 / -1000 with its data)
// and dGetOnlineStatus/index ({needOffline, isOnline} of the state held).
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CarStatusRoutes {

    public static final String SET = "dSetOnlineStatus/index";
    public static final String GET = "dGetOnlineStatus/index";

    public volatile boolean online;
    public volatile int needOffline;
    /** The data of the next start-off (or end-off) answer that intercepts it, then cleared. */
    public volatile Map<String, Object> startOffIntercept;
    public volatile Map<String, Object> endOffIntercept;

    CarStatusRoutes(BackendServer server) {
        server.on(SET, (request, s) -> {
            boolean on = "1".equals(request.param("status"));
            Map<String, Object> intercept = on ? startOffIntercept : endOffIntercept;
            if (intercept != null) {
                if (on) startOffIntercept = null; else endOffIntercept = null;
                return intercept;
            }
            online = on;
            return null;
        });
        server.on(GET, (request, s) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("needOffline", needOffline);
            data.put("isOnline", online ? 1 : 0);
            return data;
        });
    }
}
