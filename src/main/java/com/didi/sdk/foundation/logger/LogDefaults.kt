/*
 * Fallback tag and file name constants for the logger, visible only within this module.
 */
package com.didi.sdk.foundation.logger

internal const val DEFAULT_LOG_TAG = "default_main"
internal const val DEFAULT_LOG_FILE = "default"
