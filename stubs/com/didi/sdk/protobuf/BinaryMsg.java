// Stand-in for the push SDK's link protocol (outside code, Wire 1.x message shape): a binary upstream
// message; the app only names its type.
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;

public final class BinaryMsg extends Message {
  private static final long serialVersionUID = 0L;

  public BinaryMsg() {
  }

  private BinaryMsg(Builder builder) {
    this();
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof BinaryMsg;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<BinaryMsg> {

    public Builder() {
    }

    public Builder(BinaryMsg message) {
      super(message);
    }

    @Override
    public BinaryMsg build() {
      return new BinaryMsg(this);
    }
  }
}
