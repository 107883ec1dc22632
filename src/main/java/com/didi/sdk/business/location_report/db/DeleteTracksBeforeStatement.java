/*
 * Holds a reusable Room statement that deletes track rows whose id is at most the single bound
 * argument.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteTracksBeforeStatement extends SharedSQLiteStatement {

    final TrackDaoImpl trackDao;

    DeleteTracksBeforeStatement(TrackDaoImpl trackDao, RoomDatabase __db) {
        super(__db);
        this.trackDao = trackDao;
    }

    @Override
    public String createQuery() {
        // The one placeholder takes the cutoff id. With a cutoff of 50, rows with id 50 and below
        // are removed and id 51 stays.
        final String _query = "DELETE  FROM track WHERE id <= ?";
        return _query;
    }
}
