package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger: the handlers that plugins set on their channels,
 * by channel name, for the engine (a test or example) to call.
 */
public class BinaryMessenger {
    public final Map<String, Object> handlers = new HashMap<>();
}
