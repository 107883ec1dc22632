// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): push protocol enum.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * getValue is the number Wire reads and writes for each constant. DiPushCenter.dispatch compares
 * it with a PushMsg's payload_type: a listener whose payload type is kPushMessageTypeUnifyReq gets
 * app pushes whose payload_type is 0x0131.
 */
public enum PushMessageType implements ProtoEnum {
  kPushMessageTypeDriverNewOrderComingReq(0x0100),
  kPushMessageTypeDriverOrderCancelledReq(0x0102),
  kPushMessageTypeOspreyOrderStrivedReq(0x0103),
  kPushMessageTypeOspreyOrderStriveSuccReq(0x0104),
  kPushMessageTypeOspreyOrderStriveFailReq(0x0105),
  kPushMessageTypeOrderRealtimeFeeReqV2(0x0110),
  kPushMessageTypeTravelRealtimeFeeReqV2(0x0111),
  /**
   * HhPayDiPushListener also uses this value as its data-push type, so it is compared with
   * DataPushResponse.dataType too.
   */
  kPushMessageTypeDriverMsgPayReq(0x0120),
  kPushMessageTypeCommonMsgReq(0x0130),
  kPushMessageTypeUnifyReq(0x0131),
  kPushMessageTypeIM(0x0140),
  kPushMessageTypeMapNotifyDriverMsg(0x0150),
  kPushMessageTypeSecurityCommonClientCheckReq(0x0160);

  private final int value;

  private PushMessageType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
