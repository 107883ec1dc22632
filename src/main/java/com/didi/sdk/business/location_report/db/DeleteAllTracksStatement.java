/*
 * Holds a reusable Room statement that deletes every row of the track table. Shared through
 * SharedSQLiteStatement, it is compiled once and reused.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllTracksStatement extends SharedSQLiteStatement {

    final TrackDaoImpl trackDao;

    DeleteAllTracksStatement(TrackDaoImpl trackDao, RoomDatabase __db) {
        super(__db);
        this.trackDao = trackDao;
    }

    @Override
    public String createQuery() {
        // The query has no placeholders, so nothing must be bound before it runs.
        final String _query = "DELETE  FROM track";
        return _query;
    }
}
