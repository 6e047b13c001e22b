/*
 * Runs each inspector operation on one of the app's databases by name. Every call opens the file
 * from the app's database directory read-write, runs one query or statement, and closes cursor or
 * statement and database through try-with-resources, even on exception. Results are copied into
 * TableEntry, ColumnDefinition or ResultTable objects before closing, so no cursor outlives a
 * call. Insert and update/delete first bind their values through ArgumentBinder.
 */
package com.welsalio.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own databases, each opened (never created) for one call and closed after it.
 */
class DatabaseGateway {

  final Context context;

  DatabaseGateway(Context context) {
    this.context = context;
  }

  List<String> listDatabases() {
    return Arrays.asList(context.databaseList());
  }

  List<TableEntry> getTables(String databaseName) {
    List<TableEntry> tables = new ArrayList<>();
    try (SQLiteDatabase db = open(databaseName); Cursor cursor =
        db.rawQuery("SELECT name, type FROM sqlite_master WHERE type IN ('table', 'view')", null)) {
      while (cursor.moveToNext()) {
        tables.add(new TableEntry(cursor));
      }
    }
    return tables;
  }

  List<ColumnDefinition> getColumns(String databaseName, String tableName) {
    List<ColumnDefinition> columns = new ArrayList<>();
    try (SQLiteDatabase db = open(databaseName);
         Cursor cursor = db.rawQuery("SELECT * FROM pragma_table_info(?)", new String[] {tableName})) {
      while (cursor.moveToNext()) {
        columns.add(new ColumnDefinition(cursor));
      }
    }
    return columns;
  }

  ResultTable query(String databaseName, String query) {
    try (SQLiteDatabase db = open(databaseName); Cursor cursor = db.rawQuery(query, null)) {
      // Column names come from the cursor itself, so a query with zero rows still returns its
      // columns.
      ResultTable table = new ResultTable(cursor.getColumnNames());
      while (cursor.moveToNext()) {
        Row row = new Row();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
          row.cells.add(new Cell(cursor, i));
        }
        table.rows.add(row);
      }
      return table;
    }
  }

  long insert(String databaseName, String statement, List<BoundValue> values) {
    try (SQLiteDatabase db = open(databaseName); SQLiteStatement stmt = db.compileStatement(statement)) {
      new ArgumentBinder().bindArguments(new BindingStatement(stmt), values);
      // executeInsert gives the new row's id, or -1 if no row was inserted.
      return stmt.executeInsert();
    }
  }

  int updateOrDelete(String databaseName, String statement, List<BoundValue> values) {
    try (SQLiteDatabase db = open(databaseName); SQLiteStatement stmt = db.compileStatement(statement)) {
      new ArgumentBinder().bindArguments(new BindingStatement(stmt), values);
      // The number of rows the statement changed.
      return stmt.executeUpdateDelete();
    }
  }

  private SQLiteDatabase open(String databaseName) {
    // Opened without CREATE_IF_NECESSARY, so a missing file throws instead of leaving a new empty
    // database behind.
    return SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null,
        SQLiteDatabase.OPEN_READWRITE);
  }
}
