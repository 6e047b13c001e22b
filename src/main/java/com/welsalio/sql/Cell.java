/*
 * Captures one column of a cursor's current row as a type code and boxed value, and writes it back
 * out as a protocol Value in a FlatBufferBuilder. equals and hashCode compare on the same basis,
 * so cells and rows can be compared.
 */
package com.welsalio.sql;

import android.database.Cursor;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.request.Value;

import java.util.Arrays;
import java.util.Objects;

/**
 * One result value. The type codes are Cursor's field types: 0 null, 1 long, 2 double, 3 string,
 * 4 blob. Equality compares blobs by content.
 */
class Cell {

  final byte type;
  final Object value;

  Cell(Cursor cursor, int column) {
    type = (byte) cursor.getType(column);
    // Each type is read with its matching getter, so nothing is converted; a SQL NULL takes the
    // default branch with a null value.
    switch (type) {
      case Cursor.FIELD_TYPE_INTEGER:
        value = cursor.getLong(column);
        break;
      case Cursor.FIELD_TYPE_FLOAT:
        value = cursor.getDouble(column);
        break;
      case Cursor.FIELD_TYPE_STRING:
        value = cursor.getString(column);
        break;
      case Cursor.FIELD_TYPE_BLOB:
        value = cursor.getBlob(column);
        break;
      default:
        value = null;
    }
  }

  int write(FlatBufferBuilder builder) {
    // Strings and blobs are created before Value.createValue starts its table, since FlatBuffers
    // cannot build one object while another is open; 0 means absent for other types.
    int string = type == Cursor.FIELD_TYPE_STRING ? builder.createString((String) value) : 0;
    int blob = type == Cursor.FIELD_TYPE_BLOB ? builder.createByteVector((byte[]) value) : 0;
    // Only the field matching the type carries data: an integer 7 writes long 7, double 0, no
    // string and no blob.
    return Value.createValue(builder, type, type == Cursor.FIELD_TYPE_INTEGER ? (Long) value : 0,
        type == Cursor.FIELD_TYPE_FLOAT ? (Double) value : 0, string, blob);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Cell cell = (Cell) o;
    // deepEquals compares byte arrays by content, so two blob cells with the same bytes are equal.
    return type == cell.type && Objects.deepEquals(value, cell.value);
  }

  @Override public int hashCode() {
    // deepHashCode hashes array content too, which keeps it consistent with equals.
    return Arrays.deepHashCode(new Object[] {type, value});
  }
}
