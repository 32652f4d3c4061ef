/*
 * Receives a request's outcome: a nullable success value or an error triple.
 */
package flutter.result;

import androidx.annotation.Nullable;

public interface ResultCallback {
	void success(@Nullable Object result);

	void error(String errorCode, String errorMessage, Object errorDetails);
}
