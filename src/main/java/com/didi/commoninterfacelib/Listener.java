/*
 * Callback notified when a value changes, with boolean and Object overloads.
 */
package com.didi.commoninterfacelib;

public interface Listener {

    void onValueChanged(boolean isParallel_op_enable);

    void onValueChanged(Object value);
}
