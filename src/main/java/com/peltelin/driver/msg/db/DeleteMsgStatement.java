/*
 * Compiles, through Room's shared statement, one delete of broadcastcard rows matching the three
 * bound values for type, sub-type and uid, never touching rows whose msg_type is 0.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMsgStatement extends SharedSQLiteStatement {

    BroadcastCardDao dao;

    DeleteMsgStatement(BroadcastCardDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    public String createQuery() {
        return "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
    }
}
