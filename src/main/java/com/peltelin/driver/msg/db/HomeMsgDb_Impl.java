package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room-style implementation of HomeMsgDb over the broadcastcard table, schema version 2.
 */
@SuppressWarnings("unchecked")
public final class HomeMsgDb_Impl extends HomeMsgDb {
  private volatile HomeMsgDao msgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings are checked by RoomOpenHelper against the stored schema identity; they
    // must change when the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new HomeMsgDbOpenDelegate(this, 2),
        "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Queries observing broadcastcard are invalidated when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "broadcastcard");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since this runs a blocking delete and VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `broadcastcard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM cannot run inside a
      // transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HomeMsgDao getMsgDao() {
    // Double-checked lazy creation; the volatile field makes the published DAO visible to other
    // threads.
    if (msgDao != null) {
      return msgDao;
    } else {
      synchronized(this) {
        if(msgDao == null) {
          msgDao = new BroadcastCardDao(this);
        }
        return msgDao;
      }
    }
  }
}
