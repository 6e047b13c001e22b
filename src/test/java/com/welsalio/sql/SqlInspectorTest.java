/*
 * Drives SqlInspector end to end. Each request is encoded with FlatBuffers and passed to handle as
 * bytes, and the returned bytes are decoded as a Response whose union content type names the
 * reply. setUp creates an on-disk database with one six-column table and a view, then builds a
 * fresh inspector. Small helpers wrap the encode, call and decode round trip, so each test states
 * only the request and the reply it expects. The tests cover database discovery and schema
 * listing, bound-parameter writes and reads of each value kind, and failures coming back as an
 * error string with no content.
 */
package com.welsalio.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.flatbuffers.FlatBufferBuilder;
import com.welsalio.sqlite.xray.protocol.request.*;
import com.welsalio.sqlite.xray.protocol.response.*;

import java.nio.ByteBuffer;
import java.util.function.ToIntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlInspectorTest {

  private SqlInspector inspector;

  @Before public void setUp() {
    Context context = RuntimeEnvironment.getApplication();
    // The setup connection is closed by try-with-resources before the inspector is built, so tests
    // see only what reached the file.
    try (SQLiteDatabase db = context.openOrCreateDatabase("app.db", 0, null)) {
      // Column n has no declared type; the six columns in this order are what the column and row
      // index assertions below count on.
      db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, s TEXT NOT NULL, n, i INTEGER, d REAL, b BLOB)");
      db.execSQL("CREATE VIEW v AS SELECT s FROM t");
    }
    inspector = new SqlInspector(context);
  }

  /**
   * FlatBuffers builds bottom-up: content first writes its strings, vectors and request table and
   * returns that table's offset, and only then can the enclosing Request be written and finished.
   */
  private Response send(byte type, ToIntFunction<FlatBufferBuilder> content) {
    FlatBufferBuilder b = new FlatBufferBuilder(256);
    int offset = content.applyAsInt(b);
    b.finish(Request.createRequest(b, type, offset));
    // sizedByteArray takes just the finished bytes, since the builder fills its buffer from the
    // end and leaves unused space at the start.
    return Response.getRootAsResponse(ByteBuffer.wrap(inspector.handle(b.sizedByteArray())));
  }

  /**
   * Builds one bound-value vector in placeholder order: a string, a type-0 value with no payload,
   * the long 7, the double 2.5 and the blob {1, 2}, each under the type byte whose field it fills.
   * Each extra byte appends a payload-free value of that type, so a test can bind more parameters
   * or an unknown type.
   */
  private static int values(FlatBufferBuilder b, String s, byte... extra) {
    int[] v = new int[5 + extra.length];
    v[0] = Value.createValue(b, (byte) 3, 0, 0, b.createString(s), 0);
    v[1] = Value.createValue(b, (byte) 0, 0, 0, 0, 0);
    v[2] = Value.createValue(b, (byte) 1, 7, 0, 0, 0);
    v[3] = Value.createValue(b, (byte) 2, 0, 2.5, 0, 0);
    v[4] = Value.createValue(b, (byte) 4, 0, 0, 0, b.createByteVector(new byte[] {1, 2}));
    for (int i = 0; i < extra.length; i++) v[5 + i] = Value.createValue(b, extra[i], 0, 0, 0, 0);
    // The vector is built through ExecuteInsertRequest, but write passes the same offset to the
    // update-or-delete request too.
    return ExecuteInsertRequest.createValuesVector(b, v);
  }

  private ExecuteQueryResponse query(String sql) {
    Response r = send(RequestContent.ExecuteQueryRequest, b -> ExecuteQueryRequest.createExecuteQueryRequest(
        b, b.createString("app.db"), b.createString(sql)));
    // Checking the type first keeps an error reply from being read as a query result.
    assertEquals(ResponseContent.ExecuteQueryResponse, r.contentType());
    return (ExecuteQueryResponse) r.content(new ExecuteQueryResponse());
  }

  private long write(byte type, String sql, String s) {
    Response r = send(type, b -> {
      // All three children are created before the request table starts, as FlatBuffers requires;
      // the SQL given here binds the five values in the order values builds them.
      int db = b.createString("app.db"), st = b.createString(sql), v = values(b, s);
      return type == RequestContent.ExecuteInsertRequest
          ? ExecuteInsertRequest.createExecuteInsertRequest(b, db, st, v)
          : ExecuteUpdateOrDeleteRequest.createExecuteUpdateOrDeleteRequest(b, db, st, v);
    });
    // The error text doubles as the failure message, so a failed write shows the inspector's
    // reason.
    assertNull(r.error(), r.error());
    assertEquals(type, r.contentType());  // the reply's content type is the request's op code
    // Insert yields the new row id; update or delete yields how many rows changed.
    return type == RequestContent.ExecuteInsertRequest
        ? ((ExecuteInsertResponse) r.content(new ExecuteInsertResponse())).rowId()
        : ((ExecuteUpdateOrDeleteResponse) r.content(new ExecuteUpdateOrDeleteResponse())).affectedRows();
  }

  /**
   * Flattens a column into name, type, notNull and primaryKey for one-line comparisons.
   */
  private static String describe(ColumnInfo c) {
    return c.name() + " " + c.type() + " " + c.notNull() + " " + c.primaryKey();
  }

  @Test public void findsDatabasesAndListsTablesAndColumns() {
    // A missing database still gets a SuccessResponse, with success false rather than an error.
    for (String name : new String[] {"app.db", "missing.db"}) {
      Response r = send(RequestContent.FindDatabaseRequest,
          b -> FindDatabaseRequest.createFindDatabaseRequest(b, b.createString(name)));
      assertEquals(ResponseContent.SuccessResponse, r.contentType());
      assertEquals(name.equals("app.db"), ((SuccessResponse) r.content(new SuccessResponse())).success());
    }

    Response r = send(RequestContent.GetTablesRequest,
        b -> GetTablesRequest.createGetTablesRequest(b, b.createString("app.db")));
    GetTablesResponse tables = (GetTablesResponse) r.content(new GetTablesResponse());
    StringBuilder found = new StringBuilder();
    for (int i = 0; i < tables.tablesLength(); i++) {
      found.append(tables.tables(i).name()).append(':').append(tables.tables(i).type()).append(' ');
    }
    // Using contains lets other tables appear around them, but t and v must be listed next to each
    // other in that order.
    assertTrue(found.toString(), found.toString().contains("t:table v:view"));

    r = send(RequestContent.GetColumnsRequest, b -> GetColumnsRequest.createGetColumnsRequest(
        b, b.createString("app.db"), b.createString("t")));
    GetColumnsResponse columns = (GetColumnsResponse) r.content(new GetColumnsResponse());
    assertEquals(6, columns.columnsLength());
    // Indexes follow the CREATE TABLE order: id 0, s 1, d 4.
    ColumnInfo id = columns.columns(0), s = columns.columns(1), d = columns.columns(4);
    // The two flags are reported separately: id declares only PRIMARY KEY and s only NOT NULL.
    assertEquals("id INTEGER false true", describe(id));
    assertEquals("s TEXT true false", describe(s));
    assertEquals("d REAL false false", describe(d));
  }

  @Test public void insertsQueriesUpdatesAndDeletesWithBoundValues() {
    String where = " WHERE s = ? AND n IS ? AND i = ? AND d = ? AND b = ?";
    String insert = "INSERT INTO t (s, n, i, d, b) VALUES (?, ?, ?, ?, ?)";
    // id is left out, so the first row gets row id 1.
    assertEquals(1, write(RequestContent.ExecuteInsertRequest, insert, "x"));

    ExecuteQueryResponse q = query("SELECT * FROM t");
    assertEquals(6, q.columnNamesLength());
    assertEquals("b", q.columnNames(5));
    assertEquals(1, q.rowsLength());
    RowInfo row = q.rows(0);
    // Column 0 is id, holding the row id 1 returned above; the bound values fill columns 1 to 5 in
    // order.
    assertEquals(1, row.cells(0).longValue());
    assertEquals("x", row.cells(1).stringValue());
    // The payload-free value bound to n reads back with type 0.
    assertEquals(0, row.cells(2).type());
    assertEquals(7, row.cells(3).longValue());
    assertEquals(2.5, row.cells(4).doubleValue(), 0);
    Value blob = row.cells(5);
    assertEquals(4, blob.type());
    // blobValue returns one element per call, so the two bytes are read by index.
    assertArrayEquals(new byte[] {1, 2}, new byte[] {(byte) blob.blobValue(0), (byte) blob.blobValue(1)});

    // The WHERE clause re-binds the same five values, so it matches the row only while s still
    // equals the given string.
    assertEquals(1, write(RequestContent.ExecuteUpdateOrDeleteRequest, "UPDATE t SET s = 'y'" + where, "x"));
    // After the update s is y, so deleting by x affects nothing, while deleting by y removes the
    // row.
    assertEquals(0, write(RequestContent.ExecuteUpdateOrDeleteRequest, "DELETE FROM t" + where, "x"));
    assertEquals(1, write(RequestContent.ExecuteUpdateOrDeleteRequest, "DELETE FROM t" + where, "y"));
    assertEquals(0, query("SELECT * FROM t").rowsLength());
  }

  @Test public void failuresBecomeErrorResponses() {
    Response r = send(RequestContent.GetTablesRequest,
        b -> GetTablesRequest.createGetTablesRequest(b, b.createString("missing.db")));
    assertNotNull(r.error());
    // Union type 0 is the empty case: no content accompanies the error.
    assertEquals(0, r.contentType());

    // A sixth placeholder binds id to the extra value of type 9, and the reply's error text must
    // end with that number.
    String insert = "INSERT INTO t (s, n, i, d, b, id) VALUES (?, ?, ?, ?, ?, ?)";
    r = send(RequestContent.ExecuteInsertRequest, b -> ExecuteInsertRequest.createExecuteInsertRequest(
        b, b.createString("app.db"), b.createString(insert), values(b, "x", (byte) 9)));
    assertTrue(r.error(), r.error().endsWith("9"));
    // The failed insert leaves no row behind.
    assertEquals(0, query("SELECT * FROM t").rowsLength());
  }
}
