/*
 * Models the reply that lists the person centre's menu entries; Gson parses them into data.menus,
 * with a name and a url per entry.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The entries of the person centre's menu (dIndexMenu/index).
 */
public class NIndexMenuResponse extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("menus")
        public List<Menu> menus;
    }

    /** One entry: its name and the page it opens in the settings screen. */
    public static class Menu {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }

    /** The whole response as JSON: two responses with the same content give the same text. */
    @Override
    public String toString() {
        // A new Gson on each call serializes the fields, inherited ones included, and by default
        // leaves out the null ones.
        return new Gson().toJson(this);
    }
}
