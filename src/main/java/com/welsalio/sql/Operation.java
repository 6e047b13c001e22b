/*
 * A function from one parameter to one result; tasks implement it to write into a builder.
 */
package com.welsalio.sql;

interface Operation<P, R> {

  R apply(P parameters);
}
