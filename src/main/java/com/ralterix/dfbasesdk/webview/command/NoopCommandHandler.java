/*
 * Fallback handler: handle logs a line and returns false to report the command unhandled, and
 * release only logs.
 */
package com.ralterix.dfbasesdk.webview.command;

import com.ralterix.dfbasesdk.utils.AppLogger;

import org.json.JSONObject;

/**
 * 空处理的命令实现类
 */
public class NoopCommandHandler implements CommandHandler {

    @Override
    public boolean handle(String command,  JSONObject data) {
        AppLogger.log("do nothing...");
        return false;
    }

    @Override
    public void release() {
        AppLogger.log("do nothing...");
    }
}
