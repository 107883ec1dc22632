/*
 * Declares an empty package-private class with no members.
 */
package com.didi.sdk.business.broadorder;

class PlaceholderHelper {

}
