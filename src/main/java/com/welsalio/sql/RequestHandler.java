/*
 * Base for request handlers. Each subclass supplies its opcode, decodes its request, and passes a
 * task to buildResponse. buildResponse runs the task against a fresh builder and wraps either the
 * task's reply or an error string in a finished response buffer.
 */
package com.welsalio.sql;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.request.Request;
import com.welsalio.sqlite.xray.protocol.response.Response;

abstract class RequestHandler {

  final DatabaseGateway gateway;

  RequestHandler(DatabaseGateway gateway) {
    this.gateway = gateway;
  }

  abstract byte opCode();

  abstract byte[] handle(Request request);

  /**
   * Any Throwable from op is caught, and its message (or, without one, its name) is sent as an
   * error response instead of being thrown.
   */
  byte[] buildResponse(Operation<FlatBufferBuilder, Reply> op) {
    Reply reply = null;
    String error = null;
    // 1024 bytes is only the initial capacity; the builder grows as content is added.
    FlatBufferBuilder builder = new FlatBufferBuilder(1024);
    try {
      reply = op.apply(builder);
    } catch (Throwable throwable) {
      error = throwable.getMessage() == null ? throwable.toString() : throwable.getMessage();
    }
    if (error != null) {
      // The error string is created before startResponse because no object can be created while a
      // table is open; the content fields stay unset.
      int errorOffset = builder.createString(error);
      Response.startResponse(builder);
      Response.addError(builder, errorOffset);
    } else {
      Response.startResponse(builder);
      assert reply != null;
      Response.addContentType(builder, reply.contentType);
      Response.addContent(builder, reply.content);
    }

    int offset = Response.endResponse(builder);

    builder.finish(offset);
    // Returns only the finished bytes, copied out of the builder's larger backing buffer.
    return builder.sizedByteArray();
  }
}
