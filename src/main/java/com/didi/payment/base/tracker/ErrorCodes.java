/*
 * Shared string constants naming error categories; each value equals its constant's name, so the
 * text sent with an error matches the identifier used in code.
 */
package com.didi.payment.base.tracker;

public interface ErrorCodes {

    String NETWORK_ERROR = "NETWORK_ERROR"; //网络异常

    String PARAMS_ERROR = "PARAMS_ERROR"; // 传参错误

    String THIRD_PART_PAY_ERROR = "THIRD_PART_PAY_ERROR"; //第三方支付错误

    String RESPONSE_STATUS_ERROR = "RESPONSE_STATUS_ERROR"; // 端上错误码

    String CONTEXT_INVALID_ERROR = "CONTEXT_INVALID_ERROR"; // 页面上下文失效

    String RESPONSE_DATA_ERROR = "RESPONSE_DATA_ERROR"; // 响应数据错误

    String CATCHED_EXCEPTION = "CATCHED_EXCEPTION"; // 捕获异常

}
