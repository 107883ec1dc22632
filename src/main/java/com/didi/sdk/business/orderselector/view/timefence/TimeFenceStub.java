/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.didi.sdk.business.orderselector.view.timefence;

class TimeFenceStub {

}
