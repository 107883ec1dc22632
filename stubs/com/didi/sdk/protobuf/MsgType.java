// Stand-in for the push SDK's link protocol (outside code, Wire 1.x message shape): the link's message
// type of app pushes, numbered as in the app's com.didi.sdk.foundation.protobuf.MsgType.
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
  kMsgTypeAppPushMessageReq(0x0101);

  private final int value;

  private MsgType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
