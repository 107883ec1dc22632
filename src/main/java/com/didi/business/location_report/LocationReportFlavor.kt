/*
 * Supplies static location-report settings, most read from remote toggles through ToggleService,
 * with fixed fallbacks when a toggle is off or lacks its parameter. Nothing is cached here: each
 * call asks the toggle service again, so results can differ between calls. The nested Apollo holds
 * the toggle and parameter keys that these methods read.
 */
package com.didi.business.location_report

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ToggleService

class LocationReportFlavor {
    companion object {
        @JvmStatic
        fun getBizType(): Int? {
            // Null when the app reports no biz type or one that is not a base-10 integer; for
            // example "3" gives 3 and "abc" gives null.
            return AppInfoService.getInstance().getBizType()?.toIntOrNull()
        }

        @JvmStatic
        fun isCollectStatusFilterEnable(): Boolean {
            return ToggleService.getInstance()
                .getToggle(Apollo.HHDRIVER_COLLECT_FILTER_SWITCH)
                .allow()
        }

        @JvmStatic
        fun getStateExt(): Int {
            return 0
        }

        @JvmStatic
        fun getCarLevel(): Int {
            return 0
        }

        @JvmStatic
        fun shouldAppendPhoneInBillInfo(): Boolean {
            return ToggleService.getInstance()
                .getToggle(Apollo.HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE).allow()
        }

        @JvmStatic
        fun getPointCountForEachUpload(): Int {
            // Falls back to 500 when the toggle is missing, is not allowed or has no experiment;
            // otherwise it returns the upload_max parameter, which itself defaults to 500.
            return ToggleService.getInstance()
                    .getToggle(Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER)
                    ?.let { if (it.allow()) it else null }
                    ?.let {
                        it.experiment?.getParam(
                                Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX, 500
                        )
                    } ?: 500
        }

        @JvmStatic
        fun getMaxLocAgeInSeconds(): Int {
            // Follows the same chain as the point count: a disallowed toggle or an absent
            // experiment yields Integer.MAX_VALUE, and otherwise the loc_age_v2 parameter is used
            // with that same default.
            return ToggleService.getInstance()
                    .getToggle(Apollo.HHDRIVER_LOCATION_REPORT_VALIDATE)
                    .let { if (it.allow()) it else null }
                    ?.let {
                        it.experiment?.getParam("loc_age_v2", Integer.MAX_VALUE)
                    } ?: Integer.MAX_VALUE
        }

        const val ACTION_UPLOAD_COLLECT_INFO = "HH_ACTION_UPLOAD_COLLECT_INFO"
        const val ACTION_UPLOAD_BASIC_COLLECT_INFO = "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO"
    }

    class Apollo {
        companion object {
            const val HHDRIVER_LOCATION_REPORT_VALIDATE = "hhdriver_location_report_validate"
            const val HHDRIVER_COLLECT_FILTER_SWITCH = "hhdriver_collect_filter_switch"
            const val HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE = "hhdriver_location_reporter_billing_no_phone"
            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number"
            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX = "upload_max"
        }
    }
}
