package com.didi.sdk.foundation.logger

/**
 * Where one log file goes: [dirPath] (null while there is no log directory) and [fileName]. The
 * logging SDK reads both through PathSupplier and FileNameSupplier at every write, so a change
 * here applies to the next line.
 */
class LogConfig(
    @Volatile var dirPath: String?,
    @Volatile var fileName: String?
)
