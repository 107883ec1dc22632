/*
 * Source-only int annotation naming the three trip-end page kinds: detail, end and canceled.
 */
package com.peltelin.driver.order_serving.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TripEndType {
    int TYPE_DETAIL = 1;
    int TYPE_END = 2;
    int TYPE_CANCELED = 3;
}
