/*
 * Response holder extending HttpResultBase with only public fields: a numeric countryId, a string
 * countryCode and two ArrayList<RpcPoi> fields that stay null until set.
 */
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * Recommended places (rec_poi_list) and the places matching a query (result) in a country.
 */
public class RpcRecSug extends HttpResultBase {

    public int countryId;

    public String countryCode;

    public ArrayList<RpcPoi> rec_poi_list;

    public ArrayList<RpcPoi> result;
}
