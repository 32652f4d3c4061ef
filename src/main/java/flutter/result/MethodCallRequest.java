package flutter.result;

import androidx.annotation.Nullable;

import database.SqlCommand;

/**
 * getNoResult and getNullableCount may be null; isNoResult always returns a primitive.
 */
public interface MethodCallRequest extends ResultCallback {

	String getMethod();

	Boolean getNoResult();

	boolean isNoResult();

	SqlCommand getSql();

	@Nullable
	Integer getNullableCount();

	boolean hasOperations();

	<T> T getArgument(String name);

	boolean hasArgument(String name);

}
