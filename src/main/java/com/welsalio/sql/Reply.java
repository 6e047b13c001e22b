/*
 * Pairs a response content type code with the builder offset of that content.
 */
package com.welsalio.sql;

class Reply {

  final byte contentType;
  final int content;

  Reply(byte contentType, int content) {
    this.contentType = contentType;
    this.content = content;
  }
}
