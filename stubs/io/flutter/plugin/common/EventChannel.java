package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's event channel: when Dart listens, the stream handler gets a
 * sink whose events go to Dart.
 */
public class EventChannel {
    /**
     * Unlike Flutter's EventSink, this one lacks error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
