// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push payload message, with the fields the app reads.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Two optional fields: tag 1 as a 32-bit integer and tag 2 as a string. Either may be null.
 */
public final class CommonMsgReq extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults, so a field that is never set stays null rather
   * than 0 or the empty string.
   */
  public static final Integer DEFAULT_RECOMMOND_TYPE = 0;
  public static final String DEFAULT_RECOMMOND_MSG = "";

  @ProtoField(tag = 1, type = INT32)
  public final Integer recommond_type;

  @ProtoField(tag = 2, type = STRING)
  public final String recommond_msg;

  public CommonMsgReq(Integer recommond_type, String recommond_msg) {
    this.recommond_type = recommond_type;
    this.recommond_msg = recommond_msg;
  }

  private CommonMsgReq(Builder builder) {
    this(builder.recommond_type, builder.recommond_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // The two fields are compared pairwise with Message's two-argument equals, where two nulls
    // count as equal.
    if (other == this) return true;
    if (!(other instanceof CommonMsgReq)) return false;
    CommonMsgReq o = (CommonMsgReq) other;
    return equals(recommond_type, o.recommond_type)
        && equals(recommond_msg, o.recommond_msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field. For example, type 1 with a null message
    // gives 1*37+0 = 37. A real hash of 0, such as type 0 with an empty message, is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = recommond_type != null ? recommond_type.hashCode() : 0;
      result = result * 37 + (recommond_msg != null ? recommond_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CommonMsgReq> {

    public Integer recommond_type;
    public String recommond_msg;

    public Builder() {
    }

    public Builder(CommonMsgReq message) {
      super(message);
      // A null message leaves both fields null.
      if (message == null) return;
      this.recommond_type = message.recommond_type;
      this.recommond_msg = message.recommond_msg;
    }

    public Builder recommond_type(Integer recommond_type) {
      this.recommond_type = recommond_type;
      return this;
    }

    public Builder recommond_msg(String recommond_msg) {
      this.recommond_msg = recommond_msg;
      return this;
    }

    @Override
    public CommonMsgReq build() {
      return new CommonMsgReq(this);
    }
  }
}
