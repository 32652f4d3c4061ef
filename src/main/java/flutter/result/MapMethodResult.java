/*
 * Serves a method request from an argument map instead of a channel call, taking the method name
 * from the "method" key. Success and error calls are stored in a holder rather than sent.
 * Afterwards the caller turns the holder into a result or error map and appends it to a results
 * list, or forwards the error to a MethodChannel.Result.
 */
package flutter.result;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapMethodResult extends ResultAdapter {

	/**
	 * Each call overwrites the earlier values, and fields that were never set stay null; success
	 * and error write separate fields, so both can be filled.
	 */
	public class ResultHolder implements ResultCallback {
		public String errorCode;
		public String errorMessage;
		public Object errorDetails;
		public Object data;

		@Override
		public void error(String errorCode, String errorMessage, Object errorDetails) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
			this.errorDetails = errorDetails;
		}

		@Override
		public void success(Object data) {
			this.data = data;
		}
	}

	public final Map<String, Object> args;
	public final boolean noResult;

	public final ResultHolder holder = new ResultHolder();

	public MapMethodResult(Map<String, Object> args, boolean noResult) {
		this.args = args;
		this.noResult = noResult;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getArgument(String name) {
		return (T) args.get(name);
	}

	@Override
	public boolean hasArgument(String key) {
		return args.containsKey(key);
	}

	@Override
	public boolean isNoResult() {
		return noResult;
	}

	@Override
	public String getMethod() {
		return (String) args.get("method");
	}

	@Override
	public ResultCallback getResultSink() {
		return holder;
	}

	/**
	 * The result has the shape {"error": {"code", "message", "data"}}, with null values where the
	 * error was never reported.
	 */
	public Map<String,Object> errorMap() {
		HashMap<String, Object> map = new HashMap<>();
		Map<String, Object> error = new HashMap<>();
		error.put("code", holder.errorCode);
		error.put("message", holder.errorMessage);
		error.put("data", holder.errorDetails);
		map.put("error", error);
		return map;
	}

	public Map<String,Object> successMap() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("result", holder.data);
		return map;
	}

	/**
	 * Whatever the holder has is passed on, even if error was never called.
	 */
	public void sendError(MethodChannel.Result methodChannelResult) {
		methodChannelResult.error(holder.errorCode, holder.errorMessage, holder.errorDetails);
	}

	public void addErrorTo(List<Map<String, Object>> results) {
		// No-result requests add nothing to results.
		if (!isNoResult()) {
			results.add(errorMap());
		}
	}

	public void addSuccessTo(List<Map<String, Object>> results) {
		// Same rule as addErrorTo: no-result requests add nothing.
		if (!isNoResult()) {
			results.add(successMap());
		}
	}
}
