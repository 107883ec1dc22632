// Stand-in for the common UI library's alert controller (outside code): the icon kinds of a dialog.
package com.didi.sdk.view.dialog;

public final class AlertController {

    public enum IconType {
        INFO, SUCCESS, FAIL
    }

    private AlertController() {
    }
}
