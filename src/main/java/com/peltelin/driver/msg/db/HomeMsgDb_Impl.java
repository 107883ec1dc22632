/*
 * Concrete Room database behind HomeMsgDb, holding one table, broadcastcard. createOpenHelper
 * wraps the nested delegate in a RoomOpenHelper at schema version 2. On first open the delegate
 * creates the table, its five indexes and Room's master row; on each open it hands the connection
 * to the database and starts invalidation tracking. onValidateSchema compares the table on disk
 * with the expected columns and indexes, and RoomOpenHelper rejects the file when they differ. The
 * DAO is built lazily, once per instance.
 */
package com.peltelin.driver.msg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HomeMsgDb_Impl extends HomeMsgDb {
  /**
   * Volatile so the unsynchronized first check in getMsgDao sees a fully constructed DAO.
   */
  private volatile HomeMsgDao msgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string is the same one createAllTables writes into room_master_table;
    // RoomOpenHelper compares the stored value against it on open, so both must change together
    // whenever the schema does.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new HomeMsgDbOpenHelperDelegate(this, 2),
        "4ceb074cef208dbc713169aa2843c4d7", "fdab5a603f681e17409812e592628bd1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite implementation; this method only supplies
    // the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only broadcastcard is tracked; the empty maps mean no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "broadcastcard");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before any delete starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All rows go inside one transaction, so a failure leaves the table as it was.
      _db.execSQL("DELETE FROM `broadcastcard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed; the checkpoint and VACUUM reclaim file space, and VACUUM
      // is skipped while an outer transaction is open because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HomeMsgDao getMsgDao() {
    // Fast path without a lock; the synchronized block repeats the null check so two racing
    // threads still end up sharing one DAO.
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

  /**
   * Receives the open helper's lifecycle events; the int passed to super is the schema version, 2
   * here.
   */
  static final class HomeMsgDbOpenHelperDelegate extends RoomOpenHelper.Delegate {
      final HomeMsgDb_Impl msgDb;

      HomeMsgDbOpenHelperDelegate(HomeMsgDb_Impl impl, int i) {
          super(i);
          this.msgDb = impl;
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase database) {
          // msg_id is the primary key, so two messages with the same id cannot coexist; most
          // INTEGER columns are NOT NULL, while button_type, bottom_type and disappear_type may
          // hold null.
          database.execSQL("CREATE TABLE IF NOT EXISTS `broadcastcard` (`msg_id` TEXT NOT NULL, `uid` TEXT, `read` INTEGER NOT NULL, `scene_type` INTEGER NOT NULL, `title` TEXT, `sub_title` TEXT, `tts_text` TEXT, `disappear_time` INTEGER NOT NULL, `text` TEXT, `sub_text` TEXT, `msg_type` INTEGER NOT NULL, `msg_sub_type` INTEGER NOT NULL, `left_pic_url` TEXT, `could_cancel` INTEGER NOT NULL, `mShowInMsgList` INTEGER NOT NULL, `source` TEXT, `posType` INTEGER NOT NULL, `showType` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `voiceUrl` TEXT, `portalType` INTEGER NOT NULL, `portalUrl` TEXT, `urgent` INTEGER NOT NULL, `picUrl` TEXT, `redirect_type` INTEGER NOT NULL, `announceType` INTEGER NOT NULL, `bc_type` INTEGER NOT NULL, `h5_text` TEXT, `needPublicParams` INTEGER NOT NULL, `needShow` INTEGER NOT NULL, `extendValue` TEXT, `oid` TEXT, `statistics_content` TEXT, `tag_color` TEXT, `tag_text` TEXT, `pic_url` TEXT, `button_type` INTEGER, `button_text` TEXT, `button_url` TEXT, `bottom_type` INTEGER, `bottom_text` TEXT, `bottom_url` TEXT, `disappear_msg_id` TEXT, `disappear_type` INTEGER, PRIMARY KEY(`msg_id`))");
          // Each index name and column must match a TableInfo.Index entry in onValidateSchema, or
          // validation fails.
          database.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_type` ON `broadcastcard` (`msg_type`)");
          database.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_msg_sub_type` ON `broadcastcard` (`msg_sub_type`)");
          database.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_pushTime` ON `broadcastcard` (`pushTime`)");
          database.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_disappear_time` ON `broadcastcard` (`disappear_time`)");
          database.execSQL("CREATE INDEX IF NOT EXISTS `index_broadcastcard_uid` ON `broadcastcard` (`uid`)");
          // Room keeps its identity hash in row 42 of this table; INSERT OR REPLACE keeps that a
          // single row.
          database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ceb074cef208dbc713169aa2843c4d7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase database) {
          // Runs when Room rebuilds the file destructively; after the drop, each registered
          // callback's onDestructiveMigration is called in list order.
          database.execSQL("DROP TABLE IF EXISTS `broadcastcard`");
          if (this.msgDb.mCallbacks != null) {
              int size = this.msgDb.mCallbacks.size();
              for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) this.msgDb.mCallbacks.get(i)).onDestructiveMigration(database);
              }
          }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase database) {
          // Fires after the tables are first created, forwarding to each registered callback.
          if (this.msgDb.mCallbacks != null) {
              int size = this.msgDb.mCallbacks.size();
              for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) this.msgDb.mCallbacks.get(i)).onCreate(database);
              }
          }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase database) {
          // The connection is stored and invalidation tracking is set up before any callback runs,
          // so a callback that queries sees a working database.
          this.msgDb.mDatabase = database;
          this.msgDb.internalInitInvalidationTracker(database);
          if (this.msgDb.mCallbacks != null) {
              int size = this.msgDb.mCallbacks.size();
              for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) this.msgDb.mCallbacks.get(i)).onOpen(database);
              }
          }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase database) {
          // Removes Room's FTS sync triggers before migrations run.
          DBUtil.dropFtsSyncTriggers(database);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase database) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
          // Arguments are name, SQL type, not-null, position in the primary key (1 for msg_id, 0
          // for every other column), default value and a source flag.
          TableInfo.Column column = new TableInfo.Column("msg_id", "TEXT", true, 1, null, 1);
          // Sized for the 45 columns below; the map must list exactly the columns of the CREATE
          // TABLE statement with matching types and nullability.
          HashMap hashMap = new HashMap(45);
          hashMap.put("msg_id", column);
          hashMap.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
          hashMap.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
          hashMap.put("scene_type", new TableInfo.Column("scene_type", "INTEGER", true, 0, null, 1));
          hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
          hashMap.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0, null, 1));
          hashMap.put("tts_text", new TableInfo.Column("tts_text", "TEXT", false, 0, null, 1));
          hashMap.put("disappear_time", new TableInfo.Column("disappear_time", "INTEGER", true, 0, null, 1));
          hashMap.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
          hashMap.put("sub_text", new TableInfo.Column("sub_text", "TEXT", false, 0, null, 1));
          hashMap.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
          hashMap.put("msg_sub_type", new TableInfo.Column("msg_sub_type", "INTEGER", true, 0, null, 1));
          hashMap.put("left_pic_url", new TableInfo.Column("left_pic_url", "TEXT", false, 0, null, 1));
          hashMap.put("could_cancel", new TableInfo.Column("could_cancel", "INTEGER", true, 0, null, 1));
          hashMap.put("mShowInMsgList", new TableInfo.Column("mShowInMsgList", "INTEGER", true, 0, null, 1));
          hashMap.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
          hashMap.put("posType", new TableInfo.Column("posType", "INTEGER", true, 0, null, 1));
          hashMap.put("showType", new TableInfo.Column("showType", "INTEGER", true, 0, null, 1));
          hashMap.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0, null, 1));
          hashMap.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
          hashMap.put("voiceUrl", new TableInfo.Column("voiceUrl", "TEXT", false, 0, null, 1));
          hashMap.put("portalType", new TableInfo.Column("portalType", "INTEGER", true, 0, null, 1));
          hashMap.put("portalUrl", new TableInfo.Column("portalUrl", "TEXT", false, 0, null, 1));
          hashMap.put("urgent", new TableInfo.Column("urgent", "INTEGER", true, 0, null, 1));
          hashMap.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, 1));
          hashMap.put("redirect_type", new TableInfo.Column("redirect_type", "INTEGER", true, 0, null, 1));
          hashMap.put("announceType", new TableInfo.Column("announceType", "INTEGER", true, 0, null, 1));
          hashMap.put("bc_type", new TableInfo.Column("bc_type", "INTEGER", true, 0, null, 1));
          hashMap.put("h5_text", new TableInfo.Column("h5_text", "TEXT", false, 0, null, 1));
          hashMap.put("needPublicParams", new TableInfo.Column("needPublicParams", "INTEGER", true, 0, null, 1));
          hashMap.put("needShow", new TableInfo.Column("needShow", "INTEGER", true, 0, null, 1));
          hashMap.put("extendValue", new TableInfo.Column("extendValue", "TEXT", false, 0, null, 1));
          hashMap.put("oid", new TableInfo.Column("oid", "TEXT", false, 0, null, 1));
          hashMap.put("statistics_content", new TableInfo.Column("statistics_content", "TEXT", false, 0, null, 1));
          hashMap.put("tag_color", new TableInfo.Column("tag_color", "TEXT", false, 0, null, 1));
          hashMap.put("tag_text", new TableInfo.Column("tag_text", "TEXT", false, 0, null, 1));
          hashMap.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, 1));
          hashMap.put("button_type", new TableInfo.Column("button_type", "INTEGER", false, 0, null, 1));
          hashMap.put("button_text", new TableInfo.Column("button_text", "TEXT", false, 0, null, 1));
          hashMap.put("button_url", new TableInfo.Column("button_url", "TEXT", false, 0, null, 1));
          hashMap.put("bottom_type", new TableInfo.Column("bottom_type", "INTEGER", false, 0, null, 1));
          hashMap.put("bottom_text", new TableInfo.Column("bottom_text", "TEXT", false, 0, null, 1));
          hashMap.put("bottom_url", new TableInfo.Column("bottom_url", "TEXT", false, 0, null, 1));
          hashMap.put("disappear_msg_id", new TableInfo.Column("disappear_msg_id", "TEXT", false, 0, null, 1));
          hashMap.put("disappear_type", new TableInfo.Column("disappear_type", "INTEGER", false, 0, null, 1));
          // Empty set: the table declares no foreign keys.
          HashSet hashSet = new HashSet(0);
          // Five non-unique single-column indexes, matching those made in createAllTables.
          HashSet hashSet2 = new HashSet(5);
          hashSet2.add(new TableInfo.Index("index_broadcastcard_msg_type", false, Arrays.asList("msg_type")));
          hashSet2.add(new TableInfo.Index("index_broadcastcard_msg_sub_type", false, Arrays.asList("msg_sub_type")));
          hashSet2.add(new TableInfo.Index("index_broadcastcard_pushTime", false, Arrays.asList("pushTime")));
          hashSet2.add(new TableInfo.Index("index_broadcastcard_disappear_time", false, Arrays.asList("disappear_time")));
          hashSet2.add(new TableInfo.Index("index_broadcastcard_uid", false, Arrays.asList("uid")));
          TableInfo tableInfo = new TableInfo("broadcastcard", hashMap, hashSet, hashSet2);
          // Reads columns, foreign keys and indexes as they exist in the opened file.
          TableInfo read = TableInfo.read(database, "broadcastcard");
          // Any difference, such as a missing column or an index a migration left out, fails
          // validation.
          if (!tableInfo.equals(read)) {
              // Prints both the expected and the found schema, so a failed migration can be
              // diagnosed from the log.
              return new RoomOpenHelper.ValidationResult(false, "broadcastcard(com.peltelin.driver.msg.db.HomeMsg).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
          }
          // Passing validation carries no message.
          return new RoomOpenHelper.ValidationResult(true, null);
      }
  }
}
