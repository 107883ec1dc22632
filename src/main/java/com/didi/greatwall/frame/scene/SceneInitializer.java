/*
 * Stores the scene parameters and the caller's callback in ComponentStore's static fields, then
 * sets up reporting and activity handling with the scene's Context. A later call replaces what an
 * earlier one stored.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.component.act.ActivityHelper;
import com.didi.greatwall.frame.component.data.ComponentStore;
import com.didi.greatwall.frame.report.ReportManager;
import com.didi.greatwall.protocol.ComponentCallback;

public class SceneInitializer {

    /**
     * 初始化
     * @param sceneParams 组件入口参数
     * @param componentCallback 组件调用结果的回调
     */
    public static void init(SceneParams sceneParams, ComponentCallback componentCallback) {
        ComponentStore.sceneParams = sceneParams;
        ComponentStore.componentCallback = componentCallback;
        ReportManager.getInstance().init(sceneParams.getContext(), sceneParams);
        ActivityHelper.init(sceneParams.getContext());
    }
}
