/*
 * Chooses the popup source text from the kfdriver_pop_source_config Apollo toggle, and returns an
 * empty string when the toggle is not allowed.
 */
package com.didi.sdk.business.api.popup

import com.didichuxing.apollo.sdk.Apollo

object MarketPopupUtil {
    private const val KFDRIVER_POP_SOURCE_CONFIG = "kfdriver_pop_source_config"

    /**
     * 开启 use_service 时优先返回服务端来源，否则返回配置的 zx_act_main_part
     */
    fun getSourceTxt(serverSource: String?): String{
        val toggle = Apollo.getToggle(KFDRIVER_POP_SOURCE_CONFIG)
        if(toggle.allow()){
            val param = toggle.experiment
            val useService = param.getParam("use_service", 0) == 1
            // When use_service is 1, a non-empty serverSource wins; otherwise zx_act_main_part is
            // used, so a null serverSource returns the configured part.
            if (useService){
                if(!serverSource.isNullOrEmpty()){
                    return serverSource
                }
            }
            val mainPart = toggle.experiment.getParam("zx_act_main_part", "")
            if (!mainPart.isNullOrEmpty()) {
                return mainPart
            }
        }
        return ""
    }
}
