/*
 * Supplies the shared statement accessors, each reading a named parameter through the subclass's
 * getParam. The sql, arguments, transactionId, inTransaction, noResult and continueOnError keys
 * are interpreted here, and toQuery packs sql and arguments into a Query.
 */
package galvabex;

import database.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class SqlStatement implements Statement {

  public abstract ResultCallback getCallback();

  /**
   * Returns null both for a missing key and for a non-Boolean value, so callers cannot tell those
   * apart.
   */
  public final Boolean getBooleanOption(String key) {
    Object noResult = getParam(key);
    if (noResult instanceof Boolean) {
      return (Boolean) noResult;
    }
    return null;
  }

  public final String getSql() {
    return getParam("sql");
  }

  public final List<Object> getArguments() {
    return getParam("arguments");
  }

  @Override
  @Nullable
  public Integer getTransactionId() {
    return getParam("transactionId");
  }

  @Override
  public boolean hasNullTransactionId() {
    // True only when the key is present with a null value; an absent key gives false.
    return hasParam("transactionId") && getTransactionId() == null;
  }

  @Override
  public Boolean getInTransaction() {
    return getBooleanOption("inTransaction");
  }

  @Override
  public Query toQuery() {
    return new Query(getSql(), getArguments());
  }

  @Override
  public boolean isNoResult() {
    return Boolean.TRUE.equals(getParam("noResult"));
  }

  @Override
  public boolean isContinueOnError() {
    return Boolean.TRUE.equals(getParam("continueOnError"));
  }

  @Override
  @NonNull
  public String toString() {
    return getMethod() + " " + getSql() + " " + getArguments();
  }
}
