/*
 * Parses the backend's JSON reply into an AutoValue holding one value: the delay in milliseconds
 * before the next request may be made.
 */
package datatransport.backend;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

/**
 * Represents the response from the backend telling when the next request can be performed.
 */
@AutoValue
public abstract class BackendResponse {

    public static BackendResponse create(long nextRequestWaitMillis) {
        return new AutoValue_BackendResponse(nextRequestWaitMillis);
    }

    /**
     * Scans the top-level object's fields in order and skips each value until
     * nextRequestWaitMillis appears, returning at that first match without reading later fields.
     * The value may be a JSON number or a numeric string such as "60000". If the object ends
     * without the field, an IOException is thrown. The finally block closes the JsonReader, and
     * with it the given Reader, on every path.
     */
    @NonNull
    public static BackendResponse fromReader(@NonNull Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return BackendResponse.create(Long.parseLong(jsonReader.nextString()));
                    } else {
                        return BackendResponse.create(jsonReader.nextLong());
                    }
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    public abstract long getNextRequestWaitMillis();

}
