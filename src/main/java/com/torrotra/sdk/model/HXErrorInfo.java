/*
 * An immutable pair of error code and message, both strings.
 */
package com.torrotra.sdk.model;

/** An error's code and message. */
public class HXErrorInfo {
    private final String code;
    private final String message;

    public HXErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // A null part prints as "null"; for example, code "1" with no message gives "1 null".
        return code + " " + message;
    }
}
