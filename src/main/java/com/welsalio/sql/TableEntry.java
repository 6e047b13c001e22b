/*
 * Holds a table's name and type, given either directly or read from a cursor row, with equality on
 * both fields.
 */
package com.welsalio.sql;

import android.database.Cursor;

import java.util.Objects;

class TableEntry {

  final String name;
  final String type;

  TableEntry(Cursor cursor) {
    // Reads the name from column 0 and the type from column 1 of the cursor's current row, so the
    // query must select them in that order.
    this(cursor.getString(0), cursor.getString(1));
  }

  TableEntry(String name, String type) {
    this.name = name;
    this.type = type;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TableEntry that = (TableEntry) o;
    return Objects.equals(name, that.name) &&
        Objects.equals(type, that.type);
  }

  @Override public int hashCode() {
    return Objects.hash(name, type);
  }
}
