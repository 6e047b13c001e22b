/*
 * Serves query requests by reading the database name and query text and running a QueryTask
 * through the shared response builder, which returns the encoded response bytes.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.ExecuteQueryRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class ExecuteQueryHandler extends RequestHandler {

  ExecuteQueryHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  @Override byte opCode() {
    return RequestContent.ExecuteQueryRequest;
  }

  /**
   * Unlike the insert and update handlers, only the two strings reach the task, not the request
   * content.
   */
  @Override byte[] handle(Request request) {
    ExecuteQueryRequest requestContent = (ExecuteQueryRequest) request.content(new ExecuteQueryRequest());
    String databaseName = requestContent.databaseName();
    String query = requestContent.query();
    return buildResponse(new QueryTask(this, databaseName, query));
  }
}
