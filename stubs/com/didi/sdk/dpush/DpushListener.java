// Stand-in for the dpush SDK (outside code): its listener type, which the app only names.
package com.didi.sdk.dpush;

public interface DpushListener {
}
