/*
 * Passes handle and release through to an inner handler. The constructor sets that handler to a
 * no-op and nothing replaces it.
 */
package com.ralterix.dfbasesdk.webview.command;

import org.json.JSONObject;

/**
 * 代理命令处理
 */
public class DelegatingCommandHandler extends AbstractCommandHandler {

    /**
     * Private and only assigned in the constructor, so handle returns false.
     */
    private CommandHandler handler;

    public DelegatingCommandHandler(){
        handler = new NoopCommandHandler();
    }

    @Override
    public boolean handle(String command, JSONObject data) {
        return handler.handle(command, data);
    }

    @Override
    public void release() {
        handler.release();
    }
}
