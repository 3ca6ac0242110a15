// Stand-in for the Flutter embedding's EventChannel (io.flutter, not served): "listen" and
// "cancel" calls from the Dart side reach the StreamHandler; its events go back over the messenger.
package io.flutter.plugin.common;

/**
 * Unlike the library, a second listen does not first cancel the active stream. A cancel with no
 * stream still calls onCancel and replies success. Exceptions from the handler are not turned into
 * error replies, and a sink does not stop itself after endOfStream or cancel.
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = (MethodCall) message;
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, new Object[]{"success", event}, null);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            messenger.send(name, new Object[]{"error", errorCode, errorMessage, errorDetails}, null);
                        }

                        @Override
                        public void endOfStream() {
                            messenger.send(name, null, null);
                        }
                    });
                    reply.reply(new Object[]{"success", null});
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                    reply.reply(new Object[]{"success", null});
                } else {
                    reply.reply(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
