// Stand-in for the RPC framework of the SDK (outside code): the thread a result is delivered on.
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN,
    WORKER
}
