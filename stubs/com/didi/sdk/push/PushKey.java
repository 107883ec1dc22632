// Stand-in for the push SDK (outside code): the key PushClient files its receivers under; a link
// message type gives one key, and the JSON data pushes share another.
package com.didi.sdk.push;

public interface PushKey {
    long generateKey();

    final class Creator {
        private static final long DATA_MSG_KEY = 1L << 32;

        private Creator() {
        }

        /** The key of the messages of one link message type. */
        public static PushKey createPushMsgKey(int msgType) {
            long key = msgType & 0xffffffffL;
            return () -> key;
        }

        /** The key of the JSON data pushes (DataPushResponse), whatever their data type. */
        public static PushKey createDataMsgKey() {
            return () -> DATA_MSG_KEY;
        }
    }
}
