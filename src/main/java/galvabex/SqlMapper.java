/*
 * Converts a statement's query into a map with sql and arguments keys, or returns null when
 * toQuery yields no query.
 */
package galvabex;

import database.Query;

import java.util.HashMap;
import java.util.Map;

public class SqlMapper {
  public static Map<String, Object> toSqlMap(Statement statement) {
    Query query = statement.toQuery();
    if (query != null) {
      Map<String, Object> sql = new HashMap<>();
      sql.put("sql", query.getSql());
      sql.put("arguments", query.getArguments());
      return sql;
    }
    return null;
  }
}
