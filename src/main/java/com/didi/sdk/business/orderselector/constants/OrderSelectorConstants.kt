/*
 * Holds the order selector's shared defaults and limits: distance, sorting, paging, reserve time,
 * passenger degree, refresh and alert timing. It also holds one interface error code and two
 * description texts loaded from string resources.
 */
package com.didi.sdk.business.orderselector.constants

import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.getAsString

class OrderSelectorConstants {

    /**
     * The const values are fixed at compile time, so CLOSE_ALERT_THRESHOLD_IN_SECOND is 180. The
     * two description vals are plain vals, so each is read from resources once, when this
     * companion is first used, not on every access.
     */
    companion object {
        // 默认的距离筛选条件
        const val DEFAULT_DISTANCE_LIMIT = 80
        // 自动刷新间隔时长(秒)
        const val AUTO_REFRESH_DURATION_IN_SECOND = 30L
        // 自动刷新描述
        val AUTO_REFRESH_DESC = R.string.auto_refresh_desc.getAsString()
        // 停止接单提醒描述
        val CLOSE_ALERT_DESC = R.string.order_selector_close_notice_desc.getAsString()
        // 接口异常码
        class ErrorNo {
            companion object {
                // 非法预约订单详情错误码
                const val RESPONSE_ILLEGAL_RESERVE_ORDER_DETAIL = 505122
            }
        }
        // 修改预约时间的控制
        const val DEFAULT_DIFF_ON_MODIFY_TIME = 3000
        // 默认排序类型
        const val DEFAULT_ORDER_SORT_TYPE = 5
        // 默认预约时间间隔
        const val DEFAULT_RESERVE_TIME = 0L
        // 默认选中可抢单的时间段的起始状态
        const val DEFAULT_SELECTED_TIME_RANGE = 1800
        // 关闭Top提醒阈值(秒)
        const val CLOSE_ALERT_THRESHOLD_IN_SECOND = 3 * 60L
        // 默认的分页页码大小
        const val DEFAULT_PAGING_SIZE = 10
        // 默认的分页索引
        const val DEFAULT_PAGING_INDEX = 0
        // 默认的不接该等级乘客
        const val DEFAULT_PASSING_DEGREE_ON_NO_GRAB = -1
        // 默认的抢单等级
        const val DEFAULT_SELECTED_PASSING_DEGREE = 0
        // 默认的抢单弹窗显示时间
        const val GRAB_NOTICE_DURATION_IN_SECONDS = 30
    }
}
