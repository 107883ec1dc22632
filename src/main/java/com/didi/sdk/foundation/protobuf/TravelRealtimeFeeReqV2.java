// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

public final class TravelRealtimeFeeReqV2 extends Message {
  private static final long serialVersionUID = 0L;

  public TravelRealtimeFeeReqV2() {
  }

  private TravelRealtimeFeeReqV2(Builder builder) {
    this();
    // setBuilder hands the builder's unknown fields to the Wire base.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // Two instances compare equal no matter what bytes they were decoded from.
    return other instanceof TravelRealtimeFeeReqV2;
  }

  @Override
  public int hashCode() {
    // A constant keeps the hash consistent with equality by type.
    return 0;
  }

  public static final class Builder extends Message.Builder<TravelRealtimeFeeReqV2> {

    public Builder() {
    }

    public Builder(TravelRealtimeFeeReqV2 message) {
      super(message);
    }

    @Override
    public TravelRealtimeFeeReqV2 build() {
      return new TravelRealtimeFeeReqV2(this);
    }
  }
}
