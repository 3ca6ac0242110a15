// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter, not served): messages are
// plain Java objects handed over in-process instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message to the other side's handler of the channel (host to Dart here). */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers the host's handler of a channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        /** A reply envelope: {"success", value} or {"error", code, message, details}; null means not implemented. */
        void reply(Object reply);
    }
}
