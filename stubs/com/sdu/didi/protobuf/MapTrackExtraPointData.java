// Stand-in for the map SDK's track message (outside code), written by hand in the shape of the
// Wire 1.x compiler: the extra data of a billing point (position, fix time, accuracy, provider).
package com.sdu.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class MapTrackExtraPointData extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = DOUBLE)
  public final Double lat;

  @ProtoField(tag = 2, type = DOUBLE)
  public final Double lng;

  @ProtoField(tag = 3, type = INT64)
  public final Long timestamp;

  @ProtoField(tag = 4, type = FLOAT)
  public final Float accuracy;

  @ProtoField(tag = 5, type = STRING)
  public final String provider;

  public MapTrackExtraPointData(Double lat, Double lng, Long timestamp, Float accuracy, String provider) {
    this.lat = lat;
    this.lng = lng;
    this.timestamp = timestamp;
    this.accuracy = accuracy;
    this.provider = provider;
  }

  private MapTrackExtraPointData(Builder builder) {
    this(builder.lat, builder.lng, builder.timestamp, builder.accuracy, builder.provider);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MapTrackExtraPointData)) return false;
    MapTrackExtraPointData o = (MapTrackExtraPointData) other;
    return equals(lat, o.lat) && equals(lng, o.lng) && equals(timestamp, o.timestamp)
        && equals(accuracy, o.accuracy) && equals(provider, o.provider);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = lat != null ? lat.hashCode() : 0;
      result = result * 37 + (lng != null ? lng.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
      result = result * 37 + (provider != null ? provider.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
    public Double lat;
    public Double lng;
    public Long timestamp;
    public Float accuracy;
    public String provider;

    public Builder() {
    }

    public Builder(MapTrackExtraPointData message) {
      super(message);
      if (message == null) return;
      this.lat = message.lat;
      this.lng = message.lng;
      this.timestamp = message.timestamp;
      this.accuracy = message.accuracy;
      this.provider = message.provider;
    }

    public Builder lat(Double lat) { this.lat = lat; return this; }

    public Builder lng(Double lng) { this.lng = lng; return this; }

    public Builder timestamp(Long timestamp) { this.timestamp = timestamp; return this; }

    public Builder accuracy(Float accuracy) { this.accuracy = accuracy; return this; }

    public Builder provider(String provider) { this.provider = provider; return this; }

    @Override
    public MapTrackExtraPointData build() {
      return new MapTrackExtraPointData(this);
    }
  }
}
