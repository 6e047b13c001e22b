/*
 * Serves table-listing requests by reading the database name and running a GetTablesTask through
 * the shared response builder.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.GetTablesRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class GetTablesHandler extends RequestHandler {

  GetTablesHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  @Override byte opCode() {
    return RequestContent.GetTablesRequest;
  }

  /**
   * A gateway failure inside the task comes back as an error response, not as an exception.
   */
  @Override byte[] handle(Request request) {
    GetTablesRequest requestContent = (GetTablesRequest) request.content(new GetTablesRequest());
    String databaseName = requestContent.databaseName();
    return buildResponse(new GetTablesTask(this, databaseName));
  }
}
