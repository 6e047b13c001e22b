/*
 * Checks the gateway's database list for an exact, case-sensitive name match and encodes the
 * result as a success flag.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.response.ResponseContent;
import com.welsalio.sqlite.xray.protocol.response.SuccessResponse;

import java.util.concurrent.atomic.AtomicBoolean;

class FindDatabaseTask implements Operation<FlatBufferBuilder, Reply> {

  final FindDatabaseHandler handler;
  final String databaseName;

  FindDatabaseTask(FindDatabaseHandler handler, String databaseName) {
    this.handler = handler;
    this.databaseName = databaseName;
  }

  /**
   * The scan stops at the first match. With an empty list or no match the flag stays false, so a
   * missing database gives success false, not an error. A null list entry would throw in equals
   * and be reported as an error response.
   */
  @Override public Reply apply(FlatBufferBuilder builder) {
    AtomicBoolean success = new AtomicBoolean(false);
    for (String db : handler.gateway.listDatabases()) {
      if (db.equals(databaseName)) {
        success.set(true);
        break;
      }
    }
    SuccessResponse.startSuccessResponse(builder);
    SuccessResponse.addSuccess(builder, success.get());
    int responseOffset = SuccessResponse.endSuccessResponse(builder);
    return new Reply(ResponseContent.SuccessResponse, responseOffset);
  }
}
