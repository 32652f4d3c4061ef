/*
 * Builds a Result through chained setters and copies the current fields into a ResultImpl when
 * build() is called. A new builder starts as a failure: code -1, no message and no values.
 */
package ads.result;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import adapter.ValueDefaults;

public class ResultBuilder {
    public static final ResultBuilder create() {
        return new ResultBuilder();
    }

    public boolean success = false;
    public int code = -1;
    public String message = null;
    /**
     * Has no setter and must be assigned directly; a null here becomes ValueDefaults.DEFAULT in
     * build().
     */
    public ValueSet values = null;

    public Result build() {
        // Each call creates a new ResultImpl from the current fields, so the builder can be
        // changed and built again without affecting earlier results.
        return new ResultImpl(success, code, message, values == null ? ValueDefaults.DEFAULT : values);
    }

    public ResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The fields are final and the getters return them as they are; when built through build(),
     * values() returns either the builder's ValueSet or ValueDefaults.DEFAULT.
     */
    public static final class ResultImpl implements Result {
        public final boolean success;
        public final int code;
        public final String message;
        public final ValueSet values;

        public ResultImpl(boolean success, int code, String message, ValueSet values) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.values = values;
        }

        @Override
        public int code() {
            return this.code;
        }

        @Override
        public boolean isSuccess() {
            return this.success;
        }

        @Override
        public String message() {
            return this.message;
        }

        @Override
        public ValueSet values() {
            return this.values;
        }
    }
}
