/*
 * Chooses a handler by view id: an appeal handler, a face-agreement handler, or a no-op handler
 * for any other id, null included.
 */
package com.ralterix.dfbasesdk.webview.command;

import android.net.Uri;

/**
 * 命令处理工厂
 */
public class CommandHandlerFactory {

    public static CommandHandler create(String viewId, String orderId, int bizType, String url) {
        CommandHandler handler;
        if ("scene_appeal".equals(viewId)) {
            handler = new AppealHandler(orderId, bizType);
        } else if ("scene_sign_face_agreement".equals(viewId)) {
            // True only when url is non-null and its va query parameter is exactly "1". For
            // example, ?va=1 gives true, and ?va=true or no parameter gives false.
            boolean va = url != null && "1".equals(Uri.parse(url).getQueryParameter("va"));
            handler = new SignFaceAgreementHandler(va);
        } else {
            handler = new NoopCommandHandler();
        }
        return handler;
    }
}
