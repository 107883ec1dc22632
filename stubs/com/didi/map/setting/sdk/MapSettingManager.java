// Stand-in for the map-settings SDK (outside code, its server a host): keeps what it was set up
// with and whether it was started, so a test can read it.
package com.didi.map.setting.sdk;

import android.content.Context;

public final class MapSettingManager {

    private static MapSettingManager instance;

    public String phone;
    public int bizType;
    public String driverId;
    public String token;
    public int productId;
    public String appVersion;
    public int startCount;

    private MapSettingManager() {
    }

    public static synchronized MapSettingManager getInstance(Context context) {
        if (instance == null) {
            instance = new MapSettingManager();
        }
        return instance;
    }

    public void init(String phone, int bizType, String driverId, String token, int productId, String appVersion) {
        this.phone = phone;
        this.bizType = bizType;
        this.driverId = driverId;
        this.token = token;
        this.productId = productId;
        this.appVersion = appVersion;
    }

    public void start() {
        startCount++;
    }
}
