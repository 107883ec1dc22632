// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;

/**
 * A message with no declared fields, so only its type carries meaning: any instance equals any
 * other, and unknown fields are not compared.
 */
public final class CdntSvrDownReq extends Message {
  private static final long serialVersionUID = 0L;

  public CdntSvrDownReq() {
  }

  /**
   * Used only by Builder.build(); setBuilder attaches the builder's unknown fields to the new
   * message.
   */
  private CdntSvrDownReq(Builder builder) {
    this();
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CdntSvrDownReq;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<CdntSvrDownReq> {

    public Builder() {
    }

    public Builder(CdntSvrDownReq message) {
      super(message);
    }

    @Override
    public CdntSvrDownReq build() {
      return new CdntSvrDownReq(this);
    }
  }
}
