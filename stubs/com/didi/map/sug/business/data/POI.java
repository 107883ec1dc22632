// Stand-in for the map sug SDK's place (outside code): a row of its search list.
package com.didi.map.sug.business.data;

import java.io.Serializable;

public final class POI implements Serializable {

    public String poiId;
    public String name;
    public String address;
    public double lat;
    public double lng;
    public int cityId;

    public POI(String poiId, String name, String address, double lat, double lng, int cityId) {
        this.poiId = poiId;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
    }

    @Override
    public String toString() {
        return "POI{" + name + " " + lat + "," + lng + "}";
    }
}
