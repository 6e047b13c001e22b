package com.welsalio.sql;

import android.database.Cursor;

class ColumnDefinition {

  final String name;
  final String type;
  final boolean notNull;
  final boolean primaryKey;

  /**
   * Reads a row of PRAGMA table_info: cid, name, type, notnull, dflt_value, pk.
   */
  ColumnDefinition(Cursor cursor) {
    name = cursor.getString(1);
    type = cursor.getString(2);
    notNull = cursor.getInt(3) != 0;
    primaryKey = cursor.getInt(5) != 0;
  }
}
