/*
 * Declares three int constants, 0 to 2, named for serving types.
 */
package com.didi.sdk.business.api.serving.order;

public interface ServingType {
    int TYPE_0 = 0;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
}
