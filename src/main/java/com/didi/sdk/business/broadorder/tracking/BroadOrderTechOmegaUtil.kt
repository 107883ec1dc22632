/*
 * Groups technical tracking hooks for order-page display and repeated order pulls in a companion
 * object, with @JvmStatic so Java calls them as static methods.
 */
package com.didi.sdk.business.broadorder.tracking

/**
 * 带单技术Omega统计
 */
class BroadOrderTechOmegaUtil {
    companion object {
        /**
         * 派单页面展现
         */
        @JvmStatic
        fun techTrackBroadOrderShown(isOpenFromBackground: Boolean) {
        }

        /**
         *重新发起拉单成功
         */
        @JvmStatic
        fun techTrackPullOrderSucceed(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {
        }
    }
}
