// Stand-in for the order-serving services on the backend stand-in. Orders a test puts in
// `orders` (oid to the order's JSON fields: status, from_name, to_name, cancel_info, ...) are
// served; an order accepted from the broadcast orders and not put there is served as
// {oid, status 1, from_name/to_name of its broadcast}. Routes: dOrderDetail/index (the order),
// dCheckOrderStatus/index (its status), dArriveOrder/index (1 to 2), dBeginCharge/index (2 to 4),
// dFinishOrder/index (4 to 5, the bill of `bills` or total 0), dOrderTripInfo/index (the trip of
// `trips`, else one made from the order), dGetPreCancelInfo/index, dCancelOrder/index (status 7),
// dGetMsgBox/index (the message of `msgBoxes` for oid:state) and dUpdateDestReply/index.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServingRoutes {

    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Object>> bills = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Object>> trips = new ConcurrentHashMap<>();
    /** "oid:order_state" to the status message answered. */
    public final Map<String, Map<String, Object>> msgBoxes = new ConcurrentHashMap<>();
    /** Orders cancelled by the driver; destination replies (oid to "update_id:accept_status:role"). */
    public final Map<String, String> cancelled = new ConcurrentHashMap<>();
    public final Map<String, String> destReplies = new ConcurrentHashMap<>();

    ServingRoutes(BackendServer server) {
        server.on("dOrderDetail/index", (request, s) -> {
            Map<String, Object> order = order(s, request.param("oid"));
            return order == null ? BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order") : order;
        });
        server.on("dCheckOrderStatus/index", (request, s) -> {
            Map<String, Object> order = order(s, request.param("oid"));
            if (order == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order");
            return status(order);
        });
        server.on("dArriveOrder/index", (request, s) -> step(s, request.param("oid"), 1, 2));
        server.on("dBeginCharge/index", (request, s) -> step(s, request.param("oid"), 2, 4));
        server.on("dFinishOrder/index", (request, s) -> {
            Object moved = step(s, request.param("oid"), 4, 5);
            if (!(moved instanceof Map)) return moved;
            Map<String, Object> bill = new LinkedHashMap<>(bills.getOrDefault(request.param("oid"), Map.of("total_fee", "0")));
            bill.put("status", 5);
            return bill;
        });
        server.on("dOrderTripInfo/index", (request, s) -> {
            String oid = request.param("oid");
            if (trips.containsKey(oid)) return trips.get(oid);
            Map<String, Object> order = order(s, oid);
            if (order == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order");
            Map<String, Object> trip = new LinkedHashMap<>(order);
            trip.putIfAbsent("is_pay", 0);
            return trip;
        });
        server.on("dGetPreCancelInfo/index", (request, s) -> {
            if (order(s, request.param("oid")) == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order");
            return Map.of("pop_info", Map.of("main_text", "确定取消订单吗", "sub_text", "取消可能影响服务分"));
        });
        server.on("dCancelOrder/index", (request, s) -> {
            Map<String, Object> order = order(s, request.param("oid"));
            if (order == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order");
            order.put("status", 7);
            cancelled.put(request.param("oid"), "1");
            return null;
        });
        server.on("dGetMsgBox/index", (request, s) -> msgBoxes.get(request.param("oid") + ":" + request.param("order_state")));
        server.on("dUpdateDestReply/index", (request, s) -> {
            destReplies.put(request.param("oid"), request.param("update_id") + ":" + request.param("accept_status") + ":" + request.param("role"));
            return null;
        });
    }

    private Map<String, Object> order(BackendServer s, String oid) {
        if (oid == null) return null;
        Map<String, Object> order = orders.get(oid);
        if (order == null && s.acceptedOrders.contains(oid)) {
            order = new ConcurrentHashMap<>();
            order.put("oid", oid);
            order.put("status", 1);
            Map<String, Object> broad = s.broadOrders.getOrDefault(oid, Map.of());
            if (broad.get("from_name") != null) order.put("from_name", broad.get("from_name"));
            if (broad.get("to_name") != null) order.put("to_name", broad.get("to_name"));
            orders.put(oid, order);
        } else if (order != null && !(order instanceof ConcurrentHashMap)) {
            order = new ConcurrentHashMap<>(order);
            orders.put(oid, order);
        }
        return order;
    }

    private static Map<String, Object> status(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oid", order.get("oid"));
        data.put("status", order.get("status"));
        return data;
    }

    private Object step(BackendServer s, String oid, int from, int to) {
        Map<String, Object> order = order(s, oid);
        if (order == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no order");
        if (((Number) order.get("status")).intValue() != from) return BackendServer.error(BackendServer.ERRNO_BAD_REQUEST, "wrong status");
        order.put("status", to);
        return status(order);
    }
}
