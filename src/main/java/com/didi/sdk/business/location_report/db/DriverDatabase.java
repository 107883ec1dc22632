/*
 * Provides one lazily built Room database for stored track points and wraps the track DAO with
 * guards that skip null or empty input. Inserts, queries and deletions all go through trackDao(),
 * which Room's generated subclass implements. Callers reach it only through getInstance(), which
 * builds the database from the context given by ContextProviderService.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.location_report.LocationLogger;

import java.util.List;

/**
 * 司机端数据库
 */
public abstract class DriverDatabase extends RoomDatabase {

    private static final String TAG = "DriverDatabase -> ";

    private static final String DB_NAME = "driver_v3.db";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * database.
     */
    static volatile DriverDatabase instance;

    public static DriverDatabase getInstance() {
        if (instance == null) {
            synchronized (DriverDatabase.class) {
                if (instance == null) {
                    // TRUNCATE journal mode makes SQLite cut the rollback journal to zero length
                    // at commit instead of deleting the file.
                    instance = Room.databaseBuilder(
                            ContextProviderService.getInstance().getContext(),
                            DriverDatabase.class,
                            DB_NAME
                    ).setJournalMode(JournalMode.TRUNCATE).build();
                }
            }
        }
        return instance;
    }

    public abstract TrackDao trackDao();

    public long insert(TrackPoint track) {
        // Stays -1 when the point is null, and TrackLocationListener treats -1 as a failed insert.
        long insertRet = -1;
        if (null == track) {
            LocationLogger.log(TAG, "取消插入轨迹点.(数据为空)");
        } else {
            insertRet = trackDao().insert(track);
        }
        return insertRet;
    }

    public long[] insertAll(List<TrackPoint> trackList) {
        // A null or empty list yields an empty array rather than null, so callers can read its
        // length without a null check.
        long[] insertAllRet = new long[0];
        if (null == trackList || trackList.isEmpty()) {
            LocationLogger.log(TAG, "取消批量插入轨迹点.(数据为空)");
        } else {
            insertAllRet = trackDao().insertAll(trackList);
        }
        return insertAllRet;
    }

    public List<TrackPoint> queryTracks(String phone, int pointAmount) {
        return trackDao().findByPhoneSince(phone, pointAmount);
    }

    /**
     * Returns the count of deleted rows. TrackManager passes the highest id to remove, inclusive.
     */
    public int deleteBefore(long maxId) {
        return trackDao().deleteById(maxId);
    }

    public int clear() {
        return trackDao().deleteAll();
    }
}
