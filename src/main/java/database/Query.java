package database;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQL statement with its positional arguments, as a batch statement carries it.
 */
public class Query {
    public final String sql;
    public final List<Object> arguments;

    public Query(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments != null ? arguments : new ArrayList<>();
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getArguments() {
        return arguments;
    }
}
