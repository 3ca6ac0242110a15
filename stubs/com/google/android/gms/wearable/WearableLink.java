// Stand-in for the phone-to-watch link of Google Play services' Wearable API
// (com.google.android.gms:play-services-wearable, not served): one in-memory link per process.
// No watch is connected until something adds one; data items and messages sent to the
// watches are kept here, as a watch would receive them.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WearableLink {
    /** The watches connected to this phone. */
    public static final List<Node> connectedNodes = new ArrayList<>();
    /** Capability name to the ids of the connected watches that advertise it. */
    public static final Map<String, Set<String>> capabilities = new HashMap<>();
    /** The data items put so far, by path: the last put of a path wins. */
    public static final Map<String, DataMap> dataItems = new HashMap<>();
    /** The messages sent so far, in order. */
    public static final List<Message> messages = new ArrayList<>();

    private WearableLink() {
    }

    /** Connects a watch; with a capability it also advertises it (an installed watch app does). */
    public static synchronized Node connect(final String id, final String displayName, String... advertised) {
        Node node = new Node() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }
        };
        connectedNodes.add(node);
        for (String capability : advertised) {
            Set<String> nodes = capabilities.get(capability);
            if (nodes == null) {
                capabilities.put(capability, nodes = new HashSet<>());
            }
            nodes.add(id);
        }
        return node;
    }

    public static synchronized void reset() {
        connectedNodes.clear();
        capabilities.clear();
        dataItems.clear();
        messages.clear();
    }

    public static final class Message {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Message(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    static synchronized Node findNode(String id) {
        for (Node node : connectedNodes) {
            if (node.getId().equals(id)) {
                return node;
            }
        }
        return null;
    }

    static synchronized void record(Message message) {
        messages.add(message);
    }
}
