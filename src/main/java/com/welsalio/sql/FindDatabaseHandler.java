/*
 * Answers whether a named database exists by wrapping the requested name in a FindDatabaseTask and
 * returning the encoded response bytes.
 */
package com.welsalio.sql;

import com.welsalio.sqlite.xray.protocol.request.FindDatabaseRequest;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.request.RequestContent;

class FindDatabaseHandler extends RequestHandler {

  FindDatabaseHandler(DatabaseGateway gateway) {
    super(gateway);
  }

  @Override byte opCode() {
    return RequestContent.FindDatabaseRequest;
  }

  /**
   * Any failure in the task is turned into an error response by buildResponse.
   */
  @Override byte[] handle(Request request) {
    FindDatabaseRequest requestContent = (FindDatabaseRequest) request.content(new FindDatabaseRequest());
    String databaseName = requestContent.databaseName();
    return buildResponse(new FindDatabaseTask(this, databaseName));
  }
}
