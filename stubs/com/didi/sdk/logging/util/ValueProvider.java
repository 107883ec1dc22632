// Stand-in for the logging SDK (outside code): a value the SDK reads each time it writes, such as
// the log directory or the log file name.
package com.didi.sdk.logging.util;

public interface ValueProvider {
    String get();
}
