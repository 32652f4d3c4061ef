/*
 * Sends success and error to whatever sink the subclass's getResultSink returns, fetched afresh on
 * each call.
 */
package flutter.result;

public abstract class ResultAdapter extends BaseMethodRequest {

	@Override
	public void success(Object result) {
		getResultSink().success(result);
	}

	@Override
	public void error(String code, String message, Object details) {
		getResultSink().error(code, message, details);
	}

	public abstract ResultCallback getResultSink();
}
