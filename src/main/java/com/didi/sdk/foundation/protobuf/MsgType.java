// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push protocol enum.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * getValue returns the number written on the wire, 0x0101 = 257 and 0x0102 = 258, not the ordinal
 * 0 or 1.
 */
public enum MsgType implements ProtoEnum {
  kMsgTypeAppPushMessageReq(0x0101),
  kMsgTypeCdntSvrDownReq(0x0102);

  private final int value;

  private MsgType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
