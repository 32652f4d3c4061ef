/*
 * Robolectric tests for the backend request builder and the response reader: the fields, equality
 * and toString of built requests, the requirement that requestTimeMs be set, and reading
 * nextRequestWaitMillis from a JSON body.
 */
package datatransport.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.datatransport.cct.internal.QosTier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackendMessagesTest {

    /**
     * Sets every field but the request time, so each test can choose that value or leave it out.
     */
    private static BackendRequest.Builder request() {
        return BackendRequest.newBuilder().setLogSource(7).setNonNullLogSourceName("crash")
                .setEvents(Collections.emptyList()).setRequestUptimeMs(10).setQosTier(QosTier.DEFAULT);
    }

    @Test
    public void requestIsBuiltFromItsSetters() {
        BackendRequest built = request().setRequestTimeMs(20).build();
        assertEquals(Integer.valueOf(7), built.getLogSource());
        assertEquals("crash", built.getLogSourceName());
        assertEquals(20, built.getRequestTimeMs());
        assertNull(built.getClientInfo());
        // Requests with equal fields are equal, and one millisecond of difference makes them
        // unequal.
        assertEquals(built, request().setRequestTimeMs(20).build());
        assertNotEquals(built, request().setRequestTimeMs(21).build());
        assertTrue(built.toString().contains("logSourceName=crash"));
        try {
            // build without requestTimeMs throws IllegalStateException whose message names that
            // field.
            request().build();
            fail("a request without its time is not built");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("requestTimeMs"));
        }
    }

    @Test
    public void responseReadsTheWaitAsNumberOrQuotedNumber() throws IOException {
        assertEquals(1500, BackendResponse.fromReader(new StringReader("{\"nextRequestWaitMillis\":1500}"))
                .getNextRequestWaitMillis());
        // Nested objects, arrays and strings before and after the field are skipped, and the
        // quoted "250" reads as the number 250.
        String skipped = "{\"a\":{\"b\":[1,{\"c\":2}]},\"s\":\"x\",\"nextRequestWaitMillis\":\"250\",\"z\":1}";
        assertEquals(BackendResponse.create(250), BackendResponse.fromReader(new StringReader(skipped)));
        try {
            // The field counts only at the top level; inside another object it is not found, and
            // the reader throws IOException.
            BackendResponse.fromReader(new StringReader("{\"other\":{\"nextRequestWaitMillis\":1}}"));
            fail("a body without the field is refused");
        } catch (IOException expected) {
        }
    }
}
