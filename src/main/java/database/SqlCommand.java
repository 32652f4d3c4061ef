package database;

import java.util.List;

/**
 * One SQL statement and the arguments bound to it.
 */
public class SqlCommand {
    private final String sql;
    /**
     * Null when the request has no "arguments". The list is kept as given, not copied.
     */
    private final List<Object> arguments;

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getArguments() {
        return arguments;
    }
}
