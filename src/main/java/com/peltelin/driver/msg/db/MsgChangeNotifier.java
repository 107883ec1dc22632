package com.peltelin.driver.msg.db;

/**
 * Tells every listener, on the thread it runs on, that msg was removed; used after a delete.
 */
class MsgChangeNotifier implements Runnable {

    final HomeMsgDb db;
    final HomeMsg msg;

    MsgChangeNotifier(HomeMsgDb db, HomeMsg msg) {
        this.db = db;
        this.msg = msg;
    }

    public void run() {
        // Iterates a snapshot of the copy-on-write set, so listeners may unregister during the
        // loop.
        for (HomeMsgDb.MsgListener listener : this.db.listeners) {
            if (listener != null) {
                listener.onMsgRemoved(this.msg);
            }
        }
    }
}
