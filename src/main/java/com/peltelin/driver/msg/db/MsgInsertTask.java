/*
 * Background job that stores one home message and notifies listeners. A location-permission
 * message may first be dropped after comparing it with the stored one. Otherwise rows with the
 * same type, sub-type and uid are deleted before the insert.
 */
package com.peltelin.driver.msg.db;

import com.didi.sdk.business.api.Logger;

class MsgInsertTask implements Runnable {

    final HomeMsgDb db;
    final HomeMsg msg;

    MsgInsertTask(HomeMsgDb db, HomeMsg msg) {
        this.db = db;
        this.msg = msg;
    }

    public void run() {
        HomeMsgDao dao = HomeMsgDb.getInstance().getMsgDao();
        String uid = msg.getUid();

        // 定位权限消息：与本地已存消息比较，必要时取消插入
        if ("kfdriver_location_permission_home_msg".equals(msg.mSource)) {
            HomeMsg localMsg = null;
            try {
                localMsg = dao.queryByTypeAndUid(msg.mMsgType, msg.mMsgSubType, uid);
            } catch (Exception ignore) {}
            if (msg.shouldCancelInsert(localMsg)) {
                Logger.getInstance().info("HomeMsgDb -> Cancel to insert home loc msg.");
                // Returns before any write, so no listener is told.
                return;
            }
        }
        try {
            // Messages of type -999 skip this delete, so earlier -999 rows are not removed first.
            if (msg.mMsgType != -999) {
                HomeMsgDb.getInstance().getMsgDao().deleteMsg(msg.mMsgType, msg.mMsgSubType, uid);
            }
            HomeMsgDb.getInstance().getMsgDao().insert(msg);
            // Reached only when both writes succeed; a failure is logged with the message id
            // instead.
            db.dispatchInserted(msg);
        } catch (Exception e) {
            Logger.getInstance().error("HomeMsgDb -> Failed to insert home msg: " + msg.mMsgId + ", " + e.getMessage());
        }
    }
}
