/*
 * Maps TrackPoint objects to rows of the track table and back, using Room's insertion adapter,
 * shared statements and pooled queries over SQLite. On write, the nested order, location and
 * sensor parts are flattened into plain columns, and the extra point data is stored as a blob
 * through ExtraPointDataConverter. On read, the nested parts are rebuilt, and a part is left null
 * only when every one of its columns is NULL. Each insert and delete runs in its own transaction,
 * which commits only after the statement succeeds. Every shared statement and pooled query is
 * released in a finally block so it can be reused.
 */
package com.didi.sdk.business.location_report.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
  // Database that every statement, cursor and transaction in this class runs against; the same
  // instance is passed to the adapter and to both shared statements.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for insert and insertAll; the column order in createQuery must
  // match bind indexes 1 to 19, or values land in the wrong columns.
  private final EntityInsertionAdapter<TrackPoint> __insertionAdapterOfTrackPoint;

  // Shared compiled DELETE with an upper bound on id; each acquire must be matched by a release,
  // which deleteById does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Shared DELETE with no condition, used only by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates the adapter and both shared statements up front; none of them compiles SQL until it is
  // first used or acquired.
  public TrackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackPoint = new EntityInsertionAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash throw and undo the statement; nullif(?, 0)
        // turns a pointId of 0 into NULL, so 0 and null are stored the same way.
        return "INSERT OR ABORT INTO `track` (`id`,`phone`,`map_extra_point_data`,`flag_carpool`,`order_status`,`track_id`,`lat`,`lng`,`timestamp`,`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,`orientation_pitch`,`orientation_yaw`,`orientation_roll`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        // Index 1 is the id column; a null pointId binds NULL.
        if (value.pointId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.pointId);
        }
        if (value.phone == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.phone);
        }
        final byte[] _tmp;
        // toBytes never returns null, because a null message gives an empty array, so a missing
        // extraPointData is stored as an empty blob rather than NULL; on read, fromBytes turns
        // that empty blob back into null.
        _tmp = ExtraPointDataConverter.toBytes(value.extraPointData);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp);
        }
        // The order part fills columns 4 to 6 together; when it is null, all three get NULL, which
        // is the case the readers map back to a null OrderInfo.
        TrackPoint.OrderInfo _tmpOrderInfo = value.orderInfo;
        if (_tmpOrderInfo != null) {
          stmt.bindLong(4, _tmpOrderInfo.flagCarpool);
          stmt.bindLong(5, _tmpOrderInfo.orderStatus);
          if (_tmpOrderInfo.trackId == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpOrderInfo.trackId);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        // Columns 7 to 13 hold the location part; a null location writes NULL into all seven, so
        // it reads back as null.
        TrackPoint.LocationPoint _tmpLocation = value.location;
        if (_tmpLocation != null) {
          stmt.bindDouble(7, _tmpLocation.lat);
          stmt.bindDouble(8, _tmpLocation.lng);
          stmt.bindLong(9, _tmpLocation.timestamp);
          stmt.bindDouble(10, _tmpLocation.accuracy);
          stmt.bindDouble(11, _tmpLocation.speed);
          stmt.bindDouble(12, _tmpLocation.direction);
          if (_tmpLocation.provider == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLocation.provider);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Columns 14 to 19 hold the six sensor values, and all six are NULL when sensorData is
        // null.
        TrackPoint.SensorData _tmpSensorData = value.sensorData;
        if (_tmpSensorData != null) {
          stmt.bindDouble(14, _tmpSensorData.accelerometerX);
          stmt.bindDouble(15, _tmpSensorData.accelerometerY);
          stmt.bindDouble(16, _tmpSensorData.accelerometerZ);
          stmt.bindDouble(17, _tmpSensorData.orientationPitch);
          stmt.bindDouble(18, _tmpSensorData.orientationYaw);
          stmt.bindDouble(19, _tmpSensorData.orientationRoll);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose id is at most the argument: with ids 3, 7 and 9 stored, an
        // argument of 7 removes rows 3 and 7 and the call returns 2.
        final String _query = "DELETE FROM track WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM track";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(final List<TrackPoint> points) {
    // Room's guard against use inside a suspending transaction runs before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All points go in through one transaction, and the array holds one row id per point in list
      // order. If any insert aborts, the exception skips setTransactionSuccessful, so
      // endTransaction rolls back the whole batch.
      long[] _result = __insertionAdapterOfTrackPoint.insertAndReturnIdsArray(points);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction in finally always closes the transaction, and it rolls back unless the
      // success mark was set.
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TrackPoint point) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id of the single point; an aborted insert throws and leaves nothing
      // committed.
      long _result = __insertionAdapterOfTrackPoint.insertAndReturnId(point);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, which is released in finally so it stays
    // reusable even after an exception.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The value is bound before the transaction begins and stays on the statement until it is
    // executed.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is 0 when no id is at or
      // below the argument.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int count() {
    // Pooled query with no arguments; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM track", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields exactly one row, so the fallback of 0 applies only if the cursor comes
      // back empty.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrackPoint> findByPhoneSince(final String phone, final long limit) {
    // No ORDER BY is given, so SQLite's scan order decides which rows fill the limit: a limit of 3
    // with five matching rows returns three of them.
    final String _sql = "SELECT * FROM track "
            + " WHERE phone == ?"
            + " LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null phone binds NULL, and phone == NULL is never true in SQL, so the result is then an
    // empty list.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, whatever happens while the
    // rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, and getColumnIndexOrThrow throws if one is missing from the
      // result, so these names must match the table's columns.
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfExtraPointData = CursorUtil.getColumnIndexOrThrow(_cursor, "map_extra_point_data");
      final int _cursorIndexOfFlagCarpool = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_carpool");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_x");
      final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_y");
      final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_z");
      final int _cursorIndexOfOrientationX = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_pitch");
      final int _cursorIndexOfOrientationY = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_yaw");
      final int _cursorIndexOfOrientationZ = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_roll");
      // The list is sized from the row count so it need not grow while being filled.
      final List<TrackPoint> _result = new ArrayList<TrackPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrackPoint _item;
        final TrackPoint.OrderInfo _tmpOrderInfo;
        // An OrderInfo is built unless all three of its columns are NULL; if only some are NULL,
        // the object holds whatever the cursor returns for those columns.
        if (!(_cursor.isNull(_cursorIndexOfFlagCarpool) && _cursor.isNull(_cursorIndexOfOrderStatus) && _cursor.isNull(_cursorIndexOfTrackId))) {
          final int _tmpFlagCarpool;
          _tmpFlagCarpool = _cursor.getInt(_cursorIndexOfFlagCarpool);
          final int _tmpOrderStatus;
          _tmpOrderStatus = _cursor.getInt(_cursorIndexOfOrderStatus);
          final String _tmpTrackId;
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
          _tmpOrderInfo = new TrackPoint.OrderInfo(_tmpOrderStatus,_tmpTrackId,_tmpFlagCarpool);
        }  else  {
          _tmpOrderInfo = null;
        }
        final TrackPoint.LocationPoint _tmpLocation;
        // The location is null only when all seven of its columns are NULL, which matches how bind
        // writes a null location.
        if (!(_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfProvider))) {
          _tmpLocation = new TrackPoint.LocationPoint();
          _tmpLocation.lat = _cursor.getDouble(_cursorIndexOfLat);
          _tmpLocation.lng = _cursor.getDouble(_cursorIndexOfLng);
          _tmpLocation.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpLocation.accuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
          _tmpLocation.speed = _cursor.getDouble(_cursorIndexOfSpeed);
          _tmpLocation.direction = _cursor.getDouble(_cursorIndexOfDirection);
          _tmpLocation.provider = _cursor.getString(_cursorIndexOfProvider);
        }  else  {
          _tmpLocation = null;
        }
        final TrackPoint.SensorData _tmpSensorData;
        // The sensor values were bound as doubles and are read back with getFloat, so they return
        // at float precision.
        if (!(_cursor.isNull(_cursorIndexOfAccelerometerX) && _cursor.isNull(_cursorIndexOfAccelerometerY) && _cursor.isNull(_cursorIndexOfAccelerometerZ) && _cursor.isNull(_cursorIndexOfOrientationX) && _cursor.isNull(_cursorIndexOfOrientationY) && _cursor.isNull(_cursorIndexOfOrientationZ))) {
          _tmpSensorData = new TrackPoint.SensorData();
          _tmpSensorData.accelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
          _tmpSensorData.accelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
          _tmpSensorData.accelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
          _tmpSensorData.orientationPitch = _cursor.getFloat(_cursorIndexOfOrientationX);
          _tmpSensorData.orientationYaw = _cursor.getFloat(_cursorIndexOfOrientationY);
          _tmpSensorData.orientationRoll = _cursor.getFloat(_cursorIndexOfOrientationZ);
        }  else  {
          _tmpSensorData = null;
        }
        _item = new TrackPoint();
        // A NULL id leaves pointId null rather than 0.
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _item.pointId = null;
        } else {
          _item.pointId = _cursor.getLong(_cursorIndexOfPointId);
        }
        _item.phone = _cursor.getString(_cursorIndexOfPhone);
        // fromBytes returns null for a NULL or empty blob and also for bytes that fail to parse,
        // so extraPointData can be null even when the column holds data.
        _item.extraPointData = ExtraPointDataConverter.fromBytes(_cursor.getBlob(_cursorIndexOfExtraPointData));
        _item.orderInfo = _tmpOrderInfo;
        _item.location = _tmpLocation;
        _item.sensorData = _tmpSensorData;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrackPoint findLatestByPhone(final String phone) {
    // ORDER BY id DESC LIMIT 1 picks the row with the highest id for this phone, so it is the most
    // recent row only if ids grow with each insert.
    final String _sql = "SELECT * FROM track "
            + " WHERE phone == ?"
            + " ORDER BY id DESC"
            + " LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in findByPhoneSince, a null phone matches no row, so the method returns null.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfExtraPointData = CursorUtil.getColumnIndexOrThrow(_cursor, "map_extra_point_data");
      final int _cursorIndexOfFlagCarpool = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_carpool");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_x");
      final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_y");
      final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometer_z");
      final int _cursorIndexOfOrientationX = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_pitch");
      final int _cursorIndexOfOrientationY = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_yaw");
      final int _cursorIndexOfOrientationZ = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation_roll");
      final TrackPoint _result;
      // An empty result leaves moveToFirst false, and the method returns null.
      if(_cursor.moveToFirst()) {
        final TrackPoint.OrderInfo _tmpOrderInfo;
        // The same all-NULL rules as in findByPhoneSince decide whether each nested part is null.
        if (!(_cursor.isNull(_cursorIndexOfFlagCarpool) && _cursor.isNull(_cursorIndexOfOrderStatus) && _cursor.isNull(_cursorIndexOfTrackId))) {
          final int _tmpFlagCarpool;
          _tmpFlagCarpool = _cursor.getInt(_cursorIndexOfFlagCarpool);
          final int _tmpOrderStatus;
          _tmpOrderStatus = _cursor.getInt(_cursorIndexOfOrderStatus);
          final String _tmpTrackId;
          _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
          _tmpOrderInfo = new TrackPoint.OrderInfo(_tmpOrderStatus,_tmpTrackId,_tmpFlagCarpool);
        }  else  {
          _tmpOrderInfo = null;
        }
        final TrackPoint.LocationPoint _tmpLocation;
        if (!(_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfAccuracy) && _cursor.isNull(_cursorIndexOfSpeed) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfProvider))) {
          _tmpLocation = new TrackPoint.LocationPoint();
          _tmpLocation.lat = _cursor.getDouble(_cursorIndexOfLat);
          _tmpLocation.lng = _cursor.getDouble(_cursorIndexOfLng);
          _tmpLocation.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          _tmpLocation.accuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
          _tmpLocation.speed = _cursor.getDouble(_cursorIndexOfSpeed);
          _tmpLocation.direction = _cursor.getDouble(_cursorIndexOfDirection);
          _tmpLocation.provider = _cursor.getString(_cursorIndexOfProvider);
        }  else  {
          _tmpLocation = null;
        }
        final TrackPoint.SensorData _tmpSensorData;
        if (!(_cursor.isNull(_cursorIndexOfAccelerometerX) && _cursor.isNull(_cursorIndexOfAccelerometerY) && _cursor.isNull(_cursorIndexOfAccelerometerZ) && _cursor.isNull(_cursorIndexOfOrientationX) && _cursor.isNull(_cursorIndexOfOrientationY) && _cursor.isNull(_cursorIndexOfOrientationZ))) {
          _tmpSensorData = new TrackPoint.SensorData();
          _tmpSensorData.accelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
          _tmpSensorData.accelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
          _tmpSensorData.accelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
          _tmpSensorData.orientationPitch = _cursor.getFloat(_cursorIndexOfOrientationX);
          _tmpSensorData.orientationYaw = _cursor.getFloat(_cursorIndexOfOrientationY);
          _tmpSensorData.orientationRoll = _cursor.getFloat(_cursorIndexOfOrientationZ);
        }  else  {
          _tmpSensorData = null;
        }
        _result = new TrackPoint();
        if (_cursor.isNull(_cursorIndexOfPointId)) {
          _result.pointId = null;
        } else {
          _result.pointId = _cursor.getLong(_cursorIndexOfPointId);
        }
        _result.phone = _cursor.getString(_cursorIndexOfPhone);
        _result.extraPointData = ExtraPointDataConverter.fromBytes(_cursor.getBlob(_cursorIndexOfExtraPointData));
        _result.orderInfo = _tmpOrderInfo;
        _result.location = _tmpLocation;
        _result.sensorData = _tmpSensorData;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing in finally also runs when getColumnIndexOrThrow throws.
      _cursor.close();
      _statement.release();
    }
  }
}
