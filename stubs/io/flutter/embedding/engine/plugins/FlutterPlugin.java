package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for the Flutter engine's plugin interface: the engine attaches a plugin with its messenger.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Flutter's binding also gives the application context; this one gives only the messenger.
     */
    class FlutterPluginBinding {
        private final BinaryMessenger messenger;

        public FlutterPluginBinding(BinaryMessenger messenger) {
            this.messenger = messenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }
}
