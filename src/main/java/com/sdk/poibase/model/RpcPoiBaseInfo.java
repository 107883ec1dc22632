/*
 * Plain serializable holder with public mutable fields and no behaviour; lat and lng are doubles,
 * city_id an int.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * A place as the map API gives it: id, shown name, address, position and city.
 */
public class RpcPoiBaseInfo implements Serializable {

    public String poi_id;

    public String displayname;

    public String address;

    public double lat;

    public double lng;

    public int city_id;
}
