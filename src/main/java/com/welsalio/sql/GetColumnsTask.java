/*
 * Gets the column definitions for one table from the gateway and encodes them as a vector of
 * column records inside a columns response. For each definition it writes the strings first and
 * then the record. Next comes the vector of record offsets, and last the response table, because
 * each object must exist before the table that refers to it.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.response.ColumnInfo;
import com.welsalio.sqlite.xray.protocol.response.GetColumnsResponse;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;

import java.util.List;

class GetColumnsTask implements Operation<FlatBufferBuilder, Reply> {

  final GetColumnsHandler handler;
  final String databaseName;
  final String tableName;

  GetColumnsTask(GetColumnsHandler handler, String databaseName, String tableName) {
    this.handler = handler;
    this.databaseName = databaseName;
    this.tableName = tableName;
  }

  @Override public Reply apply(FlatBufferBuilder builder) {
    List<ColumnDefinition> definitions = handler.gateway.getColumns(databaseName, tableName);

    // Holds one record offset per definition, in gateway order. An empty definition list gives an
    // empty vector, not a missing one.
    int[] columns = new int[definitions.size()];
    for (int i = 0, defsSize = definitions.size(); i < defsSize; i++) {
      ColumnDefinition definition = definitions.get(i);
      // Both strings are created before startColumnInfo, since no new object can be created while
      // a table is open.
      int nameOffset = builder.createString(definition.name);
      int typeOffset = builder.createString(definition.type);
      ColumnInfo.startColumnInfo(builder);
      ColumnInfo.addName(builder, nameOffset);
      ColumnInfo.addType(builder, typeOffset);
      ColumnInfo.addNotNull(builder, definition.notNull);
      ColumnInfo.addPrimaryKey(builder, definition.primaryKey);
      columns[i] = ColumnInfo.endColumnInfo(builder);
    }

    // The vector is built from the collected offsets after the loop and before the response table
    // opens.
    int columnsVectorOffset = GetColumnsResponse.createColumnsVector(builder, columns);

    GetColumnsResponse.startGetColumnsResponse(builder);
    GetColumnsResponse.addColumns(builder, columnsVectorOffset);
    int responseOffset = GetColumnsResponse.endGetColumnsResponse(builder);
    return new Reply(ResponseContent.GetColumnsResponse, responseOffset);
  }
}
