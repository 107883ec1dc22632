// Stand-in for the map and city services on the backend stand-in: the driver API's dGeoReverse/index
// (the city of a position: the nearest city of the table within 100 km, else city id "0") and the
// map API's place routes under /mapapi/poi/ (flat replies: errno, errmsg and the fields):
// recsug (the recommended places, nearest first), sug (places whose name or address holds the
// query), guideinfo (the sub-places of poi_id) and delete (drops poi_id from the recommended places).
package standin.backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapRoutes {

    /** A city of the table. */
    public static final class City {
        public final String id;
        public final String name;
        public final double lat;
        public final double lng;

        public City(String id, String name, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A place the map API knows. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final int cityId;
        public final List<Place> subPlaces = new ArrayList<>();

        public Place(String id, String name, String address, double lat, double lng, int cityId) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.cityId = cityId;
        }
    }

    private static final Gson GSON = new Gson();

    public final List<City> cities = new CopyOnWriteArrayList<>();
    public final List<Place> places = new CopyOnWriteArrayList<>();
    /** Ids of the places recommended (the driver's common places). */
    public final List<String> recommended = new CopyOnWriteArrayList<>();

    MapRoutes(BackendServer server) {
        cities.add(new City("5", "杭州市", 30.274, 120.155));
        cities.add(new City("1", "北京市", 39.904, 116.407));
        cities.add(new City("4", "上海市", 31.230, 121.474));
        Place station = new Place("p1", "杭州东站", "上城区天城路1号", 30.2906, 120.2126, 5);
        station.subPlaces.add(new Place("p1-1", "杭州东站西广场", "天城路1号西侧", 30.2903, 120.2110, 5));
        station.subPlaces.add(new Place("p1-2", "杭州东站东广场", "天城路1号东侧", 30.2909, 120.2140, 5));
        places.add(station);
        places.add(new Place("p2", "西湖文化广场", "拱墅区中山北路", 30.2800, 120.1640, 5));
        places.add(new Place("p3", "萧山国际机场", "萧山区空港大道", 30.2295, 120.4344, 5));
        recommended.add("p1");
        recommended.add("p2");
        recommended.add("p3");
        server.on("dGeoReverse/index", (request, s) -> geoReverse(request));
        server.on("/mapapi/poi/recsug", (request, s) -> recSug(request));
        server.on("/mapapi/poi/sug", (request, s) -> sug(request));
        server.on("/mapapi/poi/guideinfo", (request, s) -> guideInfo(request));
        server.on("/mapapi/poi/delete", (request, s) -> delete(request));
    }

    private Object geoReverse(BackendServer.Entry request) {
        Map<String, Object> data = new LinkedHashMap<>();
        City city = null;
        if (request.has("lat") && request.has("lng")) {
            double lat = Double.parseDouble(request.param("lat"));
            double lng = Double.parseDouble(request.param("lng"));
            double best = 100_000;
            for (City c : cities) {
                double d = distance(lat, lng, c.lat, c.lng);
                if (d < best) {
                    best = d;
                    city = c;
                }
            }
        }
        data.put("city_id", city != null ? city.id : "0");
        data.put("city_name", city != null ? city.name : "");
        data.put("zone", "Asia/Shanghai");
        return data;
    }

    private Object recSug(BackendServer.Entry request) {
        List<Place> list = new ArrayList<>();
        for (String id : recommended) {
            Place p = find(id);
            if (p != null) list.add(p);
        }
        if (request.has("lat") && request.has("lng")) {
            double lat = Double.parseDouble(request.param("lat"));
            double lng = Double.parseDouble(request.param("lng"));
            list.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        }
        Map<String, Object> reply = ok();
        reply.put("rec_poi_list", pois(list));
        reply.put("result", new ArrayList<>());
        return flat(reply);
    }

    private Object sug(BackendServer.Entry request) {
        String query = request.param("query");
        List<Place> list = new ArrayList<>();
        for (Place p : places) {
            if (query != null && !query.isEmpty() && (p.name.contains(query) || p.address.contains(query))) {
                list.add(p);
            }
        }
        Map<String, Object> reply = ok();
        reply.put("rec_poi_list", new ArrayList<>());
        reply.put("result", pois(list));
        return flat(reply);
    }

    private Object guideInfo(BackendServer.Entry request) {
        Place p = find(request.param("poi_id"));
        if (p == null) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no poi");
        Map<String, Object> reply = ok();
        reply.put("poi_id", p.id);
        reply.put("sub_poi_list", pois(p.subPlaces));
        return flat(reply);
    }

    private Object delete(BackendServer.Entry request) {
        String id = request.param("poi_id");
        if (id == null || !recommended.remove(id)) return BackendServer.error(BackendServer.ERRNO_NOT_FOUND, "no poi");
        return flat(ok());
    }

    private Place find(String id) {
        for (Place p : places) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errno", 0);
        reply.put("errmsg", "ok");
        reply.put("countryId", 86);
        reply.put("countryCode", "CN");
        return reply;
    }

    private static List<Object> pois(List<Place> list) {
        List<Object> out = new ArrayList<>();
        for (Place p : list) {
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("poi_id", p.id);
            base.put("displayname", p.name);
            base.put("address", p.address);
            base.put("lat", p.lat);
            base.put("lng", p.lng);
            base.put("city_id", p.cityId);
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("base_info", base);
            poi.put("sub_poi_list", pois(p.subPlaces));
            out.add(poi);
        }
        return out;
    }

    private static BackendServer.Reply flat(Map<String, Object> reply) {
        return new BackendServer.Reply(200, GSON.toJson(reply));
    }

    /** Metres between two positions. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
