package unnamed;

/** Reads the little-endian numbers of a RIFF/WAVE header. */
public final class WavBytes {
    private WavBytes() {
    }

    public static long readUInt32(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFFL)
                | (bytes[offset + 1] & 0xFFL) << 8
                | (bytes[offset + 2] & 0xFFL) << 16
                | (bytes[offset + 3] & 0xFFL) << 24;
    }
}
