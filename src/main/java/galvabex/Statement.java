/*
 * Describes a runnable statement: its method, named parameters, transaction details and flags,
 * plus the outcome callbacks inherited from ResultCallback.
 */
package galvabex;

import database.Query;

import androidx.annotation.Nullable;

public interface Statement extends ResultCallback {

  String getMethod();
  <T> T getParam(String key);
  boolean hasParam(String key);

  @Nullable
  Integer getTransactionId();
  boolean hasNullTransactionId();

  Boolean getInTransaction();

  Query toQuery();
  boolean isNoResult();
  boolean isContinueOnError();
}
