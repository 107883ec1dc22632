/*
 * Supplies Room with what it needs to open the track store. createOpenHelper wraps the nested
 * delegate in a RoomOpenHelper, which calls the delegate's create, drop, migrate, open and
 * validate hooks at the right moments. The invalidation tracker watches the single table. Opening
 * stores the connection on this instance and starts change tracking before user callbacks run. The
 * DAO is made lazily once and then shared. The CREATE statement, the column map in
 * onValidateSchema and the identity hash all describe the same schema.
 */
package com.didi.sdk.business.location_report.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of {@link DriverDatabase} (version 1, the table track), as Room finds it
 * by name; its open-helper delegate (the former DriverDatabaseDelegate.java) is nested here, as it
 * reaches RoomDatabase's protected members.
 */
public final class DriverDatabase_Impl extends DriverDatabase {

    /**
     * Passed to RoomOpenHelper as both the current and the legacy hash, and written into
     * room_master_table on create; a file whose stored hash differs is refused on open.
     */
    private static final String IDENTITY_HASH = "95811fa06dfa4e7343a50b22c83ee432";

    /**
     * Volatile, so the unlocked first check in trackDao sees only a fully built DAO.
     */
    private volatile TrackDao _trackDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate is given version 1. The configuration's factory then builds the real SQLite
        // helper from the database name and this callback.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config,
                new DriverDatabaseDelegate(this, 1), IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no full-text shadow tables and no views to map onto base
        // tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only track is watched, so observers are told when that table changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "track");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the delete below runs synchronously on the
        // calling thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in Room's transaction and commits only if setTransactionSuccessful
            // is reached; an exception rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `track`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!super.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // TrackDao needs no type converters, hence the empty list.
        _typeConvertersMap.put(TrackDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public TrackDao trackDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
        // inside the lock makes sure only one TrackDaoImpl is ever built.
        if (_trackDao != null) {
            return _trackDao;
        }
        synchronized (this) {
            if (_trackDao == null) {
                _trackDao = new TrackDaoImpl(this);
            }
            return _trackDao;
        }
    }

    /**
     * Holds the database so its hooks can reach the registered callbacks and store the opened
     * connection.
     */
    static class DriverDatabaseDelegate extends RoomOpenHelper.Delegate {
        final DriverDatabase_Impl database;

        DriverDatabaseDelegate(final DriverDatabase_Impl database, final int version) {
            // The version goes to Room, which uses it to choose between creating, migrating and
            // simply opening the file.
            super(version);
            this.database = database;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
            // Column names and types here must match onValidateSchema exactly, or opening the database
            // fails validation.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT"
                    + ", `phone` TEXT, `map_extra_point_data` BLOB, `flag_carpool` INTEGER"
                    + ", `order_status` INTEGER, `track_id` TEXT, `lat` REAL, `lng` REAL"
                    + ", `timestamp` INTEGER, `accuracy` REAL, `speed` REAL, `direction` REAL"
                    + ", `provider` TEXT, `accelerometer_x` REAL, `accelerometer_y` REAL"
                    + ", `accelerometer_z` REAL, `orientation_pitch` REAL, `orientation_yaw` REAL"
                    + ", `orientation_roll` REAL)");
            // Room keeps its identity hash in this one-row table and reads it back on every open.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                    + "identity_hash TEXT)");
            // Room compares this stored identity hash with the one it expects; changing the schema
            // without updating both makes the open fail.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42"
                    + ", '95811fa06dfa4e7343a50b22c83ee432')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
            // Dropping the table loses all unreported tracks; callbacks are told so they can react to
            // the destructive migration.
            _db.execSQL("DROP TABLE IF EXISTS `track`");
            // The callback list may be null when none were registered, so every hook checks before
            // looping.
            if (this.database.mCallbacks != null) {
                int _size = this.database.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    this.database.mCallbacks.get(_i).onDestructiveMigration(_db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
            // Called by the open helper after createAllTables on a new file, so callbacks can
            // already use the track table.
            if (this.database.mCallbacks != null) {
                int _size = this.database.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    this.database.mCallbacks.get(_i).onCreate(_db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
            // The open database is stored before the invalidation tracker is initialised and before
            // callbacks run, since both may use it.
            this.database.mDatabase = _db;
            // Sets up the invalidation tracker's bookkeeping on this connection before any
            // callback can write through it.
            this.database.internalInitInvalidationTracker(_db);
            if (this.database.mCallbacks != null) {
                int _size = this.database.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    this.database.mCallbacks.get(_i).onOpen(_db);
                }
            }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes full-text-search sync triggers before migrating so they are not left pointing at
            // altered tables.
            DBUtil.dropFtsSyncTriggers(_db);
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(
                SupportSQLiteDatabase _db) {
            // Sized for the 19 columns of the CREATE statement; each entry has to name the same
            // SQL type the statement gives.
            final HashMap<String, TableInfo.Column> _columnsTrack
                    = new HashMap<String, TableInfo.Column>(19);
            // The 1 marks id as the first (only) primary key column; every other column has 0 and
            // allows null.
            _columnsTrack.put("id", new TableInfo.Column("id", "INTEGER", false, 1
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("phone", new TableInfo.Column("phone", "TEXT", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            // The extra point data is kept as raw bytes, so its type here must stay BLOB, as in
            // the CREATE statement.
            _columnsTrack.put("map_extra_point_data", new TableInfo.Column("map_extra_point_data"
                    , "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("flag_carpool", new TableInfo.Column("flag_carpool", "INTEGER", false
                    , 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("order_status", new TableInfo.Column("order_status", "INTEGER", false
                    , 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("lat", new TableInfo.Column("lat", "REAL", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("lng", new TableInfo.Column("lng", "REAL", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            // timestamp is INTEGER while position, accuracy, speed, direction and sensor values
            // are REAL, exactly as created; changing one side alone breaks validation.
            _columnsTrack.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("speed", new TableInfo.Column("speed", "REAL", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("direction", new TableInfo.Column("direction", "REAL", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("provider", new TableInfo.Column("provider", "TEXT", false, 0
                    , null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("accelerometer_x", new TableInfo.Column("accelerometer_x", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("accelerometer_y", new TableInfo.Column("accelerometer_y", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("accelerometer_z", new TableInfo.Column("accelerometer_z", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("orientation_pitch", new TableInfo.Column("orientation_pitch", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("orientation_yaw", new TableInfo.Column("orientation_yaw", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTrack.put("orientation_roll", new TableInfo.Column("orientation_roll", "REAL"
                    , false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // No foreign keys and no indices are declared, so the table on disk must have none
            // either for the two to compare equal.
            final HashSet<TableInfo.ForeignKey> _foreignKeysTrack
                    = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesTrack = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoTrack = new TableInfo("track", _columnsTrack, _foreignKeysTrack
                    , _indicesTrack);
            // Reads the columns, foreign keys and indices of the table as it exists in the opened
            // file.
            final TableInfo _existingTrack = TableInfo.read(_db, "track");
            // Any difference in columns, keys or indices from the table on disk fails validation, and
            // the message lists expected against found.
            if (!_infoTrack.equals(_existingTrack)) {
                // A false result makes Room refuse to open the database and report this message.
                return new RoomOpenHelper.ValidationResult(false, "track(com.didi.sdk.business.location_report.db.Track).\n"
                        + " Expected:\n" + _infoTrack + "\n"
                        + " Found:\n" + _existingTrack);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
