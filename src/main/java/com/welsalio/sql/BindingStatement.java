/*
 * Wraps a SQLiteStatement and forwards each bind call unchanged with its 1-based index, so
 * argument binding works against these five methods. The statement belongs to whoever created it;
 * DatabaseGateway closes it.
 */
package com.welsalio.sql;

import android.database.sqlite.SQLiteStatement;

/**
 * The binding part of a compiled statement, as ArgumentBinder uses it (1-based indexes).
 */
class BindingStatement {

  final SQLiteStatement statement;

  BindingStatement(SQLiteStatement statement) {
    this.statement = statement;
  }

  void bindNull(int index) {
    statement.bindNull(index);
  }

  void bindString(int index, String value) {
    statement.bindString(index, value);
  }

  void bindLong(int index, long value) {
    statement.bindLong(index, value);
  }

  void bindDouble(int index, double value) {
    statement.bindDouble(index, value);
  }

  void bindBlob(int index, byte[] value) {
    statement.bindBlob(index, value);
  }
}
