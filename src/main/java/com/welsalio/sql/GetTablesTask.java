/*
 * Lists a database's tables through the gateway and encodes each name and type pair as a record in
 * a tables response. Records keep the order in which the gateway returned the tables.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.response.GetTablesResponse;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;
import com.welsalio.sqlite.xray.protocol.response.TableInfo;

import java.util.List;

class GetTablesTask implements Operation<FlatBufferBuilder, Reply> {

  final GetTablesHandler handler;
  final String databaseName;

  GetTablesTask(GetTablesHandler handler, String databaseName) {
    this.handler = handler;
    this.databaseName = databaseName;
  }

  @Override public Reply apply(FlatBufferBuilder builder) {
    List<TableEntry> tables = handler.gateway.getTables(databaseName);

    int[] tablesInfo = new int[tables.size()];
    for (int i = 0, tablesSize = tables.size(); i < tablesSize; i++) {
      TableEntry table = tables.get(i);
      // Both strings go into the buffer before createTableInfo writes the record, because the
      // record only holds their offsets.
      int name = builder.createString(table.name);
      int type = builder.createString(table.type);
      tablesInfo[i] = TableInfo.createTableInfo(builder, name, type);
    }
    // For example, three tables give a three-element vector whose entries point at the records
    // just built.
    int tablesVectorOffset = GetTablesResponse.createTablesVector(builder, tablesInfo);

    GetTablesResponse.startGetTablesResponse(builder);
    GetTablesResponse.addTables(builder, tablesVectorOffset);
    int responseOffset = GetTablesResponse.endGetTablesResponse(builder);
    return new Reply(ResponseContent.GetTablesResponse, responseOffset);
  }
}
