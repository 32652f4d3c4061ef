package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's method channel: only the result a handler answers through.
 */
public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
