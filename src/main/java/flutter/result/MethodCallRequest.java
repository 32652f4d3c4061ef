package flutter.result;

import androidx.annotation.Nullable;

import database.SqlCommand;

/**
 * getNullableFlag and getNullableCount may be null; isFlagged always returns a primitive.
 */
public interface MethodCallRequest extends ResultCallback {

	String getMethod();

	Boolean getNullableFlag();

	boolean isFlagged();

	SqlCommand getSql();

	@Nullable
	Integer getNullableCount();

	boolean hasOperations();

	<T> T getArgument(String name);

	boolean hasArgument(String name);

}
