// Code generated in the shape of the Wire 1.x protocol buffer compiler (the .proto is not in the
// tree): coordinate systems of positions.
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Single constant whose wire value is 1, not its ordinal 0, so conversions must go through
 * getValue.
 */
public enum CoordinateType implements ProtoEnum {
  GCJ_02(1);

  private final int value;

  private CoordinateType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
