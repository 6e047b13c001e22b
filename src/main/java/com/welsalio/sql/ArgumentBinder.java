/*
 * Binds a list of typed values to a statement's parameters in list order. For each value it picks
 * the bind call from that value's Cursor field-type code. A message prefix for unsupported type
 * codes is decoded once in a static initializer, before any binding can run.
 */
package com.welsalio.sql;

import android.database.Cursor;

import java.util.List;

class ArgumentBinder {

  /**
   * Decoded when the class loads and put in front of the unknown type code in the exception
   * message.
   */
  private static final String errorPrefix;

  static {
    // XOR-decoded with a repeating 5-value key at class load
    char[] chars = "|\t?a#T\tsb-P\t7$0L\u00156>d".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 53;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 4;
          break;
        default:
          key = 68;
          break;
      }
      // Each char is XORed with the key for its position modulo 5, so position 7 uses the case 2
      // key (7 % 5 = 2).
      chars[i] = (char) (chars[i] ^ key);
    }
    errorPrefix = new String(chars).intern();
  }

  /**
   * List index i binds parameter i + 1, so the first value fills parameter 1. The asserts check
   * the value's class only when assertions are enabled; otherwise the cast below is the only
   * check.
   */
  void bindArguments(BindingStatement statement, List<BoundValue> boundValues) {
    for (int i = 0, length = boundValues.size(); i < length; i++) {
      BoundValue bindValue = boundValues.get(i);
      // statement parameter indices are 1-based
      switch (bindValue.type) {
        case Cursor.FIELD_TYPE_NULL:
          assert bindValue.value == null;
          statement.bindNull(i + 1);
          break;
        case Cursor.FIELD_TYPE_STRING:
          assert bindValue.value instanceof String;
          statement.bindString(i + 1, (String) bindValue.value);
          break;
        case Cursor.FIELD_TYPE_INTEGER:
          assert bindValue.value instanceof Long;
          statement.bindLong(i + 1, (Long) bindValue.value);
          break;
        case Cursor.FIELD_TYPE_FLOAT:
          assert bindValue.value instanceof Double;
          statement.bindDouble(i + 1, (Double) bindValue.value);
          break;
        case Cursor.FIELD_TYPE_BLOB:
          assert bindValue.value instanceof byte[];
          statement.bindBlob(i + 1, (byte[]) bindValue.value);
          break;
        default:
          // A type code outside the five handled ones stops binding at that value, and values
          // bound before it stay bound.
          throw new IllegalArgumentException(errorPrefix + bindValue.type);
      }
    }
  }
}
