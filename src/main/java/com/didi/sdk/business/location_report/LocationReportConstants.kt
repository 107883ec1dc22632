/*
 * Holds compile-time constants for location reporting: two request codes, a cap on stored track
 * points, a maximum cached-point age, and two string keys.
 */
package com.didi.sdk.business.location_report

class LocationReportConstants {
    companion object {
        /**
         * Request codes 12 and 10 are plain Int values, so nothing stops them from clashing with
         * other codes.
         */
        const val REQ_UP_BASIC_INFO = 12
        const val REQ_UP_ORDR_TRACK = 10

        /**
         * 本地最大存储的轨迹点上限值。
         */
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 500

        /**
         * 缓存轨迹点的最长可用时长，
         * 超过这个时长的点被视为不可用，需要重新获取新点.
         *
         * 默认值为 Int.MAX_VALUE（2^31-1）
         */
        const val DEFAULT_MAX_LOC_AGE = 2147483647

        const val PARAMS_OID = "params_oid"

        const val PARAM_COLLECT_INFO = "param_collect_info"
    }
}
