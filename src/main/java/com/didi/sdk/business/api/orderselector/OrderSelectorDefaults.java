/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.didi.sdk.business.api.orderselector;

class OrderSelectorDefaults {
}
