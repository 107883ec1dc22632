package com.sdk.poibase;

import android.app.Activity;

/**
 * Receives the request code and result code together with the Activity they came from.
 */
public interface ActivityResultListener {

    /**
     * 页面反馈结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param activity 对应的Activity
     */
    void onActivityResult(int requestCode, int resultCode, Activity activity);

}
