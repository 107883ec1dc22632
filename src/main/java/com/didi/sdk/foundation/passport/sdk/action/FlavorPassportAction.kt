/*
 * Offers one static entry point, callable from Java, that passes a privacy-agreement law list to
 * the login config API's setLaws.
 */
package com.didi.sdk.foundation.passport.sdk.action

import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.LoginApi

class FlavorPassportAction {

    companion object {
        /**
         * 从新刷新登录隐私协议
         */
        @JvmStatic
        fun refreshLawUrls(laws: List<ILoginConfigApi.Law>) {
            LoginApi.getConfigApi().setLaws(laws)
        }
    }
}
