/*
 * Handles one UPDATE or DELETE: apply decodes the request's values, runs the statement on the
 * named database through the handler's gateway, and writes the count of changed rows into an
 * ExecuteUpdateOrDeleteResponse, returned as a Reply tagged with its type.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.request.ExecuteUpdateOrDeleteRequest;
import com.welsalio.sqlite.xray.protocol.response.ExecuteUpdateOrDeleteResponse;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;

import java.util.ArrayList;
import java.util.List;

class UpdateOrDeleteTask implements Operation<FlatBufferBuilder, Reply> {

  final ExecuteUpdateOrDeleteHandler handler;
  final ExecuteUpdateOrDeleteRequest request;
  final String databaseName;
  final String statement;

  UpdateOrDeleteTask(ExecuteUpdateOrDeleteHandler handler, ExecuteUpdateOrDeleteRequest request,
      String databaseName, String statement) {
    this.handler = handler;
    this.request = request;
    this.databaseName = databaseName;
    this.statement = statement;
  }

  @Override public Reply apply(FlatBufferBuilder builder) {
    List<BoundValue> values = new ArrayList<>();
    // Values keep request order; unknown type codes decode to null values, which ArgumentBinder
    // refuses.
    for (int i = 0; i < request.valuesLength(); i++) {
      values.add(BoundValue.of(request.values(i)));
    }
    // Rows changed by the statement, 0 when none matched.
    int affected = handler.gateway.updateOrDelete(databaseName, statement, values);
    return new Reply(ResponseContent.ExecuteUpdateOrDeleteResponse,
        ExecuteUpdateOrDeleteResponse.createExecuteUpdateOrDeleteResponse(builder, affected));
  }
}
