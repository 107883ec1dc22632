/*
 * A serializable place with its base info and a list of nested places of the same type.
 */
package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place of a map API list, with the sub-places (gates, entrances) it has.
 */
public class RpcPoi implements Serializable {

    public RpcPoiBaseInfo base_info;

    /**
     * Holds RpcPoi again, so places can nest, and the list may be null.
     */
    public ArrayList<RpcPoi> sub_poi_list;
}
