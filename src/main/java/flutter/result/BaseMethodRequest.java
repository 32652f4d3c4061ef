package flutter.result;

import java.util.List;

import database.SqlCommand;

/**
 * Reads the request's values from its arguments: "sql" and "arguments", the "noResult" flag, the
 * "count" and the batch's "operations".
 */
public abstract class BaseMethodRequest implements MethodCallRequest {

	@Override
	public Boolean getNoResult() {
		// Null when the flag is absent. isNoResult turns that into false.
		return getArgument("noResult");
	}

	@Override
	public boolean isNoResult() {
		// An absent or null flag counts as false.
		return Boolean.TRUE.equals(getNoResult());
	}

	@Override
	public SqlCommand getSql() {
		String sql = getArgument("sql");
		// Without "sql" there is no command, even when "arguments" are given.
		if (sql == null) {
			return null;
		}
		List<Object> arguments = getArgument("arguments");
		return new SqlCommand(sql, arguments);
	}

	@Override
	public Integer getNullableCount() {
		return getArgument("count");
	}

	@Override
	public boolean hasOperations() {
		return hasArgument("operations");
	}
}
