/*
 * Sends tracking events for the mode-settings page through Omega: one page-shown call, plus one
 * trackEvent call for each user action. Each call uses a fixed event name and, for some actions, a
 * parameter map. Switch, close and save events choose between a kf_ name and an hh_ name based on
 * the result of StringUtils.contains("hh", "kf"). Every other event uses an hh_ name. Maps that
 * carry a page entry always set it to PAGE_TYPE_MODE_SETTINGS.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.tools.utils.StringUtils
import com.google.gson.Gson

/**
 * 接单设置大服务Omega 数据收集埋点服务类
 */
class ModeSettingsOmegaUtil {
    companion object {
        /**
         * Sent as the page value in switch, close and save events. trackPageShown takes its page
         * type from the caller instead.
         */
        const val PAGE_TYPE_MODE_SETTINGS = "mode_settings"

        /**
         * 页面显示
         */
        @JvmStatic
        fun trackPageShown(pageType: String) {
            Omega.trackPageShown(pageType)
        }

        /**
         * 开关点击时
         */
        @JvmStatic
        fun trackSwitchClick(switch_id: String, switch_type: String) {
            // switch_id and switch_type go into the map unchanged, so an empty string is sent as
            // an empty value. When contains returns true, the event is kf_orderFilter_switch_ck.
            Omega.trackEvent(
                    if (StringUtils.contains("hh", "kf"))
                        "kf_orderFilter_switch_ck"
                    else
                        "hh_orderfilter_switch_ck",
                    mapOf(
                            "page" to PAGE_TYPE_MODE_SETTINGS,
                            "switch_id" to switch_id,
                            "switch_type" to switch_type
                    )
            )
        }

        /**
         * 点击关闭接单设置页面时
         */
        @JvmStatic
        fun trackOrderFilterClose() {
            Omega.trackEvent(
                    if (StringUtils.contains("hh", "kf"))
                        "kf_orderFilter_orderFilter_close_ck"
                    else
                        "hh_orderfilter_close_ck",
                    mapOf(
                            "page" to PAGE_TYPE_MODE_SETTINGS
                    )
            )
        }

        /**
         * 点击日期输入框进行设置时
         */
        @JvmStatic
        fun trackDateInputClick() {
            // Sent with the event name only and no parameter map, unlike the page-scoped events.
            Omega.trackEvent(
                    "hh_orderfilter_date_input_ck"
            )
        }

        /**
         * 日期输入框输入格式不正确时
         */
        @JvmStatic
        fun trackDateInputInvalid() {
            Omega.trackEvent(
                    "hh_orderfilter_date_input_invalid_sw"
            )
        }

        /**
         * 设置完成时
         * @param o Data Model, will convert to json.
         */
        @JvmStatic
        fun trackSaveClick(o: Any?) {
            // A new Gson instance turns o into a JSON string on each call. A null o becomes the
            // string "null", and a self-referencing object graph makes Gson fail before any event
            // is sent.
            Omega.trackEvent(
                    if (StringUtils.contains("hh", "kf"))
                        "kf_orderFilter_save_ck"
                    else
                        "hh_orderfilter_save_ck",
                    mapOf(
                            "page" to PAGE_TYPE_MODE_SETTINGS,
                            "submit_setting" to Gson().toJson(o)
                    )
            )
        }

        /**
         * 点击不再提醒
         */
        @JvmStatic
        fun trackCardNoRemindClick() {
            // The card events here and below share the hh_direct_route prefix and send no
            // parameters.
            Omega.trackEvent(
                    "hh_direct_route_card_noremind_ck"
            )
        }

        /**
         * 点击顺路卡片
         */
        @JvmStatic
        fun trackNearCardClick() {
            Omega.trackEvent(
                    "hh_direct_route_near_card_ck"
            )
        }

        /**
         * 顺路卡片显示时
         */
        @JvmStatic
        fun trackNearCardSwitch() {
            Omega.trackEvent(
                    "hh_direct_route_near_card_sw"
            )
        }

        /**
         * 点击路线规划选项时
         */
        @JvmStatic
        fun trackRoutePlanClick(value: String) {
            // The caller's value is sent unchanged under the key value, with no page entry.
            Omega.trackEvent(
                    "hh_orderfilter_routeplan_ck",
                    mapOf(
                            "value" to value
                    )
            )
        }


        /**
         * 点击输入框完成（键盘点击完成）
         */
        @JvmStatic
        fun trackInputFinishClick() {
            // Sent with the event name only and no parameters.
            Omega.trackEvent(
                    "hh_orderfilter_input_finish_ck"
            )
        }
    }
}
