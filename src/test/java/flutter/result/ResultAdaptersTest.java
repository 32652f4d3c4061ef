/*
 * Checks the two request adapters and the SQL mapper. MethodCallResult reads its arguments from a
 * Flutter MethodCall and passes each answer straight on to the channel's Result. MapMethodResult
 * reads a plain map and keeps its outcome until addSuccessTo or addErrorTo appends it to a results
 * list, or sendError passes it on. RecordingResult logs every channel call as a string, so the
 * tests can compare both the order and the content of the calls.
 */
package flutter.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultAdaptersTest {

    /**
     * Each callback appends one string built by concatenation, so a null argument shows as "null":
     * error("E", "bad", null) is logged as "error E bad null".
     */
    static class RecordingResult implements MethodChannel.Result {
        final List<String> calls = new ArrayList<>();

        @Override
        public void success(Object result) {
            calls.add("success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            calls.add("error " + errorCode + " " + errorMessage + " " + errorDetails);
        }

        @Override
        public void notImplemented() {
            calls.add("notImplemented");
        }
    }

    /**
     * Pairs alternate key, value. An odd count throws ArrayIndexOutOfBoundsException at pairs[i +
     * 1], a non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void methodCallResultReadsTheCallAndAnswersTheChannel() {
        RecordingResult channel = new RecordingResult();
        MethodCallResult request = new MethodCallResult(new MethodCall("query",
                args("sql", "SELECT 1", "noResult", false, "count", 3)), channel);
        assertEquals("query", request.getMethod());
        assertEquals("SELECT 1", request.getSql().getSql());
        assertEquals(Integer.valueOf(3), request.getNullableCount());
        assertFalse(request.isNoResult());
        // The arguments carry no operations key, and the adapter reports no operations.
        assertFalse(request.hasOperations());
        request.success(1);
        request.error("E", "bad", null);
        assertEquals(Arrays.asList("success 1", "error E bad null"), channel.calls);
    }

    @Test
    public void mapMethodResultCollectsUnlessFlaggedNoResult() {
        List<Map<String, Object>> results = new ArrayList<>();
        MapMethodResult ok = new MapMethodResult(args("method", "insert"), false);
        ok.success(5);
        ok.addSuccessTo(results);
        MapMethodResult failed = new MapMethodResult(args("method", "insert"), false);
        failed.error("sqlite", "constraint", "row 2");
        failed.addErrorTo(results);
        // Each outcome becomes a one-entry map: a success under "result", and an error under
        // "error" holding the code, message and data keys.
        assertEquals(Arrays.asList(args("result", 5),
                args("error", args("code", "sqlite", "message", "constraint", "data", "row 2"))), results);

        // With noResult set to true, neither add method appends anything, so the list keeps only
        // the two earlier entries.
        MapMethodResult quiet = new MapMethodResult(args(), true);
        quiet.error("x", "y", null);
        quiet.addErrorTo(results);
        quiet.addSuccessTo(results);
        assertEquals(2, results.size());

        RecordingResult channel = new RecordingResult();
        // sendError sends the stored error to a channel even after addErrorTo has already appended
        // it to the list.
        failed.sendError(channel);
        assertEquals(Arrays.asList("error sqlite constraint row 2"), channel.calls);
    }

    @Test
    public void sqlMapperMapsOnlyRequestsWithSql() {
        List<Object> sqlArgs = Arrays.asList(1, "a");
        Map<String, Object> map = SqlMapper.toSqlMap(new MapMethodResult(
                args("sql", "INSERT INTO t VALUES (?, ?)", "arguments", sqlArgs, "noResult", true), false));
        // The expected map has only sql and arguments, so the noResult flag is not carried into
        // the SQL map.
        assertEquals(args("sql", "INSERT INTO t VALUES (?, ?)", "arguments", sqlArgs), map);
        assertNull(SqlMapper.toSqlMap(new MapMethodResult(args("method", "execute"), false)));
        // The noResult value of true is read from the batch call's arguments.
        assertTrue(new MethodCallResult(new MethodCall("batch", args("noResult", true, "operations",
                new ArrayList<>())), new RecordingResult()).isNoResult());
    }
}
