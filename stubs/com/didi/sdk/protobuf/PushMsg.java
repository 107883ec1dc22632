// Stand-in for the push SDK's link protocol (outside code, Wire 1.x message shape): an app push as the
// push server sends it: its push id, the payload type and the payload's bytes.
package com.didi.sdk.protobuf;

import okio.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

public final class PushMsg extends Message {
  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_P_ID = 0L;
  public static final Integer DEFAULT_PAYLOAD_TYPE = 0;
  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  @ProtoField(tag = 1, type = INT64)
  public final Long p_id;

  @ProtoField(tag = 2, type = INT32)
  public final Integer payload_type;

  @ProtoField(tag = 3, type = BYTES)
  public final ByteString payload;

  public PushMsg(Long p_id, Integer payload_type, ByteString payload) {
    this.p_id = p_id;
    this.payload_type = payload_type;
    this.payload = payload;
  }

  private PushMsg(Builder builder) {
    this(builder.p_id, builder.payload_type, builder.payload);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushMsg)) return false;
    PushMsg o = (PushMsg) other;
    return equals(p_id, o.p_id)
        && equals(payload_type, o.payload_type)
        && equals(payload, o.payload);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = p_id != null ? p_id.hashCode() : 0;
      result = result * 37 + (payload_type != null ? payload_type.hashCode() : 0);
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushMsg> {

    public Long p_id;
    public Integer payload_type;
    public ByteString payload;

    public Builder() {
    }

    public Builder(PushMsg message) {
      super(message);
      if (message == null) return;
      this.p_id = message.p_id;
      this.payload_type = message.payload_type;
      this.payload = message.payload;
    }

    public Builder p_id(Long p_id) {
      this.p_id = p_id;
      return this;
    }

    public Builder payload_type(Integer payload_type) {
      this.payload_type = payload_type;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public PushMsg build() {
      return new PushMsg(this);
    }
  }
}
