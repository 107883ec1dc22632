// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class UnifyReq extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * A missing field leaves id or body null. Readers write Wire.get(req.id, DEFAULT_ID) to get 0 in
   * that case.
   */
  public static final Integer DEFAULT_ID = 0;
  public static final String DEFAULT_BODY = "";

  @ProtoField(tag = 1, type = INT32)
  public final Integer id;

  @ProtoField(tag = 2, type = STRING)
  public final String body;

  public UnifyReq(Integer id, String body) {
    this.id = id;
    this.body = body;
  }

  private UnifyReq(Builder builder) {
    // The fields are set first through the public constructor, then setBuilder adds the builder's
    // unknown fields.
    this(builder.id, builder.body);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UnifyReq)) return false;
    UnifyReq o = (UnifyReq) other;
    // Message's two-argument equals treats two nulls as equal. So id 5 with a null body equals
    // another request with id 5 and a null body.
    return equals(id, o.id)
        && equals(body, o.body);
  }

  @Override
  public int hashCode() {
    // The cache is the hashCode field of the Message base, and 0 means not yet computed. With id 1
    // and body null the result is 1*37 + 0 = 37, which is stored. With both fields null the result
    // is 0, so it is computed again on each call.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (body != null ? body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The builder's public fields are named like the message's fields, the form Wire's reflective
   * parser fills while decoding.
   */
  public static final class Builder extends Message.Builder<UnifyReq> {

    public Integer id;
    public String body;

    public Builder() {
    }

    public Builder(UnifyReq message) {
      super(message);
      // A null message leaves an empty builder, so id and body stay null.
      if (message == null) return;
      this.id = message.id;
      this.body = message.body;
    }

    public Builder id(Integer id) {
      this.id = id;
      return this;
    }

    public Builder body(String body) {
      this.body = body;
      return this;
    }

    @Override
    public UnifyReq build() {
      return new UnifyReq(this);
    }
  }
}
