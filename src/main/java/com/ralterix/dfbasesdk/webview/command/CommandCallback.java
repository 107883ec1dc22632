package com.ralterix.dfbasesdk.webview.command;

import com.ralterix.dfbasesdk.webview.CommandMessage;

/**
 * 命令回调
 */
public interface CommandCallback {

    /**
     * 投递消息
     */
    void deliver(CommandMessage message);
}
