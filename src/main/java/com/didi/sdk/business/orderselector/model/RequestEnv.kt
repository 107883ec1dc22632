package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.RequestScene

/**
 * 请求环境信息
 */
class RequestEnv(val requestScene: RequestScene, val operationType: OperationType)
