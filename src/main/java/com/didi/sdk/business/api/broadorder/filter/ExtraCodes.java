/*
 * Declares two integer constants, three and four, as interface fields.
 */
package com.didi.sdk.business.api.broadorder.filter;

public interface ExtraCodes {

    int CODE_A = 3;

    int CODE_B = 4;
}
