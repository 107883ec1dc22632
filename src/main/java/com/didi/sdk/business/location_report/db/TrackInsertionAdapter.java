/*
 * Binds a TrackPoint to a 19-parameter INSERT statement on the track table, flattening its nested
 * order, location and sensor parts into columns. Room calls createQuery for the SQL and bind once
 * per entity, and bind hands off to bindValues, which fills the placeholders in column order. A
 * null nested part writes NULL into all of its columns rather than skipping them, so every
 * placeholder gets a value for each row.
 */
package com.didi.sdk.business.location_report.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * 将坐标点绑定到 track 表插入语句的适配器。
 */
class TrackInsertionAdapter extends EntityInsertionAdapter<TrackPoint> {

    final TrackDaoImpl owner;

    TrackInsertionAdapter(TrackDaoImpl owner,
                          RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TrackPoint entity) {
        this.bindValues(statement, entity);
    }

    @Override
    public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a constraint, such as a duplicate id, fail with
        // an error instead of replacing the existing row. The column order here must match the
        // indexes used in bindValues.
        return "INSERT OR ABORT INTO `track` (`id`,`phone`,`map_extra_point_data`,`flag_carpool`,`order_status`,`track_id`,`lat`,`lng`,`timestamp`,`accuracy`,`speed`,`direction`,`provider`,`accelerometer_x`,`accelerometer_y`,`accelerometer_z`,`orientation_pitch`,`orientation_yaw`,`orientation_roll`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public void bindValues(SupportSQLiteStatement stmt, TrackPoint value) {
        // The id is a boxed Long, so a missing id becomes SQL NULL rather than 0.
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
        // The converter turns the extra point data into bytes, and a null result is stored as NULL
        // rather than as an empty blob.
        byte[] _tmp = ExtraPointDataConverter.toBytes(value.extraPointData);
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindBlob(3, _tmp);
        }
        TrackPoint.OrderInfo _tmpOrderInfo = value.orderInfo;
        if (_tmpOrderInfo != null) {
            // The carpool flag and order status are primitives, so when OrderInfo is present they
            // are always bound, even when they are 0 (FLAG_NONE).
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
        TrackPoint.LocationPoint _tmpLocation = value.location;
        if (_tmpLocation != null) {
            stmt.bindDouble(7, _tmpLocation.lat);
            stmt.bindDouble(8, _tmpLocation.lng);
            // The timestamp is bound as a long integer, while the other numeric location fields
            // are bound as doubles.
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
        TrackPoint.SensorData _tmpSensorData = value.sensorData;
        if (_tmpSensorData != null) {
            // The sensor floats are widened to double when bound, so 9.81f is stored as the double
            // nearest to that float, not as exactly 9.81.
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
}
