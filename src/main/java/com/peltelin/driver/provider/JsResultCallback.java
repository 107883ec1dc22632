/*
 * Relays the outcome of a MockOrderService request to a JavaScript caller as a JSON object whose
 * result key is 1 on success or 0 on failure.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.business.api.MockOrderService;

import java.util.HashMap;

import org.json.JSONObject;

class JsResultCallback implements MockOrderService.Callback {
    final JsBridgeModule owner;

    final JsResponder jsCallback;

    /**
     * One map per callback instance, so a second callback overwrites the result key instead of
     * adding another.
     */
    final HashMap<String, Object> resultMap;

    /**
     * 构造结果回调
     *
     * @param owner      持有者
     * @param jsCallback JS 回调响应器
     */
    JsResultCallback(JsBridgeModule owner,
                            JsResponder jsCallback) {
        this.owner = owner;
        this.jsCallback = jsCallback;
        this.resultMap = new HashMap<>();
    }

    /**
     * 成功时向 JS 回传 result=1
     */
    @Override
    public void onSuccess(MockOrderService.OrderParams params) {
        resultMap.put("result", 1);
        // A new JSONObject is built from the map on each response, and the params argument is not
        // included in it.
        jsCallback.respond(new JSONObject(resultMap));
    }

    /**
     * 失败时向 JS 回传 result=0
     */
    @Override
    public void onFailure(MockOrderService.OrderParams params) {
        resultMap.put("result", 0);
        jsCallback.respond(new JSONObject(resultMap));
    }

}
