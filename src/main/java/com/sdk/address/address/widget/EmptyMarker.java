/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sdk.address.address.widget;

class EmptyMarker {
}
