package com.didi.sdk.business.view.dialog;

/**
 * Control over a shown dialog, handed to the listeners of its buttons.
 */
public interface DialogController {
    void dismiss();
}
