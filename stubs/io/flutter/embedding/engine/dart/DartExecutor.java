// Stand-in for the Flutter engine's DartExecutor (io.flutter, not served). No Dart code runs
// here: the host's channel handlers are kept by name, and invokeMethod/listen/cancel let a caller
// standing for the Dart side reach them and get their real replies and events.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> hostHandlers = new HashMap<>();
    private final Map<String, EventChannel.EventSink> dartListeners = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            hostHandlers.remove(channel);
        } else {
            hostHandlers.put(channel, handler);
        }
    }

    /** Host to Dart: an event envelope for the Dart side's listener of the channel. */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        EventChannel.EventSink listener;
        synchronized (this) {
            listener = dartListeners.get(channel);
        }
        if (listener != null) {
            if (message == null) {
                listener.endOfStream();
            } else {
                Object[] envelope = (Object[]) message;
                if ("success".equals(envelope[0])) {
                    listener.success(envelope[1]);
                } else {
                    listener.error((String) envelope[1], (String) envelope[2], envelope[3]);
                }
            }
        }
        if (callback != null) {
            callback.reply(null);
        }
    }

    /** Dart to host: calls a method on a channel; a channel with no handler answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, final MethodChannel.Result callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = hostHandlers.get(channel);
        }
        if (handler == null) {
            callback.notImplemented();
            return;
        }
        handler.onMessage(new MethodCall(method, arguments), new BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (reply == null) {
                    callback.notImplemented();
                    return;
                }
                Object[] envelope = (Object[]) reply;
                if ("success".equals(envelope[0])) {
                    callback.success(envelope[1]);
                } else {
                    callback.error((String) envelope[1], (String) envelope[2], envelope[3]);
                }
            }
        });
    }

    /** Dart to host: starts listening to an event channel; its events go to the given sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        synchronized (this) {
            dartListeners.put(channel, events);
        }
        invokeMethod(channel, "listen", arguments, new IgnoredResult());
    }

    /** Dart to host: stops listening to an event channel. */
    public void cancel(String channel, Object arguments) {
        invokeMethod(channel, "cancel", arguments, new IgnoredResult());
        synchronized (this) {
            dartListeners.remove(channel);
        }
    }

    private static final class IgnoredResult implements MethodChannel.Result {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }
}
