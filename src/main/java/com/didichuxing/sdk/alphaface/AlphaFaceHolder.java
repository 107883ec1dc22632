/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.didichuxing.sdk.alphaface;

class AlphaFaceHolder {
}
