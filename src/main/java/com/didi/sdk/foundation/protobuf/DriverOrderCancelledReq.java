// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * No fields are declared, so every DriverOrderCancelledReq equals every other, and the constant
 * hash of 0 matches that.
 */
public final class DriverOrderCancelledReq extends Message {
  private static final long serialVersionUID = 0L;

  public DriverOrderCancelledReq() {
  }

  /**
   * Reached through Builder.build(); setBuilder attaches the builder's unknown fields, which
   * equals never looks at.
   */
  private DriverOrderCancelledReq(Builder builder) {
    this();
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DriverOrderCancelledReq;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<DriverOrderCancelledReq> {

    public Builder() {
    }

    public Builder(DriverOrderCancelledReq message) {
      super(message);
    }

    @Override
    public DriverOrderCancelledReq build() {
      return new DriverOrderCancelledReq(this);
    }
  }
}
