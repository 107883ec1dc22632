/*
 * Holder filled from the check response. install compares versionCode with the installed code, and
 * isUpgradeNeeded reads needUpgrade and downloadUrl.
 */
package com.didichuxing.upgrade.model;

/**
 * The upgrade check's answer: the newer version the server offers and where to download it.
 */
public class PatchInfo {
    public boolean needUpgrade;
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String apkMd5;
    public String description;
}
