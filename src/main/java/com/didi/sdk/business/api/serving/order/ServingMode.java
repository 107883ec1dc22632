/*
 * Declares three int constants, 0 to 2, named for serving modes.
 */
package com.didi.sdk.business.api.serving.order;

public interface ServingMode {
    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;
}
