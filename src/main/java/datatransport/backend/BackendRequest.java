/*
 * Immutable value type describing one request to the backend, with equals, hashCode and toString
 * generated by AutoValue. It holds an optional log source as a number and/or a name, a batch of
 * log events, two request timestamps, client info and a QoS tier. Instances are made only through
 * the generated builder.
 */
package datatransport.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * Represents a request sent to the backend.
 */
@AutoValue
public abstract class BackendRequest {

    /**
     * Returns a fresh generated builder. Nullable properties may be left unset, but build() throws
     * IllegalStateException if either primitive timestamp was never set.
     */
    @NonNull
    public static Builder newBuilder() {
        return new AutoValue_BackendRequest.Builder();
    }

    @Nullable
    public abstract Integer getLogSource();

    @Nullable
    public abstract String getLogSourceName();

    @Nullable
    public abstract List<LogEvent> getEvents();

    public abstract long getRequestUptimeMs();

    public abstract long getRequestTimeMs();

    @Nullable
    public abstract ClientInfo getClientInfo();

    @Nullable
    public abstract QosTier getQosTier();

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract Builder setLogSource(@Nullable Integer logSource);

        /**
         * Boxes the primitive and delegates, so both overloads write the same logSource property.
         */
        @NonNull
        public Builder setLogSource(int logSource) {
            return setLogSource(Integer.valueOf(logSource));
        }

        @NonNull
        public abstract Builder setLogSourceName(@Nullable String logSourceName);

        /**
         * Writes the same property as setLogSourceName; only the non-null annotation differs.
         */
        @NonNull
        public Builder setNonNullLogSourceName(@NonNull String logSourceName) {
            return setLogSourceName(logSourceName);
        }

        @NonNull
        public abstract Builder setEvents(@Nullable List<LogEvent> events);

        @NonNull
        public abstract Builder setRequestUptimeMs(long requestUptimeMs);

        @NonNull
        public abstract Builder setRequestTimeMs(long requestTimeMs);

        @NonNull
        public abstract Builder setClientInfo(@Nullable ClientInfo clientInfo);

        @NonNull
        public abstract Builder setQosTier(@Nullable QosTier qosTier);

        @NonNull
        public abstract BackendRequest build();
    }

}
