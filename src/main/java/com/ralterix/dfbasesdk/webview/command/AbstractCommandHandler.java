/*
 * Base handler that keeps one callback and passes messages to it through dispatch. If no listener
 * has been set, the message is dropped.
 */
package com.ralterix.dfbasesdk.webview.command;

import com.ralterix.dfbasesdk.webview.CommandMessage;

/**
 * 命令处理抽象类
 *
 * 提供了dispatch事件发送的操作，通过回调把事件抛给使用它的地方。
 */
public abstract class AbstractCommandHandler implements CommandHandler {

    private CommandCallback listener;

    public void setListener(CommandCallback listener) {
        this.listener = listener;
    }

    /**
     * Final, so subclasses cannot change how a message reaches the listener.
     */
    public final void dispatch(CommandMessage message) {
        if (listener != null) {
            listener.deliver(message);
        }
    }
}
