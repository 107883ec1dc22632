/*
 * Holds the order-filter section, filled by Gson from the listen-mode answer by field name.
 * SettingItems carries the switch rows and the traffic-control lines, which SwitchView and
 * LimitDateView render.
 */
package com.didi.sdk.business.modesettings.model;

import java.util.List;

/**
 * The order filter section: title, description, switches and traffic control.
 */
public class FiterOrder {
    public String title;
    public String titleDesc;
    public SettingItems settingItems;

    public static class SettingItems {
        public List<Switch> buttonList;
        public TrafficControl trafficControl;
    }

    public static class TrafficControl {
        public String title;
        public List<String> itemData;
    }
}
