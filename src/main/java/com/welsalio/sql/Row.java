/*
 * Holds one result row as an ordered list of cells. Two rows are equal when their cell lists are
 * equal element by element, in order.
 */
package com.welsalio.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class Row {

  final List<Cell> cells = new ArrayList<>();

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Row row = (Row) o;
    return Objects.equals(cells, row.cells);
  }

  @Override public int hashCode() {
    return Objects.hash(cells);
  }
}
