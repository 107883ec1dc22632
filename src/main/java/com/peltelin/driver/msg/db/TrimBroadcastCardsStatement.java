/*
 * Holds a reusable Room delete statement that trims one user's msg_type 0 broadcast cards; the
 * caller binds the same uid to all three placeholders.
 */
package com.peltelin.driver.msg.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class TrimBroadcastCardsStatement extends SharedSQLiteStatement {
    final BroadcastCardDao dao;

    TrimBroadcastCardsStatement(BroadcastCardDao broadcastCardDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = broadcastCardDao;
    }

    // Deletes a user's type-0 cards beyond the five most recent by push time.
    @Override
    public String createQuery() {
        // With 8 such rows, OFFSET 5 skips the newest five and the 3 oldest are deleted; at five
        // or fewer the count guard deletes nothing.
        return "DELETE FROM broadcastcard WHERE (SELECT count(msg_id) FROM broadcastcard WHERE msg_type  = 0 AND uid = ?) > 5 \nAND msg_id in (SELECT msg_id from broadcastcard WHERE msg_type  = 0 AND uid = ? ORDER BY pushTime DESC \nlimit (select count(msg_id) from broadcastcard WHERE msg_type  = 0 AND uid = ?) offset 5)";
    }
}
