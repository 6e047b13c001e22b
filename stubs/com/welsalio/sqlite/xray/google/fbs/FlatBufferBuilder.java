// Stands in for the relocated flatbuffers builder: hands on to flatbuffers-java's builder, which the
// flatc-generated protocol classes take.
package com.welsalio.sqlite.xray.google.fbs;

public class FlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {

  public FlatBufferBuilder(int initialSize) {
    super(initialSize);
  }
}
