/*
 * Beyond the request and response, it also builds a request with only the uptime set and prints
 * the IllegalStateException message that build throws for the missing fields. A missing or
 * unreadable body file is reported by its IOException message instead of failing the run.
 */
package transport;

import com.google.android.datatransport.cct.internal.QosTier;

import datatransport.backend.BackendRequest;
import datatransport.backend.BackendResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.Collections;

/** Builds a backend request and reads the backend's answer from -Dbody= (a JSON file). */
@RunWith(RobolectricTestRunner.class)
public class TransportExample {
    @Test
    public void run() throws Exception {
        // Integer.getInteger falls back to 1 when logSource is unset or not a valid integer, and
        // the log source name falls back to "demo".
        BackendRequest request = BackendRequest.newBuilder()
                .setLogSource(Integer.getInteger("logSource", 1))
                .setNonNullLogSourceName(System.getProperty("logSourceName", "demo"))
                .setEvents(Collections.emptyList())
                .setRequestTimeMs(System.currentTimeMillis())
                .setRequestUptimeMs(1000)
                .setQosTier(QosTier.DEFAULT)
                .build();
        System.out.println("request: " + request);
        try {
            // Only the uptime is set, so the builder is expected to refuse the request.
            BackendRequest.newBuilder().setRequestUptimeMs(1).build();
        } catch (IllegalStateException e) {
            System.out.println("request without its time: " + e.getMessage());
        }
        String body = System.getProperty("body", "examples/transport/response.json");
        // try-with-resources closes the reader. A missing file throws FileNotFoundException, which
        // the IOException catch below handles.
        try (FileReader reader = new FileReader(body)) {
            System.out.println("response from " + body + ": " + BackendResponse.fromReader(reader));
        } catch (java.io.IOException e) {
            System.out.println("response from " + body + " refused: " + e.getMessage());
        }
    }
}
