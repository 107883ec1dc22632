/*
 * Handles the signFaceAgreement command by posting three bus events built from its agree value. On
 * release, it posts a default ModeSelector unless va was enabled at construction.
 */
package com.ralterix.dfbasesdk.webview.command;

import com.ralterix.dfbasesdk.model.ModeSelector;
import com.ralterix.dfbasesdk.utils.EventBusUtils;
import com.ralterix.dfbasesdk.webview.AgreementSignedEvent;
import com.ralterix.dfbasesdk.webview.CommandMessage;

import org.json.JSONObject;

/**
 * 人脸授权处理
 */
public class SignFaceAgreementHandler extends AbstractCommandHandler {

    private final boolean isVaEnabled;

    /**
     * Package-private, so instances come from CommandHandlerFactory in this package.
     */
    SignFaceAgreementHandler(boolean isVaEnabled) {
        this.isVaEnabled = isVaEnabled;
    }

    @Override
    public boolean handle(String command, JSONObject data) {
        // command must be non-null, because a switch on a null String throws NullPointerException.
        switch (command) {
            case "signFaceAgreement": {
                // optInt returns 0 when agree is missing or not numeric. For example, an empty
                // object posts ModeSelector(0), for which isModeZero is true.
                int agree = data.optInt("agree");
                EventBusUtils.post(new CommandMessage(command).put("agree", agree).build());
                EventBusUtils.post(new ModeSelector(agree));
                EventBusUtils.post(new AgreementSignedEvent());
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void release() {
        // Posts mode 2, for which neither isModeZero nor isModeOne holds.
        if (!isVaEnabled) {
            EventBusUtils.post(new ModeSelector());
        }
    }
}
