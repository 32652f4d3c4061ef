/*
 * Builds one MethodCall from system properties and passes it through the result wrappers.
 * MethodCallResult answers the channel directly, while two MapMethodResult objects record a
 * success and an error and add them to a shared batch list. An empty sql property leaves both sql
 * and arguments out of the call.
 */
package results;

import flutter.result.MapMethodResult;
import flutter.result.MethodCallResult;
import flutter.result.SqlMapper;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the Flutter side; the call comes from -Dmethod=, -Dsql=, -Dargs= (comma separated), -DnoResult=. */
public class ResultsExample {
    @Test
    public void run() {
        Map<String, Object> args = new HashMap<>();
        String sql = System.getProperty("sql", "SELECT * FROM t WHERE id = ?");
        if (!sql.isEmpty()) {
            args.put("sql", sql);
            // Arguments stay strings, so args=1,2 gives ["1", "2"]; they are copied into a mutable
            // ArrayList rather than kept in the fixed-size list from Arrays.asList.
            args.put("arguments", new ArrayList<Object>(Arrays.asList(System.getProperty("args", "1").split(","))));
        }
        // Boolean.getBoolean reads the noResult system property, so unset gives false.
        args.put("noResult", Boolean.getBoolean("noResult"));
        MethodCall call = new MethodCall(System.getProperty("method", "query"), args);
        MethodChannel.Result channel = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("channel success: " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("channel error: " + code + " " + message + " " + details);
            }

            @Override
            public void notImplemented() {
                System.out.println("channel: not implemented");
            }
        };
        MethodCallResult direct = new MethodCallResult(call, channel);
        System.out.println("method " + direct.getMethod() + ", no-result " + direct.isNoResult()
                + ", sql map " + SqlMapper.toSqlMap(direct));
        // Success and error both go through the same wrapper, so the prints show what it forwards
        // in each case, noResult included.
        direct.success(Arrays.asList(Map.of("id", 1)));
        direct.error("sqlite_error", "no such table", null);

        List<Map<String, Object>> batch = new ArrayList<>();
        // Both map results share the same args map and noResult flag; addSuccessTo and addErrorTo
        // append to the batch list in call order.
        MapMethodResult ok = new MapMethodResult(args, direct.isNoResult());
        ok.success(1);
        ok.addSuccessTo(batch);
        MapMethodResult failed = new MapMethodResult(args, direct.isNoResult());
        failed.error("sqlite_error", "constraint failed", "row 2");
        failed.addErrorTo(batch);
        System.out.println("batch results: " + batch);
        // The recorded error is then also sent straight to the channel.
        failed.sendError(channel);
    }
}
