/*
 * Response holder extending HttpResultBase that pairs one poi_id with a list of RpcPoi entries; it
 * has no logic.
 */
package com.sdk.poibase.model.guideinfo;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * The sub-places of a place.
 */
public class PoiGuideInfo extends HttpResultBase {

    public String poi_id;

    public ArrayList<RpcPoi> sub_poi_list;
}
