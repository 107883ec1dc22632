package com.ralterix.dfbasesdk.webview.command;

import org.json.JSONObject;

/**
 * 命令处理接口
 */
public interface CommandHandler {

    /**
     * 处理命令
     */
    boolean handle(String command,  JSONObject data);

    /**
     * 释放资源
     */
    void release();
}
