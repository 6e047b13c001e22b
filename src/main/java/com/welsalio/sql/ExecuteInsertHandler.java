/*
 * Serves insert requests: it reads the database name and statement from the request and passes
 * them, together with the request content itself, to an InsertTask run through the shared response
 * builder.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.ExecuteInsertRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class ExecuteInsertHandler extends RequestHandler {

  ExecuteInsertHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  @Override byte opCode() {
    return RequestContent.ExecuteInsertRequest;
  }

  /**
   * The task also gets the content object, not only the two extracted strings.
   */
  @Override byte[] handle(Request request) {
    ExecuteInsertRequest requestContent = (ExecuteInsertRequest) request.content(new ExecuteInsertRequest());
    String databaseName = requestContent.databaseName();
    String query = requestContent.statement();
    return buildResponse(new InsertTask(this, requestContent, databaseName, query));
  }
}
