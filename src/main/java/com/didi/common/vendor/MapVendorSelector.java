/*
 * Picks the map vendor for the running app from its application package name, sometimes through
 * Apollo feature toggles. It also reports Apollo toggle states: a map-type switch, a navigation
 * feature parameter, and a Google tile switch for one package. The only shared state is constant
 * strings; no call order is needed.
 */
package com.didi.common.vendor;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;

public class MapVendorSelector {
    /**
     * Package names are compared by exact equality with the application package name, so a suffix
     * such as ".tw" makes a different match.
     */
    private static final String paxPackage = "com.app99.pax";
    private static final String globalDriverPackage = "com.didiglobal.driver";
    private static final String app99DriverPackage = "com.app99.driver";
    private static final String gsuiTwPackage = "com.sdu.didi.gsui.tw";
    private static final String gsuiJpPackage = "com.sdu.didi.gsui.jp";
    private static final String gsuiHkPackage = "com.sdu.didi.gsui.hk";
    private static final String demoPackage = "com.didichuxing.map.maprouter.demo";
    private static final String demoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    private static final String demoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    private static final String demoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    private static final String riderPackage = "com.huaxiaozhu.rider";
    private static final String driverPackage = "com.huaxiaozhu.driver";
    private static final String driverAuPackage = "com.didiglobal.driver.au";
    private static final String demoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";
    private static final String providerPackage = "com.didichuxing.provider";

    private static final String didiLabel = "didi";
    /**
     * Used as a substring test rather than an exact match, so any package containing it past its
     * first character resolves to GOOGLE.
     */
    private static final String didiGlobalName = "didiglobal";
    private static final String tencentName = "tencent";

    private static final String naviFeatureKey = "NAVI_FEATURE";

    private static final String sharetrackPackage = "com.didi.sharetrack";
    /**
     * Returns true unconditionally.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Packages not listed fall back to the requested vendor. A null context or null application
     * context leaves the package as "", which equals no constant and has no "didiglobal" index
     * above 0, so the passed-in vendor comes back unchanged.
     */
    public static MapVendor selectVendor(MapVendor vendor, Context context) {

        String curPackage = "";
        if (context != null && context.getApplicationContext() != null) {
            curPackage = context.getApplicationContext().getPackageName();
        }
        if (curPackage.equals(riderPackage)) {
            // GOOGLE stays GOOGLE; every other requested vendor, including DMAP_ONLY, becomes
            // DIDI.
            return vendor == MapVendor.GOOGLE ?
                    MapVendor.GOOGLE : vendor == MapVendor.DMAP_ONLY ? MapVendor.DIDI : MapVendor.DIDI;
        } else if (curPackage.equals(driverPackage)) {
            // The requested vendor is ignored here: TENCENT when the new-map toggle allows,
            // otherwise DIDI.
            Toggle newMapToggle = Apollo.getToggle(newMapTypeToggle);
            return newMapToggle.allow() ? MapVendor.TENCENT : MapVendor.DIDI;
        } else if (providerPackage.equals(curPackage)) {
            // When the toggle does not allow, no return happens in this branch, so control reaches
            // the final return of the requested vendor.
            Toggle toggle = Apollo.getToggle(sofaDriverMapToggle);
            if (toggle.allow()) {
                return MapVendor.DIDI;
            }

        } else {
            // Listed packages get a fixed vendor whatever the caller asked for, e.g.
            // "com.sdu.didi.gsui.hk" gives DIDI while "com.sdu.didi.gsui.jp" gives GOOGLE.
            if (paxPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (app99DriverPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (gsuiTwPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (demoPackage.equals(curPackage)) {
                return MapVendor.DIDI;
            } else if (gsuiJpPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (gsuiHkPackage.equals(curPackage)) {
                return MapVendor.DIDI;
            } else if (demoPackage.equals(curPackage)) {
                return MapVendor.DIDI;
            } else if (demoTwPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (demoJpPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (demoHkPackage.equals(curPackage)) {
                return MapVendor.DIDI;
            } else if (globalDriverPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (demoGlobalPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else if (driverAuPackage.equals(curPackage)) {
                return MapVendor.GOOGLE;
            } else {
                // True when "didiglobal" appears inside the package name after its first
                // character.
                if (curPackage.indexOf(didiGlobalName) > 0) {
                    return MapVendor.GOOGLE;
                }
            }
            // Reached only by packages that matched no earlier name and had no "didiglobal" past
            // index 0; the sharetrack package then gets DIDI.
            if (sharetrackPackage.equals(curPackage)) {
                return MapVendor.DIDI;
            }
            return vendor;
        }
        // Reached only by the provider package when its toggle does not allow.
        return vendor;
    }

    /**
     * 检查开关状态
     */
    public static boolean isMapTypeToggleOn() {
        Toggle toggle = Apollo.getToggle(mapTypeToggle);
        return toggle.allow();
    }

    /**
     * 开关打开时返回导航特性参数，否则返回空串
     */
    public static String getNaviFeature() {
        Toggle naviFeatureToggle = Apollo.getToggle(hwiNaviFeatureToggle);
        if (naviFeatureToggle.allow()) {
            // The parameter defaults to "", so a missing key yields an empty string rather than
            // null.
            return (String) naviFeatureToggle.getExperiment().getParam(naviFeatureKey, (Object) "");
        }

        return "";
    }

    /**
     * 检查乘客端地图类型
     */
    public static boolean isGoogleTileEnabled(Context context) {
        // A null context returns false before any package lookup or toggle query.
        if (context == null) {
            return false;
        }

        String curPackage = "";
        if (context != null && context.getApplicationContext() != null) {
            curPackage = context.getApplicationContext().getPackageName();
        }

        // Only the rider package consults the toggle; every other package gets false.
        if (riderPackage.equals(curPackage)) {
            Toggle toggle = Apollo.getToggle(hawaiiGoogleTileToggle, true);
            return toggle.allow();
        }
        return false;
    }

    /**
     * Toggle names read by the methods above. Because they are compile-time constant strings,
     * declaring them after their use does not matter.
     */
    private final static String hwiNaviFeatureToggle = "didimap_android_hwi_navi_feature_toggle";
    private final static String mapTypeToggle = "didimap_android_map_type_toggle";
    private final static String mapTypeKey = "map_type";
    private final static String sofaDriverMapToggle = "sofa_driver_didi_map";
    private final static String newMapTypeToggle = "didimap_android_new_map_type_toggle";
    private final static String hwiNaviBobaoToggle = "didimap_android_hwi_navi_bobao_toggle";
    private final static String hawaiiGoogleTileToggle = "hawaii_show_google_tile_toggle";
    private final static String passengerMapTypeToggle = "didimap_android_passenger_maptype_toggle";
    private final static String psgerNewMapTypeToggle = "didimap_android_psger_new_maptype_toggle";
}
