// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): why an order was filtered before or while it was shown to the driver.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The numbers run 0 to 4 in declaration order, so ordinal() and getValue() happen to match.
 * Conversions still go through getValue, because adding a constant out of order would break the
 * match.
 */
public enum DriverOrderFilterType implements ProtoEnum {
  DriverOrderFilterType_None(0),
  DriverOrderFilterType_NewOrderBroadcast(1),
  DriverOrderFilterType_AssignOtherStrived(2),
  DriverOrderFilterType_OrderExpired(3),
  DriverOrderFilterType_OrderShowing(4);

  private final int value;

  private DriverOrderFilterType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
