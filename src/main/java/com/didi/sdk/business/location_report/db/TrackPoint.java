/*
 * Entity for one recorded track point in the track table. It holds an id, a phone number,
 * serialized extra data and three nested parts, and the insertion adapter maps the fields of those
 * parts to flat columns. Each nested part has a static builder that copies its source at call
 * time: the serving order, a DIDILocation or a SensorReading. The fields are public and mutable,
 * so callers assign the parts after building them.
 */
package com.didi.sdk.business.location_report.db;

import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.didi.sdk.foundation.tools.SensorReading;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdu.didi.protobuf.MapTrackExtraPointData;

/**
 * 坐标点实体。
 */
public final class TrackPoint {

    /**
     * FLAG_NONE and FLAG_SET are the 0 and 1 values of flagCarpool. FLAG_NONE is also the order
     * status used when no order is being served.
     */
    static final int FLAG_NONE = 0;

    static final int FLAG_SET = 1;

    static final int DEFAULT_CODE = 0;

    /**
     * Boxed so that a point can carry no id, which the adapter binds as NULL.
     */
    public Long pointId;

    public String phone;

    public MapTrackExtraPointData extraPointData;

    public OrderInfo orderInfo;

    public LocationPoint location;

    public SensorData sensorData;

    public static final class OrderInfo {

        public final int flagCarpool;

        public final int orderStatus;

        public String trackId;

        /**
         * The parameter order differs from the field order: status comes first, then the order id
         * stored as trackId, then the carpool flag.
         */
        OrderInfo(int orderStatus, String orderId, int flagCarpool) {
            this.flagCarpool = flagCarpool;
            this.orderStatus = orderStatus;
            this.trackId = orderId;
        }

        // 获取当前订单信息
        static OrderInfo fromCurrentOrder() {
            // The order is read once at call time, so later changes to the order do not reach the
            // returned object.
            ServingOrderService order = OrderServingService.getInstance()
                    .getOrderServingHolder().getServingOrderService();
            String orderId = null;
            int orderStatus = FLAG_NONE;
            int flagCarpool = FLAG_NONE;
            // With no serving order, the result has status 0, a null trackId and carpool flag 0.
            if (order != null) {
                // isPreFinished picks the carpool flag (FLAG_SET when true); the serving order has
                // no order number apart from its id, so the id goes in either way.
                orderId = order.isPreFinished() ? 
                        order.getOrderId() : order.getOrderId();
                flagCarpool = order.isPreFinished() ? FLAG_SET : FLAG_NONE;
                orderStatus = order.getOrderStatus();
            }
            return new OrderInfo(orderStatus, orderId, flagCarpool);
        }
    }

    public static final class LocationPoint {

        public double lat;

        public double lng;

        public long timestamp;

        public double accuracy;

        public double speed;

        public double direction;

        public String provider;

        public static LocationPoint fromLocation(DIDILocation location) {
            // Null in, null out, and the adapter then writes NULL into all seven location columns.
            if (location == null) {
                return null;
            }
            LocationPoint data = new LocationPoint();
            data.lat = location.getLatitude();
            data.lng = location.getLongitude();
            // The time is copied as the raw long from the location, with no unit conversion.
            data.timestamp = location.getTime();
            data.accuracy = location.getAccuracy();
            data.speed = location.getSpeed();
            data.direction = location.getDirection();
            data.provider = location.getProvider();
            return data; 
        }
    }

    public static final class SensorData {

        public float accelerometerX;

        public float accelerometerY;

        public float accelerometerZ;

        public float orientationPitch;

        public float orientationYaw;

        public float orientationRoll;

        static SensorData fromSensor(SensorReading data) {
            // Precondition: the reading must be non-null, because a null reading throws
            // NullPointerException on the first getter.
            SensorData sensor = new SensorData();
            sensor.accelerometerX = data.getAccelerometerX();
            sensor.accelerometerY = data.getAccelerometerY();
            sensor.accelerometerZ = data.getAccelerometerZ();
            // The fields are assigned in a different order from their declaration, but each field
            // still reads its own matching getter.
            sensor.orientationYaw = data.getOrientationYaw();
            sensor.orientationRoll = data.getOrientationRoll();
            sensor.orientationPitch = data.getOrientationPitch();
            return sensor;
        }
    }
}
