package com.welsalio.sql;

import android.content.Context;

import com.welsalio.sqlite.xray.protocol.request.Request;

import java.nio.ByteBuffer;

/**
 * The library's entry: answers the bytes of a Request with the bytes of a Response, computed from
 * the app's own databases.
 */
public class SqlInspector {

  final RequestHandler[] handlers;

  public SqlInspector(Context context) {
    DatabaseGateway gateway = new DatabaseGateway(context);
    handlers = new RequestHandler[] {new FindDatabaseHandler(gateway), new GetTablesHandler(gateway),
        new GetColumnsHandler(gateway), new ExecuteQueryHandler(gateway), new ExecuteInsertHandler(gateway),
        new ExecuteUpdateOrDeleteHandler(gateway)};
  }

  public byte[] handle(byte[] requestBytes) {
    Request request = Request.getRootAsRequest(ByteBuffer.wrap(requestBytes));
    for (RequestHandler handler : handlers) {
      if (handler.opCode() == request.contentType()) {
        return handler.handle(request);
      }
    }
    throw new IllegalArgumentException("unknown request type " + request.contentType());
  }
}
