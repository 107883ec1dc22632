/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.didi.sdk.business.api.broadorder;

class BroadOrderRegistry {

}
