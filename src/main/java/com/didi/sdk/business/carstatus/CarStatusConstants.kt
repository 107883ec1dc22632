/*
 * Holds the numeric codes for going online and offline: one business code for face verification at
 * start-off, and response codes that are negative in an unbroken run from -1000 to -1011, plus one
 * positive code.
 */
package com.didi.sdk.business.carstatus

class CarStatusConstants {
    companion object {
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000
    }

    /**
     * The codes live in a companion object, so callers read them as
     * CarStatusConstants.RespCode.NAME; each value is distinct, so any one code can be matched on
     * its own.
     */
    class RespCode {
        companion object {

            /**
             * 远程拦截
             */
            const val RESPONSE_END_OFF_INTERVENE = -1000

            const val RESPONSE_START_OFF_ERROR = -1001

            const val RESPONSE_START_OFF_OCCUPY_ERROR = -1002

            /**
             * 司机版本过低
             */
            const val RESPONSE_VERSION_LOW = -1003

            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = -1004

            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = -1005

            /**
             * 订单数量为0
             */
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1006

            /**
             * 人脸识别未通过
             */
            const val RESPONSE_FACE_VERIFY = -1007

            /**
             * 账号封禁
             */
            const val RESPONSE_ACCOUNT_BANNED = -1008

            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = -1009

            /**
             * 远程拦截
             */
            const val RESPONSE_START_OFF_INTERVENE = -1010

            const val RESPONSE_NEED_VERIFY_ID_CARD = -1011

            /**
             * Unlike every other response code here, this one is positive, so a check for negative
             * codes will not catch it.
             */
            const val RESPONSE_DRIVER_PREPARATION = 13004
        }
    }
}
