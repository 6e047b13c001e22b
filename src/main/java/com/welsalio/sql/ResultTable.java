/*
 * Holds a query result as column names plus rows, with value-based equality. Two tables are equal
 * when their name arrays match element by element and their row lists are equal in order.
 */
package com.welsalio.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

class ResultTable {

  final String[] columnNames;
  final List<Row> rows = new ArrayList<>();

  ResultTable(String[] columnNames) {
    this.columnNames = columnNames;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ResultTable that = (ResultTable) o;
    return Arrays.equals(columnNames, that.columnNames) && Objects.equals(rows, that.rows);
  }

  @Override public int hashCode() {
    // The array is hashed by its contents, so equal tables get equal hashes.
    return Objects.hash(Arrays.hashCode(columnNames), rows);
  }
}
