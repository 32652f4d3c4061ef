/*
 * Serves a request backed by a Flutter MethodCall: arguments and the method name come from the
 * call, and success or error goes straight to the channel's Result.
 */
package flutter.result;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodCallResult extends ResultAdapter {

	public class ChannelResultWrapper implements ResultCallback {
		public final MethodChannel.Result result;

		public ChannelResultWrapper(MethodChannel.Result result) {
			this.result = result;
		}

		@Override
		public void success(Object returnValue) {
			result.success(returnValue);
		}

		@Override
		public void error(String errorCode, String errorMessage, Object errorDetails) {
			result.error(errorCode, errorMessage, errorDetails);
		}
	}

	public final ChannelResultWrapper resultWrapper;
	public final MethodCall call;

	public MethodCallResult(MethodCall call, MethodChannel.Result result) {
		this.call = call;
		// The wrapper is built once, so getResultSink returns the same object every time and
		// ResultAdapter forwards outcomes through it.
		this.resultWrapper = new ChannelResultWrapper(result);
	}

	@Override
	public <T> T getArgument(String name) {
		return call.argument(name);
	}

	@Override
	public boolean hasArgument(String name) {
		return call.hasArgument(name);
	}

	@Override
	public String getMethod() {
		return call.method;
	}

	@Override
	public ResultCallback getResultSink() {
		return resultWrapper;
	}
}
