/*
 * Acts as the uncaught-exception handler that a ListenerTask installs on its thread. With a
 * listener, it passes onTokenFailed a JSON TokenRet whose code depends on SdkConfig.isDebug and
 * whose message holds the stack trace. With a null listener, as startNetworkCheck passes, it does
 * nothing.
 */
package com.mobile.auth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * 自定义异常处理
 */
class TokenFailureHandler implements Thread.UncaughtExceptionHandler {

    final TaskExecutor.ListenerTask task;
    final TokenResultListener listener;

    TokenFailureHandler(TaskExecutor.ListenerTask task, TokenResultListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        TokenRet tokenRet;
        if (this.listener != null) {
            tokenRet = new TokenRet();
            String errorCode = "-10008";
            if (SdkConfig.isDebug) {
                errorCode = "600010";
            }
            tokenRet.setCode(errorCode);
            tokenRet.setMsg("未知异常:"+ TaskExecutor.getStackTraceString(e));
            listener.onTokenFailed(JSON.toJSONString(tokenRet));
        }
    }
}
