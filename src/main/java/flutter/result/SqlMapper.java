package flutter.result;

import java.util.HashMap;
import java.util.Map;

import database.SqlCommand;

public class SqlMapper {
	/**
	 * Returns the request's SQL and arguments as a map, or null if it has no SQL command.
	 */
	public static Map<String,Object> toSqlMap(MethodCallRequest request) {
		SqlCommand command = request.getSql();
		if (command != null) {
			Map<String,Object> sqlMap = new HashMap<>();
			// The arguments are stored as returned and may themselves be null.
			sqlMap.put("sql", command.getSql());
			sqlMap.put("arguments", command.getArguments());
			return sqlMap;
		} else {
			return null;
		}
	}

}
