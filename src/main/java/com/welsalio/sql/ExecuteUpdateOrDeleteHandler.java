/*
 * Serves update-or-delete requests in the same shape as inserts: the database name and statement,
 * plus the request content, go to an UpdateOrDeleteTask.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.ExecuteUpdateOrDeleteRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class ExecuteUpdateOrDeleteHandler extends RequestHandler {

  ExecuteUpdateOrDeleteHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  /**
   * Dispatch key; it must match the content type that handle reads from the request.
   */
  @Override byte opCode() {
    return RequestContent.ExecuteUpdateOrDeleteRequest;
  }

  @Override byte[] handle(Request request) {
    ExecuteUpdateOrDeleteRequest requestContent =
        (ExecuteUpdateOrDeleteRequest) request.content(new ExecuteUpdateOrDeleteRequest());
    String databaseName = requestContent.databaseName();
    String query = requestContent.statement();
    return buildResponse(new UpdateOrDeleteTask(this, requestContent, databaseName, query));
  }
}
