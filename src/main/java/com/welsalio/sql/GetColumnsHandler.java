package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.GetColumnsRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class GetColumnsHandler extends RequestHandler {

  GetColumnsHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  @Override byte opCode() {
    return RequestContent.GetColumnsRequest;
  }

  /**
   * Only valid for requests whose content is a GetColumnsRequest; otherwise the cast fails.
   */
  @Override byte[] handle(Request request) {
    GetColumnsRequest requestContent = (GetColumnsRequest) request.content(new GetColumnsRequest());
    String databaseName = requestContent.databaseName();
    String tableName = requestContent.tableName();
    // Both names go to the task unchecked; a bad name surfaces as whatever the gateway does.
    return buildResponse(new GetColumnsTask(this, databaseName, tableName));
  }
}
