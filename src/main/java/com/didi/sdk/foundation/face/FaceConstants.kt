/*
 * Holds a module-internal theme constant equal to THEME_DI's value.
 */
package com.didi.sdk.foundation.face

class FaceConstants {
    companion object {
        internal const val defaultTheme = 0
    }
}
