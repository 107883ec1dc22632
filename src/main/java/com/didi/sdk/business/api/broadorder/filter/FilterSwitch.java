/*
 * Declares two integer switch constants, zero and one.
 */
package com.didi.sdk.business.api.broadorder.filter;

public interface FilterSwitch {

    int OFF = 0;

    int ON = 1;
}
