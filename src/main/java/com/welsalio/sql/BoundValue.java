/*
 * Decodes one protocol request value into a type code and the Java value to bind.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.Value;

import java.nio.ByteBuffer;

class BoundValue {

  /**
   * Kept as sent: 1 long, 2 double, 3 string, 4 blob, per the switch in of.
   */
  final byte type;
  final Object value;

  BoundValue(byte type, Object value) {
    this.type = type;
    this.value = value;
  }

  /**
   * Reads a request value. An unknown type code keeps a null value; ArgumentBinder refuses it.
   */
  static BoundValue of(Value v) {
    switch (v.type()) {
      case 1:
        return new BoundValue(v.type(), v.longValue());
      case 2:
        return new BoundValue(v.type(), v.doubleValue());
      case 3:
        return new BoundValue(v.type(), v.stringValue());
      case 4:
        ByteBuffer blob = v.blobValueAsByteBuffer();
        // A missing blob buffer becomes an empty array; otherwise its remaining bytes are copied,
        // so 3 remaining bytes give a 3-byte array.
        byte[] bytes = new byte[blob == null ? 0 : blob.remaining()];
        if (blob != null) blob.get(bytes);
        return new BoundValue(v.type(), bytes);
      default:
        return new BoundValue(v.type(), null);
    }
  }
}
