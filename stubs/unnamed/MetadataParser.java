// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.nio.ByteBuffer;

public final class MetadataParser {
    private MetadataParser() {
    }

    /** The font's metadata table; here the raw bytes. */
    public static Object parse(ByteBuffer buffer) {
        return buffer.duplicate();
    }
}
