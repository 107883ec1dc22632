// Stand-in for the tpush SDK (outside code): its listener type, which the app only names.
package com.didi.sdk.tpush;

public interface TpushListener {
}
