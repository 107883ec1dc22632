/*
 * Upgrades the home message database from version 1 to 2 by rewriting each stored uid through
 * HomeMsg.encodeUid, keyed by msg_id. Every id and uid pair is read into memory and the cursor is
 * closed before any update runs.
 */
package com.peltelin.driver.msg.db;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.didi.sdk.business.api.Logger;

/**
 * 1 -> 2
 * 按新规则重写已有记录的 uid 字段
 */
final class HomeMsgMigration1To2 extends Migration {

    HomeMsgMigration1To2(int from, int to) {
        super(from, to);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Logger.getInstance().debug("HomeMsgDb -> ", "DB migrate(1 -> 2)");
        // Reading everything first means the updates never run while a cursor is still iterating
        // the same table.
        Cursor cursor = database.query("SELECT msg_id, uid FROM broadcastcard");
        // An empty or null result skips the update step entirely.
        if (cursor != null && cursor.getCount() > 0) {
            // Row i holds the msg id at index 0 and the old uid at index 1.
            String[][] msgRecords = new String[cursor.getCount()][2];
            try {
                for (int i = 0; cursor.moveToNext(); i++) {
                    msgRecords[i][0] = cursor.getString(
                            cursor.getColumnIndex("msg_id"));
                    msgRecords[i][1] = cursor.getString(
                            cursor.getColumnIndex("uid"));
                }
            } finally {
                cursor.close();
            }
            // All rewrites share one transaction, so either every uid is converted or none is.
            database.beginTransaction();
            try {
                for (String[] msgRecord : msgRecords) {
                    // 用新逻辑生成uid
                    database.execSQL("UPDATE broadcastcard SET uid = ? WHERE msg_id = ?",
                            new Object[]{HomeMsg.encodeUid(msgRecord[1]), msgRecord[0]});
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
