// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Holds one optional string, oid, at tag 1. The constructor keeps null as it is, so DEFAULT_OID is
 * not applied here.
 */
public final class DriverMsgPayReq extends Message {
  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OID = "";

  @ProtoField(tag = 1, type = STRING)
  public final String oid;

  public DriverMsgPayReq(String oid) {
    this.oid = oid;
  }

  private DriverMsgPayReq(Builder builder) {
    this(builder.oid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DriverMsgPayReq)) return false;
    // Two messages are equal when their oid values match, with two null oids counting as equal.
    return equals(oid, ((DriverMsgPayReq) other).oid);
  }

  @Override
  public int hashCode() {
    // The hash is oid's own hash, cached after the first call. A null or empty oid hashes to 0, so
    // its hash is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = oid != null ? oid.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DriverMsgPayReq> {

    public String oid;

    public Builder() {
    }

    public Builder(DriverMsgPayReq message) {
      super(message);
      // A null message leaves oid null.
      if (message == null) return;
      this.oid = message.oid;
    }

    public Builder oid(String oid) {
      this.oid = oid;
      return this;
    }

    @Override
    public DriverMsgPayReq build() {
      return new DriverMsgPayReq(this);
    }
  }
}
