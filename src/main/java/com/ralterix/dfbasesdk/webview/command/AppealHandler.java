/*
 * Wraps each page command with the order id and business type given at creation, and dispatches
 * it.
 */
package com.ralterix.dfbasesdk.webview.command;

import com.ralterix.dfbasesdk.webview.CommandMessage;

import org.json.JSONObject;

/**
 * 申诉页的命令处理：把页面的命令连同订单号和业务线投递给使用方。
 */
public class AppealHandler extends AbstractCommandHandler {

    private final String orderId;
    private final int bizType;

    AppealHandler(String orderId, int bizType) {
        this.orderId = orderId;
        this.bizType = bizType;
    }

    @Override
    public boolean handle(String command, JSONObject data) {
        // The data is added only when present, so a command without data carries just oid and
        // bizType.
        CommandMessage message = new CommandMessage(command).put("oid", orderId).put("bizType", bizType);
        if (data != null) {
            message.put("data", data);
        }
        dispatch(message.build());
        // Returning true marks every command as handled.
        return true;
    }

    /**
     * The handler holds only values, so there is nothing to free.
     */
    @Override
    public void release() {
    }
}
