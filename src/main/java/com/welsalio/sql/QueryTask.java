/*
 * Runs one query through the handler's gateway and encodes the result into the given builder as an
 * ExecuteQueryResponse: column names as strings and each row as a RowInfo holding its cells'
 * Values, returned as a Reply tagged with the response type.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.response.ExecuteQueryResponse;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;
import com.welsalio.sqlite.xray.protocol.response.RowInfo;

class QueryTask implements Operation<FlatBufferBuilder, Reply> {

  final ExecuteQueryHandler handler;
  final String databaseName;
  final String query;

  QueryTask(ExecuteQueryHandler handler, String databaseName, String query) {
    this.handler = handler;
    this.databaseName = databaseName;
    this.query = query;
  }

  @Override public Reply apply(FlatBufferBuilder builder) {
    ResultTable table = handler.gateway.query(databaseName, query);

    // FlatBuffers needs every string and child table finished before the vector or table that
    // refers to it, hence this order: names, then each row's cells and RowInfo, then the vectors,
    // then the response.
    int[] names = new int[table.columnNames.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = builder.createString(table.columnNames[i]);
    }
    int[] rows = new int[table.rows.size()];
    for (int i = 0; i < rows.length; i++) {
      Row row = table.rows.get(i);
      int[] cells = new int[row.cells.size()];
      for (int j = 0; j < cells.length; j++) {
        // Cell.write builds its own string or blob first, so all of a row's cells are complete
        // before its cell vector is made.
        cells[j] = row.cells.get(j).write(builder);
      }
      rows[i] = RowInfo.createRowInfo(builder, RowInfo.createCellsVector(builder, cells));
    }
    // Java evaluates both vector calls before createExecuteQueryResponse starts its table, which
    // keeps the required order.
    int responseOffset = ExecuteQueryResponse.createExecuteQueryResponse(builder,
        ExecuteQueryResponse.createColumnNamesVector(builder, names),
        ExecuteQueryResponse.createRowsVector(builder, rows));
    return new Reply(ResponseContent.ExecuteQueryResponse, responseOffset);
  }
}
