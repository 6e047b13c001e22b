/*
 * Handles one insert: apply decodes the request's values, has the handler's gateway run the
 * statement on the named database with them, and writes the new row id into an
 * ExecuteInsertResponse in the supplied builder. The offset is returned in a Reply tagged with its
 * response type.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.request.ExecuteInsertRequest;
import com.welsalio.sqlite.xray.protocol.response.ExecuteInsertResponse;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;

import java.util.ArrayList;
import java.util.List;

class InsertTask implements Operation<FlatBufferBuilder, Reply> {

  final ExecuteInsertHandler handler;
  final ExecuteInsertRequest request;
  final String databaseName;
  final String statement;

  InsertTask(ExecuteInsertHandler handler, ExecuteInsertRequest request, String databaseName,
      String statement) {
    this.handler = handler;
    this.request = request;
    this.databaseName = databaseName;
    this.statement = statement;
  }

  @Override public Reply apply(FlatBufferBuilder builder) {
    List<BoundValue> values = new ArrayList<>();
    // Values are kept in request order; unknown type codes become BoundValues with null values,
    // which ArgumentBinder refuses.
    for (int i = 0; i < request.valuesLength(); i++) {
      values.add(BoundValue.of(request.values(i)));
    }
    long rowId = handler.gateway.insert(databaseName, statement, values);
    // The response must be created after the insert runs, since it needs the row id.
    return new Reply(ResponseContent.ExecuteInsertResponse,
        ExecuteInsertResponse.createExecuteInsertResponse(builder, rowId));
  }
}
